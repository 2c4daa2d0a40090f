/*
 * ListView adapter for completed orders. Each entry shows its title and one inflated line per
 * work. setItems swaps in the list and refreshes. getView reuses a recycled row through a
 * Viewholder stored under the tag_holder key, then rebuilds the work lines from scratch. Tapping a
 * work line opens InstallOrderDetailActivity.launchForComplete for that work, using the Activity
 * given to the constructor.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.CompleteOrderBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import java.util.List;

public class CompleteOrderAdapter extends BaseAdapter{

    /**
     * This is null until setItems is called, and getCount reports 0 for null, so the list stays
     * empty until data arrives.
     */
    private List<CompleteOrderBean.DataEntity.ListEntity> items;
    /**
     * This is used only as the starting context when a work line launches the detail screen.
     */
    private Activity activity;

    public CompleteOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<CompleteOrderBean.DataEntity.ListEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Callers must pass a position below getCount, with items already set.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is the id, so ids move when setItems brings a list in a different
        // order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Viewholder viewholder;
        if (view == null) {
            view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_complete_order, null);
            viewholder = new Viewholder(view);
            // The holder is stored under the tag_holder key, so the read on a recycled row must
            // use that same key.
            view.setTag(R.id.tag_holder, viewholder);
        } else {
            viewholder = (Viewholder) view.getTag(R.id.tag_holder);
        }
        // Only the entry's title fills the tv_time view in this row.
        final CompleteOrderBean.DataEntity.ListEntity listEntity = items.get(i);
        viewholder.mTvTime.setText(listEntity.getTitle());
        final List<CompleteOrderBean.DataEntity.ListEntity.WorksEntity> works = listEntity.getWorks();
        // Removes work lines left from a recycled row, also for an item without works.
        viewholder.mLlOrder.removeAllViews();
        if (works != null && works.size() > 0) {
            for (int j = 0; j < works.size(); j++) {
                final CompleteOrderBean.DataEntity.ListEntity.WorksEntity work = works.get(j);
                View viewYuKuaiItem = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_complete_order_list, null);

                View viewLine = viewYuKuaiItem.findViewById(R.id.tv_line);
                TextView tvPrice = (TextView) viewYuKuaiItem.findViewById(R.id.tv_price);
                TextView tvName = (TextView) viewYuKuaiItem.findViewById(R.id.category_name);
                TextView tvId = (TextView)viewYuKuaiItem.findViewById(R.id.tv_work_id);
                if (j == works.size() - 1) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                // The master price is turned into text with String.valueOf and placed into the
                // text_repair_part_price format string.
                tvPrice.setText(String.format(ContextHolder.getString(R.string.text_repair_part_price), String.valueOf(work.getMaster_price())));
                tvId.setText(work.getWork_id());
                // The price line starts visible because each work line is freshly inflated, so
                // this check only needs to hide it, not reset it.
                if(AppPreferences.getInstance().isMasterTypeTwo()){
                    tvPrice.setVisibility(View.GONE);
                }
                // The label is the work's service type name followed by a fixed suffix, and the
                // work id sits next to it in tv_work_id.
                tvName.setText(work.getSever_type_name() + "单号：");
                viewYuKuaiItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // work is a new final variable on each loop pass, so every line's listener
                        // opens its own work id.
                        InstallOrderDetailActivity.launchForComplete(activity, work.getWork_id(), false);
                    }
                });
                viewholder.mLlOrder.addView(viewYuKuaiItem);
            }
        }
        return view;
    }

    /**
     * ButterKnife.bind fills these fields through CompleteOrderAdapter$Viewholder_ViewBinding. The
     * field names must match those the binding assigns.
     */
    class Viewholder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.ll_order)
        LinearLayout mLlOrder;

        Viewholder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
