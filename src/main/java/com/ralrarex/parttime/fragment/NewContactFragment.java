/*
 * Shows a three-page tab pager. Each page is an InstallOrderListFragment, and all pages share one
 * list type string; each tab title carries a count taken from the latest stats a page reported.
 * createContentView first binds the views, then reads the "type" argument, then builds the pages
 * once, then wires the adapter, the tab strip and each page's stats listener. setType later pushes
 * a changed type to every page and redraws the titles.
 */
package com.ralrarex.parttime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.StatsBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.view.new_view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class NewContactFragment extends BaseFragment {

    /**
     * The length of this array sets the page count, and indexes 0, 1 and 2 line up with the today,
     * tomorrow and all counts in getPageTitle.
     */
    private String[] titles = new String[]{"今日", "明日", "全部"};
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Built once by initData and reused on later view creations. The adapter hands out these same
     * instances rather than creating new pages.
     */
    private ArrayList<InstallOrderListFragment> fragments;
    /**
     * Holds the last report from whichever page called its listener most recently. It stays null
     * until the first report, and titles show 0 until then.
     */
    private StatsBean stats;
    private TabPagerAdapter pagerAdapter;
    private String type = "contact";

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_new_contact_task, null);
        ButterKnife.bind(this, inflate);
        // The order matters here: initData has to fill fragments before initViews loops over them
        // to attach listeners.
        initArguments();
        initData();
        initViews();
        return inflate;
    }

    private void initArguments() {
        // Requires an arguments bundle: getArguments returns null when none was set, and the
        // chained call then throws. If the bundle has no "type" key, the "contact" default is
        // replaced by null.
        type = getArguments().getString("type");
    }

    private void initViews() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        // Converts 4 dp into pixels with the display density. For example, a density of 2.0 gives
        // 8 px, and the cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources()
                .getDisplayMetrics());
        mViewpager.setPageMargin(pageMargin);
        // With exactly three pages, a limit of 3 keeps every page attached, so swiping never
        // destroys a page or its loaded list.
        mViewpager.setOffscreenPageLimit(3);
        mTabs.setViewPager(mViewpager);

        for (int i = 0; i < fragments.size(); i++) {
            // Every page gets the same behaviour: whichever page reports last replaces stats, and
            // the tab strip then re-reads all titles through getPageTitle.
            fragments.get(i).setStatsListener(new BaseFragment.OnStatsListener() {
                @Override
                public void onStats(StatsBean beans) {
                    stats = beans;
                    mTabs.notifyDataSetChanged();
                }
            });
        }
    }

    private void initData() {
        // Prevents duplicate pages when the content view is created again for the same fragment
        // instance.
        if (fragments != null) {
            return;
        }
        fragments = new ArrayList<>();
        fragments.add(new InstallOrderListFragment());
        fragments.add(new InstallOrderListFragment());
        fragments.add(new InstallOrderListFragment());
    }

    @Override
    public void reloadIfError() {
        Logger.log("OrderFragment", "lazyLoad");
        super.reloadIfError();
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 falls through to the all count. For example, position
            // 1 with tomorrow = 5 gives the second title followed by "-5".
            int num = 0;
            if (stats != null) {
                if (position == 0) {
                    num = stats.getToday();
                } else if (position == 1) {
                    num = stats.getTomorrow();
                } else {
                    num = stats.getAll();
                }
            }
            String string = titles[position] + "-" + num;
            return string;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page and sets its index and type arguments on each call.
            // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment
            // yet for that position.
            BaseFragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putString("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Has to stay no larger than fragments.size(), which is 3, or getItem would index past
            // the list.
            return titles.length;
        }
    }

    @Override
    public void onEvent(EventBusBean event) {
        super.onEvent(event);
        String tag = event.getTag();
        switch (tag) {
            case "action_change_role":
                mTabs.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Needs createContentView to have run, since it reads fragments and mViewpager, and a non-null
     * argument. An unchanged type returns early. Otherwise each page gets the new type, with true
     * passed only to the page currently shown.
     */
    public void setType(String type) {
        if (type.equals(this.type)) {
            return;
        }
        this.type = type;
        for (int i = 0; i < fragments.size(); i++) {
            if (mViewpager.getCurrentItem() == i) {
                fragments.get(i).setListType(this.type, true);
            } else {
                fragments.get(i).setListType(this.type, false);
            }
        }
        mTabs.notifyDataSetChanged();
    }
}
