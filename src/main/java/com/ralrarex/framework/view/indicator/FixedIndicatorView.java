/*
 * Lays tabs side by side with equal widths, marks the selected one and draws a sliding bar under
 * it. The adapter supplies tab views in notifyDataSetChanged. A tab click sets the selection, then
 * tells the paging side through itemClickListener and the user through diyClickListener. Page
 * scrolling feeds onPageScrolled, which only moves the bar, while setCurrentItem also updates the
 * tabs' selected state and text styling. The bar is drawn in dispatchDraw after the children, from
 * scrollPosition and scrollOffset.
 */
package com.ralrarex.framework.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrarex.framework.view.indicator.slidebar.ColorBar;
import com.ralrarex.framework.view.indicator.transition.OnTransitionTextListener;

/**
 * 等分宽度的 tab 指示器：tab 由 IndicatorViewPager 的适配器提供，选中的 tab 下方画滑块
 */
public class FixedIndicatorView extends LinearLayout {

    /**
     * 点击任一 tab 后回调（此时 getCurrentItem() 已是点中的 tab）
     */
    public interface OnDIYClickListener {
        void onDIYClick();
    }

    /**
     * 点击 tab 时通知 IndicatorViewPager 翻页
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    private IndicatorViewPager.IndicatorFragmentPagerAdapter adapter;
    private OnDIYClickListener diyClickListener;
    private OnItemClickListener itemClickListener;
    private OnTransitionTextListener transitionListener;
    private ColorBar scrollBar;
    private int currentItem;
    // 翻页过程中滑块的位置：页码与偏移
    private int scrollPosition;
    private float scrollOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setDIYclickListener(OnDIYClickListener listener) {
        this.diyClickListener = listener;
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        updateTabs();
    }

    public void setScrollBar(ColorBar bar) {
        this.scrollBar = bar;
        invalidate();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * 按适配器重建 tab，原有的 View 作为 convertView 复用
     */
    void notifyDataSetChanged() {
        // Without an adapter there is nothing to build; setAdapter calls this again once an
        // adapter is set.
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The current child at the same index is offered for reuse, or null when there are
            // more tabs than children.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getViewForTab(i, old, this);
            // If the adapter returns a different view, it replaces the old child at index i; if it
            // returns the same view, that view stays in place.
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                // addView rejects a view that already has a parent, so a tab taken from elsewhere
                // is detached first.
                if (tab.getParent() != null) {
                    ((android.view.ViewGroup) tab.getParent()).removeView(tab);
                }
                // Width 0 with weight 1 splits the row equally among the tabs.
                addView(tab, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // Click listeners are set again on every rebuild, and each captures its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    if (diyClickListener != null) {
                        diyClickListener.onDIYClick();
                    }
                }
            });
        }
        // Drops children left over from a larger earlier count.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        // Clamps the selection into the new range: 3 tabs with currentItem 5 gives 2, and 0 tabs
        // gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        updateTabs();
    }

    void setCurrentItem(int item) {
        currentItem = item;
        // Puts the bar back at rest on the selected tab, dropping any partial offset.
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
    }

    /**
     * Only the bar moves here; selection and tab styling change in setCurrentItem.
     */
    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // The selected state lets state-based drawables on the tab follow the selection.
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i == currentItem);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips drawing when there is no bar or when the scroll position has no matching tab, such
        // as after tabs were removed.
        if (scrollBar == null || scrollPosition >= getChildCount() || scrollPosition < 0) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        float centerX = (tab.getLeft() + tab.getRight()) / 2f;
        // The bar width follows the current tab only and is not blended with the next tab's width.
        int tabWidth = tab.getWidth();
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            // The centre moves linearly from this tab's centre toward the next one's: centres 150
            // and 250 with offset 0.25 give 175.
            centerX += (nextCenter - centerX) * scrollOffset;
        }
        scrollBar.draw(canvas, centerX, getHeight(), tabWidth);
    }
}
