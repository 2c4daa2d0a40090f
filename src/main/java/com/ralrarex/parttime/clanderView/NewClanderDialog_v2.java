/*
 * Shows a dialog whose calendar panel slides up, offering a month calendar and a grid of hourly
 * time slots, and posts the chosen time to book or reschedule a work item. onCreate inflates the
 * layout, binds the views and calls initView, which registers with EventBus, wires the click
 * handlers, builds both adapters and slides the panel in. The confirm button leads to
 * submitBooking, whose response handler reports through OnBookedListener and then calls slideOut.
 * When the slide-out animation ends it calls dismiss, which drops the handler and the animators
 * and unregisters from EventBus.
 */
package com.ralrarex.parttime.clanderView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.ui.old_order.OrderDetailsActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter2;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewClanderDialog_v2 extends Dialog implements View.OnClickListener {

    @Bind(R.id.iv_cancle)
    ImageView mIvCancle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.lay_title)
    RelativeLayout mLayTitle;
    @Bind(R.id.left_img)
    ImageView mLeftImg;
    @Bind(R.id.btn_prev_month)
    LinearLayout mBtnPrevMonth;
    @Bind(R.id.tv_month)
    TextView mTvMonth;
    @Bind(R.id.right_img)
    ImageView mRightImg;
    @Bind(R.id.btn_next_month)
    LinearLayout mBtnNextMonth;
    @Bind(R.id.gridview)
    GridView mGridview;
    @Bind(R.id.gridview_time)
    GridView mGridviewTime;
    @Bind(R.id.tv_confirm)
    TextView mTvConfim;
    @Bind(R.id.ll_clander)
    LinearLayout mLlClander;
    @Bind(R.id.ll_top)
    RelativeLayout mLlTop;

    /**
     * Set only by the constructor. The adapters, the loading and warning dialogs and the order
     * details launch all use it, so it has to be non-null before onCreate runs.
     */
    private Context mContext;

    private int mYear;
    private int mMonth;
    private int mDay;

    private CalendarAdapter mCalendarAdapter;
    private TimeSlotAdapter2 mTimeAdapter;

    private LoadingDialog mLoadingDialog;

    /**
     * Each animator is built on its first slide and then cached. dismiss clears both, so a later
     * show builds fresh ones.
     */
    private ObjectAnimator mShowAnimator, mHideAnimator;

    /**
     * Created at the end of initView and cleared in dismiss. The booking success path checks it
     * for null to choose between a delayed close and an immediate one.
     */
    private Handler mHandler;

    private String mWorkId;

    private OnBookedListener mCallback;
    private boolean mShowToday;
    /**
     * The month shown relative to the start. The buttons keep it at 0 or 1: next only advances
     * from 0 or below, and prev only steps back from a non-zero value. From the default 0, next
     * gives 1 and prev returns to 0.
     */
    private int mMonthOffset;
    /**
     * True while a back press may start the slide-out. onBackPressed clears it and the end of the
     * hide animation sets it again, so extra back presses during the animation do nothing.
     */
    private boolean mPendingDismiss = true;
    /**
     * Also picks the endpoint in submitBooking and decides which success branch runs.
     */
    private boolean mIsNewBooking;//是否是新预约，否则为改约

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        // This call must follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on a missing id.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The check stops a repeated initView from registering twice, which EventBus rejects.
        // dismiss undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        mLlClander.setOnClickListener(this);
        mIvCancle.setOnClickListener(this);
        mTvConfim.setOnClickListener(this);
        mBtnNextMonth.setOnClickListener(this);
        mBtnPrevMonth.setOnClickListener(this);
        // The calendar opens at offset 0, so only the forward button starts out visible.
        mBtnPrevMonth.setVisibility(View.GONE);
        mLlTop.setOnClickListener(this);

        // Each month change builds a new adapter instead of updating this one. updateTitle then
        // reads the year and month back from whichever adapter is current.
        mCalendarAdapter = new CalendarAdapter(mContext, 30, mShowToday, mMonthOffset, mYear, mMonth, mDay);
        resetSelection();
        mGridview.setAdapter(mCalendarAdapter);
        updateTitle();

        mTimeAdapter = new TimeSlotAdapter2(mContext);
        mGridviewTime.setAdapter(mTimeAdapter);

        slideIn();

        mHandler = new Handler();

    }

    public void updateTitle() {
        StringBuffer sb = new StringBuffer();
        // The year and month come from the current adapter, so after a month change the title
        // follows the adapter's month rather than mMonth. A tab character ends the text.
        sb.append(mCalendarAdapter.getYear()).append("年").append(mCalendarAdapter.getMonth())
                .append("月").append("\t");
        mTvMonth.setText(sb);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideIn() {
        if (mShowAnimator == null) {
            // Moves the panel from 2000 pixels below its laid-out position up to 0. Visibility is
            // switched on as the animation starts.
            mShowAnimator = ObjectAnimator.ofFloat(mLlClander,
                    View.TRANSLATION_Y,
                    2000,
                    0);
            mShowAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mLlClander.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // The duration is set on every call, and start replays the cached animator.
        mShowAnimator.setDuration(800);
        mShowAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideOut() {
        if (mHideAnimator == null) {
            // The end offset is the panel's measured height, captured when this animator is first
            // built, so later calls reuse that height until dismiss clears the animator.
            mHideAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y,
                    0,
                    mLlClander.getMeasuredHeight());
            mHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dialog closes only when the animation finishes, so every close that goes
                    // through slideOut reaches dismiss's cleanup. Resetting the flag lets a later
                    // back press animate again.
                    dismiss();
                    mPendingDismiss = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mHideAnimator.start();
    }


    private void resetSelection() {

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isClickAllowed(v)) {
            switch (v.getId()) {
                case R.id.iv_cancle:
                    slideOut();
                    break;
                case R.id.tv_confirm:
                    if (mCalendarAdapter != null && mTimeAdapter != null) {
                    }
                    submitBooking();

                    break;

                case R.id.ll_top:
                    // Taps on the top layout close the dialog the same way as the cancel icon.
                    slideOut();
                    break;

                case R.id.btn_prev_month:
                    // Only steps back from offset 1 to 0. Showing next and hiding prev again keeps
                    // the pair of buttons in step with the offset.
                    if (mMonthOffset != 0) {
                        mBtnNextMonth.setVisibility(View.VISIBLE);
                        mBtnPrevMonth.setVisibility(View.GONE);
                        resetSelection();
                        mMonthOffset--;
                        mCalendarAdapter = new CalendarAdapter(mContext, 30, mShowToday, mMonthOffset, mYear, mMonth, mDay);
                        mGridview.setAdapter(mCalendarAdapter);
                        updateTitle();
                    }
                    break;

                case R.id.btn_next_month:
                    // From offset 0 this advances to 1 and swaps which button shows, so the
                    // calendar can move at most one month forward.
                    if (mMonthOffset <= 0) {
                        mBtnNextMonth.setVisibility(View.GONE);
                        mBtnPrevMonth.setVisibility(View.VISIBLE);
                        resetSelection();
                        mMonthOffset++;
                        mCalendarAdapter = new CalendarAdapter(mContext, 30, mShowToday, mMonthOffset, mYear, mMonth, mDay);
                        mGridview.setAdapter(mCalendarAdapter);
                        updateTitle();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses never dismiss directly. The first one starts slideOut, and the rest are
        // ignored until the hide animation ends.
        if (mPendingDismiss) {
            mPendingDismiss = false;
            slideOut();
        }
    }

    private void submitBooking() {
        StringBuffer sb = new StringBuffer();
        // The hour is the selected slot index plus 8, padded to two digits: index 0 gives
        // 08:00:00, index 2 gives 10:00:00 and index 5 gives 13:00:00. Year, month and day are
        // joined with dashes and no padding.
        sb.append(mYear).append("-").append(mMonth).append("-").append(mDay).append(" ").append(mTimeAdapter.getSelectedIndex() + 8 >= 10 ? (mTimeAdapter.getSelectedIndex() + 8) : "0" + (mTimeAdapter.getSelectedIndex() + 8)).append(":00:00");
        // The loading dialog is created once and reused for later submissions.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("work_id", mWorkId);
        map.put("book_time", sb.toString());
        Logger.log("book_time", map.get("book_time"));
        OkHttpUtils
                .post()
                .url(mIsNewBooking ? "http://api.jobs.example/v3/work/contact-success" : "http://api.jobs.example/v3/work/modify-date")
                .params(map)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<SubInfoBean>() {
                    @Override
                    public void onAfter(int requestCode) {
                        super.onAfter(requestCode);
                        // Hides the loading dialog that was shown before the request was sent.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestCode) {

                    }

                    @Override
                    public void onResponse(final SubInfoBean result, int requestCode) {
                        // Any status other than 200 only shows the server message as a toast, and
                        // the dialog stays open.
                        if (result.getStatus() != 200) {
                            Toast.makeText(ContextHolder.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (mIsNewBooking) {
                                MessageDialog md = new MessageDialog(ContextHolder.getContext());
                                md.setMessage("预约成功！");
                                md.show();
                                if (mCallback != null) {
                                    // A new booking reports a null work id with reviewing false.
                                    mCallback.onBooked(null, false);
                                }
                                // mHandler is null only after dismiss, in which case the slide-out
                                // and the details screen start at once. Otherwise both wait 1000
                                // ms after the success message is shown.
                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            slideOut();
                                            OrderDetailsActivity.start(mContext, "", "", 200, 0, mWorkId);
                                        }
                                    }, 1000);
                                } else {
                                    slideOut();
                                    OrderDetailsActivity.start(mContext, "", "", 200, 0, mWorkId);
                                }
                            } else {
                                // A missing data object, or an appoint_status other than 3, takes
                                // the review branch.
                                if (result.getData() == null || result.getData().getAppoint_status() != 3) {//还未审核
                                    WarnDialog warnDialog = new WarnDialog(mContext);
                                    warnDialog.setConfirmText(R.string.text_i_know);
                                    warnDialog.setTitle("改约申请已提交，请等待客服审核");
                                    warnDialog.setMessageText("改约时间与原时间相差超过7天需客服审核");
                                    warnDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This callback fires only when the warning's button
                                            // is pressed and data is present. With null data, no
                                            // callback runs.
                                            if (result.getData() != null && mCallback != null) {
                                                mCallback.onBooked(result.getData().getWork_id(), true);
                                            }
                                        }
                                    });
                                    warnDialog.show();
                                } else {
                                    if (mCallback != null) {
                                        // An appoint_status of 3 reports the returned work id with
                                        // reviewing false.
                                        mCallback.onBooked(result.getData().getWork_id(), false);
                                    }
                                }
                                // Both reschedule branches start closing right away, after any
                                // warning dialog has been shown.
                                slideOut();
                            }
                        }
                    }
                });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing mHandler makes a still-pending booking response take the immediate-close path.
        // Clearing the animators makes slideIn and slideOut rebuild them, so a new measured height
        // is read.
        mHandler = null;
        mHideAnimator = null;
        mShowAnimator = null;
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean bean) {
        // Both month buttons are hidden, and the calendar stays on its current offset.
        if (bean != null && bean.getTag() == "invisiable_select_month") {
            mBtnNextMonth.setVisibility(View.GONE);
            mBtnPrevMonth.setVisibility(View.GONE);
        }
    }

    /**
     * mContext is stored here because initView, which runs from onCreate, passes it to the
     * adapters.
     */
    protected NewClanderDialog_v2(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Receives the booked work id and whether the change still awaits review. submitBooking shows
     * which values each outcome sends.
     */
    public interface OnBookedListener {
        void onBooked(String workId, boolean reviewing);
    }

}
