/*
 * Hosts the order tabs: three OrderListFragment pages in a pager driven by an indicator bar, with
 * three text labels and a spinner above them that pick the order mode (0 all, 1 today, 2
 * tomorrow). createContentView binds the views, builds the pages and then wires the listeners, in
 * that order because the listeners and the tab adapter read the page list. Clicking a label swaps
 * two labels so the middle one names the active mode, and every page gets the new mode through
 * updateFilter; spinner filters reach the pages the same way. Pages report counts back through a
 * stats listener, which rewrites the tab titles and refreshes the adapter.
 */
package com.ralrarex.parttime.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.R;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.StatsBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.view.MySpinner;

import java.util.ArrayList;

/**
 * 订单列表页
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_all_order)
    TextView mTvAllOrder;
    @Bind(R.id.tv_today_order)
    TextView mTvTodayOrder;
    @Bind(R.id.tv_tomorrow_order)
    TextView mTvTomorrowOrder;
    @Bind(R.id.indicatorView)
    FixedIndicatorView mIndicatorView;
    @Bind(R.id.myspinner)
    MySpinner mMySpinner;

    /**
     * Label order, permuted by switchTab together with mTabOrder; index 1 is the middle label, and
     * its mode is the active one.
     */
    private int[] mTabTitleRes = {R.string.text_all_order, R.string.text_today_order,
            R.string.text_tomorrow_order};

    /**
     * Mode code behind each label position; mOrderType is read from index 1 after each swap.
     */
    private int[] mTabOrder = {0, 1, 2};
    /**
     * Active mode: 0 all, 1 today, 2 tomorrow. It starts as today, which matches the middle label.
     */
    private int mOrderType = 1;
    /**
     * Spinner filters passed on to every page; they change only while in all-orders mode.
     */
    private int mDateFilter = 4;
    private int mAssignFilter;
    /**
     * Tab titles read by OrderTabAdapter, one per page; it must hold at least as many entries as
     * getCount returns.
     */
    private String[] mTabTitles;
    SViewPager mViewPager;
    private int mStatus;

    private StatsBean mStats;
    private ArrayList<OrderListFragment> mFragments;
    private com.ralrarex.framework.view.indicator.IndicatorViewPager mIndicatorHelper;
    private OrderTabAdapter mTabAdapter;

    @Override
    public View createContentView() {
        View rootView = LayoutInflater.from(ContextHolder.getContext()).inflate(
                R.layout.fragment_order, null);
        // Views must be bound before initListeners, which dereferences them.
        ButterKnife.bind(this, rootView);

        // initFragments runs first because initListeners registers a stats listener on every page
        // and creates the adapter that reads mFragments and mTabTitles.
        initFragments();
        initListeners();
        return rootView;
    }

    private void initFragments() {
        initTabTitles();

        mFragments = new ArrayList<>();
        // One page per label, so three pages; each page's index and type arguments are set later
        // by getFragmentForPage.
        for (int i = 0; i < mTabTitleRes.length; i++) {
            OrderListFragment fragment = new OrderListFragment();
            mFragments.add(fragment);
        }
    }

    @Override
    public void reloadIfError() {
        if (mFragments != null) {
        }
        Logger.log("OrderFragment", "lazyLoad");
        super.reloadIfError();
    }

    /**
     * Does nothing until initListeners has taken the pager from the spinner.
     */
    public void setCurrentTab(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    private void initListeners() {
        // The pager is owned by the spinner view; this fragment only keeps a reference to it.
        mViewPager = mMySpinner.getViewpager();

        mTvAllOrder.setOnClickListener(this);
        mTvTomorrowOrder.setOnClickListener(this);
        // Tapping the indicator opens or closes the spinner only in all-orders mode, the only mode
        // whose filters are used.
        mIndicatorView.setDIYclickListener(new FixedIndicatorView.OnDIYClickListener() {
            @Override
            public void onDIYClick() {
                if (mOrderType == 0) {
                    mMySpinner.toggle();
                }
            }
        });

        mViewPager.setCanScroll(true);
        float unSelectSize = 16f * 1.2f;
        float selectSize = 16f;

        int selectColor = ContextHolder.getColor(R.color.text_color_3);
        int unSelectColor = ContextHolder.getColor(R.color.text_color_9);
        // Selected and unselected tabs share one text size and differ only by color.
        mIndicatorView.setOnTransitionListener(new com.ralrarex.framework.view.indicator.transition.OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, selectSize));
        mIndicatorHelper = new
                com.ralrarex.framework.view.indicator.IndicatorViewPager(mIndicatorView, mViewPager);
        mTabAdapter = new OrderTabAdapter(getChildFragmentManager());

        mIndicatorHelper.setAdapter(mTabAdapter);
        // Keeps two pages beside the current one, which covers all three pages.
        mIndicatorHelper.setPageOffscreenLimit(2);

        for (int i = 0; i < mFragments.size(); i++) {
            // Any page's reply overwrites the shared stats and the titles of all tabs, so the
            // titles show whichever page replied last. The first title's wording depends on the
            // role, and each title gets its count in brackets. The middle label gets the total;
            // for example, a total of 12 makes its text the label followed by "(12)".
            mFragments.get(i).setStatsListener(new OnStatsListener() {
                @Override
                public void onStats(final StatsBean bean) {
                    mStats = bean;
                    if (AppPreferences.getInstance().getRole() == 0) {
                        mTabTitles = new String[]{"待预约(" + bean.getWait_link() + ")",
                                "待上门(" + bean.getWait_service() + ")",
                                "服务中(" + bean.getIn_service() + ")"};
                    } else {
                        mTabTitles = new String[]{"待联系(" + bean.getWait_link() + ")",
                                "待上门(" + bean.getWait_service() + ")",
                                "服务中(" + bean.getIn_service() + ")"};
                    }
                    mTvTodayOrder.setText(ContextHolder.getString(mTabTitleRes[1]) + "(" + bean.getTotal() + ")");
                    mTabAdapter.notifyDataSetChanged();
                }
            });
        }

        mMySpinner.setOnFiltrateOrderListener(new MySpinner.FiltrateOrderListener() {
            @Override
            public void onFiltrate(int date, int assign) {
                // Spinner filters only apply in all-orders mode. Only the fragment matching
                // mIndicatorHelper.getCurrentItem() gets isSelected true and reloads at once; the others just
                // store the values.
                if (mOrderType == 0) { // 全部订单
                    mDateFilter = date;
                    mAssignFilter = assign;
                    for (int i = 0; i < mFragments.size(); i++) {
                        if (i == mIndicatorHelper.getCurrentItem()) {
                            mFragments.get(i).updateFilter(mOrderType, true, mDateFilter, mAssignFilter);
                        } else {
                            mFragments.get(i).updateFilter(mOrderType, false, mDateFilter, mAssignFilter);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks are filtered by ClickUtils. An accepted click on either label swaps labels, and
        // every accepted click then toggles the spinner.
        if (ClickUtils.isClickAllowed(view)) {
            switch (view.getId()) {
                case R.id.tv_all_order: // 全部,今天
                    switchTab(1000);
                    break;
                case R.id.tv_tomorrow_order:
                    switchTab(2000);
                    break;
            }
            mMySpinner.toggle();
        }
    }

    // 2000 交换后两个标题，其他交换前两个标题
    private void switchTab(int seletedIndex) {
        // Example, starting from {0,1,2}: clicking the all label passes 1000 and swaps the first
        // two to {1,0,2}, so the mode becomes 0 (all). Clicking the last label then passes 2000
        // and swaps the last two to {1,2,0}, so the mode becomes 2 (tomorrow). Titles are swapped
        // in step, so each label keeps its code.
        if (seletedIndex == 2000) {
            int temp = mTabOrder[1];
            mTabOrder[1] = mTabOrder[2];
            mTabOrder[2] = temp;
            temp = mTabTitleRes[1];
            mTabTitleRes[1] = mTabTitleRes[2];
            mTabTitleRes[2] = temp;
        } else {
            int temp = mTabOrder[0];
            mTabOrder[0] = mTabOrder[1];
            mTabOrder[1] = temp;
            temp = mTabTitleRes[0];
            mTabTitleRes[0] = mTabTitleRes[1];
            mTabTitleRes[1] = temp;
        }
        // Redraws the three labels from the permuted resources, so the middle one names the new
        // mode.
        mTvAllOrder.setText(mTabTitleRes[0]);
        mTvTodayOrder.setText(mTabTitleRes[1]);
        mTvTomorrowOrder.setText(mTabTitleRes[2]);
        //  订单类型 0 全部 1 今天 2 明天
        mOrderType = mTabOrder[1];
        // Notifying here lets getCount drop to two pages in tomorrow mode.
        mTabAdapter.notifyDataSetChanged();

        // Every page gets the new mode and filters, and only the current page reloads at once. In
        // tomorrow mode no page reloads here; the pager is sent to page 0 below, and that page
        // reloads by itself inside updateFilter.
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == mIndicatorHelper.getCurrentItem() && mOrderType != 2) {
                mFragments.get(i).updateFilter(mOrderType, true, mDateFilter, mAssignFilter);
            } else {
                mFragments.get(i).updateFilter(mOrderType, false, mDateFilter, mAssignFilter);
            }
        }
        if (mOrderType == 2) {
            mIndicatorHelper.setCurrentItem(0, true);
        }
        // The spinner is told the new mode as well.
        mMySpinner.setOrderType(mOrderType);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventBusBean eventBusBean) {
        super.onEvent(eventBusBean);
        // change_status carries a status code in msg, and an empty msg counts as 0. Status 1 jumps
        // to the second tab and status 5 to the third; the jump to the third tab is skipped in
        // tomorrow mode, which shows only two tabs.
        switch (eventBusBean.getTag()) {
            case "change_status":
                String msg = eventBusBean.getMsg();
                mStatus = Integer.parseInt(TextUtils.isEmpty(msg) ? "0" : msg);
                if (mStatus == 1) {
                    mIndicatorHelper.setCurrentItem(1, false);
                } else if (mStatus == 5) {
                    if (mOrderType != 2)
                        mIndicatorHelper.setCurrentItem(2, false);
                }
                break;
            // A role change switches the first title to its other wording; the counts are dropped
            // until the next stats reply.
            case "action_change_role":
                initTabTitles();
                mTabAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Plain titles without counts, chosen by role. It runs before the adapter is created, so
     * getViewForTab always has titles to read.
     */
    public void initTabTitles() {
        if (AppPreferences.getInstance().getRole() == 0) {
            mTabTitles = new String[]{"待预约", "待上门", "服务中"};
        } else {
            mTabTitles = new String[]{"待联系", "待上门", "服务中"};
        }
    }

    /**
     * Supplies the tab views and pages to the indicator helper, reading the mode, titles and pages
     * from the enclosing fragment.
     */
    private class OrderTabAdapter extends com.ralrarex.framework.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public OrderTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Tomorrow mode hides the last page, so 3 pages give 2 tabs.
            return mOrderType == 2 ? mFragments.size() - 1 : mFragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled tab view when one is given; the tab_top layout is cast to a
            // TextView.
            convertView = convertView == null ? LayoutInflater.from(ContextHolder.getContext())
                    .inflate(R.layout.tab_top, parent, false) : convertView;
            TextView textView = (TextView) convertView;
            com.ralrarex.framework.view.indicator.slidebar.ColorBar bar = new com.ralrarex.framework
                    .view.indicator.slidebar.ColorBar(ContextHolder
                    .getContext(), 0xFFFCCB00, 8);
            // When three tabs show, the outer tabs sit against the left and right edges with 15dp
            // padding. With two tabs both are centered and their padding is reset, since a
            // recycled view may still carry the old padding.
            switch (position) {
                case 0:
                    if (mOrderType != 2) {
                        textView.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        textView.setPadding(ContextHolder.dp2px(15), 0, 0, 0);
                    } else {
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(0, 0, 0, 0);
                    }
                    break;
                case 1:
                    textView.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    if (mOrderType != 2) {
                        textView.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.RIGHT);
                        textView.setPadding(0, 0, ContextHolder.dp2px(15), 0);
                    } else {
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(0, 0, 0, 0);
                    }
                    break;
            }
            textView.setText(mTabTitles[position]);
            // The bar's width is the title's text width minus 8dp.
            bar.setWidth((int) textView.getPaint().measureText
                    (mTabTitles[position]) - ContextHolder.dp2px(8));
            mIndicatorView.setScrollBar(bar);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Pages are reused instances; setting the arguments here tells each page its index and
            // the "order" type before its view is created.
            BaseFragment fragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putString("type", "order");
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
