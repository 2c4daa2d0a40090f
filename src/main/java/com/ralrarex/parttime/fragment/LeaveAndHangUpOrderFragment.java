/*
 * Hosts a tabbed pager that holds one or two LeaveOrderFragment pages: the first is always
 * present, and the second only while the stored role type is 0. createContentView binds the views,
 * builds the page list and then wires the indicator and adapter. The stats listeners installed in
 * initFragments call the adapter, so they rely on initIndicator having run before any child
 * reports. The fragments list is the shared state read by the adapter, the bus handler and
 * updateRole. reloadIfError calls updateRole to add or drop the second page when the role changes.
 */
package com.ralrarex.parttime.Fragment;

import android.content.res.Resources;
import android.graphics.Paint;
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
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.StatsBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.framework.app.Logger;

import java.util.ArrayList;

/**
 * 超时任务和挂起任务
 */

public class LeaveAndHangUpOrderFragment extends BaseFragment {

	@Bind(R.id.indicatorView)
	FixedIndicatorView mIndicatorView;
	@Bind(R.id.viewpager)
	SViewPager mViewpager;

	/**
	 * Created in initIndicator, after initFragments has installed the listeners that refer to it.
	 */
	private TabPagerAdapter pagerAdapter;
	private IndicatorViewPager indicatorHelper;
	private ArrayList<LeaveOrderFragment> fragments;
	/**
	 * Kept even while it is not in the list, so updateRole can reinsert the same instance at index
	 * 1.
	 */
	private LeaveOrderFragment hangUpFragment;
	/**
	 * Indexed by tab position in getViewForTab; it holds two entries even when only one page is
	 * shown.
	 */
	private String[] tabTitles = new String[]{"超时任务", "挂起任务"};

	@Override
	public View createContentView() {

		View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_leave_and_hang, null);

		ButterKnife.bind(this, view);
		initFragments();
		initIndicator();
		return view;
	}

	/**
	 * 初始化数据
	 */
	private void initFragments() {

		fragments = new ArrayList<>();
		fragments.add(new LeaveOrderFragment());
		hangUpFragment = new LeaveOrderFragment();

		// Role type 0 is the only case that shows the second page.
		if (AppPreferences.getInstance().getRoleType() == 0) {
			fragments.add(hangUpFragment);
		}

		for (int i = 0; i < fragments.size(); i++) {

			// Both children install the same update, so the titles reflect whichever child
			// reported last; for example, wait_link 3 and wait_service 1 append (3) and (1) to the
			// two titles.
			fragments.get(i).setStatsListener(new BaseFragment.OnStatsListener() {
				@Override
				public void onStats(StatsBean statsBean) {
					tabTitles = new String[]{"超时任务(" + statsBean.getWait_link() + ")", "挂起任务(" + statsBean.getWait_service() + ")"};
					// Rebuilds the tabs so getViewForTab reads the new titles.
					pagerAdapter.notifyDataSetChanged();
				}
			});

		}

	}

	@Override
	public void reloadIfError() {


		// fragments is null until createContentView has run; passing false keeps updateRole from
		// reloading the first child.
		if (fragments != null) {
			updateRole(false);
			Logger.log("OrderFragment", "changeRole");
		}

		Logger.log("OrderFragment", "lazyLoad");
		super.reloadIfError();
	}

	/**
	 * 初始化指示器
	 */
	private void initIndicator() {
		mViewpager.setCanScroll(true);
		Resources res = ContextHolder.getResources();
		int selectedColor = res.getColor(R.color.text_color_3);
		int unSelectedColor = res.getColor(R.color.text_color_9);
		// Selected and unselected tab text use the same 16 size, so only the color changes between
		// the two states.
		mIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedColor).setSize(16.0F, 16.0F));

		indicatorHelper = new IndicatorViewPager(mIndicatorView, mViewpager);
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		indicatorHelper.setAdapter(pagerAdapter);
		indicatorHelper.setPageOffscreenLimit(1);

	}

	@Override
	protected void onBusEvent(EventBusBean event) {
		super.onBusEvent(event);
		String tag = event.getTag();
		switch (tag) {
			case "FROM_LEAVE_JUMP_TO_GET_BLOCK":
			case "jump_to_get_block":
				// Only jumps when the second page exists and is not already selected.
				if (indicatorHelper.getCurrentItem() != 1 && fragments.size() > 1) {
					indicatorHelper.setCurrentItem(1, false);
				}
				break;
			case "action_change_role":
			default:
				break;

		}
	}

	/**
	 * 更改角色后调用的接口
	 */
	private void updateRole(boolean isReloadData) {
		if (AppPreferences.getInstance().getRoleType() == 0 && fragments.size() == 1) {
			fragments.add(1, hangUpFragment);
			mViewpager.setCanScroll(true);
			pagerAdapter.notifyDataSetChanged();
			if (isReloadData) {
				fragments.get(0).reloadIfError();
			}
		} else if (AppPreferences.getInstance().getRoleType() != 0 && fragments.size() == 2) {
			// Read before the removal so the check below still knows whether the second page was
			// showing.
			int index = indicatorHelper.getCurrentItem();
			fragments.remove(1);
			mViewpager.setCanScroll(false);
			pagerAdapter.notifyDataSetChanged();

			// When the removed page was the selected one, the pager moves back to the first page
			// and no reload runs, even if isReloadData is true.
			if (index == 1) {
				indicatorHelper.setCurrentItem(0, false);
			} else {
				if (isReloadData) {
					fragments.get(0).reloadIfError();
				}
			}
		}
	}

	private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// Zero until initFragments has built the list.
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			TextView tab_top_img = (TextView) convertView;
			ColorBar bar;
			if (convertView == null) {
				tab_top_img = (TextView) LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.tab_top, container, false);
			}
			// A yellow bar is used with two pages and a white one with a single page; each call
			// passes a new bar to the indicator.
			if (fragments.size() == 2) {
				bar = new ColorBar(ContextHolder.getContext(), 0xFFFCCB00, 8);
			} else {
				bar = new ColorBar(ContextHolder.getContext(), 0xFFffffff, 8);
			}
			tab_top_img.setText(tabTitles[position]);
			Paint paint = tab_top_img.getPaint();
			// The bar width is the title's text width less 8dp; with a 120-pixel title and 8dp
			// equal to 24 pixels, the bar is 96 pixels wide.
			int mWidth = (int) paint.measureText(tabTitles[position]) - ContextHolder.dp2px(8);
			bar.setWidth(mWidth);
			mIndicatorView.setScrollBar(bar);
			return tab_top_img;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			BaseFragment fragment = fragments.get(position);
			// Arguments are set only while the fragment is neither added nor visible; the "type"
			// value is the page index, 0 or 1.
			if (!fragment.isVisible() && !fragment.isAdded()) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", position);
				fragment.setArguments(bundle);
			}
			return fragment;
		}

	}


}
