/*
 * Shows a booking picker that slides up inside a translucent dialog: a grid of dates from
 * DateAdapter and a grid of hourly slots from TimeSlotAdapter, under a title with the chosen year
 * and month. Picking a date splits it into the year, month and day fields. Confirming builds a
 * "year-month-day HH:00:00" time, asks for confirmation in a ConfirmDialog, then posts it with the
 * work id to one of two endpoints chosen by isAppoint. The outcome goes to OnSubscribeListener,
 * and the sheet closes through hideAnimation, whose end calls dismiss. The views and adapters
 * exist only after onCreate has run.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.OrderDetailsActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter;
import com.ralrarex.parttime.data.UserPrefs;
import com.ralrarex.parttime.bean.ConfigInfoBean;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.ConfirmDialog;
import com.ralrarex.parttime.dialog.LoadingDialog;
import com.ralrarex.parttime.dialog.WarnDialog;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.ClickFilter;
import com.ralrarex.parttime.framework.utils.DateRules;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.view.MessageDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Clicks on mLlClander reach onClick but match no case, so they do nothing there.
 */
public class NewClanderDialog extends Dialog implements View.OnClickListener{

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
     * context is reused for the adapters, the confirm, loading and warn dialogs, and for starting
     * OrderDetailsActivity.
     */
    private Context context;
    private DateAdapter dateAdapter = null;
    private TimeSlotAdapter timeAdapter;
    /**
     * Both animators are built lazily on first use and reset to null in dismiss.
     */
    private ObjectAnimator showAnimator, hideAnimator;
    /**
     * handler is created at the end of initViews and nulled in dismiss; submitBooking checks it to
     * choose between a delayed and an immediate close.
     */
    private Handler handler;
    /**
     * canDismiss guards onBackPressed: it turns false when a back press starts the hide animation
     * and true again when that animation ends, so repeated presses during the slide are ignored.
     */
    private boolean canDismiss = true;
    private String workType;

    /**
     * "当前年"
     */
    private String year;

    /**
     * "当前月"
     */
    private String month;
    /**
     *  "当前日"
     * */
    private String day;
    /**
     * "当前已经选择的日期"
     * */
    private String selectedDateText;


    /**
     * "当前任务id"
     * */
    private String  workId;
    /**
     * allowPast is passed straight to DateAdapter, which decides how it affects the date grid.
     */
    private boolean allowPast;
    /**
     * "判断是预约还是改约"
     * */
    private boolean isAppoint;
    /**
     * Created on the first submit and reused; it is dismissed in the request's onFinish.
     */
    private LoadingDialog loadingDialog;
    private OnSubscribeListener listener;

    /**
     * onResult receives null and false after a successful appointment, and the returned work id
     * with true or false after a date change, depending on whether review is pending.
     */
    public interface OnSubscribeListener {
        void onResult(String workId, boolean isShowDialog);
    }

    /**
     * The translucent, title-less theme leaves only the layout's own content drawn over the
     * caller's screen. The date fields start at today, so the title shows the current month before
     * any date is chosen.
     */
    public NewClanderDialog(Context context, String workId,
                            boolean isAppoint, boolean allowPast,String workType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.workId = workId;
        this.allowPast = allowPast;
        this.isAppoint = isAppoint;
        this.workType = workType;
        Calendar c = Calendar.getInstance();
        year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added; neither month nor day is zero-padded here,
        // e.g. the first month yields "1", not "01".
        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        day = String.valueOf(c.get(Calendar.DATE));

    }

    /**
     * setContentView must come before ButterKnife.bind, which needs the inflated views, and bind
     * before initViews, which uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mLlClander.setOnClickListener(this);
        mIvCancle.setOnClickListener(this);
        mTvConfim.setOnClickListener(this);
        // With month navigation hidden, the date grid changes only through DateAdapter itself.
        mBtnNextMonth.setVisibility(View.GONE);
        mBtnPrevMonth.setVisibility(View.GONE);
        mLlTop.setOnClickListener(this);
        // A date can be reported by the adapter's own DateSelectListener or by the grid item
        // listener set in initGridListener; both routes end in setSelectedDate.
        dateAdapter = new DateAdapter(context, 30, allowPast,
                new DateAdapter.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        setSelectedDate(selectedDate);
                    }
                });
        initGridListener();

        mGridview.setAdapter(dateAdapter);
        refreshMonthTitle();
        timeAdapter = new TimeSlotAdapter(context);
        mGridviewTime.setAdapter(timeAdapter);
        // The sheet slides up as part of building the content.
        showAnimation();
        handler = new Handler();

    }

    /**
     * 刷新年月标题
     */
    public void refreshMonthTitle() {
        // Appends year, 年, month, 月 and a tab, so month "7" shows as the year followed by 年7月.
        StringBuffer textDate = new StringBuffer();
        textDate.append(year).append("年").append(month).append("月").append("\t");
        mTvMonth.setText(textDate);
    }

    /**
     * The container starts 2000 pixels below its resting position and slides to 0 over 800 ms; it
     * is made visible in onAnimationStart, so it appears as the slide begins.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showAnimation() {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 2000f, 0f);
            showAnimator.addListener(new Animator.AnimatorListener() {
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
        showAnimator.setDuration(800);
        showAnimator.start();
    }

    /**
     * The end offset is the container's measured height read when the animator is first built,
     * moving it down by its own height; the animator keeps that value until dismiss resets it.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void hideAnimation() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 0f, mLlClander.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismissal happens only after the slide finishes, and canDismiss is restored
                    // here so a back press works again.
                    NewClanderDialog.this.dismiss();
                    canDismiss = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }

    private void initGridListener() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selection is updated before the date is read, so its highlighted
                // item and the dialog's year, month and day agree.
                dateAdapter.setSelectedPosition(position);
                String selectedDate = (dateAdapter.getDate(position));
                setSelectedDate(selectedDate);
            }
        });
    }

    /**
     * Expects "year-month-day" with at least three dash-separated parts; fewer would throw on the
     * index. The parts are kept as given, so parts 08 and 05 set month "08" and day "05" for the
     * title and booking time. Empty or null input leaves the current values untouched.
     */
    public void setSelectedDate(String dateFormat) {
        if (!TextUtils.isEmpty(dateFormat)) {
            year = dateFormat.split("-")[0];
            month = dateFormat.split("-")[1];
            day = dateFormat.split("-")[2];
            LogUtils.d("NewClanderDialog", year + "--" + month + "---" + day);
            selectedDateText = year + "年" + month + "月" + day + "日";
            refreshMonthTitle();
        }
    }

    @Override
    public void onClick(View v) {
        // The switch runs only when ClickFilter.isFastClick returns true for the view; otherwise
        // the click is ignored.
        if (ClickFilter.isFastClick(v)) {
            switch (v.getId()) {
                // The cancel icon and the top area both close through the slide-out animation
                // rather than dismissing directly.
                case R.id.iv_cancle:
                    hideAnimation();
                    break;
                case R.id.ll_top:
                    hideAnimation();
                    break;
                case R.id.tv_confirm:
                    if(dateAdapter != null && timeAdapter != null) {
                        // A selected position of -1 means nothing is chosen in that grid; the
                        // toast is shown and break leaves the switch, so no booking is prepared.
                        if(dateAdapter.getSelectedPosition()==-1 || timeAdapter.getSelectedPosition()==-1) {
                            Toast.makeText(AppContext2.getContext(), R.string.text_tishi, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    final StringBuffer bookTime = new StringBuffer();
                    // bookDate is read from the buffer before the time is appended, so it holds
                    // only year-month-day while bookTime later holds both. Slot position p maps to
                    // hour p + 8, zero-padded below 10: position 1 gives "09:00:00", position 3
                    // gives "11:00:00".
                    String bookDate = bookTime.append(year).append("-").append(month)
                            .append("-").append(day).toString();
                    // 时间段从8点开始
                    bookTime.append(" ")
                            .append(timeAdapter.getSelectedPosition() + 8 >= 10?(timeAdapter.getSelectedPosition() + 8):("0"+(timeAdapter.getSelectedPosition() + 8)))
                            .append(":00:00");

                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setTitle("温馨提示");
                    // Appointments and date changes each read their own config entry; its day
                    // value and workType decide, through DateRules.isWithinRange, whether that
                    // entry's description is added below the chosen time. The local day shadows
                    // the day field, which is already in bookTime.
                    ConfigInfoBean.DataBean dataBean = UserPrefs.getInstance().getConfigInfo().getData();
                    ConfigInfoBean.DataBean.ToHomeDateBean day;
                    if(isAppoint){ //预约
                        day = dataBean.getAppoint_success();

                    }else{    //改约
                        day = dataBean.getModify_date();
                    }
                    String message = "您选择的时间是：" + bookTime.toString();
                    confirmDialog.setMessage(DateRules.isWithinRange(workType,bookDate, day.getDay()) ? (message + "\n\n" + day.getDesc()) : message);
                    confirmDialog.setMessageGravity(Gravity.LEFT);
                    confirmDialog.setCancelButton(R.string.text_cancel_subscribe, 14);
                    confirmDialog.setConfirmButton(R.string.text_confirm_subscribe, 14);
                    confirmDialog.setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a which of 1 from ConfirmDialog submits; any other value does
                            // nothing here.
                            if (which == 1) {
                                submitBooking(bookTime.toString());
                            }
                        }
                    });
                    confirmDialog.show();


                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back presses do not dismiss at once; the first starts the slide-out and later ones are
        // ignored until it finishes.
        if (canDismiss) {
            canDismiss = false;
            hideAnimation();
        }

    }

    /**
     * 请求接口预约时间
     */
    private void submitBooking(String book_time) {
        // One LoadingDialog is kept per picker and shown again for each submit.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();

        // The request carries only work_id and book_time, the latter as "year-month-day HH:00:00".
        Map<String, String> params = new HashMap<>();
        params.put("work_id", workId);
        params.put("book_time", book_time);
        LogUtils.d("book_time",params.get("book_time"));
        PostRequestBuilder builder = OkHttpUtils.newUploadRequest()
                .url(isAppoint ? "http://api.booking.example/v3/work/contact-success"
                        : "http://api.booking.example/v3/work/modify-date").params(params);
        builder.build().execute(new ResultCallback<SubInfoBean>() {
            @Override
            public void onFinish(int id) {
                // The loading dialog is dismissed here, not in onSuccess, so it closes whatever
                // the outcome of onSuccess.
                super.onFinish(id);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onSuccess(final SubInfoBean result, int id) {
                // Any status other than 200 shows the server message and leaves the picker open
                // for another try.
                if (result.getStatus() != 200) {
                    Toast.makeText(AppContext2.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // After an appointment, the success message and the listener come first;
                    // closing the sheet and opening OrderDetailsActivity wait 1000 ms on handler,
                    // or happen at once if dismiss has already cleared handler.
                    if (isAppoint) {
                        MessageDialog messageDialog = new MessageDialog(AppContext2.getContext());
                        messageDialog.setMessage("预约成功！");
                        messageDialog.show();
                        if (listener != null) {
                            listener.onResult(null, false);
                        }
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideAnimation();
                                    OrderDetailsActivity.start(context, "", "", 200, 0, workId);
                                }
                            }, 1000);
                        } else {
                            hideAnimation();
                            OrderDetailsActivity.start(context, "", "", 200, 0, workId);
                        }

                    } else {
                        // A missing data object or an appoint_status other than 3 is treated as a
                        // change awaiting review: a WarnDialog says so, and the listener gets the
                        // work id with true only when that dialog reports a button press and data
                        // is present. Status 3 reports the work id with false at once.
                        if (result.getData() == null || result.getData().getAppoint_status() != 3) {
                            WarnDialog warnDialog = new WarnDialog(context);
                            warnDialog.setConfirmText(R.string.text_i_know);
                            warnDialog.setTitle("改约申请已提交，请等待客服审核");
                            warnDialog.setMessage("改约时间与原时间相差超过7天需客服审核");
                            warnDialog.setButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (result.getData() != null && listener != null) {
                                        listener.onResult(result.getData().getWork_id(), true);
                                    }
                                }
                            });
                            warnDialog.show();
                        } else {
                            if (listener != null) {
                                listener.onResult(result.getData().getWork_id(), false);

                            }
                        }
                        // For changes the sheet slides away immediately in both cases, without
                        // waiting for the warning to be answered.
                        hideAnimation();
                    }
                }
            }
        });
    }

    /**
     * May be set before or after show; it is read only when a response arrives or the warning is
     * answered.
     */
    public void setListener(OnSubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // handler stays null afterwards, so a later success in submitBooking takes the
        // immediate-close branch; the animators are rebuilt on their next use with a freshly
        // measured height.
        handler = null;

        hideAnimator = null;
        showAnimator = null;

    }


}
