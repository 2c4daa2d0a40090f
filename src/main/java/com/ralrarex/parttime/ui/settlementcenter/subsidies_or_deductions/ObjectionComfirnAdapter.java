/*
 * Shows a list of dissent records for a bill allowance, each with the submitted objection, its
 * time and, depending on the record's deal status and reply text, either the processing result or
 * a default reply block. setItems swaps in a new list and redraws, and each row binds its views
 * through the nested ViewHolder. Rows whose status is "20" expose two buttons that pass the row's
 * record to the OnActionListener set through setListener. The listener is read at click time, so
 * it can be set or replaced after rows are bound, and while it is null the buttons do nothing.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BillAllowanceBean;

import java.util.List;

public class ObjectionComfirnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and not copied; null until setItems is called, and counted as zero rows
     * while null.
     */
    private List<BillAllowanceBean.DataEntity.DissentInfoEntity> items;
    private OnActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, so the row gets the parent's layout
        // params while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_objection_comfirn, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the click listeners created below capture this row's own record.
        final BillAllowanceBean.DataEntity.DissentInfoEntity item = items.get(position);
        String string = "异议项目：" + item.getDissent_item_desc() + "\n异议原因：" + item.getDissent_desc();
        viewHolder.mTvReport.setText(string);
        viewHolder.mReportTime.setText(item.getAdd_time());

        // Status "10" or an empty deal description both show only the default reply and hide the
        // status area and image, so a record with status "20" but no deal_desc gets no buttons.
        if ("10".equals(item.getDeal_status()) || TextUtils.isEmpty(item.getDeal_desc())) {
            viewHolder.mLlReply.setVisibility(View.GONE);
            viewHolder.mLlDefaultReply.setVisibility(View.VISIBLE);
            viewHolder.mLlObjectionStatus.setVisibility(View.GONE);
            viewHolder.mIvStatus.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getDeal_desc())) {
                viewHolder.mLlReply.setVisibility(View.GONE);
                viewHolder.mLlDefaultReply.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLlReply.setVisibility(View.VISIBLE);
                viewHolder.mLlDefaultReply.setVisibility(View.GONE);
                // The reply text stacks the price-update description, update_price followed by the
                // yuan unit, and deal_desc on separate lines.
                string = "异议处理结果：\n是否调整订单金额：" + item.getIs_update_price_desc() +
                        "\n补发金额：" + item.getUpdate_price() + "元\n备注：" + item.getDeal_desc();
                viewHolder.mTvReply.setText(string);
                viewHolder.mReplyTime.setText(item.getDeal_time());
            }
            // Only status "20" shows the objection and confirm buttons; any other status reaching
            // this branch hides them and shows the status image instead.
            if ("20".equals(item.getDeal_status())) {
                viewHolder.mLlObjectionStatus.setVisibility(View.VISIBLE);
                viewHolder.mIvStatus.setVisibility(View.GONE);
                // Listeners are set again on every bind, replacing any left on this recycled
                // holder by a record it showed earlier.
                viewHolder.mTvObjection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onObjection(item);
                        }
                    }
                });
                viewHolder.mTvComfirn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm(item);
                        }
                    }
                });
            } else {
                viewHolder.mLlObjectionStatus.setVisibility(View.GONE);
                viewHolder.mIvStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Covers the window before setItems is first called.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<BillAllowanceBean.DataEntity.DissentInfoEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inner holder whose fields are filled by ButterKnife.bind in its constructor, so they can be
     * used only once construction has finished.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.report_time)
        TextView mReportTime;
        @BindView(R.id.tv_report)
        TextView mTvReport;
        @BindView(R.id.reply_time)
        TextView mReplyTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.tv_objection)
        TextView mTvObjection;
        @BindView(R.id.tv_comfirn)
        TextView mTvComfirn;
        @BindView(R.id.ll_objection_status)
        LinearLayout mLlObjectionStatus;
        @BindView(R.id.ll_reply)
        LinearLayout mLlReply;
        @BindView(R.id.tv_default_reply)
        TextView mTvDefaultReply;
        @BindView(R.id.ll_default_reply)
        LinearLayout mLlDefaultReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the two row buttons; each receives the record of the row that was clicked.
     */
    public interface OnActionListener {
        void onObjection(BillAllowanceBean.DataEntity.DissentInfoEntity item);

        void onConfirm(BillAllowanceBean.DataEntity.DissentInfoEntity item);
    }

}
