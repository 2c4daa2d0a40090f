/*
 * Shows one month's reward totals as a grid of day cells, and opens that day's reward bill list
 * when a cell is tapped. createContentView binds the views, reads the month from the fragment
 * arguments and starts the request. The response replaces dataList, which the inner adapter reads
 * directly, so the fragment and the adapter share that one list. The loading layout switches
 * between loading, error with retry, empty and content as the request runs.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardStatisticalBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.settlementcenter.reward.BillRewardListActivity;
import com.ralrarex.parttime.view.NoScrollGridView;

import java.util.List;

import okhttp3.Call;

public class RewardStatisticalFragment extends BaseFragment {

    @BindView(R.id.gridview)
    NoScrollGridView mGridview;

    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;


    /**
     * Month sent as the request parameter and passed on to the bill list; read once from the
     * arguments in initViews.
     */
    private String month;
    /**
     * Day entries from the last response; null until one arrives, which the adapter treats as zero
     * cells.
     */
    private List<RewardStatisticalBean.DataEntity> dataList;
    private RewardStatisticalAdapter adapter;

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_reward_statistical, null);


        // Binding must come first, because initViews uses the grid and loadData uses the loading
        // layout, and both are null until bound.
        ButterKnife.bind(this, view);
        // initViews runs before loadData so month is set before it is sent, and the adapter exists
        // before onResponse notifies it.
        initViews();
        loadData();

        return view;
    }

    private void loadData() {
        mLoadingLayout.showLoading();
        Logger.info("month", month + "");
        OkHttpUtils
                .getGetBuilder()
                .url("http://api.sample.example/v3/order-reward/month-count")
                .addParams("month", month).build()
                .execute(new JsonCallback<RewardStatisticalBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error state offers a retry that just reruns loadData,
                        // which shows the loading state again.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View view) {
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(RewardStatisticalBean bean, int id) {
                        // The list is replaced, not merged; a null or empty list shows the empty
                        // state without notifying the adapter.
                        dataList = bean.getData();
                        if (dataList == null || dataList.size() == 0) {
                            mLoadingLayout.showEmpty();
                        } else {
                            mLoadingLayout.showContent();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initViews() {
        // Precondition: the fragment needs an arguments bundle, since getArguments returns null
        // without one and this line throws. A missing "month" key leaves month null.
        month = getArguments().getString("month");
        adapter = new RewardStatisticalAdapter();
        mGridview.setAdapter(adapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes dataList directly, matching the cells that getCount created
                // from the same list.
                BillRewardListActivity.startByDate(getActivity(), month, dataList.get(position).getDate());
            }
        });
    }

    /**
     * Holds no data of its own: every call reads the fragment's dataList, so calling
     * notifyDataSetChanged after replacing that list is enough to redraw.
     */
    private class RewardStatisticalAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = null;
            // Cells are plain TextViews built once and reused through convertView; a fixed height
            // of dip2px(40) and centered 12 sp text make every cell the same size.
            if (convertView == null) {
                v = new TextView(getActivity());
                // 设置显示内容
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = ContextHolder.dip2px(40);
                v.setLayoutParams(lp);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                v.setTag(R.id.tag_holder);// 新建标记
                v.setGravity(Gravity.CENTER);
            } else {
                v = (TextView) convertView;
            }

            RewardStatisticalBean.DataEntity data = dataList.get(position);

            String day_num = data.getDay_num();
            String fee;
            // Type 1 gets a plus sign and type 2 a minus sign, while any other type gets no sign;
            // in each case the total fee is appended as given.
            if (data.getType() == 1) {
                //正
                v.setTextColor(ContextHolder.getColor(R.color.mobile));
                fee = "+￥" + data.getTotal_fee();
            } else if (data.getType() == 2) {
                //负
                v.setTextColor(ContextHolder.getColor(R.color.red));
                fee = "-￥" + data.getTotal_fee();
            } else {
                //0
                fee = "￥" + data.getTotal_fee();
                v.setTextColor(ContextHolder.getColor(R.color.text_color_6));
            }


            // Day on the first line, signed fee on the second. For day "12" and fee "+￥30" the
            // text is "12\n+￥30": indexes 0 to 2 get bold and 1.2 times size, and index 3 (after
            // the newline) to the end gets 0.75 times size.
            String content = day_num + "\n" + fee;
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, day_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, day_num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(fee)) {
                spannableString.setSpan(new RelativeSizeSpan(0.75f), day_num.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            v.setText(spannableString);


            return v;
        }
    }
}
