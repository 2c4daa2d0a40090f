/*
 * Supplies the rows of a list of work orders. getView inflates or recycles a row, takes its
 * ViewHolder from the R.id.tag_holder tag, then runs a fixed chain of bind helpers; each sets
 * visibility, text and click listeners for one region of the row from the order entity and its
 * work_status code. Distance and countdown text are computed on BackgroundExecutor and posted back
 * through hostActivity.runOnUiThread, and the distance path tags its TextView with the entity so a
 * late result for a recycled row is dropped. Clicks open activities, dialogs, navigation or a
 * server call request, and they ask for list changes by posting EventBusBean events rather than
 * editing the list here. State shared across rows is the order list, listMode, the current
 * location, the start-of-day seconds for the new-order dot and one popup window.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.SubscribeDefeatedDialog;
import com.ralrarex.parttime.ui.old_order.OrderDetailsActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.ui.order.abnormal.FirstAbnormalActivity;
import com.ralrarex.parttime.utils.CountdownFormatter;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MMasterChecker;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.StatusView;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderListAdapter extends BaseAdapter {

    private String logPrefix = "";
    private Activity hostActivity;
    /**
     * May be null, in which case getCount reports zero rows and getView is never asked for one.
     * The list is held by reference, so edits the caller makes to the same list show after
     * notifyDataSetChanged.
     */
    private List<SimpleTaskBean.DataEntity.DataTaskEntity> orders;
    /**
     * Origin for every distance calculation. It starts from the latitude and longitude strings
     * saved in AppPreferences and is replaced by setLocation; loadDistance reads it on a
     * background thread.
     */
    private LatLng currentLocation;
    /**
     * One popup shared by all rows: while it is showing, a click on any row's cooperation button
     * dismisses it instead of opening another.
     */
    private PopupWindow popupWindow;
    /**
     * Fixed when the adapter is built and never recomputed, so the new-order dot always compares
     * against the day the adapter was created.
     */
    private final Long todaySeconds;
    /**
     * Only the value 0 is tested, in showTopLine.
     */
    private int listMode;

    /**
     * Double.parseDouble throws NumberFormatException for non-numeric saved text and
     * NullPointerException for null, so construction needs both coordinates stored as numbers.
     */
    public OrderListAdapter(int listMode, Activity hostActivity, List<SimpleTaskBean.DataEntity.DataTaskEntity> orders) {
        this.listMode = listMode;
        this.hostActivity = hostActivity;
        this.orders = orders;
        currentLocation = new LatLng(Double.parseDouble(AppPreferences.getInstance().getLat()),
                Double.parseDouble(AppPreferences.getInstance().getLng()));
        // Converted to seconds because showNewOrderFlag compares it directly with created_time;
        // for example 1,700,000,000,000 ms becomes 1,700,000,000.
        todaySeconds = DateUtils.todayStartMillis() / 1000L;
        Logger.log("today", logPrefix + "---" + todaySeconds);
    }

    /**
     * 换一批订单（可为 null）和显示模式后刷新。
     */
    public void setData(List<SimpleTaskBean.DataEntity.DataTaskEntity> orders, int listMode) {
        // A null list is accepted and shows as empty; listMode only changes whether the first
        // row's separator is shown.
        this.orders = orders;
        this.listMode = listMode;
        notifyDataSetChanged();
    }

    /**
     * 定位更新后按新位置重新计算距离。
     */
    public void setLocation(double latitude, double longitude) {
        // Rows whose status shows a distance recompute it against the new point on the next
        // getView pass.
        currentLocation = new LatLng(latitude, longitude);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an order across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows store their holder under the R.id.tag_holder key and recycled rows read it back
        // from the same key, leaving the plain view tag unused by this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_list_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
        }

        // 获取当前行单子数据
        final SimpleTaskBean.DataEntity.DataTaskEntity entity = orders.get(position);

        // The helpers run in this fixed order and several share views. For example, bindStatusRow
        // sets mLlYichang's visibility while bindActionButtons sets its background, text and
        // listener, and bindStatusRow shows mTvCusName while bindAddressAndNav fills its text.
        showTopLine(holder.mTvLine, position);

        //工单标签显示隐藏
        bindWorkTags(holder, entity);

        // created_time is compared as seconds against todaySeconds.
        showNewOrderFlag(entity.getCreated_time(), holder.mIvNewOrderFlag);

        // work_status drives most branches below; it is read once here and passed to the helpers.
        final int work_status = entity.getWork_status();

        bindStatusRow(work_status, holder, entity, position);

        // 头部预约时间
        bindTopTitle(work_status, holder, entity, position);

        // 上单异常
        bindActionButtons(work_status, holder, entity, position);

        // 是否协作单
        bindCooperation(entity, holder, position);

        // 是否有地址和按钮以及名字
        bindAddressAndNav(entity, holder, position);

        // 服务项目
        bindServiceItems(holder, work_status, entity);

        bindBlockCause(holder, entity);
        return convertView;
    }

    /**
     * 头部预约时间
     */
    private void bindTopTitle(int work_status, ViewHolder holder, final SimpleTaskBean.DataEntity.DataTaskEntity entity, int position) {
        // 头部预约时间
        if (TextUtils.isEmpty(entity.getBook_day()) && TextUtils.isEmpty(entity.getBook_period())) {
            // The title row hides only when both book_day and book_period are empty; either one
            // alone still shows it.
            holder.mLlTopTitle.setVisibility(View.GONE);
        } else {
            // Today's date is formatted with DateUtils.formatDate and compared as text with
            // book_day, so the two must use the same format for the short period-only form to
            // appear.
            String today = DateUtils.format3(System.currentTimeMillis(), DateUtils.formatDate);
            Logger.log("time list", today + "  ---" + entity.getBook_day());
            if (today.equals(entity.getBook_day())) {
                holder.mTvBookPeriod.setText(entity.getBook_period());
            } else {
                // On any other day the day is put before the period, separated by a full-width
                // space.
                holder.mTvBookPeriod.setText(entity.getBook_day() + "　" + entity.getBook_period());
            }
            holder.mLlTopTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上门异常
     */
    private void bindActionButtons(int work_status, final ViewHolder holder, final SimpleTaskBean.DataEntity.DataTaskEntity entity, final int position) {
        //上单问题逻辑
        if (entity.getSid_type() == 3 && !TextUtils.isEmpty(entity.getWork_id()) && entity.getCan_operate() == 0) {
            // With sid_type 3, a work_id and can_operate 0, flat colours replace the pressed-state
            // selectors. The subscribe-defeated and revisit handlers below also return early when
            // can_operate is 0.
            holder.mLlYichang.setBackgroundColor(ContextHolder.getColor(R.color.contact_defeate_nor));
            holder.mTvAgainTohome.setBackgroundColor(ContextHolder.getColor(R.color.again_tohome_nor));
        } else {
            holder.mLlYichang.setBackgroundResource(R.drawable.selector_text_yichang);
            holder.mTvAgainTohome.setBackgroundResource(R.drawable.selector_again_visit);
        }

        // A work_id with work_status 100 turns the action button into the subscribe-defeated
        // entry, which opens SubscribeDefeatedDialog in mode 1.
        if (!TextUtils.isEmpty(entity.getWork_id()) && work_status == 100) {
            holder.mTvYichang.setText(R.string.text_subscribe_defeated);
            //预约失败
            holder.mLlYichang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getCan_operate() == 0) {
                        return;
                    }
                    SubscribeDefeatedDialog dialog = new SubscribeDefeatedDialog(hostActivity, entity.getWork_id(), 1);
                    dialog.show();
                    dialog.setListener(new SubscribeDefeatedDialog.ResultListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                // Success posts jump_to_get_block. Failure posts an updata event
                                // carrying the row position.
                                EventBus.getDefault().post(new EventBusBean("jump_to_get_block"));
                            } else {
                                EventBus.getDefault().post(new EventBusBean(String.valueOf(position), "updata"));
                            }
                        }
                    });
                }
            });

        } else {

            // This branch always resets mLlYichang to its selector and overrides a flat colour set
            // above, so mLlYichang keeps its disabled look only in the work_status 100 branch.
            holder.mLlYichang.setBackgroundResource(R.drawable.selector_text_yichang);
            //异常反馈
            holder.mTvYichang.setText(R.string.text_abnormal_feedback);
            holder.mLlYichang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-exception sid_type 3 orders open FirstAbnormalActivity. Every other
                    // order opens AbnormalActivity with request code 1003.
                    if (entity.getIs_exception() == 0 && entity.getSid_type() == 3) {
                        //该单不是异常单，并且是上单
                        FirstAbnormalActivity.start(hostActivity, entity.getOrder_id(), entity.getWork_id());
                    } else {
                        AbnormalActivity.startForResult(1003, hostActivity, entity.getOrder_id(), entity.getWork_id(), "order_detail_type");
                    }
                }
            });
        }
        // The revisit button needs a work_id, sid_type 3 and work_status 302, and it is still
        // hidden when is_measure and commit_data are both 1; for example, is_measure 1 with
        // commit_data 0 shows it.
        if (!TextUtils.isEmpty(entity.getWork_id()) && entity.getSid_type() == 3 && work_status == 302) {
            if (entity.getIs_measure() == 1 && entity.getCommit_data() == 1) {
                holder.mTvAgainTohome.setVisibility(View.GONE);
            } else {
                holder.mTvAgainTohome.setVisibility(View.VISIBLE);
            }

            //再次上门
            holder.mTvAgainTohome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getCan_operate() == 0) {
                        return;
                    }
                    // Same dialog as above but in mode 3, with the same event posts for success
                    // and failure.
                    SubscribeDefeatedDialog dialog = new SubscribeDefeatedDialog(hostActivity, entity.getWork_id(), 3);
                    dialog.show();
                    dialog.setListener(new SubscribeDefeatedDialog.ResultListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                EventBus.getDefault().post(new EventBusBean("jump_to_get_block"));
                            } else {
                                EventBus.getDefault().post(new EventBusBean(String.valueOf(position), "updata"));
                            }
                        }
                    });
                }
            });
        } else {
            // Hidden in every other case, so a recycled row does not keep a stale revisit button
            // on screen.
            holder.mTvAgainTohome.setVisibility(View.GONE);
        }
    }

    /**
     * 显示工单标签 如：超时、天猫等
     */
    private void bindWorkTags(ViewHolder holder, SimpleTaskBean.DataEntity.DataTaskEntity entity) {
        List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkStampListEntity> work_stamp = entity.getWork_stamp();
        // The tag row shows when the channel check passes or at least one work stamp exists.
        // isTmallChannel is evaluated again inside to decide only the icon.
        if (MMasterChecker.isTmallChannel(entity.getQd_no()) || (work_stamp != null && work_stamp.size() > 0)) {
            holder.mLlTag.setVisibility(View.VISIBLE);
            if (MMasterChecker.isTmallChannel(entity.getQd_no())) {
                holder.mIvTmall.setVisibility(View.VISIBLE);
            } else {
                holder.mIvTmall.setVisibility(View.GONE);
            }

            if (work_stamp == null || work_stamp.size() == 0) {
                // With no stamps but a passing channel check, INVISIBLE keeps the stamp
                // container's space while the icon shows.
                holder.mLlWorkStamp.setVisibility(View.INVISIBLE);
            } else {
                // A recycled row still holds the previous order's tag views, so they are removed
                // first and then one view is added per stamp, in list order.
                holder.mLlWorkStamp.removeAllViews();
                holder.mLlWorkStamp.setVisibility(View.VISIBLE);
                for (int i = 0; i < work_stamp.size(); i++) {
                    holder.mLlWorkStamp.addView(createTagView(work_stamp.get(i).getName()));
                }
            }
        } else {
            holder.mLlTag.setVisibility(View.GONE);
        }

        List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkTipsListEntity> work_tips = entity.getWork_tips();
        // Tips do not depend on the tag row. A null or empty list hides the container; otherwise
        // it is cleared and refilled the same way as the stamps.
        if (work_tips == null || work_tips.size() == 0) {
            holder.mLlWorkTips.setVisibility(View.GONE);
        } else {
            holder.mLlWorkTips.removeAllViews();
            holder.mLlWorkTips.setVisibility(View.VISIBLE);
            for (int i = 0; i < work_tips.size(); i++) {
                holder.mLlWorkTips.addView(createWorkTipView(work_tips.get(i)));
            }
        }
    }

    // 动态添加工单提示条目
    private View createWorkTipView(SimpleTaskBean.DataEntity.DataTaskEntity.WorkTipsListEntity dataEntity) {
        // Inflated without a parent; the caller adds it to mLlWorkTips. Despite the names,
        // tvContent is the name view and tvWorkTips the content view.
        View newView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_work_tips, null);
        TextView tvContent = (TextView) newView.findViewById(R.id.tv_work_tips_name);
        TextView tvWorkTips = (TextView) newView.findViewById(R.id.tv_work_tips_content);
        tvContent.setText(dataEntity.getName());
        tvWorkTips.setText(dataEntity.getContent());
        return newView;
    }

    // 动态添加工单标签TextView
    private View createTagView(String name) {
        // Built in code rather than inflated. Padding of 10 dp on the sides and 5 dp top and
        // bottom comes from ContextHolder.toPx.
        TextView newView = new TextView(hostActivity);
        int dp_10 = ContextHolder.toPx(10);
        int dp_05 = ContextHolder.toPx(5);
        newView.setPadding(dp_10, dp_05, dp_10, dp_05);
        newView.setGravity(Gravity.CENTER);
        // Only an exact match of the name 超时 gets a red background with white text; every other
        // name gets new_yellow with text_color_3.
        if ("超时".equals(name)) {
            newView.setBackgroundColor(ContextHolder.getColor(R.color.red));
            newView.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            newView.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
            newView.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        newView.setText(name);
        newView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp right margin separates consecutive tags.
        params.setMargins(0, 0, dp_10, 0);
        newView.setLayoutParams(params);
        return newView;
    }

    /**
     * 退货的原因
     */
    private void bindBlockCause(ViewHolder holder, SimpleTaskBean.DataEntity.DataTaskEntity entity) {
        // Shown only when reason_name is non-empty; otherwise it is hidden so a recycled row does
        // not keep earlier text visible.
        if (!TextUtils.isEmpty(entity.getReason_name())) {
            holder.mTvGetBlockCause.setText(entity.getReason_name());
            holder.mTvGetBlockCause.setVisibility(View.VISIBLE);
        } else {
            holder.mTvGetBlockCause.setVisibility(View.GONE);
        }
    }

    /**
     * 服务项目
     */
    private void bindServiceItems(ViewHolder holder, int work_status, SimpleTaskBean.DataEntity.DataTaskEntity entity) {
        // The goods panel path is taken either without a work_id for work_status 2, 3, 4 or 13, or
        // with a work_id for 401, 402, 302 or 202. For example, an empty work_id with status 3
        // lands here, while a work_id with status 3 falls to the else branch and its after-begin
        // panel.
        if ((TextUtils.isEmpty(entity.getWork_id()) &&
                (work_status == 2 || work_status == 3 || work_status == 4 || work_status == 13))
                ||
                (!TextUtils.isEmpty(entity.getWork_id()) &&
                        (work_status == 401 || work_status == 402 || work_status == 302 || work_status == 202))
                ) {
            // Both price panels are hidden whenever the goods panel path is taken.
            holder.mLlBeforeBegin.setVisibility(View.GONE);
            holder.mLlAfterBegin.setVisibility(View.GONE);
            // sid_type 3 rows use item_install_service, showing category, property and count with
            // its task name hidden; other rows use item_service with name and count. A null or
            // empty list shows the no-service placeholder instead.
            if (entity.getSid_type() == 3) {
                List<SimpleTaskBean.DataEntity.DataTaskEntity.GoodsListEntity> goods_list = entity.getGoods_list();
                if (goods_list == null || goods_list.size() == 0) {
                    holder.mLlInstallItem.setVisibility(View.GONE);
                    holder.mTvNoServiceProject.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvNoServiceProject.setVisibility(View.GONE);
                    holder.mLlInstallItem.removeAllViews();
                    holder.mLlInstallItem.setVisibility(View.VISIBLE);
                    for (int i = 0; i < goods_list.size(); i++) {
                        SimpleTaskBean.DataEntity.DataTaskEntity.GoodsListEntity goods_listEntity = goods_list.get(i);
                        View newView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_install_service, null);
                        TextView tvTaskName = (TextView) newView.findViewById(R.id.tv_task_name);
                        TextView tvCateName = (TextView) newView.findViewById(R.id.tv_category_name);
                        TextView tvProperty = (TextView) newView.findViewById(R.id.tv_property_name);
                        TextView tvPrice = (TextView) newView.findViewById(R.id.tv_price);
                        tvTaskName.setVisibility(View.GONE);
                        tvCateName.setText(goods_listEntity.getCategory_name());
                        tvProperty.setText(goods_listEntity.getProperty_name());
                        // Quantity is shown with an x prefix; for example, num 2 gives x2.
                        tvPrice.setText("x" + goods_listEntity.getNum());
                        holder.mLlInstallItem.addView(newView);
                    }
                }
            } else {
                List<SimpleTaskBean.DataEntity.DataTaskEntity.GoodsListEntity> goods_list = entity.getGoods_list();
                if (goods_list == null || goods_list.size() == 0) {
                    holder.mLlInstallItem.setVisibility(View.GONE);
                    holder.mTvNoServiceProject.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvNoServiceProject.setVisibility(View.GONE);
                    holder.mLlInstallItem.removeAllViews();
                    holder.mLlInstallItem.setVisibility(View.VISIBLE);
                    for (int i = 0; i < goods_list.size(); i++) {
                        SimpleTaskBean.DataEntity.DataTaskEntity.GoodsListEntity goods_listEntity = goods_list.get(i);
                        View newView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_service, null);
                        TextView tvContent = (TextView) newView.findViewById(R.id.tv_content);
                        TextView tvPrice = (TextView) newView.findViewById(R.id.tv_price);
                        tvContent.setText(goods_listEntity.getName());
                        tvPrice.setText("x" + goods_listEntity.getNum());
                        holder.mLlInstallItem.addView(newView);
                    }
                }
            }
        } else {
            // Outside the goods statuses, neither the goods panel nor its placeholder is shown.
            holder.mLlInstallItem.setVisibility(View.GONE);
            holder.mTvNoServiceProject.setVisibility(View.GONE);
            // status 3, or work_status 3 or 302, shows the after-begin panel with prices and
            // items; anything else shows the before-begin panel.
            if (entity.getStatus() == 3 || entity.getWork_status() == 3 || entity.getWork_status() == 302) {
                holder.mLlItemService.removeAllViews();// 在服务中添加服务前，需要清理一下
                holder.mLlBeforeBegin.setVisibility(View.GONE);
                holder.mLlAfterBegin.setVisibility(View.VISIBLE);
                // haspay_price is always written, but its row is hidden for sid_type 3.
                holder.mTvHasPrice.setText(String.valueOf(entity.getHaspay_price()));
                if (entity.getSid_type() == 3) {//上门单，不显示已收价格
                    holder.mLlHasPrice.setVisibility(View.GONE);
                    holder.mTvPriceText.setText(R.string.text_pay);
                    // sid_type 3 labels the amount with text_pay and shows master_price; other
                    // types show waitpay_price under text_need_price.
                    holder.mTvWaitPrice.setText(String.valueOf(entity.getMaster_price()));
                } else {
                    holder.mLlHasPrice.setVisibility(View.VISIBLE);
                    holder.mTvPriceText.setText(R.string.text_need_price);
                    holder.mTvWaitPrice.setText(String.valueOf(entity.getWaitpay_price()));
                }
                // A null or empty goods_list leaves the service panel without items.
                List<SimpleTaskBean.DataEntity.DataTaskEntity.GoodsListEntity> goods_list = entity.getGoods_list();
                for (int i = 0; goods_list != null && i < goods_list.size(); i++) {
                    SimpleTaskBean.DataEntity.DataTaskEntity.GoodsListEntity goods_listEntity = goods_list.get(i);
                    View newView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_service, null);
                    TextView tvContent = (TextView) newView.findViewById(R.id.tv_content);
                    TextView tvPrice = (TextView) newView.findViewById(R.id.tv_price);
                    tvContent.setText(goods_listEntity.getName());
                    tvPrice.setText("x" + goods_listEntity.getNum());
                    holder.mLlItemService.addView(newView);
                }

            } else {
                // The before-begin case leaves mLlItemService's children alone and hides it
                // together with mLlAfterBegin.
                holder.mLlBeforeBegin.setVisibility(View.VISIBLE);
                holder.mLlAfterBegin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 地址和按钮
     */
    private void bindAddressAndNav(final SimpleTaskBean.DataEntity.DataTaskEntity entity, ViewHolder holder, final int position) {

        // 任务名称
        if (entity.getSid_type() == 3) {
            // sid_type 3 shows task_info as the title; other types use task_name.
            holder.mTvTaskName.setText(entity.getTask_info());
        } else {
            holder.mTvTaskName.setText(entity.getTask_name());
        }
        // 显示地址中的摘要信息
        holder.mTvDizhi.setText(entity.getCustomer_address());
        // 根据单子类型来显示电话按钮或是导航按钮
        if (TextUtils.isEmpty(entity.getWork_id()) && !(entity.getSid_type() == 3 && entity.getWork_status() == 100)) {
            // 显示导航按钮
            holder.mIvDaohang.setImageResource(R.drawable.icon_new_daohang);
            // Navigation is offered only when work_id is empty, except for sid_type 3 at
            // work_status 100. For example, an empty work_id with sid_type 3 and status 100 gets
            // the call icon instead.
            holder.mIvDaohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MapNavigator receives the address text, not coordinates.
                    MapNavigator.getInstance().navigate(hostActivity, entity.getCustomer_address());
                }
            });
        } else {
            // 其它状态显示电话图标
            holder.mIvDaohang.setImageResource(R.drawable.icon_new_big_call);
            // 点击拔打电话
            holder.mIvDaohang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = entity.getCustomer_mobile();
                    // An empty number shows a toast and places no call.
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(ContextHolder.getContext(), "号码为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        // 号码被隐藏时通过服务端发起通话
                        if (mobile.contains("*")) {
                            // Any asterisk in the number counts as masked. An unmasked number goes
                            // straight to PhoneUtils.showCallDialog.
                            callCustomer(entity);
                        } else {
                            PhoneUtils.showCallDialog(hostActivity, mobile);
                        }
                    }
                }
            });
        }
        // 客户名称
        holder.mTvCusName.setText(entity.getCustomer_name());

        // 点击整个单子区域时，跳转到对应的单子详情
        holder.mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is passed with the order, task and work ids and work_status.
                OrderDetailsActivity.start(hostActivity, entity.getOrder_id(), entity.getTask_id(),
                        entity.getWork_status(), position, entity.getWork_id());
            }
        });
    }

    /**
     * 是否紧急单和是否协作单
     */
    private void bindCooperation(final SimpleTaskBean.DataEntity.DataTaskEntity entity, final ViewHolder holder, final int position) {
        // urgent_fix 1 shows the status image; any other value hides it.
        if (entity.getUrgent_fix() == 1) {
            holder.mIvStatusImg.setVisibility(View.VISIBLE);
        } else {
            holder.mIvStatusImg.setVisibility(View.GONE);
        }

        // Cooperation rows swap the to-home time for the cooperation label. main_master 1 selects
        // text_xiezuo_master, and any other value selects text_main_master.
        if (entity.getCooperation() == 1) {
            holder.mTvTohomeTime.setVisibility(View.GONE);
            holder.mTvXiezuo.setVisibility(View.VISIBLE);
            if (entity.getMain_master() == 1) {
                holder.mTvXiezuo.setText(R.string.text_xiezuo_master);
            } else {
                holder.mTvXiezuo.setText(R.string.text_main_master);
            }
            // The position tag is set again on every bind, so it follows row recycling.
            holder.mLlXiezuo.setTag(position);
            holder.mLlXiezuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 弹出协作人信息，点击拨打电话
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        View view = LayoutInflater.from(hostActivity).inflate(R.layout.pup_xiezuo, null);
                        final TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
                        // The cooperator's name and mobile come from the entity captured when this
                        // listener was set.
                        mTvName.setText(entity.getCooperator().getName());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhoneUtils.showCallDialog(hostActivity, entity.getCooperator().getMobile());
                                // Tapping the popup opens the call dialog for the cooperator and
                                // then closes the popup.
                                popupWindow.dismiss();
                            }
                        });
                        // The popup is 80 by 40 dp and not focusable. A background drawable is set
                        // together with setOutsideTouchable so that touches outside close it.
                        popupWindow = new PopupWindow(view, ContextHolder.toPx(80), ContextHolder.toPx(40), false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setAnimationStyle(R.style.AnimationFade);
                        // Shown 20 dp below the clicked anchor view.
                        popupWindow.showAsDropDown(v, 0, ContextHolder.toPx(20));
                    }
                }
            });
        } else {
            holder.mTvXiezuo.setVisibility(View.GONE);
            holder.mTvTohomeTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 状态行
     */
    private void bindStatusRow(int work_status, final ViewHolder holder, final SimpleTaskBean.DataEntity.DataTaskEntity entity, final int position) {

        // 这些状态下不显示状态行
        if (work_status == 4 || work_status == 401 || work_status == 402 || work_status == 500 || work_status == 16) {
            // These statuses hide the whole status row plus distance, customer name, tip and
            // action button; none of the helpers called later in getView sets these visibilities
            // back.
            holder.mLlStatus.setVisibility(View.GONE);
            holder.mLlDistance.setVisibility(View.GONE);
            holder.mTvCusName.setVisibility(View.GONE);
            holder.mLlMsg.setVisibility(View.GONE);
            holder.mLlYichang.setVisibility(View.GONE);
        } else {
            holder.mLlDistance.setVisibility(View.VISIBLE);
            holder.mTvCusName.setVisibility(View.VISIBLE);

            // 小提示
            if (AppPreferences.getInstance().getTipsStatus() &&
                    !(entity.getStatus() == 3 && "uyes_jd".equals(entity.getQd_no()))) { // 服务中的京东单不显示提示
                // The tip text comes from work_status_tips.
                holder.mLlMsg.setVisibility(View.VISIBLE);
                holder.mTvMsg.setText(entity.getWork_status_tips());
            } else {
                holder.mLlMsg.setVisibility(View.GONE);
            }

            holder.mLlYichang.setVisibility(View.VISIBLE);
            //显示倒计时和闹钟
            if (entity.getPlan_time() != 0L && entity.getSid_type() == 3 && !TextUtils.isEmpty(entity.getWork_id()) && entity.getWork_status() == 100) {
                // The countdown needs a non-zero plan_time, sid_type 3, a work_id and work_status
                // 100.
                holder.mDaoJiShi.setVisibility(View.VISIBLE);
                startCountdown(entity, holder.mDaoJiShi);
                // plan_time is in seconds and is scaled to milliseconds, so plan_time 100 compares
                // as 100,000 ms. Once that moment has passed, the alarm clock shows; before that,
                // INVISIBLE keeps its space.
                if (entity.getPlan_time() * 1000L < System.currentTimeMillis()) {
                    holder.mLlAlarmClock.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlAlarmClock.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mDaoJiShi.setVisibility(View.GONE);
                holder.mLlAlarmClock.setVisibility(View.GONE);
            }

            // 状态显示控件
            holder.mStatusview.setTag(position);
            // A point counts as known only if both lat and lng are non-zero. Otherwise StatusView
            // gets a null LatLng, and loadDistance may later hand it a geocoded one through
            // setLat.
            if (entity.getLoc_point().getLat() != 0.0 && entity.getLoc_point().getLng() != 0.0) {
                holder.mStatusview.bind("list", hostActivity, entity.getSid(), entity.getWork_status(),
                        entity.getCustomer_mobile(), entity.getOrder_id(), entity.getTask_id(), entity.getStatus(),
                        entity.getWaitpay_price(), entity.getJd_source(), new LatLng(entity.getLoc_point().getLat(),
                                entity.getLoc_point().getLng()), entity.getSid_type(),
                        entity.getWork_id(), entity.getCan_operate(), entity.getIs_measure(), entity.getCommit_data(),
                        position, entity.getCustomer_address(), entity.getTpid(), entity.getRelation_no(), entity.getTmall_service_type(),
                        entity.getQd_no(), entity.getIs_can_comfirm(), entity.getIs_qa());
            } else {
                holder.mStatusview.bind("list", hostActivity, entity.getSid(), entity.getWork_status(),
                        entity.getCustomer_mobile(), entity.getOrder_id(), entity.getTask_id(), entity.getStatus(),
                        entity.getWaitpay_price(), entity.getJd_source(), null, entity.getSid_type(),
                        entity.getWork_id(), entity.getCan_operate(), entity.getIs_measure(), entity.getCommit_data(),
                        position, entity.getCustomer_address(), entity.getTpid(), entity.getRelation_no(), entity.getTmall_service_type(),
                        entity.getQd_no(), entity.getIs_can_comfirm(), entity.getIs_qa());
            }
            // Any status change posts updata and then change_status, both carrying the row
            // position.
            holder.mStatusview.setChangeStatusListener(new StatusView.ChangeStatusListener() {
                @Override
                public void onStatusChanged(int status) {
                    EventBus.getDefault().post(new EventBusBean(String.valueOf(position), "updata"));
                    EventBus.getDefault().post(new EventBusBean(String.valueOf(position), "change_status"));
                }
            });
            // Distance is computed only for work_status 100, 5, 200, 201, 202 and 1.
            if (work_status == 100 || work_status == 5 || work_status == 200
                    || work_status == 201 || work_status == 202 || work_status == 1) {
                // 这些状态下显示距离信息
                loadDistance(entity, holder, position);
            } else {
                // Clearing the tag makes any pending distance result for this row fail its check
                // in loadDistance; the text is blanked as well.
                holder.mTvDistance.setTag(null);
                holder.mTvDistance.setText("");
            }
            holder.mLlStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 刷新新单标识
     *
     * @param createdAt 创建的时间戳
     * @param flag      红点View
     */
    private void showNewOrderFlag(long createdAt, ImageView flag) {
        // Only a creation time strictly later than the start of day counts as new. created_time
        // 1,700,000,100 against todaySeconds 1,700,000,000 shows the dot, and equal values hide
        // it.
        if (createdAt > todaySeconds) {
            flag.setVisibility(View.VISIBLE);
        } else {
            flag.setVisibility(View.GONE);
        }
    }

    /**
     * 根据listMode 状态显示顶部条
     */
    private void showTopLine(TextView line, int pos) {
        // In listMode 0 only the first row hides its top line; all rows show it in any other mode.
        if (listMode == 0 && pos == 0) {//第一条不显示
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the time left once per bind. The text does not update by itself and changes only
     * when the row is bound again.
     */
    private void startCountdown(final SimpleTaskBean.DataEntity.DataTaskEntity entity, final TextView countdownView) {
        // 倒计时显示
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String time = CountdownFormatter.formatCountdown(entity.getPlan_time() * 1000L);
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownView.setText(time);
                    }
                });
            }
        });
    }

    public void loadDistance(final SimpleTaskBean.DataEntity.DataTaskEntity entity, final ViewHolder holder, final int position) {
        // Tagging the TextView with this entity before the background work lets the UI-thread
        // write below check that the row still shows this order.
        holder.mTvDistance.setTag(entity);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LatLng destination;
                // Stored coordinates are used when both are non-zero. Otherwise the address is
                // geocoded on this background thread and the result is also handed to the status
                // view.
                if (entity.getLoc_point().getLat() != 0.0 && entity.getLoc_point().getLng() != 0.0) {
                    destination = new LatLng(entity.getLoc_point().getLat(), entity.getLoc_point().getLng());
                } else {
                    // 没有坐标时按地址解析
                    destination = LocationReporter.geocodeFirstMatch(entity.getCustomer_address());
                    holder.mStatusview.setLat(destination);
                }

                // These statuses stop after the geocoding step and post no text. When called from
                // bindStatusRow, only status 3 can reach this, because work_status 3 and 302 never
                // call loadDistance there.
                if (entity.getStatus() == 3 || entity.getWork_status() == 302 || entity.getWork_status() == 3) {
                    return;
                }

                final String distance;
                if (currentLocation != null && destination != null) {
                    // DistanceUtil returns metres.
                    double meters = DistanceUtil.getDistance(currentLocation, destination);
                    DecimalFormat format = new DecimalFormat("###.00");
                    // Above 1000 m the value is shown in kilometres with two decimals via ###.00,
                    // capped at 99公里 above 99,000 m; otherwise whole metres, truncated. For
                    // example, 1534.6 gives 1.53公里, 850.7 gives 850米 and 120000 gives 99公里.
                    if (meters > 1000.0) {
                        // 超过99公里统一显示99公里
                        distance = meters > 99000.0 ? "99公里" : format.format(meters / 1000.0) + "公里";
                    } else {
                        distance = (int) meters + "米";
                    }
                } else {
                    // Without a current location or a destination, the capped value is shown.
                    distance = "99公里";
                }
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The text is written only if the tag is still this same entity, so a
                        // recycled row or a cleared tag drops the result.
                        if (holder.mTvDistance.getTag() == entity) {
                            holder.mTvDistance.setText(distance);
                        }
                    }
                });
            }
        });
    }

    private void callCustomer(final SimpleTaskBean.DataEntity.DataTaskEntity entity) {
        // Requests a server-side call for the order with is_az 0. Status 200 opens NetCallDialog
        // in success mode; any other status, or a network error, opens the failure dialog.
        Map<String, String> params = new HashMap<>();
        params.put("is_az", "0");
        params.put("order_id", entity.getOrder_id());
        OkHttpUtils.post().url("http://api.example/v3/work/call-phone")
                .params(params)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        int code = response.getStatus();
                        if (code == 200) {
                            new NetCallDialog(hostActivity, true).show();
                        } else {
                            showCallFailedDialog(entity);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showCallFailedDialog(entity);
                    }
                });
    }

    /** The failure dialog, whose retry sends the call request again. */
    private void showCallFailedDialog(final SimpleTaskBean.DataEntity.DataTaskEntity entity) {
        // Each retry sends a new request, and a repeated failure opens another failure dialog.
        NetCallDialog callDialog = new NetCallDialog(hostActivity, false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                callCustomer(entity);
            }
        });
        callDialog.show();
    }

    class ViewHolder {
        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.iv_time)
        ImageView mIvTime;
        @BindView(R.id.tv_tohome_time)
        TextView mTvTohomeTime;
        @BindView(R.id.tv_book_period)
        TextView mTvBookPeriod;
        @BindView(R.id.tv_xiezuo)
        TextView mTvXiezuo;
        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        @BindView(R.id.ll_xiezuo)
        LinearLayout mLlXiezuo;
        @BindView(R.id.ll_top_title)
        LinearLayout mLlTopTitle;
        @BindView(R.id.iv_status_img)
        ImageView mIvStatusImg;
        @BindView(R.id.tv_task_name)
        TextView mTvTaskName;
        @BindView(R.id.tv_dizhi)
        TextView mTvDizhi;
        @BindView(R.id.iv_daohang)
        ImageView mIvDaohang;
        @BindView(R.id.tv_cus_name)
        TextView mTvCusName;
        @BindView(R.id.tv_distance)
        TextView mTvDistance;
        @BindView(R.id.ll_distance)
        LinearLayout mLlDistance;
        @BindView(R.id.ll_before_begin)
        LinearLayout mLlBeforeBegin;
        @BindView(R.id.ll_install_item)
        LinearLayout mLlInstallItem;
        @BindView(R.id.ll_item_service)
        LinearLayout mLlItemService;
        @BindView(R.id.tv_price_text)
        TextView mTvPriceText;
        @BindView(R.id.tv_wait_price)
        TextView mTvWaitPrice;
        @BindView(R.id.tv_has_price)
        TextView mTvHasPrice;
        @BindView(R.id.ll_has_price)
        LinearLayout mLlHasPrice;
        @BindView(R.id.ll_after_begin)
        LinearLayout mLlAfterBegin;
        @BindView(R.id.iv_msg)
        ImageView mIvMsg;
        @BindView(R.id.tv_msg)
        TextView mTvMsg;
        @BindView(R.id.ll_msg)
        LinearLayout mLlMsg;
        @BindView(R.id.ll_all)
        LinearLayout mLlAll;
        @BindView(R.id.iv_new_order_flag)
        ImageView mIvNewOrderFlag;
        @BindView(R.id.statusview)
        StatusView mStatusview;
        @BindView(R.id.tv_yichang)
        TextView mTvYichang;
        @BindView(R.id.tv_daojishi)
        TextView mDaoJiShi;
        @BindView(R.id.ll_yichang)
        LinearLayout mLlYichang;
        @BindView(R.id.ll_status)
        LinearLayout mLlStatus;
        @BindView(R.id.tv_get_block_cause)
        TextView mTvGetBlockCause;
        @BindView(R.id.rl_shangmen)
        RelativeLayout mRlShangMen;
        @BindView(R.id.ll_work_stamp)
        LinearLayout mLlWorkStamp;
        @BindView(R.id.tv_again_tohome)
        TextView mTvAgainTohome;
        @BindView(R.id.ll_work_tips)
        LinearLayout mLlWorkTips;
        @BindView(R.id.ll_alarm_clock)
        LinearLayout mLlAlarmClock;
        @BindView(R.id.tv_no_service_project)
        TextView mTvNoServiceProject;
        @BindView(R.id.ll_tag)
        LinearLayout mLlTag;
        @BindView(R.id.iv_tmall)
        ImageView mIvTmall;

        ViewHolder(View view) {
            // Fills every annotated field from the row view at construction, so getView can use
            // the holder straight away.
            ButterKnife.bind(this, view);
        }
    }
}
