/*
 * Connects a FixedIndicatorView and a ViewPager in both directions. A tab click jumps the pager to
 * that page without animation. Pager scroll callbacks move the indicator's bar, and a newly
 * selected page updates the tabs and reports the previous and new page to the listener.
 * IndicatorFragmentPagerAdapter serves both sides: tab views go to the indicator, and fragments go
 * to the pager through an inner FragmentPagerAdapter. setAdapter must be called before any tabs or
 * pages exist.
 */
package com.ralrarex.framework.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把 FixedIndicatorView 与 ViewPager 联动：点 tab 翻页，翻页时 tab 跟随
 */
public class IndicatorViewPager {

    /**
     * 选中页变化（点 tab 或滑动）
     */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * 同时给出 tab 的 View 与页面的 Fragment
     */
    public static abstract class IndicatorFragmentPagerAdapter {

        /**
         * The inner pager adapter forwards fragment and count requests to the abstract methods, so
         * the pager and the tabs read the same getCount.
         */
        private final FragmentPagerAdapter pagerAdapter;
        /**
         * Set by IndicatorViewPager.setAdapter and null until then, in which case
         * notifyDataSetChanged refreshes only the pages.
         */
        private FixedIndicatorView indicatorView;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * 数量或标题变化后调用，页面与 tab 一起刷新
         */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            if (indicatorView != null) {
                indicatorView.notifyDataSetChanged();
            }
        }
    }

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    private int preItem;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemClickListener(new FixedIndicatorView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The indicator has already selected the tab before this runs; the pager's
                // onPageSelected then reports the change.
                IndicatorViewPager.this.viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // This covers swipes as well as clicks, so the tabs follow any page change.
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
                // preItem holds the last selected page so the listener gets both the old and the
                // new page; swiping from 0 to 1 reports (0, 1).
                int old = preItem;
                preItem = position;
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(old, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        // Linked first so that adapter.notifyDataSetChanged can reach the tabs.
        adapter.indicatorView = indicatorView;
        indicatorView.setAdapter(adapter);
        viewPager.setAdapter(adapter.pagerAdapter);
        // Starts preItem at the pager's current page so the first reported change has the right
        // previous page.
        preItem = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(preItem);
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        // Reads the page back from the pager so the tabs match the page it actually shows.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }
}
