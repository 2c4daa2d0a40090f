/*
 * Shows a four-step order progress bar (confirm, shangmen, begin, complete) inflated from
 * R.layout.anim_status, and redraws it from a numeric order status. updateStatus first sets the
 * confirm label's text from whether a mobile number was given, then maps the status code to one of
 * six private painters. Each painter rewrites every step's inner icon, outer image visibility,
 * line colours and label colour, so any handled status fully overwrites what an earlier call drew.
 * The current step shows its outer image and starts that image's AnimationDrawable; earlier steps
 * use icon_status_pre and later ones icon_status_nor.
 */
package com.ralrarex.parttime.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;

public class ChangeStatusView extends LinearLayout {

    /**
     * Each step has an inner ImageView for its icon, an outer ImageView whose drawable must be an
     * AnimationDrawable because the painters cast it, line views coloured to show progress, and a
     * TextView label; ButterKnife fills these fields in setupView.
     */
    @BindView(R.id.iv_status_confirm_inner)
    ImageView mIvStatusConfirmInner;
    @BindView(R.id.iv_status_confirm_out)
    ImageView mIvStatusConfirmOut;
    @BindView(R.id.line_confirm)
    View      mLineConfirm;
    @BindView(R.id.tv_status_comfirm)
    TextView  mTvStatusComfirm;
    @BindView(R.id.ll_status_confirm)
    LinearLayout mLlStatusConfirm;
    @BindView(R.id.line_left_shangmen)
    View mLineLeftShangmen;
    @BindView(R.id.iv_status_shangmen_inner)
    ImageView mIvStatusShangmenInner;
    @BindView(R.id.iv_status_shangmen_out)
    ImageView mIvStatusShangmenOut;
    @BindView(R.id.line_right_shangmen)
    View mLineRightShangmen;
    @BindView(R.id.tv_status_shangmen)
    TextView  mTvStatusShangmen;
    @BindView(R.id.line_left_begin)
    View      mLineLeftBegin;
    @BindView(R.id.iv_status_begin_inner)
    ImageView mIvStatusBeginInner;
    @BindView(R.id.iv_status_begin_out)
    ImageView mIvStatusBeginOut;
    @BindView(R.id.line_right_begin)
    View      mLineRightBegin;
    @BindView(R.id.tv_status_begin)
    TextView  mTvStatusBegin;
    @BindView(R.id.line_complete)
    View      mLineComplete;
    @BindView(R.id.iv_status_complete_inner)
    ImageView mIvStatusCompleteInner;
    @BindView(R.id.iv_status_complete_out)
    ImageView mIvStatusCompleteOut;
    @BindView(R.id.tv_status_complete)
    TextView  mTvStatusComplete;
    /**
     * Scales from 1x to 1.8x about the view's centre over 1000 ms and repeats without end (repeat
     * count -1); built in setupView and cancelled by stopAnimation.
     */
    private ScaleAnimation animation;

    /**
     * Every constructor calls setupView, so the layout is inflated and the fields bound whether
     * the view is created from code or from XML.
     */
    public ChangeStatusView(Context context) {
        super(context);
        setupView(context);
    }

    public ChangeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * The three-argument LinearLayout constructor is marked for Honeycomb and later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ChangeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // Passing this as root attaches the inflated children to this view, and inflate then
        // returns this same view, which ButterKnife binds against.
        View view = LayoutInflater.from(context).inflate(R.layout.anim_status, this);
        animation = new ScaleAnimation(1, 1.8f, 1, 1.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f); //设置动画
        animation.setDuration(1000);
        animation.setRepeatCount(-1);

        // Binding must follow inflation; before it the child ids do not exist and the required
        // lookups in the binder would fail.
        ButterKnife.bind(this, view);
    }


    /**
     * The mobile argument only picks the confirm label's text; the status code picks the painter.
     * Codes not in the switch change only that label text and leave the previous progress on
     * screen. For example updateStatus(201, "") sets text_wait_call and calls showShangmenPending,
     * while updateStatus(3, "138") sets text_wait_sub and calls showCompleted.
     */
    public void updateStatus(int status, String mobile) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null mobile also gets
        // text_wait_call.
        if (TextUtils.isEmpty(mobile)) {
            mTvStatusComfirm.setText(R.string.text_wait_call);
        } else {
            mTvStatusComfirm.setText(R.string.text_wait_sub);
        }
        // 按订单状态码切换进度显示
        switch (status) {
            case 16:
            case 500:
                resetStatus();
                break;
            case 1:
            case 100:
            case 200:
                showConfirmPending();
                break;
            case 5:
            case 201:
            case 202:
                showShangmenPending();
                break;
            case 2:
                showStarted();
                break;
            case 3:
            case 13:
            case 302:
                showCompleted();
                break;
            case 4:
            case 401:
            case 402:
                showPaymentUnderApprove();
                break;
        }
    }

    /**
     * Confirm is the current step: its outer image is shown and animated and its label stays
     * white. Its line and all later lines and labels use item_order_completed_text_color, and the
     * shangmen, begin and complete steps show icon_status_nor with their outer images hidden.
     */
    private void showConfirmPending() {
        mIvStatusConfirmInner.setImageResource(R.drawable.icon_status_inner);
        mIvStatusConfirmOut.setVisibility(VISIBLE);
        // The cast assumes the outer image holds an AnimationDrawable; start() runs its frames on
        // the now visible view.
        AnimationDrawable d = (AnimationDrawable) mIvStatusConfirmOut.getDrawable();
        d.start();
        mLineConfirm.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));

        mTvStatusComfirm.setTextColor(ContextHolder.getColor(R.color.white));

        mLineLeftShangmen.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mLineRightShangmen.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusShangmen.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusShangmenInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusShangmenOut.setVisibility(GONE);

        mLineLeftBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mLineRightBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusBegin.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusBeginInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusBeginOut.setVisibility(GONE);

        mLineComplete.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusComplete.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusCompleteInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusCompleteOut.setVisibility(GONE);
    }

    /**
     * Confirm and shangmen are drawn done (icon_status_pre, new_yellow lines, white labels) and
     * begin is current: its left line is new_yellow, its right line
     * item_order_completed_text_color, and its outer image animates. Complete stays inactive.
     */
    private void showStarted() {
        mIvStatusConfirmInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusConfirmOut.setVisibility(GONE);
        mLineConfirm.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));

        mTvStatusComfirm.setTextColor(ContextHolder.getColor(R.color.white));

        mLineLeftShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mTvStatusShangmen.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusShangmenInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusShangmenOut.setVisibility(GONE);

        mLineLeftBegin.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusBegin.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusBeginInner.setImageResource(R.drawable.icon_status_inner);
        mIvStatusBeginOut.setVisibility(VISIBLE);
        AnimationDrawable d = (AnimationDrawable) mIvStatusBeginOut.getDrawable();
        d.start();

        mLineComplete.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusComplete.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusCompleteInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusCompleteOut.setVisibility(GONE);
    }

    /**
     * The first three steps are drawn done and complete is current, with its outer image animated
     * and its label white, while mLineRightBegin and mLineComplete keep
     * item_order_completed_text_color.
     */
    private void showCompleted() {
        mIvStatusConfirmInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusConfirmOut.setVisibility(GONE);
        mLineConfirm.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));

        mTvStatusComfirm.setTextColor(ContextHolder.getColor(R.color.white));

        mLineLeftShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mTvStatusShangmen.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusShangmenInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusShangmenOut.setVisibility(GONE);

        mLineLeftBegin.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusBegin.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusBeginInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusBeginOut.setVisibility(GONE);
        // Reading the drawable before making the view visible gives the same object, since
        // getDrawable does not depend on visibility.
        AnimationDrawable d = (AnimationDrawable) mIvStatusCompleteOut.getDrawable();
        mIvStatusCompleteOut.setVisibility(VISIBLE);
        d.start();

        mLineComplete.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusComplete.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusCompleteInner.setImageResource(R.drawable.icon_status_inner);
    }

    /**
     * Every step is drawn done: all icons icon_status_pre, all lines new_yellow, all labels white,
     * and no outer image is shown or animated. It is the only painter that colours mLineRightBegin
     * and mLineComplete new_yellow.
     */
    private void showPaymentUnderApprove() {
        mIvStatusConfirmInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusConfirmOut.setVisibility(GONE);
        mLineConfirm.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));

        mTvStatusComfirm.setTextColor(ContextHolder.getColor(R.color.white));

        mLineLeftShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mTvStatusShangmen.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusShangmenInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusShangmenOut.setVisibility(GONE);

        mLineLeftBegin.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightBegin.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mTvStatusBegin.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusBeginInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusBeginOut.setVisibility(GONE);

        mLineComplete.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mTvStatusComplete.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusCompleteInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusCompleteOut.setVisibility(GONE);
    }

    /**
     * Confirm is drawn done and shangmen is current: its left line is new_yellow, its right line
     * item_order_completed_text_color, and its outer image animates; begin and complete stay
     * inactive.
     */
    private void showShangmenPending() {
        mIvStatusConfirmInner.setImageResource(R.drawable.icon_status_pre);
        mIvStatusConfirmOut.setVisibility(GONE);
        mLineConfirm.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));

        mTvStatusComfirm.setTextColor(ContextHolder.getColor(R.color.white));

        mLineLeftShangmen.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
        mLineRightShangmen.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusShangmen.setTextColor(ContextHolder.getColor(R.color.white));
        mIvStatusShangmenInner.setImageResource(R.drawable.icon_status_inner);
        AnimationDrawable d = (AnimationDrawable) mIvStatusShangmenOut.getDrawable();
        mIvStatusShangmenOut.setVisibility(VISIBLE);
        d.start();

        mLineLeftBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mLineRightBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusBegin.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusBeginInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusBeginOut.setVisibility(GONE);

        mLineComplete.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusComplete.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusCompleteInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusCompleteOut.setVisibility(GONE);
    }

    /**
     * Puts every step in the inactive state with icon_status_nor and hidden outer images,
     * including the confirm label colour, which every other painter sets to white.
     */
    private void resetStatus() {
        mIvStatusConfirmInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusConfirmOut.setVisibility(GONE);
        mLineConfirm.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusComfirm.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mLineLeftShangmen.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mLineRightShangmen.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusShangmen.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusShangmenInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusShangmenOut.setVisibility(GONE);
        mLineLeftBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mLineRightBegin.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusBegin.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusBeginInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusBeginOut.setVisibility(GONE);
        mLineComplete.setBackgroundColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mTvStatusComplete.setTextColor(ContextHolder.getColor(R.color.item_order_completed_text_color));
        mIvStatusCompleteInner.setImageResource(R.drawable.icon_status_nor);
        mIvStatusCompleteOut.setVisibility(GONE);
    }

    /**
     * Cancels only the scale animation built in setupView; the AnimationDrawables started by the
     * painters are not touched here.
     */
    public void stopAnimation() {
        if (animation != null) {
            animation.cancel();
        }
    }


}
