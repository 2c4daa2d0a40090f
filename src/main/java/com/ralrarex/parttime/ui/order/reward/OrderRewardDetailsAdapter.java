/*
 * Renders each reward or penalty entry as a card. `onBindViewHolder` sets the title, then
 * `bindDesc` builds the colored description text and `bindComplaint` chooses between a complaint
 * button and the complaint history. The history runs `bindComplaintInfo`, then `showPics`, then
 * `bindAuditInfo`, and each step hides its section when its data is missing. Picture thumbnails
 * are added by a task posted to their container, and a token kept in the container's tag makes
 * that task skip if the holder has been rebound since. `setData` replaces the list and redraws
 * every row.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.OrderRewardDetailsBean;

import java.util.List;

class OrderRewardDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Set only through `setData`; while null, `getItemCount` reports 0, so `onBindViewHolder` is
     * never asked for a row.
     */
    private List<OrderRewardDetailsBean.DataEntity> data;
    /**
     * Used to open the complaint screen and to build image views and dialogs.
     */
    private Context context;

    public OrderRewardDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_order_reeward_details, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // `position` always falls inside `data`, because the item count is `data.size()`.
        final OrderRewardDetailsBean.DataEntity entity = data.get(position);
        myHolder.mTvTitle.setText(entity.getTitle());

        bindDesc(entity, myHolder.mTvContent);

        bindComplaint(entity, myHolder);
    }

    private void bindComplaint(final OrderRewardDetailsBean.DataEntity entity, ViewHolder myHolder) {
        // A `can_complain` of 1 shows only the complaint button and hides the history. Any other
        // value hides the button and goes on to the history, so the two never show together.
        if (entity.getCan_complain() == 1) {
            myHolder.mLlComplaintInfo.setVisibility(View.GONE);
            myHolder.mTvComplaint.setVisibility(View.VISIBLE);
            //申诉
            myHolder.mTvComplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's id, node and title are passed on so the complaint screen knows
                    // which entry it concerns.
                    ComplaintActivity.start(context, entity.getId(), entity.getNode(), entity.getTitle());
                }
            });
        } else {
            myHolder.mTvComplaint.setVisibility(View.GONE);
            bindComplaintInfo(entity, myHolder);
        }
    }

    private void bindComplaintInfo(OrderRewardDetailsBean.DataEntity entity, ViewHolder myHolder) {
        //申诉内容
        final OrderRewardDetailsBean.DataEntity.ComplainEntity complain = entity.getComplain();
        // A complaint without a formatted add time counts as none, so the whole history block,
        // including its pictures and audit part, is hidden.
        if (complain == null || TextUtils.isEmpty(complain.getAdd_time_format())) {
            myHolder.mLlComplaintInfo.setVisibility(View.GONE);
            return;
        }
        myHolder.mLlComplaintInfo.setVisibility(View.VISIBLE);
        myHolder.mReportTime.setText(complain.getAdd_time_format());
        // Plain concatenation, so a null type or remark appears as the text "null".
        String msg = "申诉类型：" + complain.getComplain_type() + "\n申诉原因：" + complain.getComplain_remark();
        myHolder.mTvReport.setText(msg);
        //申诉图片
        showPics(complain.getComplain_pic_list(), myHolder.mLlPicContainer);

        bindAuditInfo(entity, myHolder);
    }

    private void bindAuditInfo(OrderRewardDetailsBean.DataEntity entity, ViewHolder myHolder) {
        //审核内容
        final OrderRewardDetailsBean.DataEntity.AuditEntity audit = entity.getAudit();
        // An audit with no formatted time counts as none: the default reply block shows and the
        // real reply block hides. Both are set on every bind, because holders are reused.
        if (audit == null || TextUtils.isEmpty(audit.getAudit_time_format())) {
            //内容为空
            //显示默认信息
            myHolder.mLlDefaultReply.setVisibility(View.VISIBLE);
            myHolder.mLlReply.setVisibility(View.GONE);
            return;
        }
        //有内容
        //显示审核信息
        myHolder.mLlDefaultReply.setVisibility(View.GONE);
        myHolder.mLlReply.setVisibility(View.VISIBLE);
        myHolder.mReplyTime.setText(audit.getAudit_time_format());
        String msg = "申诉结果：" + audit.getResult() + "\n备注：" + audit.getAudit_remark();
        myHolder.mTvReply.setText(msg);
    }

    private void showPics(final List<String> pictures, final LinearLayout layout) {
        // Clearing first matters because recycled holders still carry the previous entry's
        // thumbnails.
        layout.removeAllViews();
        // Marks the current binding so that a task posted for an earlier binding adds nothing.
        final Object token = new Object();
        layout.setTag(token);
        if (pictures == null || pictures.size() == 0) {
            layout.setVisibility(View.GONE);
            Logger.debug("pic", "false");
            return;
        }
        // The width logged here may still be 0 for a fresh row, which is why the views are added
        // later.
        Logger.debug("pic", "true--" + layout.getMeasuredWidth());

        layout.setVisibility(View.VISIBLE);
        // the container's width is only known after layout
        layout.post(new Runnable() {
            @Override
            public void run() {
                // This is an identity check. If a later bind of the same reused holder has stored
                // a new token, this older task adds nothing, so pictures from two entries never
                // mix.
                if (layout.getTag() == token) {
                    addPicViews(pictures, layout);
                }
            }
        });
    }

    private void addPicViews(final List<String> pictures, final LinearLayout layout) {
        for (int i = 0; i < pictures.size(); i++) {
            ImageView imageView = new ImageView(context);
            // Splits the container width, less 40 dp, into three square thumbnails. For example, a
            // 1000 px container with `dpToPx(40)` returning 120 gives (1000 - 120) / 3 = 293 px.
            // Integer division drops the remainder.
            int width = (layout.getMeasuredWidth() - ContextHolder.dpToPx(40)) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            // Every thumbnail but the last gets a 10 dp gap after it, so the row ends flush with
            // the container.
            if (i != pictures.size() - 1) {
                // From API 17 the end margin follows right-to-left layouts; older versions only
                // support a right margin.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    params.setMarginEnd(ContextHolder.dpToPx(10));
                else
                    params.setMargins(0, 0, ContextHolder.dpToPx(10), 0);
            }
            final String url = pictures.get(i);
            ImageLoader.loadImage(url, imageView, false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new dialog for that picture's URL, and tapping the image
                    // inside the dialog closes it.
                    ImgDialog dialog = new ImgDialog(context, R.style.dialog_evaluation, R.layout.dialog_img, url);
                    dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                        @Override
                        public void onImgClicked() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            layout.addView(imageView);
        }
    }

    private void bindDesc(OrderRewardDetailsBean.DataEntity entity, TextView textView) {
        List<OrderRewardDetailsBean.DataEntity.DescEntity> desc = entity.getDesc();
        // With no description items the text is cleared, so a reused row never keeps the previous
        // entry's text.
        if (desc == null || desc.size() == 0) {
            textView.setText("");
            return;
        }
        String describe = "";
        String reward = "";
        for (int i = 0; i < desc.size(); i++) {
            OrderRewardDetailsBean.DataEntity.DescEntity item = desc.get(i);
            // An item goes to the reward part if its key contains either marker word or its value
            // contains the character tested here; everything else is description. For example,
            // ("A", "x") followed by a reward key K with value "5" gives "A: x\n" plus "K: 5".
            if (item.getKey().contains("惩罚") || item.getKey().contains("奖励") || item.getValue().contains("\uffe5")) {
                // Reward lines are separated by newlines with none at the end, while each
                // description line ends in a newline. Description therefore always sits above the
                // rewards, whatever order the items arrive in.
                if (TextUtils.isEmpty(reward)) {
                    reward += item.getKey() + ": " + item.getValue();
                } else {
                    reward += "\n" + item.getKey() + ": " + item.getValue();
                }
            } else {
                describe += item.getKey() + ": " + item.getValue();
                describe += "\n";
            }
        }
        String str = describe + reward;
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(ContextHolder.getColor(R.color.text_color_3));
        // The first `describe.length()` characters are the description; in the example above that
        // is 5 characters of "A: x\n".
        spannableString.setSpan(blackColorSpan, 0, describe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan stateColorSpan;
        // A type of 1 colors the reward part with the mobile color; any other type colors it red.
        if (entity.getType() == 1) {
            stateColorSpan = new ForegroundColorSpan(ContextHolder.getColor(R.color.mobile));
        } else {
            stateColorSpan = new ForegroundColorSpan(ContextHolder.getColor(R.color.red));
        }
        // The state color covers everything after the description, that is, exactly the reward
        // lines.
        spannableString.setSpan(stateColorSpan, describe.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Its fields are filled once by `ButterKnife.bind` in the constructor, so binding data reuses
     * the same view references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.report_time)
        TextView mReportTime;
        @BindView(R.id.tv_report)
        TextView mTvReport;
        @BindView(R.id.ll_pic_container)
        LinearLayout mLlPicContainer;
        @BindView(R.id.reply_time)
        TextView mReplyTime;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.ll_reply)
        LinearLayout mLlReply;
        @BindView(R.id.tv_default_reply)
        TextView mTvDefaultReply;
        @BindView(R.id.ll_default_reply)
        LinearLayout mLlDefaultReply;
        @BindView(R.id.ll_complaint_info)
        LinearLayout mLlComplaintInfo;

        @BindView(R.id.tv_complaint)
        TextView mTvComplaint;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row. Later changes to
     * that list only appear after another notify.
     */
    public void setData(List<OrderRewardDetailsBean.DataEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
