/*
 * Connects each view field of an OrderListAdapter.ViewHolder to the matching child of a row view,
 * and detaches them again. The constructor resolves every id through Utils.findRequiredViewAsType,
 * which throws when a view is absent or of another widget class; the quoted field name passed with
 * each lookup appears in that error. unbind sets every field and the stored target to null, so a
 * binding can be released once, and a second call throws IllegalStateException.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.StatusView;

/**
 * ButterKnife.bind in the ViewHolder constructor finds this class by the holder's binary class
 * name plus the _ViewBinding suffix, so the class name has to follow the holder's name and
 * package. It writes straight into the holder's package-private fields, which is why it sits in
 * the same package.
 */
public class OrderListAdapter$ViewHolder_ViewBinding<T extends OrderListAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled; it is non-null from construction until unbind, and null afterwards
     * marks the binding as already released.
     */
    protected T target;

    /**
     * source is the inflated item_list_order row. Every lookup runs against it, so all these ids
     * must exist in that layout for construction to succeed.
     */
    public OrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails fast: a missing id or a wrong widget class throws here, with the
        // quoted field name in the message, instead of leaving a null field for getView to hit
        // later.
        target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
        target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
        target.mTvTohomeTime = Utils.findRequiredViewAsType(source, R.id.tv_tohome_time, "field 'mTvTohomeTime'", TextView.class);
        target.mTvBookPeriod = Utils.findRequiredViewAsType(source, R.id.tv_book_period, "field 'mTvBookPeriod'", TextView.class);
        target.mTvXiezuo = Utils.findRequiredViewAsType(source, R.id.tv_xiezuo, "field 'mTvXiezuo'", TextView.class);
        target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
        target.mLlXiezuo = Utils.findRequiredViewAsType(source, R.id.ll_xiezuo, "field 'mLlXiezuo'", LinearLayout.class);
        target.mLlTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'mLlTopTitle'", LinearLayout.class);
        target.mIvStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'mIvStatusImg'", ImageView.class);
        target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
        target.mTvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'mTvDizhi'", TextView.class);
        target.mIvDaohang = Utils.findRequiredViewAsType(source, R.id.iv_daohang, "field 'mIvDaohang'", ImageView.class);
        target.mTvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'mTvCusName'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mLlDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
        target.mLlBeforeBegin = Utils.findRequiredViewAsType(source, R.id.ll_before_begin, "field 'mLlBeforeBegin'", LinearLayout.class);
        target.mLlInstallItem = Utils.findRequiredViewAsType(source, R.id.ll_install_item, "field 'mLlInstallItem'", LinearLayout.class);
        target.mLlItemService = Utils.findRequiredViewAsType(source, R.id.ll_item_service, "field 'mLlItemService'", LinearLayout.class);
        target.mTvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_text, "field 'mTvPriceText'", TextView.class);
        target.mTvWaitPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'mTvWaitPrice'", TextView.class);
        target.mTvHasPrice = Utils.findRequiredViewAsType(source, R.id.tv_has_price, "field 'mTvHasPrice'", TextView.class);
        target.mLlHasPrice = Utils.findRequiredViewAsType(source, R.id.ll_has_price, "field 'mLlHasPrice'", LinearLayout.class);
        target.mLlAfterBegin = Utils.findRequiredViewAsType(source, R.id.ll_after_begin, "field 'mLlAfterBegin'", LinearLayout.class);
        target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
        target.mIvNewOrderFlag = Utils.findRequiredViewAsType(source, R.id.iv_new_order_flag, "field 'mIvNewOrderFlag'", ImageView.class);
        // StatusView is this program's own widget, so this type check passes only if the layout
        // declares that exact class for statusview.
        target.mStatusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusview'", StatusView.class);
        target.mTvYichang = Utils.findRequiredViewAsType(source, R.id.tv_yichang, "field 'mTvYichang'", TextView.class);
        // Field and id are spelled differently here: mDaoJiShi is bound to tv_daojishi, so
        // searching by the field name will not find the id.
        target.mDaoJiShi = Utils.findRequiredViewAsType(source, R.id.tv_daojishi, "field 'mDaoJiShi'", TextView.class);
        target.mLlYichang = Utils.findRequiredViewAsType(source, R.id.ll_yichang, "field 'mLlYichang'", LinearLayout.class);
        target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
        target.mTvGetBlockCause = Utils.findRequiredViewAsType(source, R.id.tv_get_block_cause, "field 'mTvGetBlockCause'", TextView.class);
        target.mRlShangMen = Utils.findRequiredViewAsType(source, R.id.rl_shangmen, "field 'mRlShangMen'", RelativeLayout.class);
        target.mLlWorkStamp = Utils.findRequiredViewAsType(source, R.id.ll_work_stamp, "field 'mLlWorkStamp'", LinearLayout.class);
        target.mTvAgainTohome = Utils.findRequiredViewAsType(source, R.id.tv_again_tohome, "field 'mTvAgainTohome'", TextView.class);
        target.mLlWorkTips = Utils.findRequiredViewAsType(source, R.id.ll_work_tips, "field 'mLlWorkTips'", LinearLayout.class);
        target.mLlAlarmClock = Utils.findRequiredViewAsType(source, R.id.ll_alarm_clock, "field 'mLlAlarmClock'", LinearLayout.class);
        target.mTvNoServiceProject = Utils.findRequiredViewAsType(source, R.id.tv_no_service_project, "field 'mTvNoServiceProject'", TextView.class);
        target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
        target.mIvTmall = Utils.findRequiredViewAsType(source, R.id.iv_tmall, "field 'mIvTmall'", ImageView.class);
    }

    /**
     * Drops the references to the row's views, so the holder no longer points at them after
     * release.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind. target is null only after an earlier call has
        // finished, so reusing a released binding is reported instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the same order they were bound; the holder cannot serve getView
        // after this.
        target.mTvLine = null;
        target.mIvTime = null;
        target.mTvTohomeTime = null;
        target.mTvBookPeriod = null;
        target.mTvXiezuo = null;
        target.mIvArrowRight = null;
        target.mLlXiezuo = null;
        target.mLlTopTitle = null;
        target.mIvStatusImg = null;
        target.mTvTaskName = null;
        target.mTvDizhi = null;
        target.mIvDaohang = null;
        target.mTvCusName = null;
        target.mTvDistance = null;
        target.mLlDistance = null;
        target.mLlBeforeBegin = null;
        target.mLlInstallItem = null;
        target.mLlItemService = null;
        target.mTvPriceText = null;
        target.mTvWaitPrice = null;
        target.mTvHasPrice = null;
        target.mLlHasPrice = null;
        target.mLlAfterBegin = null;
        target.mIvMsg = null;
        target.mTvMsg = null;
        target.mLlMsg = null;
        target.mLlAll = null;
        target.mIvNewOrderFlag = null;
        target.mStatusview = null;
        target.mTvYichang = null;
        target.mDaoJiShi = null;
        target.mLlYichang = null;
        target.mLlStatus = null;
        target.mTvGetBlockCause = null;
        target.mRlShangMen = null;
        target.mLlWorkStamp = null;
        target.mTvAgainTohome = null;
        target.mLlWorkTips = null;
        target.mLlAlarmClock = null;
        target.mTvNoServiceProject = null;
        target.mLlTag = null;
        target.mIvTmall = null;

        // Clearing the stored target last is what makes the guard above fire on any later call.
        this.target = null;
    }
}
