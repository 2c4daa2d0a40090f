/*
 * Lets the user pick a day from a calendar grid and an hourly slot from a second grid, confirms
 * the choice in a dialog and posts it as a booking. createContentView runs initData before
 * initViews because the number of selectable days comes from the argument data and is needed to
 * build the calendar adapter. Each date pick goes through onDateSelected into the year, month and
 * day fields. showConfirmDialog joins those fields with the slot hour into the book_time string
 * that submitBooking sends. A successful reply shows a toast, then one second later opens the
 * order detail screen and finishes the host activity.
 */
package com.ralrarex.parttime.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter2;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.bean.SubscribeBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SubscribeSucceedFragement extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.gridview)
    NoScrollGridView mGridview;
    @BindView(R.id.gridview_time)
    NoScrollGridView mGridviewTime;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    /**
     * Success-option settings taken from the "data" argument; it stays null when that argument is
     * missing, and showConfirmDialog then stops with an error toast.
     */
    private SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity subscribeEntity;

    private CalendarAdapter calendarView;

    private TimeSlotAdapter2 timeAdapter;

    /**
     * Number of days the calendar offers: 30 unless initData overrides it from subscribeEntity,
     * which has to happen before initViews passes it to CalendarAdapter.
     */
    private int selectDay = 30;

    private String workId;
    private int type;//2改约
    private String fromType;//来自于预约列表

    /**
     * Reference day given to DateUtils.isDaysAtLeast together with the chosen day, to decide
     * whether the check_desc warning is added to the dialog.
     */
    private String bookDay;

    private String selectedDate;

    /**
     * Unpadded date parts that start as today and are replaced by onDateSelected; month is
     * 1-based, so a Calendar.MONTH of 4 is stored as "5".
     */
    private String year, month, day;

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_subscribe_succeed, null);
        ButterKnife.bind(this, inflate);
        // initData must run first: it sets selectDay, which initViews hands to CalendarAdapter.
        initData();
        initViews();
        return inflate;
    }

    private void initViews() {

        mTvConfirm.setOnClickListener(this);

        // The callback sends adapter-side selections into the same onDateSelected that grid item
        // clicks use.
        calendarView = new CalendarAdapter(context, selectDay, false, new CalendarAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                SubscribeSucceedFragement.this.onDateSelected(selectedDate);
            }
        });

        setGridItemListener();

        mGridview.setAdapter(calendarView);

        updateMonthText();

        timeAdapter = new TimeSlotAdapter2(context);

        mGridviewTime.setAdapter(timeAdapter);

        mScrollview.fullScroll(ScrollView.FOCUS_DOWN);

    }

    private void initData() {
        final Calendar calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1.
        month = String.valueOf((calendar.get(Calendar.MONTH) + 1));
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        Bundle arguments = getArguments();

        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments Bundle.
        workId = arguments.getString("work_id");
        type = arguments.getInt("type");
        fromType = arguments.getString("fromType");

        bookDay = arguments.getString("book_day");

        SubscribeBean.DataEntity dataEntity = (SubscribeBean.DataEntity) arguments.getSerializable("data");

        if (dataEntity != null) {
            subscribeEntity = dataEntity.getOption_list().getSuccess();
            selectDay = subscribeEntity.getSelect_day();
        }
    }

    @Override
    public void onClick(View v) {
        // ClickUtils decides whether this click is let through; a rejected click does nothing.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.tv_confirm:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        if (subscribeEntity == null) {
            Toast.makeText(ContextHolder.getContext(), "数据加载错误，请重新加载！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (calendarView != null && timeAdapter != null) {
            // A day position and a slot index must both be selected; -1 means nothing is chosen,
            // and the hint toast is shown instead.
            if ((calendarView.getSelectedPosition() == -1) || (timeAdapter.getSelectedIndex() == -1)) {
                Toast.makeText(ContextHolder.getContext(), R.string.text_tishi, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year);
        stringBuffer.append("-");
        stringBuffer.append(month);
        stringBuffer.append("-");
        stringBuffer.append(day);

        // currentDay captures the date alone, before the time is appended, for the day-distance
        // check below.
        String currentDay = stringBuffer.toString();

        stringBuffer.append(" ");
        // Slot index i maps to hour i+8, padded to two digits: index 0 gives "08" and index 3
        // gives "11", so the full string looks like "Y-M-D 08:00:00" with the date parts left
        // unpadded.
        stringBuffer.append(timeAdapter.getSelectedIndex() + 8 >= 10 ? timeAdapter.getSelectedIndex() + 8 : "0" +
                (timeAdapter.getSelectedIndex() + 8));
        stringBuffer.append(":00:00");

        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle("温馨提示");
        String dialogContent = "您选择的时间是：" + stringBuffer.toString();

        // When isDaysAtLeast returns true for bookDay, the chosen day and check_day, the
        // server-supplied check_desc is added below the time after a blank line.
        boolean isTimeConfilct = DateUtils.isDaysAtLeast(bookDay, currentDay, subscribeEntity.getCheck_day());

        if (isTimeConfilct) {
            dialogContent = dialogContent + "\n\n" + subscribeEntity.getCheck_desc();
        }

        confirmDialog.setMessageText(dialogContent);
        confirmDialog.setMessageGravity(Gravity.LEFT);

        confirmDialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14.0F);
        confirmDialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14.0F);

        final StringBuffer finalStringBuffer = stringBuffer;
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a button value of 1 submits; any other value does nothing here.
                if (which == 1) {
                    submitBooking(finalStringBuffer.toString());
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Posts result_id, work_id and the formatted book_time. A type of 2 picks the first URL and
     * any other type picks the second. The loading indicator shown here is hidden again in
     * onAfter.
     */
    private void submitBooking(String bookTime) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("result_id", subscribeEntity.getResult_id());
        params.put("work_id", workId);
        params.put("book_time", bookTime);
        Logger.log("book_time", params.get("book_time"));

        String url;

        if (type == 2) {
            url = "http://api.service.example/v3/work/modify-date";
        } else {
            url = "http://api.service.example/v3/work/contact";
        }

        OkHttpUtils.getHeadBuilder().url(url)
                .params(params)
                .build()
                .execute(new JsonCallback<SubInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final SubInfoBean bean, int id) {
                        // Only status 200 counts as success; otherwise the server message is
                        // shown, or a generic error string when that message is empty.
                        if (bean.getStatus() == 200) {
                            SubInfoBean.BaseData data = bean.getData();

                            CustomToast toast = new CustomToast(ContextHolder.getContext());
                            // Server tips are shown as plain text after Html.fromHtml strips the
                            // markup. Data type 2 gets the error icon and any other type gets the
                            // success icon. When there are no tips, a fixed success text is used.
                            if (data != null && !TextUtils.isEmpty(data.getTips())) {
                                if (data.getType() == 2) {
                                    //失败
                                    toast.setIconResource(R.drawable.icon_error);
                                } else {
                                    toast.setIconResource(R.drawable.icon_success);
                                }
                                toast.setMessage(Html.fromHtml(data.getTips()).toString());
                            } else {
                                toast.setMessage("预约成功！");
                            }
                            toast.show();
                            // The follow-up is posted to messageHandler and runs after 1000 ms.
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The work id returned by the server takes priority; the
                                    // argument's workId is used when the data or its work_id is
                                    // empty.
                                    String work_id = bean.getData() == null ? null : bean.getData().getWork_id();
                                    if (TextUtils.isEmpty(work_id)) {
                                        InstallOrderDetailActivity.launchForComplete(context, workId, false);
                                    } else {
                                        InstallOrderDetailActivity.launchForComplete(context, work_id, false);
                                    }
                                    // The "updata" event goes to the default EventBus only when
                                    // fromType is "list".
                                    if ("list".equals(fromType)) {
                                        EventBus.getDefault().post(new EventBusBean("updata"));
                                    }
                                    // The fragment may have been detached during the delay, so
                                    // finish is guarded by a null check.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 1000);

                        } else {
                            if (TextUtils.isEmpty(bean.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * The clicked position is marked in the adapter first, so getSelectedPosition in
     * showConfirmDialog sees it; that cell's date string is read afterwards.
     */
    private void setGridItemListener() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id
            ) {
                calendarView.setSelectedPosition(position);
                String scheduleDay = calendarView.getDateAt(position);
                onDateSelected(scheduleDay);
            }
        });
    }

    /**
     * Shows the current year and month as year 年 month 月 followed by a tab; it is called at setup
     * and after every date change.
     */
    public void updateMonthText() {
        StringBuffer textDate = new StringBuffer();
        textDate.append(year).append("年").append(month).append("月").append("\t");
        mTvMonth.setText(textDate);
    }

    /**
     * Expects a "year-month-day" string. Empty input is ignored, and a string with fewer than
     * three dash-separated parts would throw ArrayIndexOutOfBoundsException at the split indexes.
     */
    public void onDateSelected(String scheduleDay) {

        if (TextUtils.isEmpty(scheduleDay)) {
            return;
        }

        year = scheduleDay.split("-")[0];
        month = scheduleDay.split("-")[1];
        day = scheduleDay.split("-")[2];
        Logger.log("NewClanderDialog", year + "--" + month + "---" + day);
        selectedDate = year + "年" + month + "月" + day + "日";
        updateMonthText();
    }
}
