/*
 * Lays out one content child with a header above its top edge and a footer below its bottom edge,
 * both off screen until the layout scrolls itself. Drags are intercepted only when the content
 * cannot scroll further in that direction, and the layout scrolls by half the finger distance.
 * Releasing past triggerDistance parks the layout at that distance, enters a busy state and calls
 * the listener. A finish call returns to idle and collapses after a delay through hideRunnable.
 */
package com.ralrarex.framework.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载更多的容器，包住一个可滚动的内容View（布局里的唯一子View）。
 * 头部(HeaderView)在内容上方，底部(FooterView)在内容下方，拉动时整体滚动露出它们。
 */
public class RefreshLayout extends ViewGroup {

    /**
     * Any non-idle state blocks new drags, so no second pull can start while a refresh or load is
     * pending.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING_MORE = 2;
    // 完成后收起的延时
    private static final int HIDE_DELAY = 300;

    private LoadView headerView;
    private LoadView footerView;
    private View contentView;
    private RefreshListener refreshListener;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private int state = STATE_IDLE;

    // 触发刷新/加载的拉动距离
    private final int triggerDistance;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    // >0 下拉露出头部，<0 上拉露出底部
    private int pullOffset;

    /**
     * Puts the layout back at scroll 0 and both views in their normal look; it runs directly on a
     * short release and is posted with a delay after finish.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            pullOffset = 0;
            scrollTo(0, 0);
            headerView.showNormal();
            footerView.showNormal();
        }
    };

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = DensityUtils.dip2px(context, 50.0F);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new HeaderView(context, null);
        footerView = new FooterView(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    /**
     * Takes the first child as content, then appends the header and footer so that, when inflated,
     * they come after it; it is also called from onMeasure so a layout built in code still gets
     * them.
     */
    private void ensureChildren() {
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (headerView.getParent() == null) {
            addView(headerView);
        }
        if (footerView.getParent() == null) {
            addView(footerView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            // With no size limit from the parent, the content's own measured size is used instead.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = contentView.getMeasuredWidth();
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                height = contentView.getMeasuredHeight();
            }
        }
        // 头部、底部与本View等高，内容贴着靠近内容的一边
        int loadHeight = Math.max(height, triggerDistance);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(loadHeight, MeasureSpec.EXACTLY);
        headerView.measure(exactWidth, exactHeight);
        footerView.measure(exactWidth, exactHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        // The header spans from minus its height up to 0 and the footer starts at the bottom edge,
        // so both lie outside the visible area until scrolled.
        headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_IDLE) {
                    break;
                }
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) is true while the content can still scroll up, so a
                // downward pull is taken only with the content at its top; the upward case mirrors
                // this at the bottom.
                if (dy > touchSlop && refreshEnable && !canContentScroll(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && loadMoreEnable && !canContentScroll(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_IDLE) {
                    return true;
                }
                dragging = true;
                // 阻尼：手指移动一半的距离
                int offset = (int) ((ev.getY() - downY) / 2);
                // A pull toward a disabled direction is flattened to 0, leaving the layout
                // unscrolled.
                if (offset > 0 && !refreshEnable || offset < 0 && !loadMoreEnable) {
                    offset = 0;
                }
                pullOffset = offset;
                scrollTo(0, -pullOffset);
                if (pullOffset > 0) {
                    if (pullOffset >= triggerDistance) {
                        headerView.showPulling();
                    } else {
                        headerView.showNormal();
                    }
                } else if (pullOffset < 0) {
                    if (-pullOffset >= triggerDistance) {
                        footerView.showPulling();
                    } else {
                        footerView.showNormal();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state != STATE_IDLE) {
                    return true;
                }
                // State changes before the listener runs, so a finish call made inside the
                // callback takes effect.
                if (pullOffset >= triggerDistance) {
                    showRefreshing();
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (-pullOffset >= triggerDistance) {
                    showLoadingMore();
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                } else {
                    hideRunnable.run();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canContentScroll(int direction) {
        return contentView != null && contentView.canScrollVertically(direction);
    }

    private void showRefreshing() {
        // A collapse still pending from an earlier finish would otherwise reset this new refresh.
        removeCallbacks(hideRunnable);
        state = STATE_REFRESHING;
        pullOffset = triggerDistance;
        scrollTo(0, -pullOffset);
        headerView.showLoading();
    }

    private void showLoadingMore() {
        removeCallbacks(hideRunnable);
        state = STATE_LOADING_MORE;
        pullOffset = -triggerDistance;
        scrollTo(0, -pullOffset);
        footerView.showLoading();
    }

    private void finish() {
        if (state == STATE_REFRESHING) {
            headerView.showComplete();
        } else if (state == STATE_LOADING_MORE) {
            footerView.showComplete();
        }
        // Idle is set at once so a new pull may start during the collapse delay; when called while
        // already idle, it only schedules the collapse.
        state = STATE_IDLE;
        // Removing first keeps only one collapse pending when finish is called twice in a row.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void setRefreshHandler(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    /**
     * 显示刷新中的头部（不回调 onRefresh，数据由调用方自己加载）
     */
    public void startRefresh() {
        if (state == STATE_IDLE) {
            showRefreshing();
        }
    }

    /**
     * This and the next three methods only forward to startRefresh.
     */
    public void beginRefresh() {
        startRefresh();
    }

    public void beginRefreshing() {
        startRefresh();
    }

    public void startRefreshing() {
        startRefresh();
    }

    public void autoRefresh() {
        startRefresh();
    }

    /**
     * 结束刷新或加载更多，收起头部/底部
     */
    public void finishRefresh() {
        finish();
    }

    /**
     * This and the following aliases, finishLoadMore included, all call finish, which ends
     * whichever of refresh or load more is active.
     */
    public void stopRefresh() {
        finish();
    }

    public void stopRefreshing() {
        finish();
    }

    public void endRefreshing() {
        finish();
    }

    public void finishLoadMore() {
        finish();
    }
}
