/*
 * Hosts three order-list pages behind a fixed tab indicator and a type spinner, plus a search box
 * that opens the order search screen. createContentView binds the views, builds the three
 * OrderListFragment instances and then wires the listeners, so the fragment list must exist before
 * initViews runs. Each page reports counts through a stats listener, which writes them into
 * tabTitles and refreshes the adapter so the tab labels show them. The spinner's type filter goes
 * to whichever page is current, and its selector is visible only on the third tab.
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
import com.ralrarex.framework.view.indicator.slidebar.ColorBar;
import com.ralrarex.framework.view.indicator.transition.OnTransitionTextListener;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.StatsBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.view.OrderTypeSpinner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/*
 * contact_task界面
 */
public class ContactFragment extends BaseFragment {

    /**
     * Tab labels read by TaskTabAdapter. The stats listener overwrites each entry with a count
     * appended, and the array length sets the number of tabs.
     */
    private String[] tabTitles = {"今日", "明日", "全部"};

    private IndicatorViewPager indicatorHelper;
    private SViewPager viewPager;
    private TaskTabAdapter tabAdapter;

    private int tabCount = 4;

    /**
     * Page fragments indexed by tab position; getFragmentForPage hands out these same instances
     * rather than creating new ones.
     */
    private ArrayList<OrderListFragment> orderFragments;

    @Bind(R.id.indicatorView)
    FixedIndicatorView mIndicatorView;
    @Bind(R.id.myspinner)
    OrderTypeSpinner mOrderTypeSpinner;
    @Bind(R.id.et_sousuo)
    EditText mEtSousuo;
    @Bind(R.id.rl_sousuo)
    RelativeLayout mLlSousuo;

    @Override
    public View createContentView() {
        // Inflated without a parent, so the root's layout parameters are not applied here. Binding
        // has to come before initViews touches any bound field.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_contact_task, null);
        ButterKnife.bind(this, view);
        initOrderFragments();
        initViews();

        return view;
    }

    private void initOrderFragments() {
        orderFragments = new ArrayList<>();
        orderFragments.add(new OrderListFragment());
        orderFragments.add(new OrderListFragment());
        orderFragments.add(new OrderListFragment());
    }

    @Override
    public void reloadIfError() {
        if (orderFragments != null) {
        }
        Logger.debug("OrderFragment", "lazyLoad");

        super.reloadIfError();
    }

    private void initViews() {

        // Pan mode shifts the window to keep the focused field visible when the keyboard opens,
        // instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mEtSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 21 and later the search box is handed over as a shared element named
                // edittext. Older versions start the screen plainly with slide animations, and the
                // two paths pass different integers (1 and 0).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SearchOrderActivity.startWithTransition(getActivity(), mEtSousuo, "edittext", 1);
                } else {
                    SearchOrderActivity.start(getActivity(), 0);
                    getActivity().overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                }
            }
        });


        // The pager is taken from inside the spinner view, so the spinner must already be bound.
        viewPager = mOrderTypeSpinner.getViewpager();
        mOrderTypeSpinner.setSelectVisibility(View.GONE);

        mOrderTypeSpinner.setOnFiltrateOrderListener(new OrderTypeSpinner.OnFiltrateOrderListener() {
            @Override
            public void onFiltrate(String orderType) {
                // The filter reaches only the page that is current; for example, filtering while
                // tab 1 is shown leaves the pages of tabs 0 and 2 unchanged.
                orderFragments.get(indicatorHelper.getCurrentItem()).setOrderType(orderType);
            }

        });


        mIndicatorView.setDIYclickListener(new FixedIndicatorView.OnDIYClickListener() {
            @Override
            public void onDIYClick() {
                // A click while any tab other than index 2 is current hides the spinner's list.
                if (mIndicatorView.getCurrentItem() != 2) {
                    mOrderTypeSpinner.hideList();
                }
            }
        });

        viewPager.setCanScroll(true);


        float scale = 1.2f;
        float normalSize = 16f;
        float selectSize = normalSize * scale;
        int selectColor = ContextHolder.getColor(R.color.text_color_3);
        int normalColor = ContextHolder.getColor(R.color.text_color_9);
        mIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, normalColor).setSize(normalSize, normalSize));

        indicatorHelper = new IndicatorViewPager(mIndicatorView, viewPager);
        tabAdapter = new TaskTabAdapter(getChildFragmentManager());
        indicatorHelper.setAdapter(tabAdapter);
        indicatorHelper.setPageOffscreenLimit(2);

        // Every page gets the same listener logic, so whichever page reports last sets all three
        // tab counts.
        for (int i = 0; i < orderFragments.size(); i++) {
            orderFragments.get(i).setStatsListener(new BaseFragment.OnStatsListener() {
                @Override
                public void onStats(StatsBean stats) {
                    // 今日订单数与红点状态不一致时，通知更新新订单的红点
                    if (stats.getToday() == 0 && AppPreferences.getInstance().hasNewOrderSpot()) {
                        // The event is posted only when the today count and the stored spot flag
                        // disagree, for example today 3 with no spot stored, or today 0 with a
                        // spot stored. When they already match, nothing is posted.
                        EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                    } else if (stats.getToday() > 0 && !AppPreferences.getInstance().hasNewOrderSpot()) {
                        EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                    }

                    // Titles are rebuilt from fixed prefixes each time, so repeated reports
                    // replace the counts instead of stacking them. notifyDataSetChanged then
                    // redraws the tabs with the new text.
                    tabTitles[0] = "今日" + "(" + stats.getToday() + ")";
                    tabTitles[1] = "明日" + "(" + stats.getTomorrow() + ")";
                    tabTitles[2] = "全部" + "(" + stats.getAll() + ")";
                    tabAdapter.notifyDataSetChanged();
                }
            });
        }

        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int previewItem, int currentItem) {
                // Index 2 is the only tab that shows the spinner's selector, which matches the
                // GONE state set during setup.
                if (currentItem == 2) {
                    mOrderTypeSpinner.setSelectVisibility(View.VISIBLE);
                } else {
                    mOrderTypeSpinner.setSelectVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 接受EventBus方法
     */
    @Override
    public void onEvent(EventBusBean eventBusBean) {
        super.onEvent(eventBusBean);
        switch (eventBusBean.getTag()) {
            // A role change redraws the tab views; the page fragments are not replaced.
            case "action_change_role":
                tabAdapter.notifyDataSetChanged();
                break;
        }
    }

    // 适配器
    private class TaskTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TaskTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The tab count follows tabTitles, which holds three entries, the same number as
            // orderFragments.
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView;
            // A recycled tab view is reused as it is; in both branches the view is treated as a
            // TextView.
            if(convertView==null){
                convertView=LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.tab_top, container,false);
                textView = (TextView) convertView;
            }else{
                textView = (TextView) convertView;
            }

            // Each call builds a new bar and installs it on the indicator, replacing any bar set
            // before.
            ColorBar slideBar = new ColorBar(ContextHolder.getContext(), 0xFFFCCB00, 8);

            // The outer tabs sit toward the edges with a 15dp inset, and the middle tab is
            // centered with no padding.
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
                    textView.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
                    textView.setPadding(0, 0, ContextHolder.dp2px(15), 0);
                    break;
                default:
                    textView.setGravity(Gravity.CENTER);
                    break;
            }



            textView.setText(tabTitles[position]);

            // 根据字体的长度来显示滚动条的长度
            int paddingWidth = ContextHolder.dp2px(8);

            // The bar width is the title's drawn text width minus 8dp. For example, a 120px title
            // where dp2px(8) yields 16 gives a 104px bar.
            int width = (int) textView.getPaint().measureText(tabTitles[position]) - paddingWidth;
            slideBar.setWidth(width);
            mIndicatorView.setScrollBar(slideBar);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The tab index and the contact type are set as arguments on the stored instance each
            // time the adapter asks for this page.
            BaseFragment fragment = orderFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putString("type", "contact");
            fragment.setArguments(bundle);
            return fragment;
        }

    }


}
