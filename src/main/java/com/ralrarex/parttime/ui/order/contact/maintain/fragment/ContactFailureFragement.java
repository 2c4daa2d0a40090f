/*
 * Lets the user pick a new day and time period for an after-sales booking and sends the choice to
 * the server. createContentView first reads the fragment arguments and today's date into fields.
 * It then builds two seven-column grids: one for dates and one for periods. Picking a date calls
 * onDateSelected, which overwrites year, month and day and passes the new date to the period
 * adapter. The confirm button opens a dialog, and confirming there sends the request. On success
 * the fragment either posts an EventBus refresh or opens the order detail screen, then finishes
 * its activity one second later.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.bean.SubscribeBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.contact.maintain.adapter.NewSelectTimeAdapter;
import com.ralrarex.parttime.ui.order.contact.maintain.adapter.SelectDataAdapter;
import com.ralrarex.parttime.view.new_view.GridSpacingItemDecoration2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后重新预约联系
 */

public class ContactFailureFragement extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.rv_select_date)
    RecyclerView mRvSelectDate;
    @BindView(R.id.rv_select_time)
    RecyclerView mRvSelectTime;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Until a date is picked these hold today's values from Calendar without zero padding, so
     * month 4 and day 5 give the day string year-4-5.
     */
    private String year, month, day;
    /**
     * Label of the picked date in the form year年month月day日, set in onDateSelected.
     */
    private String selectedDate;

    private SelectDataAdapter dateAdapter;
    private NewSelectTimeAdapter timeAdapter;

    /**
     * Number of days the date grid offers. It stays 30 unless the data argument supplies the
     * cancel option's select_day, and it must be set before setupDateSelector reads it.
     */
    private int selectDay = 30;
    private boolean containToday;
    /**
     * Cancel option taken from the data argument. It is null when no data was passed, and
     * showConfirmDialog then stops with an error toast.
     */
    private SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity cancel;
    private List<SubscribeBean.DataEntity.PeriodList> periodList;
    private String workId;
    private boolean fromList;
    private String bookDay;
    /**
     * Request mode from the arguments, 0 when absent. A value of 2 picks the modify-date endpoint
     * and may add the check description to the dialog.
     */
    private int type;

    @Override
    public View createContentView() {
        View rootView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_contact_succeed, null);
        ButterKnife.bind(this, rootView);

        // initData must run first because the adapters are built from selectDay, containToday and
        // periodList.
        initData();
        initViews();

        return rootView;
    }

    private void initViews() {
        mTvConfirm.setOnClickListener(this);
        // Nested scrolling is off on both grids so that the enclosing NestedScrollView alone
        // scrolls the page.
        mRvSelectDate.setNestedScrollingEnabled(false);
        mRvSelectTime.setNestedScrollingEnabled(false);
        setupDateSelector();
        updateMonthText();
        setupTimeSelector();
        mScrollview.fullScroll(View.FOCUS_DOWN);
    }

    private void setupTimeSelector() {
        mRvSelectTime.setLayoutManager(new GridLayoutManager(context, 7));
        mRvSelectTime.addItemDecoration(new GridSpacingItemDecoration2(ContextHolder.dpToPx(10), ContextHolder.dpToPx(10)));
        timeAdapter = new NewSelectTimeAdapter();
        // periodList is still null here when no data argument was given.
        timeAdapter.setPeriods(periodList);
        mRvSelectTime.setAdapter(timeAdapter);
        mRvSelectTime.setNestedScrollingEnabled(false);
    }

    private void setupDateSelector() {
        mRvSelectDate.setLayoutManager(new GridLayoutManager(context, 7));
        // The adapter's date callback is forwarded to this fragment's onDateSelected, which keeps
        // the date fields and the period adapter in step.
        dateAdapter = new SelectDataAdapter(context, selectDay, containToday, new SelectDataAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                ContactFailureFragement.this.onDateSelected(date);
            }
        });
        mRvSelectDate.setAdapter(dateAdapter);
        mRvSelectDate.setNestedScrollingEnabled(false);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = String.valueOf((calendar.get(Calendar.MONTH) + 1));
        day = String.valueOf(calendar.get(Calendar.DATE));

        Bundle arguments = getArguments();
        workId = arguments.getString("work_id");
        type = arguments.getInt("type");
        // If from_list is missing it counts as true, so success then posts a refresh event rather
        // than opening the detail screen.
        fromList = arguments.getBoolean("from_list", true);
        bookDay = arguments.getString("book_day");
        containToday = arguments.getBoolean("contain_today", false);

        SubscribeBean.DataEntity dataEntity = (SubscribeBean.DataEntity) arguments.getSerializable("data");
        if (dataEntity != null) {
            // select_day and the period list are read only from the cancel option and data entity;
            // without data both keep their defaults.
            cancel = dataEntity.getOption_list().getCancel();
            selectDay = cancel.getSelect_day();
            periodList = dataEntity.getPeriod_list();
        }
    }


    @Override
    public void onClick(View v) {
        // ClickUtils decides whether the click counts; rejected clicks are ignored.
        if (!ClickUtils.isClickAllowed(v))
            return;
        switch (v.getId()) {
            case R.id.tv_confirm:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        if (cancel == null) {
            Toast.makeText(ContextHolder.getContext(), "数据加载错误，请重新加载！", Toast.LENGTH_SHORT).show();
            return;
        }
        // An index of -1 means nothing is selected in that grid, so both a date and a period must
        // be picked before the dialog opens.
        if (dateAdapter != null && timeAdapter != null && (dateAdapter.getSelectedIndex() == -1 || timeAdapter.getSelectedPosition() == -1)) {
            Toast.makeText(ContextHolder.getContext(), R.string.text_tishi, Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(year);
        sBuffer.append("-");
        sBuffer.append(month);
        sBuffer.append("-");
        sBuffer.append(day);
        // date is taken before the period is appended, because append changes the same buffer.
        // With day 2024-4-5 and period P, date is 2024-4-5 and selectData is 2024-4-5 P.
        final String date = sBuffer.toString();
        String selectData = sBuffer.append(" ").append(timeAdapter.getSelectedPeriod()).toString();

        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle("温馨提示");
        String messageText = "您选择的时间是：" + selectData;
        String checkDesc = cancel.getCheck_desc();
        // The check description is shown only for type 2, when it is non-empty and
        // DateUtils.isDaysAtLeast accepts the original book_day, the new date and the cancel
        // option's check_day.
        if (type == 2 && !TextUtils.isEmpty(checkDesc) && DateUtils.isDaysAtLeast(bookDay, date, cancel.getCheck_day())) {
            messageText += "\n\n" + checkDesc;
        }
        confirmDialog.setMessageText(messageText);
        confirmDialog.setMessageGravity(Gravity.LEFT);
        confirmDialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14);
        confirmDialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int buttonIndex) {
                // Only button index 1 sends the request; any other index just closes the dialog.
                if (buttonIndex == 1) {
                    requestSubscribe(date);
                }
            }
        });
        confirmDialog.show();
    }

    private void requestSubscribe(String date) {
        showLoading();
        // The request carries the cancel option's result_id, the work id, the picked day without
        // the period, and the picked period as a separate field.
        Map<String, String> params = new HashMap<>();
        params.put("result_id", cancel.getResult_id());
        params.put("work_id", workId);
        params.put("book_day", date);
        params.put("book_period", timeAdapter.getSelectedPeriod());
        // type 2 changes the date of an existing booking
        String url;
        if (type == 2) {
            url = "https://api.service.example/v3/work/modify-date";
        } else {
            url = "https://api.service.example/v4/work/maintain-contact";
        }
        // onAfter hides the loading indicator that was shown at the start of this method.
        OkHttpUtils.getHeadBuilder().url(url).params(params).build().execute(new JsonCallback<SubInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }

            @Override
            public void onSuccess(final SubInfoBean info, int id) {
                // Status 200 counts as success. A non-empty tip is shown with HTML stripped, and a
                // data type of 2 gives the tip an error icon.
                if (info.getStatus() == 200) {
                    CustomToast customToast = new CustomToast(ContextHolder.getContext());
                    SubInfoBean.BaseData data = info.getData();
                    if (data != null && !TextUtils.isEmpty(data.getTips())) {
                        if (data.getType() == 2) {
                            customToast.setIconResource(R.drawable.icon_error);
                        } else {
                            customToast.setIconResource(R.drawable.icon_success);
                        }
                        customToast.setMessage(Html.fromHtml(data.getTips()).toString());
                    } else {
                        customToast.setMessage("提交成功！");
                    }
                    customToast.show();
                    // Waiting 1000 ms leaves the toast visible before the screen changes and the
                    // activity finishes.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fromList) {
                                EventBus.getDefault().post(new EventBusBean("updata"));
                            } else {
                                // A work_id returned by the server is preferred; otherwise the
                                // fragment's own workId is used.
                                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork_id())) {
                                    InstallOrderDetailActivity.launchForComplete(context, info.getData().getWork_id(), false);
                                } else {
                                    InstallOrderDetailActivity.launchForComplete(context, workId, false);
                                }
                            }
                            getActivity().finish();
                        }
                    }, 1000);
                } else {
                    // If the server gives no message, a generic service error string is shown
                    // instead.
                    if (TextUtils.isEmpty(info.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), info.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * Writes a header such as year年month月 followed by a tab, taken from the current year and month
     * fields.
     */
    public void updateMonthText() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(year);
        sBuffer.append("年");
        sBuffer.append(month);
        sBuffer.append("月");
        sBuffer.append("\t");
        mTvMonth.setText(sBuffer);
    }


    /**
     * Expects a hyphen-separated date with at least three parts. An empty value shows a toast and
     * leaves the previous date in place.
     */
    public void onDateSelected(String selectedDate) {
        if (TextUtils.isEmpty(selectedDate)) {
            Toast.makeText(ContextHolder.getContext(), "数据有误,请重新选择！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.year = selectedDate.split("-")[0];
        this.month = selectedDate.split("-")[1];
        this.day = selectedDate.split("-")[2];
        Logger.debug("NewClanderDialog", this.year + "--" + this.month + "---" + this.day);
        this.selectedDate = this.year + "年" + this.month + "月" + this.day + "日";
        updateMonthText();
        // The time adapter gets year, month and day, so the same day of another month is not today.
        timeAdapter.setSelectedDate(this.year + "-" + this.month + "-" + this.day);
    }
}
