/*
 * Wraps the inflated children as page content and lays two self-built overlay panes on top of
 * them. One is a white pane with a centered spinner for loading. The other is a white pane with an
 * optional image above a grey text line, used for the empty, error and custom states. The show
 * methods fill the status pane, record the state and make at most one pane visible; the recorded
 * state also decides whether a tap on the status pane calls the retry listener.
 */
package com.ralrarex.framework.loadinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包住页面内容的容器，在 内容 / 加载中 / 空数据 / 出错 四种状态间切换。
 * 布局里的子View是内容；加载、空、错误页由本类自己生成，显示时盖在内容之上。
 */
public class LoadingLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(View v);
    }

    /**
     * Only STATE_ERROR makes the status pane respond to taps; STATE_EMPTY and STATE_ERROR share
     * the same status pane and differ only in the text and in that tap rule.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private View loadingView;
    private LinearLayout statusView;
    private ImageView statusImage;
    private TextView statusText;
    private OnRetryListener onRetryListener;
    private int state = STATE_CONTENT;
    // setImage/setMessage 设置的内容，show() 时显示
    private int customImage;
    private String customMessage;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildStateViews();
    }

    private void buildStateViews() {
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout loading = new FrameLayout(getContext());
        loading.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the overlay are consumed here and do not fall through to the
        // content underneath.
        loading.setClickable(true);
        loading.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loading;

        statusView = new LinearLayout(getContext());
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundColor(Color.WHITE);
        statusView.setClickable(true);
        statusImage = new ImageView(getContext());
        statusView.addView(statusImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statusText = new TextView(getContext());
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(0xFF999999);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.addView(statusText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有出错页可点击重试
                if (state == STATE_ERROR && onRetryListener != null) {
                    onRetryListener.onRetry(v);
                }
            }
        });
        // Both overlays start hidden, so the content shows until a show method is called.
        loadingView.setVisibility(GONE);
        statusView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the overlays after inflation puts them after the inflated children, so they draw
        // above the content.
        attachStateViews();
    }

    private void attachStateViews() {
        // The parent checks let this run both after inflation and on every state switch without
        // adding twice; a layout built in code gets its overlays on the first show call.
        if (loadingView.getParent() == null) {
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (statusView.getParent() == null) {
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void switchState(int newState) {
        attachStateViews();
        state = newState;
        // 状态页在最上层，白底不透明，盖住内容
        loadingView.bringToFront();
        statusView.bringToFront();
        loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        statusView.setVisibility(newState == STATE_EMPTY || newState == STATE_ERROR ? VISIBLE : GONE);
    }

    private void showStatus(int newState, int imageRes, String message) {
        // A resource id of 0 means no image: the ImageView is cleared and hidden so an earlier
        // image does not linger, e.g. showEmpty after a show() that used setImage drops the custom
        // picture.
        if (imageRes != 0) {
            statusImage.setImageResource(imageRes);
            statusImage.setVisibility(VISIBLE);
        } else {
            statusImage.setImageDrawable(null);
            statusImage.setVisibility(GONE);
        }
        statusText.setText(message);
        switchState(newState);
    }

    public void showContent() {
        switchState(STATE_CONTENT);
    }

    public void showLoading() {
        switchState(STATE_LOADING);
    }

    public void showEmpty() {
        showStatus(STATE_EMPTY, 0, "暂无数据");
    }

    public void showError() {
        showStatus(STATE_ERROR, 0, "加载失败，点击重试");
    }

    /**
     * The listener replaces any earlier one and stays set for later showError calls.
     */
    public void showError(OnRetryListener listener) {
        setOnRetryListener(listener);
        showError();
    }

    /**
     * 显示 setImage/setMessage 设置的提示页
     */
    public void show() {
        // Uses STATE_EMPTY, so taps on this page never reach the retry listener.
        showStatus(STATE_EMPTY, customImage, customMessage);
    }

    /**
     * Only stored; takes effect on the next show() call, not on a page already visible.
     */
    public void setImage(int resId) {
        this.customImage = resId;
    }

    public void setMessage(String message) {
        this.customMessage = message;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public boolean isShowingError() {
        return state == STATE_ERROR;
    }
}
