/*
 * Shows a tabbed pager of order lists whose tabs depend on the stored user type. createContentView
 * inflates the layout and binds the indicator and pager. initTabs then fills the parallel
 * fragments and tabTitles lists, and initIndicator connects both views through an
 * IndicatorViewPager whose TabAdapter reads those lists by index. Both lists must keep the same
 * length and order. Tab views and the page-change listener also restyle the shared indicator view,
 * depending on whether there are one or two tabs.
 */
package com.ralrarex.parttime.Fragment;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.R;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.framework.app.Logger;

import java.util.ArrayList;

public class NewOrderFragment extends BaseFragment {
    /**
     * Page fragments in tab order; index i here pairs with tabTitles[i].
     */
    private ArrayList<BaseFragment> fragments;
    private String[] tabTitles;
    private com.ralrarex.framework.view.indicator.IndicatorViewPager indicatorHelper;
    private TabAdapter pagerAdapter;
    @Bind(R.id.fixedIndicatorView)
    FixedIndicatorView mFixedIndicatorView;
    @Bind(R.id.sViewPager)
    SViewPager mSViewPager;

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_new_order, null);
        ButterKnife.bind(this, view);

        // Order matters here: the adapter set in initIndicator reads fragments in getCount, so the
        // lists must exist before it is created.
        initTabs();
        initIndicator();
        return view;
    }


    private void initTabs() {
        fragments = new ArrayList<>();

        // User type 2 gets two tabs, with RobFragment at index 0 and TodayAssignOrderFragment at
        // index 1. Any other type gets only TodayAssignOrderFragment at index 0 and a single
        // title.
        if (AppPreferences.getInstance().getUserType() == 2) {
            fragments.add(new RobFragment());
            tabTitles = new String[]{"抢单", "今日指派单"};
        } else {
            tabTitles = new String[]{"今日指派单"};
        }
        fragments.add(new TodayAssignOrderFragment());
    }


    private void initIndicator() {
        mSViewPager.setCanScroll(false);
        //没有选中颜色，和选中颜色
        Resources res = ContextHolder.getResources();
        // Both colors come from text_color_3 and both sizes are 16, so selected and unselected tab
        // text look alike; only the tab backgrounds set in getViewForTab can differ.
        int color = res.getColor(R.color.text_color_3);
        int color2 = res.getColor(R.color.text_color_3);
        mFixedIndicatorView.setOnTransitionListener(new com.ralrarex.framework.view.indicator.transition.OnTransitionTextListener().setColor(color, color2).setSize(16.0F, 16.0F));
        indicatorHelper = new com.ralrarex.framework.view.indicator.IndicatorViewPager(mFixedIndicatorView, mSViewPager);
        pagerAdapter = new TabAdapter(getChildFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setPageOffscreenLimit(1);
        indicatorHelper.setCurrentItem(0, false);
        indicatorHelper.setOnIndicatorPageChangeListener(new com.ralrarex.framework.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int selectItem) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (preItem == 0) {
                    params.setMargins(0, ContextHolder.dp2px(10), 0, 0);
                } else if ((fragments.size() - 1) == preItem) {
                    params.setMargins(0, ContextHolder.dp2px(10), 0, ContextHolder.dp2px(10));
                }
                mFixedIndicatorView.setBackgroundResource(R.drawable.bg_border2);
                params.gravity = Gravity.CENTER;
                mFixedIndicatorView.setLayoutParams(params);
            }
        });

    }


    private class TabAdapter extends com.ralrarex.framework.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses convertView when one is given, otherwise inflates tab_top into the container
            // without attaching it. The root of that layout must be a TextView for the cast to
            // succeed.
            TextView tv = (TextView) (convertView == null ?
                    LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.tab_top, container, false) : convertView);
            tv.setText(tabTitles[position]);
            tv.setWidth(ContextHolder.dp2px(109));
            // With two tabs, position 0 gets selector_btn_bg2 and the last position gets
            // selector_btn_bg3; a single tab keeps its background from tab_top.
            if (fragments.size() > 1 && position == 0) {
                tv.setBackgroundResource(R.drawable.selector_btn_bg2);
            } else if (fragments.size() > 1 && (fragments.size() - 1) == position) {
                tv.setBackgroundResource(R.drawable.selector_btn_bg3);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These params go to the indicator view itself, not to the tab, and are applied again
            // for each tab built. One tab gives a 40dp bar with no margin, padding or background.
            // More tabs give wrap height, a 10dp top margin, 7dp vertical padding and the
            // bg_border2 border.
            if (fragments.size() == 1) {
                params.height = ContextHolder.dp2px(40);
                params.setMargins(0, 0, 0, 0);
                tv.setPadding(0, 0, 0, 0);
                // setBackground exists only from API 16; older versions need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mFixedIndicatorView.setBackground(null);
                } else {
                    mFixedIndicatorView.setBackgroundDrawable(null);
                }
            } else if (fragments.size() > 1) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.setMargins(0, ContextHolder.dp2px(10), 0, 0);
                tv.setPadding(0, ContextHolder.dp2px(7), 0, ContextHolder.dp2px(7));
                mFixedIndicatorView.setBackgroundResource(R.drawable.bg_border2);
            }
            params.gravity = Gravity.CENTER;
            mFixedIndicatorView.setLayoutParams(params);
            return tv;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the instance created in initTabs rather than a new one, after storing its
            // position under the current_tab argument key.
            BaseFragment fragment = fragments.get(position);
            Bundle args = new Bundle();
            args.putInt("current_tab", position);
            fragment.setArguments(args);
            return fragment;
        }
    }


    @Override
    protected void onVisible() {
        // Logs before handing off to the base class, whereas onInvisible logs after it.
        Logger.debug("dev-new-order", "NewOrderFragment onVisible");
        super.onVisible();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logger.debug("dev-new-order", "NewOrderFragment onInvisible");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
