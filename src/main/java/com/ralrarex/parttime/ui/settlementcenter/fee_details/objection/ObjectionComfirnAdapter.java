/*
 * Shows a bill's objection records as a list; each row pairs the objection with the handling reply
 * and, depending on the handling status, shows either two follow-up buttons or a status image.
 * setData hands in the records and refreshes the list. onBindViewHolder picks one of three row
 * states for each record. Button clicks go to the listener set with setListener, together with
 * that row's record.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details.objection;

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
import com.ralrarex.parttime.bean.FeeDetailBean;

import java.util.List;

public class ObjectionComfirnAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller, not copied; it is null until setData runs, and getItemCount treats
     * null as an empty list.
     */
    private List<FeeDetailBean.DataEntity.DissentInfoEntity> dataList;
    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * gets clicks; while it is null, clicks do nothing.
     */
    private OnObjectionActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the app-wide context from ContextHolder but using the parent's layout
        // params; attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_objection_comfirn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final FeeDetailBean.DataEntity.DissentInfoEntity info = dataList.get(position);
        // The objection text has two lines: the item description, then the reason.
        String report = "异议项目：" + info.getDissent_item_desc() + "\n" +
                "异议原因：" + info.getDissent_desc();
        holder.mTvReport.setText(report);
        holder.mReportTime.setText(info.getAdd_time());
        //default reply
        if ("10".equals(info.getDeal_status()) ||
                TextUtils.isEmpty(info.getDeal_desc())) {
            // Status 10, or a record with no handling remark, shows only the default reply block,
            // hides both the action row and the status image, and returns before any click
            // listeners are attached.
            holder.mLlReply.setVisibility(View.GONE);
            holder.mLlDefaultReply.setVisibility(View.VISIBLE);
            holder.mLlObjectionStatus.setVisibility(View.GONE);
            holder.mIvStatus.setVisibility(View.GONE);
            return;
        } else {
            if (TextUtils.isEmpty(info.getDeal_desc())) {
                holder.mLlReply.setVisibility(View.GONE);
                holder.mLlDefaultReply.setVisibility(View.VISIBLE);
            } else {
                holder.mLlReply.setVisibility(View.VISIBLE);
                holder.mLlDefaultReply.setVisibility(View.GONE);

                // The reply text has four lines: a header, whether the order amount was adjusted,
                // the reissued amount with a yuan suffix, and the remark; an update price of 12.5
                // gives a line ending in "12.5元".
                String reply = "异议处理结果：\n" +
                        "是否调整订单金额：" + info.getIs_update_price_desc() + "\n" +
                        "补发金额：" + info.getUpdate_price() + "元\n" +
                        "备注：" + info.getDeal_desc();
                holder.mTvReply.setText(reply);
                holder.mReplyTime.setText(info.getDeal_time());
            }
            // Only status 20 shows the objection and confirm buttons. Each listener captures this
            // row's record through the final local info, and every status-20 bind replaces both
            // listeners.
            if ("20".equals(info.getDeal_status())) {
                holder.mLlObjectionStatus.setVisibility(View.VISIBLE);
                holder.mIvStatus.setVisibility(View.GONE);
                //    提出异议
                holder.mTvObjection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onObjectionClick(info);
                        }
                    }
                });
                //    确认处理
                holder.mTvComfirn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onConfirmClick(info);
                        }
                    }
                });
            } else {
                // Any other status hides the buttons and shows the status image instead.
                holder.mLlObjectionStatus.setVisibility(View.GONE);
                holder.mIvStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the list can be attached before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<FeeDetailBean.DataEntity.DissentInfoEntity> dataList) {
        this.dataList = dataList;
        // Refreshes the whole list; there is no per-item change tracking.
        notifyDataSetChanged();
    }

    /**
     * Inner class tied to an adapter instance; its view fields are filled by the binding class
     * when it is constructed.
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

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view by id; this must happen before
            // onBindViewHolder reads any of them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the two action buttons of a status-20 row; both receive that row's record.
     */
    public interface OnObjectionActionListener {
        void onObjectionClick(FeeDetailBean.DataEntity.DissentInfoEntity info);

        void onConfirmClick(FeeDetailBean.DataEntity.DissentInfoEntity info);
    }

    public void setListener(OnObjectionActionListener listener) {
        this.listener = listener;
    }
}
