/*
 * Lets the user pick a day and a time period for a work order, confirm the choice in a dialog, and
 * post it to the server. readArguments fills in today's date, the work id, the mode (type) and the
 * server-supplied options. initViews then builds two seven-column grids from those values. The
 * date adapter calls back into onDateSelected, which rewrites the shared year, month and day
 * fields and passes the date on to the time adapter. The confirm button runs showConfirmDialog,
 * whose confirm button runs submitSubscribe, and after a successful reply the screen moves on
 * after one second.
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

public class ContactSucceedFragement extends BaseFragment implements View.OnClickListener {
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

    private String selectedDateText;
    private SelectDataAdapter dateAdapter;
    private NewSelectTimeAdapter timeAdapter;

    /**
     * Periods shown in the time grid, taken from the "data" argument; stays null when that
     * argument is absent.
     */
    private List<SubscribeBean.DataEntity.PeriodList> periodList;
    /**
     * The "success" option of the server data: its result id is sent on submit, its select_day
     * sizes the date grid, and its check_desc and check_day drive the extra dialog text. While it
     * is null, showConfirmDialog shows an error toast and stops.
     */
    private SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity subscribeEntity;

    private String workId;
    /**
     * Value 2 selects the modify-date request and the extra check text; any other value selects
     * the other request.
     */
    private int type;
    /**
     * Read with a default of true; decides whether a successful submit posts a refresh event or
     * opens the order detail screen.
     */
    private boolean fromList;
    private String modifyDateTips;

    /**
     * Start as today's date and are overwritten by each onDateSelected; they hold unpadded numbers
     * as strings, so a month reads "5", not "05".
     */
    private String year, month, day;
    private boolean containToday;
    /**
     * Booking day passed in by the caller; it is compared with the newly chosen date, and only for
     * type 2.
     */
    private String bookDay;

    /**
     * Number of days the date grid offers; stays 30 unless the "data" argument supplies
     * select_day.
     */
    private int selectDay = 30;


    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_contact_succeed, null);
        ButterKnife.bind(this, view);

        // readArguments must run before initViews because the grid setup reads selectDay,
        // containToday and periodList.
        readArguments();
        initViews();

        return view;
    }

    private void initViews() {
        mTvConfirm.setOnClickListener(this);

        // Nested scrolling is off on both lists so the outer NestedScrollView handles all
        // scrolling and the grids lay out at full height inside it.
        mRvSelectDate.setNestedScrollingEnabled(false);
        mRvSelectTime.setNestedScrollingEnabled(false);
        setupDateList();
        updateMonthText();
        setupTimeList();

        // Scrolls the outer view to its bottom once both grids have been set up.
        mScrollview.fullScroll(View.FOCUS_DOWN);
    }

    private void setupTimeList() {
        mRvSelectTime.setLayoutManager(new GridLayoutManager(context, 7));

        mRvSelectTime.addItemDecoration(new GridSpacingItemDecoration2(ContextHolder.dp2px(10), ContextHolder.dp2px(10)));

        timeAdapter = new NewSelectTimeAdapter();
        // periodList is handed over as is and may be null when no "data" argument was given.
        timeAdapter.setPeriods(periodList);
        mRvSelectTime.setAdapter(timeAdapter);

        mRvSelectTime.setNestedScrollingEnabled(false);
    }

    private void setupDateList() {
        mRvSelectDate.setLayoutManager(new GridLayoutManager(context, 7));
        // The adapter receives the day count and whether today is offered; its listener forwards
        // each pick to onDateSelected.
        dateAdapter = new SelectDataAdapter(context, selectDay, containToday, new SelectDataAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                ContactSucceedFragement.this.onDateSelected(date);
            }
        });
        mRvSelectDate.setAdapter(dateAdapter);

        mRvSelectDate.setNestedScrollingEnabled(false);
    }


    /**
     * getArguments() is dereferenced directly, so the fragment must be created with an argument
     * bundle. When "data" is missing, subscribeEntity, periodList and modifyDateTips stay null and
     * selectDay keeps 30.
     */
    private void readArguments() {

        Calendar calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, hence the plus one.
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DATE));

        Bundle bundle = getArguments();
        workId = bundle.getString("work_id");
        type = bundle.getInt("type");
        fromList=bundle.getBoolean("from_list",true);
        bookDay=bundle.getString("book_day");
        containToday=bundle.getBoolean("contain_today",false);
        SubscribeBean.DataEntity dataEntity= (SubscribeBean.DataEntity) bundle.getSerializable("data");
        if(dataEntity!=null){
            subscribeEntity=dataEntity.getOption_list().getSuccess();
            selectDay=subscribeEntity.getSelect_day();
            periodList=dataEntity.getPeriod_list();
            modifyDateTips=dataEntity.getModify_date_tips();
        }

    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils rejects the click, before the view id is checked.
        if (!ClickUtils.isClickAllowed(v)) return;
        if (v.getId() == R.id.tv_confirm) {
            showConfirmDialog();
        }
    }


    /**
     * Nothing is sent here; the request starts only from the dialog's confirm button.
     */
    private void showConfirmDialog() {
        if (subscribeEntity == null) {
            Toast.makeText(ContextHolder.getContext(), "数据加载错误，请重新加载！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both a date and a period must be chosen; an index of -1 means nothing has been picked
        // yet, so the hint string is shown instead.
        if (dateAdapter != null && timeAdapter != null && (dateAdapter.getSelectedIndex() == -1 || timeAdapter.getSelectedPosition() == -1)) {
            Toast.makeText(ContextHolder.getContext(), R.string.text_tishi, Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the date from the current year, month and day fields without zero padding; for
        // example, month "3" and day "7" end in "-3-7".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year).append("-").append(month).append("-").append(day);
        // Captured before the next append because append mutates the same StringBuffer:
        // selectedDate keeps only the date, while messageBuffer gains a space and the period.
        final String selectedDate = stringBuffer.toString();
        StringBuffer messageBuffer = stringBuffer.append(" ").append(timeAdapter.getSelectedPeriod());
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle("温馨提示");

        String message = "您选择的时间是：" + messageBuffer.toString();

        String checkDesc = subscribeEntity.getCheck_desc();

        // A non-empty modifyDateTips is always appended and takes the place of the check text.
        // Otherwise check_desc is appended only for type 2, and only when DateUtils.isDaysAtLeast
        // accepts bookDay, the new date and check_day.
        if (TextUtils.isEmpty(modifyDateTips)) {
            if (type == 2 && !TextUtils.isEmpty(checkDesc)) {
                if (DateUtils.isDaysAtLeast(bookDay, selectedDate, subscribeEntity.getCheck_day())) {
                    message += "\n\n" + checkDesc;
                }
            }
        } else {
            message += "\n\n" + modifyDateTips;
        }

        dialog.setMessageText(message);
        dialog.setMessageGravity(Gravity.LEFT);
        //取消
        dialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14);
        //确定
        dialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14);
        // Only button index 1 submits; any other index does nothing here.
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //确定
                if (i == 1) {
                    submitSubscribe(selectedDate);
                }
            }
        });
        dialog.show();
    }


    /**
     * The bookDay parameter shadows the field and carries the newly chosen date. The period is
     * read from the adapter at submit time, and type selects one of two endpoints.
     */
    private void submitSubscribe(String bookDay) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("result_id", subscribeEntity.getResult_id());
        params.put("work_id", workId);
        params.put("book_day", bookDay);
        params.put("book_period", timeAdapter.getSelectedPeriod());

        String url;
        if (type == 2) {
            url = "http://api.service.example/v3/work/modify-date";
        } else {
            url = "http://api.service.example/v4/work/maintain-contact";
        }

        //提交联系用户结果
        OkHttpUtils
                .getHeadBuilder()
                .url(url)
                .params(params)
                .build().execute(new JsonCallback<SubInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Hides the indicator that showLoading put up at the start of this method.
                hideLoading();

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final SubInfoBean response, int id) {
                // Any status other than 200 shows the server message, or a generic error string
                // when that message is empty, and leaves the screen open.
                if (response.getStatus() != 200) {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                CustomToast toast = new CustomToast(ContextHolder.getContext());

                SubInfoBean.BaseData baseData = response.getData();
                // With non-empty tips, data type 2 gets the error icon and any other type gets the
                // success icon; tips are HTML and are converted to plain text. Without tips, a
                // fixed success message is shown.
                if (baseData != null && !TextUtils.isEmpty(baseData.getTips())) {
                    if (baseData.getType() == 2) {
                        toast.setIconResource(R.drawable.icon_error);
                    } else {
                        toast.setIconResource(R.drawable.icon_success);
                    }
                    toast.setMessage(Html.fromHtml(baseData.getTips()).toString());
                } else {
                    toast.setMessage("预约成功！");
                }
                toast.show();

                // After 1000 ms, a launch from the list posts an "updata" event to EventBus. Any
                // other launch opens the order detail screen for the returned work id, falling
                // back to the id passed in when none is returned.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fromList) {
                            EventBus.getDefault().post(new EventBusBean("updata"));
                        } else {
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getWork_id())) {
                                InstallOrderDetailActivity.launchForComplete(context, response.getData().getWork_id(), false);
                            } else {
                                InstallOrderDetailActivity.launchForComplete(context, workId, false);
                            }
                        }
                        // The fragment may have been detached during the delay, so finish runs
                        // only when an activity is still attached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 1000);
            }
        });
    }


    /**
     * Shows the chosen year and month followed by a tab; called once at setup and again after each
     * date pick.
     */
    public void updateMonthText() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year).append("年").append(month).append("月").append("\t");
        mTvMonth.setText(stringBuffer);
    }

    /**
     * Expects "year-month-day". An empty date shows an error toast and keeps the previous fields;
     * a string with fewer than two dashes throws on indexing.
     */
    public void onDateSelected(String date) {
        if (TextUtils.isEmpty(date)) {
            Toast.makeText(ContextHolder.getContext(), "数据有误,请重新选择！", Toast.LENGTH_SHORT).show();
            return;
        }
        year = date.split("-")[0];
        month = date.split("-")[1];
        day = date.split("-")[2];
        Logger.log("NewClanderDialog", year + "--" + month + "---" + day);
        selectedDateText = year + "年" + month + "月" + day + "日";
        updateMonthText();
        // The time adapter gets year, month and day, so the same day of another month is not today.
        timeAdapter.setSelectedDate(year + "-" + month + "-" + day);
    }
}
