/*
 * Feeds a RecyclerView with one row per InstallOrderBean and handles taps on those rows. setOrders
 * hands in the list, kept by reference, and setListType decides which rows hide the customer block
 * and where goods taps lead. onBindViewHolder fills each row and delegates stamps, goods, repair
 * faults and countdown text to helpers. Taps on the copy, work id, mobile, goods and abnormal
 * views come back to onClick, which finds the bean through the position stored in the view's tag.
 * Status changes from NewStatusView either remove the row locally or post an "updata" event on the
 * default EventBus.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.MobileBean;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.settlementcenter.commission.BillOrderDetailsActivity;
import com.ralrarex.parttime.utils.CountdownFormatter;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.new_view.NewStatusView;
import com.zhy.view.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Declared with the untyped Adapter, so onBindViewHolder casts the holder back to MyViewHolder.
 * The adapter itself is the click listener for the tag-based views.
 */
public class InstallOrderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Null until setOrders is called; getItemCount treats null as empty, and onPositionDone
     * removes entries from this same list object.
     */
    protected List<InstallOrderBean> orderList;
    protected Activity activity;
    protected LatLng currentLatLng;
    /**
     * Set through setListType. Type 3 hides the customer block for rows in status 401, 402 or 500
     * whose sid is not 16. Types 4 and 5 send goods taps to BillOrderDetailsActivity instead of
     * the order detail screen.
     */
    protected int listType;

    public InstallOrderListAdapter(Activity activity) {
        this.activity = activity;
        // Double.parseDouble throws if either stored preference string is null or not a number, so
        // construction fails unless both parse.
        currentLatLng = new LatLng(Double.parseDouble(AppPreferences.getInstance().getLat()), Double.parseDouble(AppPreferences.getInstance().getLng()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        MyViewHolder h = (MyViewHolder) holder;

        final InstallOrderBean bean = orderList.get(position);

        // Each visibility is set on both branches because recycled holders keep whatever the
        // previous row left behind.
        if (TextUtils.isEmpty(bean.getSource_ico())) {
            h.mIvSource.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(bean.getSource_ico(), h.mIvSource, false);
            h.mIvSource.setVisibility(View.VISIBLE);
        }

        // Shown by default, then hidden afterwards for grab orders, for statuses 401, 402 and 500,
        // and for status 100 with isHiddenReport. The last rule that applies wins.
        h.mTvAbnormal.setVisibility(View.VISIBLE);
        // ====================  bind work_id & customer_info ==================

        // bind work_id
        String workId = String.format(ContextHolder.getString(R.string.text_order_workId), bean.getWork_id());
        h.mTvWorkId.setText(workId);
        // bind name mobile address
        String name = bean.getCustomer_name();
        String mobile = bean.getCustomer_mobile();

        // Grab orders show masked contact data and no call prompt; the mobile tap in onClick also
        // does nothing for them.
        if (bean.getIs_grab() == 1) {
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                // Keeps the first character and appends two asterisks, so a name "Abc" becomes
                // "A**".
                name = name.substring(0, 1).concat("**");
            }
            // Masks characters 4 to 7 of any number longer than eight characters: 13812345678
            // becomes 1381 + **** + 678, that is 1381****678.
            if (!TextUtils.isEmpty(mobile) && mobile.length() > 8) {
                mobile = mobile.substring(0, 4) + "****" + mobile.substring(8);
            }

            h.mTvCusMobileText.setVisibility(View.GONE);
            h.mTvCusMobile.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            h.mTvAbnormal.setVisibility(View.GONE);
        } else {
            h.mTvCusMobileText.setVisibility(View.VISIBLE);
            h.mTvCusMobile.setTextColor(ContextHolder.getColor(R.color.mobile));
        }

        h.mTvCusName.setText(name);
        h.mTvCusMobile.setText(mobile);

        String address = bean.getCustomer_address();
        h.mTvCusAddr.setText(address);

        bindAddressActions(bean, h.mTvGotoNavigation, h.mTvCopyAddr);

        // bind logistics info
        if (bean.getSid_type() == 3) {
            // Rows with sid_type 3 show their logistics text; all others hide the block.
            h.mLlLogisticsInfo.setVisibility(View.VISIBLE);
            h.mTvLogisticsInfo.setText(bean.getLogistics());
        } else {
            h.mLlLogisticsInfo.setVisibility(View.GONE);
        }

        // bind expect tohome time
        if ((bean.getSid_type() == 1 || bean.getSid() == 2) && bean.getWork_status() == 100 && !TextUtils.isEmpty(bean.getExpect_time())) {
            // Reached only for status 100 with a non-empty expect_time. The label switches on sid:
            // sid 2 reads as the customer's expected visit time, and anything else as the
            // appointment time.
            h.mLlExpectTohomeTime.setVisibility(View.VISIBLE);
            String prefix;
            if (bean.getSid() != 2) {
                prefix = "客户预约时间 ";

            } else {
                prefix = "客户期望上门时间 ";
            }
            h.mTvExpectTohomeTime.setText(prefix + bean.getExpect_time());
        } else {
            h.mLlExpectTohomeTime.setVisibility(View.GONE);
        }

        bindWorkStamps(bean, h);

        // ============================  bind goods info ================================
        bindGoodsInfo(bean, h);

        // ========================== bind work status=====================================

        h.mLlUserInfoContainer.setVisibility(View.VISIBLE);
        int workStatus = bean.getWork_status();
        if (workStatus == 401 || workStatus == 402 || workStatus == 500) {
            h.mLlCountdown.setVisibility(View.GONE);
            h.mViewStatus.setVisibility(View.GONE);

            // The container was made visible just above, so only this case hides it and a recycled
            // row never stays hidden.
            if (listType == 3 && bean.getSid() != 16) {
                h.mLlUserInfoContainer.setVisibility(View.GONE);
            }
            h.mTvAbnormal.setVisibility(View.GONE);
        } else {
            h.mLlCountdown.setVisibility(View.VISIBLE);
            h.mViewStatus.setVisibility(View.VISIBLE);

            // Grab orders keep the status view but never show the countdown, even though
            // bindCountdown still fills its text below.
            if (bean.getIs_grab() == 1) {
                h.mLlCountdown.setVisibility(View.GONE);
            }

            bindCountdown(bean, h);

            h.mViewStatus.setApplyRemoteFeeVisible(bean.isIs_remote_fee());
            h.mViewStatus.bindOrder(activity, "list", position, bean);

            if (workStatus == 100 && bean.isHiddenReport()) {
                h.mTvAbnormal.setVisibility(View.GONE);
            }
        }


        // Distance is shown only for isParttimeGrad orders that carry a distance string.
        if (bean.isParttimeGrad() && !TextUtils.isEmpty(bean.getDistance())) {
            h.mTvNavigation.setVisibility(View.VISIBLE);
            h.mTvNavigation.setText(bean.getDistance());

        } else {
            h.mTvNavigation.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so it always captures the current bean and replaces
        // the one from the row's previous use.
        h.mViewStatus.setChangeStatusListener(new NewStatusView.ChangeStatusListener() {
            @Override
            public void onStatusUpdated(int status, int typePosition) {
                EventBusBean eventBusBean = new EventBusBean(String.valueOf(typePosition), "updata");
                EventBus.getDefault().post(eventBusBean);
            }

            @Override
            public void onPositionDone(int position) {
                // Removes the finished row locally only when the position is in range and at least
                // one other order would remain. For the last row, or an out-of-range position, it
                // posts the same "updata" event as onStatusUpdated instead. notifyDataSetChanged
                // rebinds every row, which also rewrites the position tags that would otherwise
                // point one slot too far.
                if (orderList != null && position < orderList.size() && orderList.size() > 1) {
                    orderList.remove(position);
                    notifyDataSetChanged();
                } else {
                    EventBusBean eventBusBean = new EventBusBean(String.valueOf(position), "updata");
                    EventBus.getDefault().post(eventBusBean);
                }
            }

            @Override
            public void onActionTriggered() {
                // The true flag is the only difference from the goods-info tap in onClick, which
                // passes false.
                InstallOrderDetailActivity.launchForComplete(activity, bean.getWork_id(), true);

            }
        });

        // Positions are stored as tags so the shared onClick can look the bean up again. They are
        // rewritten on every bind and can go stale only until the next one.
        h.mTvCopy.setTag(position);
        h.mTvCopy.setOnClickListener(this);
        h.mTvWorkId.setTag(position);
        h.mTvWorkId.setOnClickListener(this);
        h.mLlCusMobile.setTag(position);
        h.mLlCusMobile.setOnClickListener(this);
        h.mLlGoodsInfo.setTag(position);
        h.mLlGoodsInfo.setOnClickListener(this);
        h.mTvAbnormal.setTag(position);
        h.mTvAbnormal.setOnClickListener(this);
        // Opens ImgDialog with this order's goods picture; tapping the image dismisses the dialog.
        h.mIvGoodPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ImgDialog dialog = new ImgDialog(activity, R.style.dialog_evaluation, R.layout.dialog_img,
                        bean.getTask_info().getGoods_pic());
                dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                    @Override
                    public void onImgClicked() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Both listeners capture the bean and act on its customer_address. One hands the address to
     * MapNavigator; the other copies it to the clipboard and shows a long toast.
     */
    protected void bindAddressActions(final InstallOrderBean bean, TextView gotoNavigationView, TextView copyAddrView) {
        gotoNavigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapNavigator.getInstance().navigate(activity, bean.getCustomer_address());
            }
        });

        copyAddrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(bean.getCustomer_address());
                Toast.makeText(ContextHolder.getContext(), "复制成功!请前往您已安装的地图app进行导航", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills mTvCountdown and mTvCountdownDesc. Orders with can_operate 0 get the fixed "任务核实中!"
     * text and, at most, a second_reason line. Otherwise the description comes from
     * countdown_tips, book_period or second_reason, in that order of preference, and the main line
     * comes from the countdown seconds.
     */
    private void bindCountdown(InstallOrderBean bean, MyViewHolder holder) {
        // 任务倒计时
        // 单号还在核实中-不显示倒计时
        if (bean.getCan_operate() == 0) {
            holder.mTvCountdown.setText("任务核实中!");
            if (!TextUtils.isEmpty(bean.getSecond_reason())) {
                holder.mTvCountdownDesc.setText(bean.getSecond_reason());
                holder.mTvCountdownDesc.setVisibility(View.VISIBLE);
            } else {
                holder.mTvCountdownDesc.setVisibility(View.GONE);
            }
            return;
        }

        SpannableString spUpgateCD;

        // 显示的阶段
        if (bean.getCountdown_type() == 1 && !TextUtils.isEmpty(bean.getCountdown_tips())) {
            // countdown_tips is rendered as HTML, and only when countdown_type is 1.
            holder.mTvCountdownDesc.setVisibility(View.VISIBLE);
            holder.mTvCountdownDesc.setText(Html.fromHtml(bean.getCountdown_tips()));

        } else if (!TextUtils.isEmpty(bean.getBook_period()) && bean.getWork_status() != 302) {
            // book_period is used when present, unless work_status is 302.
            holder.mTvCountdownDesc.setVisibility(View.VISIBLE);

            String timeStr = "上门时间：".concat(bean.getBook_period());
            SpannableString sp = new SpannableString(timeStr);
            // The prefix 上门时间： is five characters including the full-width colon. Index 5 is
            // therefore where book_period starts, so only the period is coloured red.
            sp.setSpan(new ForegroundColorSpan(Color.RED), 5, timeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTvCountdownDesc.setText(sp);
        } else {
            if (!TextUtils.isEmpty(bean.getSecond_reason())) {
                holder.mTvCountdownDesc.setText(bean.getSecond_reason());
                holder.mTvCountdownDesc.setVisibility(View.VISIBLE);
            } else {
                holder.mTvCountdownDesc.setVisibility(View.GONE);
            }

        }

        String strCountdown = bean.getCountdown();
        // A null, empty or "0" countdown shows the fixed in-progress text instead of a time.
        if ("0".equals(strCountdown) || TextUtils.isEmpty(strCountdown)) {
            holder.mTvCountdown.setText("任务进行中！");
        } else {
            // The string is treated as seconds and scaled to milliseconds for the formatter; a
            // non-numeric value throws NumberFormatException here.
            long countdown = Long.parseLong(strCountdown) * 1000;
            String text = CountdownFormatter.formatTaskCountdown(countdown);

            if (bean.getCountdown_type() == 1) {
                // The label swap has an effect only if the formatter's text contains 任务倒计时.
                text = text.replace("任务倒计时", "预约倒计时");
            }

            spUpgateCD = new SpannableString(text);
            Logger.log("text", text);
            // Start of the 剩余 or 超时 marker; each span begins two characters after it, just past
            // the marker. The text must contain one of these markers plus 小时 and 分, otherwise
            // indexOf returns -1 and setSpan rejects the range.
            int orginIndex;
            if (text.contains("剩余")) {
                orginIndex = text.indexOf("剩余");
            } else {
                orginIndex = text.indexOf("超时");
            }

            // Colours each number red but not its unit. For a text such as 剩余2天3小时4分, the marker
            // is at 0, 天 at 3, 小时 at 5 and 分 at 8, giving red ranges 2-3, 4-5 and 7-8: the digits
            // 2, 3 and 4.
            if (text.contains("天")) {
                int day = text.indexOf("天");
                spUpgateCD.setSpan(new ForegroundColorSpan(Color.RED), orginIndex + 2, day,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                int hour = text.indexOf("小时");
                spUpgateCD.setSpan(new ForegroundColorSpan(Color.RED), day + 1, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                int min = text.indexOf("分");
                spUpgateCD.setSpan(new ForegroundColorSpan(Color.RED), hour + 2, min, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Without days, the hours start right after the marker. For 超时3小时4分, 小时 is at 3
                // and 分 at 6, so the red ranges are 2-3 and 5-6.
                int hour = text.indexOf("小时");
                spUpgateCD.setSpan(new ForegroundColorSpan(Color.RED), orginIndex + 2, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                int min = text.indexOf("分");
                spUpgateCD.setSpan(new ForegroundColorSpan(Color.RED), hour + 2, min, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.mTvCountdown.setText(spUpgateCD);
        }
    }

    /**
     * Assumes task_info is present, since its goods picture is read straight away. Fills the goods
     * picture, category, property and count, then the totals line and, for sid 2, the repair fault
     * block.
     */
    private void bindGoodsInfo(InstallOrderBean bean, MyViewHolder holder) {
        InstallOrderBean.TaskInfoData taskInfo = bean.getTask_info();

        // 显示商品图片
        String goodPic = taskInfo.getGoods_pic();
        ImageLoader.loadImage(goodPic, holder.mIvGoodPic, false);
        // 商品主分类
        holder.mTvTaskInfo.setText(taskInfo.getCategory_name());
        // 商品属性
        holder.mTvGoodCategory.setText(taskInfo.getProperty_name());
        // 商品数量
        holder.mTvTaskNum.setText("x" + taskInfo.getNum());
        // 本订单所有商品数量
        int totals = taskInfo.getTotal_num();

        String price;
        // Rows with sid 16 hide the totals line.
        if (bean.getSid() != 16) {

            // The income part is left out for sid 2, and for master-type-two accounts on non-grab
            // orders.
            if (bean.getSid() == 2 || (AppPreferences.getInstance().isMasterTypeTwo() && bean.getIs_grab() != 1)) {
                price = "共计" + totals + "件商品";
            } else {
                price = "共计" + totals + "件商品，本单收入：￥" + bean.getMaster_price();
            }

            // Span layout, e.g. totals 3 with income 120: 共计3件商品，本单收入：￥120 gets text_color_6 on
            // 0-2 and red on the count 2-3 (totalNumEndIndex is 2 plus 1 digit). It then gets
            // text_color_6 from 3 up to the ￥, and bold text_color_3 from the ￥ to the end.
            SpannableString sp = new SpannableString(price);
            ForegroundColorSpan span1 = new ForegroundColorSpan(ContextHolder.getColor(R.color.text_color_6));
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
            ForegroundColorSpan span3 = new ForegroundColorSpan(ContextHolder.getColor(R.color.text_color_3));
            //"共计" 改文字颜色
            sp.setSpan(new ForegroundColorSpan(ContextHolder.getColor(R.color.text_color_6)), 0, 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 商品数量改颜色
            int totalNumEndIndex = 2 + String.valueOf(totals).length();
            sp.setSpan(span2, 2, totalNumEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // ￥及其后面改文字颜色
            int egPriceIndex = price.lastIndexOf("￥");
            // No ￥ means the short form, so everything after the count takes text_color_6.
            if (egPriceIndex == -1) {
                sp.setSpan(span1, totalNumEndIndex, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sp.setSpan(span1, totalNumEndIndex, egPriceIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(span3, egPriceIndex, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), egPriceIndex, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.mTvGoodsNumAndGoodsPrice.setText(sp);
            holder.mTvGoodsNumAndGoodsPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mTvGoodsNumAndGoodsPrice.setVisibility(View.GONE);
        }

        // ============================bind fault===================================================
        InstallOrderBean.TaskInfoData.GoodsFixEntity fixBean = taskInfo.getGoods_fix();

        // The fault block needs sid 2, a goods_fix entry, and a non-empty brand and fault type.
        if (fixBean != null && (bean.getSid() == 2) && !TextUtils.isEmpty(fixBean.getBrand_name())
                && !TextUtils.isEmpty(fixBean.getFault_type())) {
            holder.mLlRepairFault.setVisibility(View.VISIBLE);

            holder.mTvBrand.setText("品牌：".concat(fixBean.getBrand_name()));

            // Clears chips left by the previous row before adding new ones.
            holder.mFlowLayout.removeAllViews();
            // fault_type is comma separated, with one chip per piece, so "a,b" gives two chips.
            // split drops trailing empty pieces but keeps inner ones, so "a,,b" still gives an
            // empty middle chip.
            String[] faultArr = fixBean.getFault_type().split(",");

            for (int i = 0; i < faultArr.length; i++) {
                View fView = createFaultView(faultArr[i]);
                holder.mFlowLayout.addView(fView);
            }

        } else {
            holder.mLlRepairFault.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before setOrders is
        // called.
        return orderList == null ? 0 : orderList.size();
    }

    private void bindWorkStamps(InstallOrderBean bean, MyViewHolder h) {
        List<InstallOrderBean.WorkStampListEntity> workStampList = bean.getWork_stamp();
        // A null or empty stamp list hides the container without clearing it; the old tags stay
        // inside but are not seen.
        if (workStampList == null || workStampList.size() <= 0) {
            h.mLlTag.setVisibility(View.GONE);
        } else {
            // Rebuilt from scratch on each bind so recycled holders don't keep stamps from another
            // order.
            h.mLlTag.removeAllViews();
            for (int i = 0; i < workStampList.size(); i++) {
                View tagView = createWorkStampView(workStampList.get(i));
                h.mLlTag.addView(tagView);
            }
            h.mLlTag.setVisibility(View.VISIBLE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_work_id)              TextView mTvWorkId;
        @BindView(R.id.iv_source)               ImageView mIvSource;

        @BindView(R.id.tv_copy)                 TextView mTvCopy;
        @BindView(R.id.tv_abnormal)             TextView mTvAbnormal;
        @BindView(R.id.tv_countdown)            TextView mTvCountdown;
        @BindView(R.id.tv_countdown_desc)       TextView mTvCountdownDesc;
        @BindView(R.id.ll_countdown)            LinearLayout mLlCountdown;
        @BindView(R.id.tv_cus_name)             TextView mTvCusName;
        @BindView(R.id.tv_cus_mobile)           TextView mTvCusMobile;
        @BindView(R.id.tv_cus_mobile_text)      TextView mTvCusMobileText;
        @BindView(R.id.ll_cus_mobile)           LinearLayout mLlCusMobile;
        @BindView(R.id.tv_cus_addr)             TextView mTvCusAddr;
        @BindView(R.id.tv_logistics_info)       TextView mTvLogisticsInfo;
        @BindView(R.id.ll_logistics_info)       LinearLayout mLlLogisticsInfo;
        @BindView(R.id.tv_expect_tohome_time)   TextView mTvExpectTohomeTime;
        @BindView(R.id.ll_expect_tohome_time)   LinearLayout mLlExpectTohomeTime;

        @BindView(R.id.tv_navigation)           TextView mTvNavigation;
        @BindView(R.id.tv_copy_addr)            TextView mTvCopyAddr;
        @BindView(R.id.tv_goto_navigation)      TextView mTvGotoNavigation;
        @BindView(R.id.ll_navigation)           LinearLayout mLlNavigation;

        @BindView(R.id.ll_user_info_container)  LinearLayout mLlUserInfoContainer;
        @BindView(R.id.ll_tag)                  LinearLayout mLlTag;

        @BindView(R.id.iv_good_pic)             ImageView mIvGoodPic;
        @BindView(R.id.tv_task_info)            TextView mTvTaskInfo;
        @BindView(R.id.tv_good_category)        TextView mTvGoodCategory;
        @BindView(R.id.tv_task_num)             TextView mTvTaskNum;


        @BindView(R.id.tv_brand)                TextView mTvBrand;
        @BindView(R.id.tv_name)                 TextView mTvName;
        @BindView(R.id.flow_layout)             FlowLayout mFlowLayout;
        @BindView(R.id.ll_repair_fault)         LinearLayout mLlRepairFault;

        @BindView(R.id.ll_goods_info)           LinearLayout mLlGoodsInfo;
        @BindView(R.id.tv_goods_num_and_goods_price)  TextView mTvGoodsNumAndGoodsPrice;

        @BindView(R.id.view_status)             NewStatusView mViewStatus;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        Context mContext = ContextHolder.getContext();
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied and the RecyclerView supplies default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_install_order_list, null);
        return new MyViewHolder(view);
    }

    private View createFaultView(String name) {
        Context context = ContextHolder.getContext();
        View faultView = LayoutInflater.from(context).inflate(R.layout.item_fault_view, null);
        TextView tvFault = (TextView) faultView.findViewById(R.id.tv_fault);
        tvFault.setText(name);
        return faultView;
    }

    /**
     * Builds a centred 13sp tag with 10dp/5dp padding and a right margin equal to its 10dp
     * horizontal padding, for the LinearLayout in mLlTag.
     */
    private View createWorkStampView(InstallOrderBean.WorkStampListEntity entity) {
        String name = entity.getName();
        TextView tvStamp = new TextView(activity);
        int h = ContextHolder.dpToPx(10);
        int v = ContextHolder.dpToPx(5);
        tvStamp.setPadding(h, v, h, v);
        tvStamp.setGravity(Gravity.CENTER);

        // A custom background gets white text, and the default yellow one gets text_color_3; a
        // font_color then overrides either. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        if (!TextUtils.isEmpty(entity.getColor())) {
            tvStamp.setBackgroundColor(Color.parseColor(entity.getColor()));
            tvStamp.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            tvStamp.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
            tvStamp.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }

        if (!TextUtils.isEmpty(entity.getFont_color())) {
            tvStamp.setTextColor(Color.parseColor(entity.getFont_color()));
        }

        tvStamp.setText(name);
        tvStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, h, 0);
        tvStamp.setLayoutParams(params);

        return tvStamp;
    }

    /**
     * Keeps the caller's list object itself; later row removals in onPositionDone change that same
     * list.
     */
    public void setOrders(List<InstallOrderBean> orders) {
        orderList = orders;
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils.isClickAllowed refuses the click.
        if (orderList != null && !ClickUtils.isClickAllowed(v)) {
            return;
        }

        // The tag is the Integer set in onBindViewHolder; the size check covers a tag that
        // outlived a shrink of the list.
        int position = (int) v.getTag();
        if (orderList.size() <= position) {
            return;
        }

        final InstallOrderBean bean = orderList.get(position);
        // Copying the work id works from either the copy button or the id text.
        switch (v.getId()) {
            case R.id.tv_copy:
            case R.id.tv_work_id:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(bean.getWork_id());
                Toast.makeText(ContextHolder.getContext(), "复制成功!" + bean.getWork_id(), Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_abnormal:
                String url = AppConfig.buildUrl(AppConfig.getH5Host() + "/abnormal-feedback.html");
                // Both ids are appended as extra query parameters to the built feedback URL before
                // it is opened through H5Router.
                url = url.concat("&work_id=".concat(bean.getWork_id()));
                url = url.concat("&order_id=".concat(bean.getOrder_id()));
                H5Router.openH5(url, "");
                break;
            case R.id.ll_cus_mobile:
                String mobile = bean.getCustomer_mobile();
                // Grab orders get no call. A mobile containing "*" is masked, so
                // callCustomerByNetwork requests the call; otherwise dialCustomerMobile shows the
                // call dialog.
                if (!(bean.getIs_grab() == 1)) {
                    if (!TextUtils.isEmpty(mobile) && mobile.contains("*")) {
                        callCustomerByNetwork(bean);
                    } else {
                        dialCustomerMobile(bean);
                    }
                }
                break;

            case R.id.ll_goods_info:
                // List types 4 and 5 open the bill details with "income" or "main"; any other type
                // opens the order detail with false.
                if (listType == 4) {
                    BillOrderDetailsActivity.start(activity, bean.getWork_id(), null, 0, null, 0,
                            "", "income");
                } else if (listType == 5) {
                    BillOrderDetailsActivity.start(activity, bean.getWork_id(), null, 0, null, 0,
                            "", "main");
                } else {
                    InstallOrderDetailActivity.launchForComplete(activity, bean.getWork_id(), false);
                }

                break;
        }
    }

    /**
     * Prefers the order's private_number. Only when it is empty does it request a number for the
     * work id and show the call dialog once the response arrives.
     */
    private void dialCustomerMobile(final InstallOrderBean bean) {
        String mobile = bean.getPrivate_number();
        if (TextUtils.isEmpty(mobile)) {
            String url = "https://api.service.example/v4/work/get-mobile";
            Map<String, String> params = new HashMap<>();
            params.put("work_id", bean.getWork_id());

            OkHttpUtils.getHeadBuilder().url(url).params(params).build().enqueue(new JsonCallback<MobileBean>() {
                @Override
                public void onSuccess(MobileBean response, int id) {
                    // A response without data, or with an empty mobile, shows a short retry-later
                    // toast instead of the dialog.
                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMobile())) {
                        PhoneUtils.showCallDialog(activity, response.getData().getMobile());
                    } else {
                        Toast.makeText(ContextHolder.getContext(), "号码获取失败，请稍后重试～", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } else {
            PhoneUtils.showCallDialog(activity, mobile);
        }
    }

    /**
     * Sends the call request for this order with is_az=1. Status 200 shows the success
     * NetCallDialog; any other status, or a request error, shows the failure dialog.
     */
    private void callCustomerByNetwork(final InstallOrderBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("is_az", "1");
        params.put("order_id", bean.getOrder_id());
        String url = "https://api.service.example/v3/work/call-phone";

        OkHttpUtils.getHeadBuilder().url(url).params(params).build().enqueue(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onSuccess(BaseInfoBean res, int requestId) {
                if (res.getStatus() == 200) {
                    NetCallDialog dialog = new NetCallDialog(activity, true);
                    dialog.show();

                } else {
                    showCallFailedDialog(bean);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showCallFailedDialog(bean);
            }
        });
    }

    /** The failure dialog, whose retry sends the call request again. */
    private void showCallFailedDialog(final InstallOrderBean bean) {
        // Each retry starts a fresh request, and a new failure opens another dialog, so the loop
        // continues for as long as the user keeps retrying.
        NetCallDialog callDialog = new NetCallDialog(activity, false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                callCustomerByNetwork(bean);
            }
        });
        callDialog.show();
    }

    /**
     * Rows already bound keep their old behaviour until they are rebound, since this does not call
     * notifyDataSetChanged.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }
}
