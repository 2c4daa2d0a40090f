/*
 * Hosts two order pages behind a fixed tab indicator and a swipeable view pager. createContentView
 * inflates the layout, binds the views, builds the page list and then wires the indicator, the
 * pager and the adapter. Each child page reports its stats through a listener. That listener
 * rebuilds tabTitles and notifies the adapter. TabAdapter reads the shared fragments list and the
 * tabTitles array, so the two must stay the same length.
 */
package com.ralrarex.parttime.Fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.framework.view.indicator.IndicatorViewPager;
import com.ralrarex.framework.view.indicator.slidebar.ColorBar;
import com.ralrarex.framework.view.indicator.transition.OnTransitionTextListener;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.StatsBean;
import com.ralrarex.parttime.fragment.RobOrderFragment;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.framework.app.Logger;

import java.util.ArrayList;

public class RobFragment extends BaseFragment {
	@Bind(R.id.fixedIndicatorView)
	FixedIndicatorView mFixedIndicatorView;
	@Bind(R.id.sViewPager)
	SViewPager mSViewPager;
	private ArrayList<BaseFragment> fragments;

	private TabAdapter tabAdapter;
	private String[] tabTitles = new String[]{"待抢",
			"今日已抢"};
	private IndicatorViewPager indicatorHelper;

	@Override
	public View createContentView() {
		View view = View.inflate(ContextHolder.getContext(), R.layout.fragment_rob, null);

		// Binding must come first, and initFragments must run before initViews, because initViews
		// uses both bound views and the fragments list.
		ButterKnife.bind(this, view);
		initFragments();
		initViews();
		return view;
	}

	/**
	 * 初始化fragment列表
	 */
	private void initFragments() {
		// Position 0 is the order page and position 1 the already-grabbed page. getCount returns
		// fragments.size() while getViewForTab indexes tabTitles by position, so a third page
		// needs a third title.
		fragments = new ArrayList<>();
		RobOrderFragment robOrderFragment = new RobOrderFragment();
		HadRobOrderFragment hadRobOrderFragment = new HadRobOrderFragment();
		fragments.add(robOrderFragment);
		fragments.add(hadRobOrderFragment);
	}

	private void initViews() {
		mSViewPager.setCanScroll(true);
		final Resources res = ContextHolder.getResources();
		int textColor = res.getColor(R.color.text_color_3);
		int textColorHint = res.getColor(R.color.text_color_9);
		// Selected and unselected sizes are equal, so a tab transition changes only the colour.
		float textSize = 16;
		mFixedIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(textColor, textColorHint).setSize(textSize, textSize));

		indicatorHelper = new IndicatorViewPager(mFixedIndicatorView, mSViewPager);
		tabAdapter = new TabAdapter(getChildFragmentManager());
		indicatorHelper.setAdapter(tabAdapter);
		indicatorHelper.setPageOffscreenLimit(1);

		// Each child page reports its counts so the tab titles can show them
		for (int i = 0; i < fragments.size(); i++) {
			fragments.get(i).setStatsListener(new OnStatsListener() {
				@Override
				public void onStats(StatsBean stats) {
					// Both pages write the same array, so the latest report sets both counts. For
					// example, counts of 3 and 5 give titles 待抢(3) and 今日已抢(5).
					tabTitles = new String[]{"待抢(" + stats.getGrab_task_count() + ")",
							"今日已抢(" + stats.getToday_grab() + ")"};
					// getViewForTab reads tabTitles on every call, so refreshed tab views pick up
					// the new counts.
					tabAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Only logs visibility changes under a fixed tag after the base handling.
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		Logger.d("dev-new-order", "RobFragment onVisible");
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		Logger.d("dev-new-order", "RobFragment onInvisible");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public TabAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A reused tab view is relabelled. Otherwise tab_top is inflated, and its root must be
			// a TextView for this cast to succeed.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = (TextView) LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.tab_top, container, false);
			}
			textView.setText(tabTitles[position]);
			ColorBar slideBar2 = new ColorBar(ContextHolder.getContext(), 0xfffccb00, 8);
			// The bar is the measured first title width less dp(8). Each call replaces the indicator's
			// bar, so the width always comes from the first tab's title.
			slideBar2.setWidth((int) textView.getPaint().measureText(tabTitles[0]) - ContextHolder.dp2px(8));
			mFixedIndicatorView.setScrollBar(slideBar2);
			return textView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// The same instance is returned for a position each time, and its arguments are
			// replaced by a fresh bundle whose current_tab is that position.
			BaseFragment fragment = fragments.get(position);
			Bundle bundle = new Bundle();
			bundle.putInt("current_tab", position);
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
