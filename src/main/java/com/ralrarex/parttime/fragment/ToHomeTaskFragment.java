/*
 * Builds a three-tab screen of order lists (today, tomorrow, all), each tab backed by its own
 * OrderListFragment. The pager comes from the OrderTypeSpinner and is joined to a
 * FixedIndicatorView through IndicatorViewPager. createContentView inflates and binds the layout,
 * creates the list fragments, then wires everything in setupViews; the fragments must exist first
 * because setupViews registers stats listeners on them and the adapter hands them out by position.
 * Stats reported by any list rewrite the tab titles with counts and keep the new-order red dot
 * preference in step. The spinner's filter is shown only on the third tab and applies to the list
 * currently displayed.
 */
package com.ralrarex.parttime.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.framework.view.indicator.IndicatorViewPager;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.StatsBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.view.OrderTypeSpinner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ToHomeTaskFragment extends BaseFragment{

  @Bind(R.id.et_sousuo) EditText mEtSousuo;
  @Bind(R.id.indicatorView) FixedIndicatorView mIndicatorView;
  @Bind(R.id.myspinner) OrderTypeSpinner mOrderTypeSpinner;
  @Bind(R.id.rl_sousuo) RelativeLayout mLlSousuo;
  /**
   * Set in setupViews from the spinner, so it stays null until the content view has been created.
   */
  private SViewPager viewPager;

  private TabPagerAdapter tabAdapter;
  private StatsBean stats;
  private ArrayList<OrderListFragment> orderFragments;
  private IndicatorViewPager indicatorHelper;
  /**
   * Its length is the adapter's page count and positions index orderFragments, so it must keep as
   * many entries as initOrderFragments creates.
   */
  private String[] tabTitles = new String[]{"今日", "明日","全部"};
  private int pageLimit = 4;

  @Override public View createContentView() {
    View rootView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_tohome_task, null);
    ButterKnife.bind(this, rootView);
    initOrderFragments();
    setupViews();
    return rootView;
  }

  /**
   * One list per tab, in tab order; position 2 is the "all" tab that the filter controls.
   */
  private void initOrderFragments() {
    orderFragments = new ArrayList<>();
    orderFragments.add(new OrderListFragment());
    orderFragments.add(new OrderListFragment());
    orderFragments.add(new OrderListFragment());
  }


    @Override
  public void reloadIfError() {
    if(orderFragments != null){
    }
        Logger.d("OrderFragment", "lazyLoad");
    super.reloadIfError();

  }

  /**
   * Guarded because the pager is only assigned after the content view is built.
   */
  public void setCurrentTab(int position) {
    if (viewPager != null) {
      viewPager.setCurrentItem(position);
    }
  }

  private void setupViews() {


      // Lets the soft keyboard pan the window instead of resizing the layout under the search
      // field.
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    // The field opens SearchOrderActivity instead of accepting input here. From Lollipop on it
    // uses a shared-element transition named "edittext"; older devices get a plain start with a
    // slide animation pair.
    mEtSousuo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          SearchOrderActivity.startWithTransition(getActivity(), mEtSousuo, "edittext", 0);
        } else {
          SearchOrderActivity.start(getActivity(), 0);
          getActivity().overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_right_to_left);
        }
      }
    });

    // 设置ViewPager
    viewPager = mOrderTypeSpinner.getViewpager();

    // Hidden at first because the first page shown is tab 0; the page-change listener below
    // toggles it.
    mOrderTypeSpinner.setSelectVisibility(View.GONE);
    mOrderTypeSpinner.setOnFiltrateOrderListener(new OrderTypeSpinner.OnFiltrateOrderListener() {
      @Override
      public void onFiltrate(String order) {
        // The filter goes to whichever list the indicator shows, for example item 2 sets the order
        // type on the third OrderListFragment.
        orderFragments.get(indicatorHelper.getCurrentItem()).setOrderType(order);
      }
    });
    mIndicatorView.setDIYclickListener(new FixedIndicatorView.OnDIYClickListener() {
      @Override public void onDIYClick() {
        // A tab click while not on the "all" tab collapses the spinner's open list.
        if(mIndicatorView.getCurrentItem()!=2){
          mOrderTypeSpinner.hideList();
        }
      }
    });
    viewPager.setCanScroll(true);

    final float selectSize = 16 * 1.2f;
    final int selectColor = ContextHolder.getColor(R.color.text_color_3);
    final int unSelectColor = ContextHolder.getColor(R.color.text_color_9);
    // Selected and unselected tabs differ only in colour, since both sizes are 16.
    mIndicatorView.setOnTransitionListener(new com.ralrarex.framework.view.indicator.transition.OnTransitionTextListener()
        .setColor(selectColor, unSelectColor)
        .setSize(16.0F, 16.0F));
    indicatorHelper = new IndicatorViewPager(mIndicatorView, viewPager);
    tabAdapter = new TabPagerAdapter(getChildFragmentManager());
    indicatorHelper.setAdapter(tabAdapter);
    // With three pages, a limit of 2 keeps every list fragment alive while paging.
    indicatorHelper.setPageOffscreenLimit(2);

    // All three lists share the same handling, so whichever reports last decides the titles and
    // the red dot.
    for (int i = 0; i < orderFragments.size(); i++) {
      orderFragments.get(i).setStatsListener(new BaseFragment.OnStatsListener() {
        @Override
        public void onStats(StatsBean statsBean) {
          // 根据今日任务数同步新单红点状态
          if (statsBean.getToday() == 0 && AppPreferences.getInstance().hasNewOrderSpot()) {
            AppPreferences.getInstance().setHasNewOrderSpot(false);
            EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
          } else if (statsBean.getToday() > 0 && !AppPreferences.getInstance().hasNewOrderSpot()) {
            AppPreferences.getInstance().setHasNewOrderSpot(true);
            EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
          }

          ToHomeTaskFragment.this.stats = statsBean;
          // For example, stats of 3, 1 and 10 give "今日(3)", "明日(1)" and "全部(10)".
          tabTitles = new String[]{"今日(" + statsBean.getToday() + ")", "明日(" + statsBean.getTomorrow() + ")","全部("+statsBean.getAll()+")"};
          // Redraws the tabs through getViewForTab, which reads the new tabTitles.
          tabAdapter.notifyDataSetChanged();
        }
      });
    }
      indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
          @Override
          public void onIndicatorPageChange(int beforeitem, int currentItem) {
              // Index 2 is the "all" tab, the only one where the order-type selector is offered.
              if(currentItem==2){
                  mOrderTypeSpinner.setSelectVisibility(View.VISIBLE);
              }else {
                  mOrderTypeSpinner.setSelectVisibility(View.GONE);
              }

          }
      });
  }

    /**
     * On a role change the tabs are redrawn from the current titles.
     */
    @Override
    public void onEvent(EventBusBean eventBusBean) {
        super.onEvent(eventBusBean);
        switch (eventBusBean.getTag()){
            case "action_change_role":
                tabAdapter.notifyDataSetChanged();
                break;
        }
    }

  /**
   * Reads the outer tabTitles and orderFragments directly, so those fields drive both the tab
   * views and the pages.
   */
  private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return tabTitles.length;
    }

    @Override public View getViewForTab(int position, View convertView, ViewGroup container) {
      // Reuses convertView when given, otherwise inflates tab_top, whose root must be a TextView
      // for the cast to hold.
      TextView textView = (TextView) (convertView == null ? LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.tab_top, container, false) : convertView);
      //设置最下面横线的颜色和粗细
      com.ralrarex.framework.view.indicator.slidebar.ColorBar scrollBar = new com.ralrarex.framework.view.indicator.slidebar.ColorBar(ContextHolder.getContext(), 0xFFFCCB00, 8);
      // The outer tabs hug the edges with 15dp of inner padding and the middle tab is centred,
      // spreading the three labels across the bar.
      switch (position) {
        case 0:
          textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
          textView.setPadding(ContextHolder.dp2px(15), 0, 0, 0);
          break;
        case 1:
          textView.setGravity(Gravity.CENTER);
          textView.setPadding(0, 0, 0, 0);
          break;

        case 2:
          textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
          textView.setPadding(0,0, ContextHolder.dp2px(15),0);
          break;
        default:
          textView.setGravity(Gravity.CENTER);
          break;
      }
      textView.setText(tabTitles[position]);
      // The bar is the label's measured width minus 8dp; every call replaces the indicator's
      // scroll bar, so the last tab drawn sets it.
      scrollBar.setWidth((int) textView.getPaint().measureText(tabTitles[position]) - ContextHolder.dp2px(8));
      mIndicatorView.setScrollBar(scrollBar);
      return textView;
    }

    /**
     * Returns the pre-built instance for the position rather than a new one, and sets its
     * arguments to the tab index and the "tohome" type on each call.
     */
    @Override public Fragment getFragmentForPage(int position) {
      BaseFragment fragment = orderFragments.get(position);

      Bundle bundle = new Bundle();
      bundle.putInt("index", position);
      bundle.putString("type", "tohome");
      fragment.setArguments(bundle);
      return fragment;
    }
  }

}
