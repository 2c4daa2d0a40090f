/*
 * Bottom panel dialog that lets the user pick a day on a month calendar and an hourly slot, then
 * posts the booking for one work item. The constructor stores the context and workId. onCreate
 * sets the layout and has ButterKnife fill the view fields; initViews then wires the clicks,
 * builds the calendar and slot adapters and slides the panel in. The month buttons rebuild the
 * CalendarAdapter from the static offsets. Confirm checks both selections and calls submitBooking,
 * and a reply with status 200 slides the panel out and notifies the BookingListener.
 */
package com.ralrarex.parttime.clanderView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter2;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.utils.ClickUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClanderDialog extends Dialog implements View.OnClickListener {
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
    private Context context;
    private int startYear;
    private int startMonth;
    private int startDay;
    private String selectedDay;
    private String selectedYear;
    private String selectedMonth;
    private String selectedDate;
    private String selectedDateText;
    /**
     * Static, so every instance shares it and it outlives a dismissed dialog. This class only
     * reads yearOffset, passing it to each new CalendarAdapter.
     */
    private static int yearOffset = 0;
    /**
     * Months ahead of the starting month; because it is static, a new dialog opens on the last
     * month viewed. The buttons keep it between 0 and 3: for example 0 → 1 → 2 → 3, and then next
     * is refused because 3 is not <= 2.
     */
    private static int monthOffset = 0;
    private CalendarAdapter calendarAdapter;
    private TimeSlotAdapter2 timeAdapter;
    private ObjectAnimator showAnimator, hideAnimator;
    private LoadingDialog dialog;
    /**
     * Picks which of two booking endpoints submitBooking posts to; the parameters are the same for
     * both.
     */
    private boolean contactMode;
    private BookingListener listener;
    private String workId;
    /**
     * Set once a slide-out has finished or back has started one. Back presses act only while it is
     * false.
     */
    private boolean dismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mLlClander.setOnClickListener(this);
        mBtnNextMonth.setOnClickListener(this);
        mBtnPrevMonth.setOnClickListener(this);
        mIvCancle.setOnClickListener(this);
        mTvConfim.setOnClickListener(this);
        mLlTop.setOnClickListener(this);
        calendarAdapter = new CalendarAdapter(context, context.getResources(), monthOffset, yearOffset, startYear, startMonth, startDay);
        bindGridClick();
        mGridview.setAdapter(calendarAdapter);
        showMonthTitle(mTvMonth);
        timeAdapter = new TimeSlotAdapter2(context);
        mGridviewTime.setAdapter(timeAdapter);
        slideIn();
    }

    /**
     * 设置title的显示
     *
     * @param tvMonth
     */
    public void showMonthTitle(TextView tvMonth) {
        // Appends the adapter's shown year, 年, its shown month, 月 and a tab; for example, Y and M
        // give Y年M月 followed by a tab.
        StringBuffer monthTitle = new StringBuffer();
        monthTitle.append(calendarAdapter.getShowYear()).append("年")
                .append(calendarAdapter.getShowMonth()).append("月").append("\t");
        tvMonth.setText(monthTitle);
    }

    /**
     * 弹出窗口弹出动画
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideIn() {
        // The animator is built once and reused. Each call restarts it, sliding the panel from
        // 2000 px down to 0 over 800 ms.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 2000, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set as the slide begins, so the panel appears even if the
                    // layout starts it hidden.
                    mLlClander.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }

        showAnimator.setDuration(800).start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideOut() {
        if (hideAnimator == null) {
            // The end offset is the panel's measured height at the first call and is kept for
            // later calls. No duration is set, so the animator's default is used.
            hideAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 0, mLlClander.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The window closes only after the slide ends, so the panel is seen leaving
                    // first.
                    dismiss();
                    dismissed = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        hideAnimator.start();
    }

    /**
     * 日历gridview中的每一个item点击监听事件
     */
    private void bindGridClick() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the calendarAdapter field at click time, so it follows the adapter that
                // the month buttons swap in.
                int startPosition = calendarAdapter.getStartPosition();
                int endPosition = calendarAdapter.getEndPosition();
                // Accepts a position at most seven cells before startPosition and at least seven
                // before endPosition. For example, with start 10 and end 40, positions 3 through
                // 33 pass.
                if (startPosition <= position + 7 && position <= endPosition - 7) {
                    // Keeps the text before the first dot of the clicked date, so a string 15.5
                    // gives day 15; with month 6 the label becomes 6月15日.
                    selectedDay = calendarAdapter.getDateByClickItem(position).split("\\.")[0];
                    selectedYear = calendarAdapter.getShowYear();
                    selectedMonth = calendarAdapter.getShowMonth();
                    selectedDate = selectedMonth + "月" + selectedDay + "日";
                    selectedDateText = selectedMonth + "月" + selectedDay + "日";
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when ClickUtils.isClickAllowed returns true for the view.
        if (ClickUtils.isClickAllowed(v)) {
            switch (v.getId()) {
                case R.id.iv_cancle:
                    slideOut();
                    break;
                case R.id.tv_confirm:
                    // The check runs only when both adapters exist. The break inside it leaves the
                    // switch, so submitBooking is skipped when the day position, date or time slot
                    // is unset.
                    if (calendarAdapter != null && timeAdapter != null) {
                        if (calendarAdapter.getSelectedPosition() == -1 || calendarAdapter.getSelectedDate() == null || timeAdapter.getSelectedIndex() == -1) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_tishi, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    submitBooking();
                    break;
                case R.id.ll_top:
                    slideOut();
                    break;
                case R.id.btn_prev_month:
                    if (monthOffset != 0) {
                        bindGridClick();
                        monthOffset--;
                        // A new adapter for the changed offset replaces the old one, and the title
                        // is then read from it.
                        calendarAdapter = new CalendarAdapter(context, context.getResources(), monthOffset, yearOffset, startYear, startMonth, startDay);
                        mGridview.setAdapter(calendarAdapter);
                        showMonthTitle(mTvMonth);
                    }
                    break;
                case R.id.btn_next_month:
                    if (monthOffset <= 2) {
                        bindGridClick();
                        monthOffset++;
                        calendarAdapter = new CalendarAdapter(context, context.getResources(), monthOffset, yearOffset, startYear, startMonth, startDay);
                        mGridview.setAdapter(calendarAdapter);
                        showMonthTitle(mTvMonth);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the default dismiss never runs; it only slides out while
        // dismissed is false.
        if (!dismissed) {
            // Setting the flag before the slide starts stops a second back press during the
            // animation from starting it again.
            dismissed = true;
            slideOut();
        }
    }

    /**
     * 点击确认按钮，弹出对话框
     */
    private void submitBooking() {
        StringBuffer time = new StringBuffer();
        // The slot index maps to an hour counted from 8: index 0 gives the date plus 8:00:00, and
        // index 3 gives 11:00:00. The hour is not zero-padded.
        time.append(calendarAdapter.getSelectedDate() + " "
                + (timeAdapter.getSelectedIndex() + 8) + ":00:00");
        // One LoadingDialog is created lazily and reused by later submits. onAfter hides it, not
        // onResponse, so hiding does not depend on a successful reply.
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("work_id", workId);
        params.put("book_time", time.toString());
        OkHttpUtils.post()
                .url(contactMode
                        ? "http://api.jobs.example/v3/work/contact-success"
                        : "http://api.jobs.example/v3/work/modify-date")
                .params(params)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                    }

                    @Override
                    public void onResponse(BaseInfoBean bean, int id) {
                        // A status other than 200 shows the server's message and keeps the panel
                        // open for another try. Only 200 slides out and calls the listener.
                        if (bean.getStatus() != 200) {
                            Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        slideOut();
                        if (listener != null) {
                            listener.onBooked();
                        }
                    }
                });
    }

    /**
     * Protected, so only code in this package or a subclass can create it. The workId stored here
     * is sent with every booking.
     */
    protected ClanderDialog(Context context, String workId) {
        super(context);
        this.context = context;
        this.workId = workId;
    }

    /**
     * Called only after the server accepts a booking with status 200, right after the slide-out
     * starts.
     */
    public interface BookingListener {
        void onBooked();
    }
}
