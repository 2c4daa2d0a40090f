/*
 * Draws tabs in one of two looks chosen by mode and fills each with an icon, a title and a badge.
 * A tap on a tab opens either a web page or a native screen. The badge combines the server status
 * and count with a per-title boolean in AppPreferences. A status 1 tab sets that boolean and a tap
 * clears it, so the dot can stay after the status changes. A tap runs onTabClicked first and then
 * the optional OnTabClickListener. setEntities replaces the list and rebinds every row.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.MainTabBean;
import com.ralrarex.parttime.ui.mine.MineActivity;
import com.ralrarex.parttime.ui.mine.mystudy.MyStudyActicity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.order.complete.CompleteOrderActivity;
import com.ralrarex.parttime.ui.order.reward.RewardListActivity;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.view.ShadowContainer;

import java.util.List;

public class MainTabAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * 1 shows the plain icon layout. Any other value shows the shadowed layout, and 3 selects the
     * small icon size.
     */
    private final int mode;

    public MainTabAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    private List<MainTabBean.DataEntity> entities;
    private OnTabClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating without a parent drops the layout attributes of the root in the XML. The
        // RecyclerView's layout manager supplies default ones when the row is attached.
        View inflate = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_main_tab, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MainTabBean.DataEntity entity = entities.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Both layouts exist in every row, and the mode only decides which one is visible.
        if (mode == 1) {
            viewHolder.mLlType1.setVisibility(View.VISIBLE);
            viewHolder.mSCType2.setVisibility(View.GONE);
            bindTab(entity, position, viewHolder.mIvTab, viewHolder.mTvTabTitle, viewHolder.mTvNotifyCount);
        } else {
            viewHolder.mLlType1.setVisibility(View.GONE);
            viewHolder.mSCType2.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Mode 3 gives a 33×42 dp icon and 14 sp description text. Other modes give 59×72 dp
            // and 18 sp.
            if(mode == 3){
                params.width = ContextHolder.dp2px(33);
                params.height = ContextHolder.dp2px(42);
                viewHolder.mTvTabDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }else{
                params.width = ContextHolder.dp2px(59);
                params.height = ContextHolder.dp2px(72);
                viewHolder.mTvTabDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            viewHolder.mIvNewTab.setLayoutParams(params);
            bindTab(entity, position, viewHolder.mIvNewTab, viewHolder.mTvTabDesc, viewHolder.mTvNotifyCount1);
            // The position is the one at bind time. notifyDataSetChanged in setEntities rebinds
            // the rows, which keeps it current after the list is replaced.
            viewHolder.mSCType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isClickAllowed(v)) return;
                    onTabClicked(position);
                    if (listener != null) {
                        listener.onTabClick(v, position);
                    }
                }
            });
        }
    }

    public void bindTab(MainTabBean.DataEntity entity, final int position, ImageView iv, TextView tvTitle, TextView tvNotify) {

        ImageLoader.loadImage(entity.getIco(), iv, true);
        tvTitle.setText(entity.getTitle());
        // Example: status 2 with count 5 shows "5". Status 2 with count 0 falls to the last branch
        // and shows an empty dot only if the title's flag was set earlier.
        int status = entity.getStatus();
        int count = entity.getCount();
        //小红点
        if (status == 2 && count > 0) {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText(String.valueOf(count));
        } else if (status == 1) {
            // The stored flag keeps the dot through later binds with other statuses until
            // onTabClicked clears it. The flag is keyed by title, so two tabs with the same title
            // share it.
            AppPreferences.getInstance().setBoolean(entity.getTitle(), true);
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText("");
        } else {
            if(AppPreferences.getInstance().getBoolean(entity.getTitle(),false)) {
                tvNotify.setVisibility(View.VISIBLE);
                tvNotify.setText("");
            }else{
                tvNotify.setVisibility(View.GONE);
            }
        }
        // In mode 1 the icon takes the tap. In other modes onBindViewHolder puts the listener on
        // the shadow container instead.
        if (mode == 1) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isClickAllowed(v)) return;
                    onTabClicked(position);
                    if (listener != null) {
                        listener.onTabClick(v, position);
                    }
                }
            });
        }
    }


    private void onTabClicked(int position) {
        String title = entities.get(position).getTitle();
        MainTabBean.DataEntity entity = entities.get(position);
        // Clearing the flag removes the dot only at the next bind, because nothing in this method
        // rebinds the row.
        if(AppPreferences.getInstance().getBoolean(title,false)){
            AppPreferences.getInstance().setBoolean(title,false);
        }

        //优先路由：
        if (entity.canUseUrl()) {
            // When a URL can be used, the native routes below are skipped. The title is turned
            // into a page title for the web view. 奖罚明细, 已完成, 个人中心 and 结算中心 get an empty title,
            // 出工计划 becomes 我的出工计划, 轻松学堂 becomes 我的学习, and any other title is passed unchanged.
            int flag = -1;
            switch (title) {
                case "奖罚明细":
                    flag = 1;
                    break;
                case "已完成":
                    flag = 2;
                    break;
                case "出工计划":
                    flag = 3;
                    break;
                case "轻松学堂":
                    flag = 4;
                    break;
                case "个人中心":
                    flag = 5;
                    break;
                case "结算中心":
                    flag = 0;
                    break;
                default:
                    flag = -1;
                    break;
            }
            switch (flag) {
                case 0:
                case 1:
                case 2:
                case 5:
                    title = "";
                    break;
                case 3:
                    title = "我的出工计划";
                    break;
                case 4:
                    title = "我的学习";
                    break;
            }
            H5Router.openH5(AppConfig.buildUrl(entity.getUrl()), title);
            return;
        }
        //路由
        switch (title) {
            // Without a usable URL, titles that no case matches, such as 出工计划, open nothing.
            case "奖罚明细":
                RewardListActivity.start(context);
                break;
            case "已完成":
                CompleteOrderActivity.start(context, true);
                break;
            case "新订单":
            case "今日任务":
            case "超时任务":
            case "待完成":
            case "服务中":
            case "待抢单":
            case "待预约":
            case "待上门": {
                // For role 2 or 3, a 服务中 tab with a count below 1 shows a toast and opens nothing.
                // Every other order title opens the order list with the title as its argument.
                int role = AppPreferences.getInstance().getMasterRole();
                if("服务中".equals(title) && (role == 2 || role == 3) && entity.getCount() < 1){
                    Toast.makeText(ContextHolder.getContext(), "当前暂无服务中的订单～", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderListActivity.start(context, title);
                break;
            }
            case "结算中心":
                NewSettlementCenterActivity.start(context);
                break;
            case "轻松学堂":
                MyStudyActicity.start(context);
                break;
            case "个人中心":
                MineActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list before setEntities gives zero rows.
        return entities == null ? 0 : entities.size();
    }

    public void setEntities(List<MainTabBean.DataEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(View view, int position);
    }

    /**
     * The class is not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tab)
        ImageView mIvTab;
        @BindView(R.id.tv_notify_count)
        TextView mTvNotifyCount;
        @BindView(R.id.tv_tab_title)
        TextView mTvTabTitle;
        @BindView(R.id.ll_type_1)
        LinearLayout mLlType1;
        @BindView(R.id.iv_new_tab)
        ImageView mIvNewTab;
        @BindView(R.id.tv_tab_desc)
        TextView mTvTabDesc;
        @BindView(R.id.tv_notify_count_1)
        TextView mTvNotifyCount1;
        @BindView(R.id.sc_type_2)
        ShadowContainer mSCType2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
