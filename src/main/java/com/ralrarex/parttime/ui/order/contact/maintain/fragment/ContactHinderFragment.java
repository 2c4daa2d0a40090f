/*
 * Lets the user report why a maintenance contact was blocked and, depending on the chosen reason,
 * pick the next appointment time before posting it to the server. The arguments supply the work
 * id, a mode flag, the booking day and the list of failure reasons. One adapter class draws both
 * the reason grid and the day grid by reading the fragment's fields directly. Picking a reason in
 * selectCause sets the shared selection state and shows one of three time pickers. The confirm
 * button in onClick checks that state, fills params, and either submits at once or asks first
 * through showConfirmDialog; submitNextTime then posts params and, on success, opens the order
 * detail screen and finishes the host activity.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.bean.SubscribeBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ContactHinderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are the keys of the form fields that onClick puts into params and submitNextTime
     * posts.
     */
    private static final String PARAM_RESULT_ID = "result_id";
    private static final String PARAM_WORK_ID = "work_id";
    private static final String PARAM_NEXT_TIME = "next_time";


    @BindView(R.id.gridview_cause)
    NoScrollGridView mGridviewCause;
    @BindView(R.id.tv_cause_tips)
    TextView mTvCauseTips;
    @BindView(R.id.tv_select_tips)
    TextView mTvSelectTips;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.gridview)
    NoScrollGridView mGridview;
    @BindView(R.id.gridview_hour)
    NoScrollGridView mGridviewHour;
    @BindView(R.id.ll_hour)
    LinearLayout mLlHour;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.gridview_time)
    NoScrollGridView mGridviewTime;
    @BindView(R.id.ll_select_specific_time)
    LinearLayout mLlSelectSpecificTime;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * It is built lazily the first time a calendar-mode reason is picked, so it is non-null
     * whenever the selected reason has show_type 3.
     */
    private CalendarAdapter calendarAdapter;

    /**
     * -1 means no reason is chosen yet; onClick refuses to submit in that state.
     */
    private int selectedCauseIndex = -1;//受阻选择的原因
    private int selectedTimeIndex = -1;//如果是选择时间的模式，记录时间
    private MyAdapter causeAdapter;
    private MyAdapter timeAdapter;

    /**
     * These are the date parts sent as next_time in calendar mode; initData sets them to today and
     * each calendar tap overwrites them, as plain unpadded numbers.
     */
    private String year;
    private String month;
    private String day;
    /**
     * It stays null when no data argument was passed, which gives an empty reason grid and an
     * error toast on confirm.
     */
    private List<SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity> failOptions;
    private String workId;
    /**
     * These are the day options of the currently selected reason, replaced on each reason pick;
     * the time adapter reads this field live.
     */
    private List<SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity.DaysEntity> days;
    /**
     * It is rebuilt on each confirm press and read later by submitNextTime, including from the
     * dialog callbacks.
     */
    private HashMap<String, String> params;
    /**
     * Value 2 switches submission to the modify-date endpoint and makes the confirm dialog always
     * appear with the check description.
     */
    private int type;
    private boolean fromList;
    /**
     * It is the existing booking day, passed to DateUtils.isDaysAtLeast when deciding whether the
     * check description is shown.
     */
    private String bookDay;

    @Override
    public View createContentView() {
        View content = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_contact_failure, null);
        // Views are bound before initData and initViews run, since initViews sets adapters and
        // listeners on the bound fields.
        ButterKnife.bind(this, content);
        initData();
        initViews();
        return content;
    }

    private void initData() {
        Calendar c = Calendar.getInstance();
        year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so one is added to get the month number shown to users.
        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        day = String.valueOf(c.get(Calendar.DATE));
        Bundle arguments = getArguments();
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle.
        workId = arguments.getString("work_id");
        type = arguments.getInt("type");//2表示改期
        fromList = arguments.getBoolean("from_list", true);//是否需要刷新列表，默认true
        bookDay = arguments.getString("book_day");
        SubscribeBean.DataEntity data = (SubscribeBean.DataEntity) arguments.getSerializable("data");
        if (data != null)
            failOptions = data.getOption_list().getFail();
    }

    private void initViews() {
        mTvConfirm.setOnClickListener(this);
        // Both time pickers stay hidden until a reason is chosen, because which one applies
        // depends on that reason's show_type.
        mLlSelectSpecificTime.setVisibility(View.GONE);
        mLlSelectTime.setVisibility(View.GONE);
        causeAdapter  = new MyAdapter(true); //受阻原因列表
        mGridviewCause.setAdapter(causeAdapter);
        mGridviewCause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mTvCauseTips.setVisibility(View.VISIBLE);
                selectCause(i);
                // The scroll waits 300 ms so the tips text and any newly shown picker are laid out
                // before scrolling to the bottom.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 300);
            }
        });
    }

    private void selectCause(int i) {
        // days is swapped before the adapters are notified, because MyAdapter reads this field and
        // the selection indexes directly instead of holding its own copy.
        days = failOptions.get(i).getDays();
        selectedCauseIndex = i;
        mTvCauseTips.setText(failOptions.get(i).getTips());
        causeAdapter.notifyDataSetChanged();//更新一下adapter
        //选择方式 1=提交后不显示选择时间，2=展示这个days来选择，3=用calendar来选择
        switch (failOptions.get(i).getShow_type()) {
            case 1:
                mLlSelectTime.setVisibility(View.GONE);
                mLlSelectSpecificTime.setVisibility(View.GONE);
                break;
            case 2:
                //用days来选择时间
                if (timeAdapter == null) {
                    timeAdapter = new MyAdapter(false);
                    mGridviewTime.setAdapter(timeAdapter);
                    mGridviewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Only the index is stored here; onClick turns it into a date when the
                            // user confirms.
                            selectedTimeIndex = i;
                            timeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    timeAdapter.notifyDataSetChanged();
                }
                mLlSelectTime.setVisibility(View.GONE);
                mLlSelectSpecificTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                //calendar显示
                if (calendarAdapter == null) {
                    calendarAdapter = new CalendarAdapter(context, failOptions.get(i).getSelect_day(), true);
                    setCalendarListener();
                    mGridview.setAdapter(calendarAdapter);
                    updateMonthText();
                    mLlHour.setVisibility(View.GONE);
                    mTvSelectTips.setText("请选择下次预约时间");
                    mLlSelectTime.setVisibility(View.VISIBLE);
                    mLlSelectSpecificTime.setVisibility(View.GONE);
                } else {
                    calendarAdapter.setSelectDays(failOptions.get(i).getSelect_day());
                }
                mLlSelectTime.setVisibility(View.VISIBLE);
                mLlSelectSpecificTime.setVisibility(View.GONE);
                break;
            // Any other show_type hides both pickers, and onClick then submits nothing for it,
            // since its switch has no matching case.
            default:
                mLlSelectTime.setVisibility(View.GONE);
                mLlSelectSpecificTime.setVisibility(View.GONE);
                break;
        }
    }

    private void setCalendarListener() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is stored only after the empty check, so an empty cell changes
                // neither the selection nor year/month/day.
                String dayStr = calendarAdapter.getDateString(i);
                if (TextUtils.isEmpty(dayStr)) {
                    return;
                }
                calendarAdapter.setSelectedPosition(i);
                // The date string is split on dashes into year, month and day in that order, and
                // each part is kept exactly as the adapter formats it.
                year = dayStr.split("-")[0];
                month = dayStr.split("-")[1];
                day = dayStr.split("-")[2];
                updateMonthText();
            }
        });
    }

    public void updateMonthText() {
        // The heading shows the year followed by 年, the month followed by 月, and a tab; the day is
        // not part of it.
        StringBuffer textDate = new StringBuffer()
                .append(year)
                .append("年")
                .append(month)
                .append("月")
                .append("\t");
        mTvMonth.setText(textDate);
    }

    @Override
    public void onClick(View v) {
        // Returns without action when ClickUtils.isClickAllowed rejects this click.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm://确认提交按钮
                // The checks run in order: reasons loaded, a reason chosen within range, then the
                // time choice for that mode; each failure shows a toast and stops.
                if (failOptions == null) {
                    Toast.makeText(ContextHolder.getContext(), "数据加载错误，请重新加载！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedCauseIndex == -1 || selectedCauseIndex >= failOptions.size()) {
                    Toast.makeText(ContextHolder.getContext(), "请选择受阻原因！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //接口提交
                params = new HashMap<>();
                // result_id and work_id are sent for every mode, while next_time is added only for
                // show_type 2 and 3.
                params.put(PARAM_RESULT_ID, String.valueOf(failOptions.get(selectedCauseIndex).getResult_id()));
                params.put(PARAM_WORK_ID, workId);
                switch (failOptions.get(selectedCauseIndex).getShow_type()) {
                    case 1://不选择时间提交
                        submitNextTime();
                        break;
                    case 2://按照days模式提交
                        // selectedTimeIndex must point into the current days list; an index past
                        // its end counts as no choice.
                        if (days == null || selectedTimeIndex == -1 || selectedTimeIndex >= days.size()) {
                            Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The buffer holds only the date, so sb and selectDayTime.getDate() pass
                        // the same text into the dialog.
                        StringBuffer sb = new StringBuffer();
                        SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity.DaysEntity selectDayTime = days.get(selectedTimeIndex);
                        sb.append(selectDayTime.getDate());
                        params.put(PARAM_NEXT_TIME, sb.toString());
                        int checkDay = failOptions.get(selectedCauseIndex).getCheck_day();
                        // Outside type 2, a reason with no positive check_day submits immediately
                        // without a dialog; type 2 always asks first.
                        if (type != 2) {
                            if (checkDay > 0) {
                                showConfirmDialog(sb.toString(), selectDayTime.getDate(), checkDay, failOptions.get(selectedCauseIndex).getCheck_desc());
                            } else {
                                submitNextTime();
                            }
                        } else {
                            showConfirmDialog(sb.toString(), selectDayTime.getDate(), checkDay, failOptions.get(selectedCauseIndex).getCheck_desc());
                        }
                        break;
                    case 3://按照calendar模式提交
                        // calendarAdapter exists here because selectCause created it when this
                        // show_type 3 reason was picked; a position of -1 means no day has been
                        // tapped.
                        if (calendarAdapter.getSelectedPosition() == -1) {
                            Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_LONG).show();
                            return;
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        // year, month and day hold the last tapped calendar date, because a
                        // selected position is only set by a tap that also parsed them.
                        stringBuffer.append(year).append("-").append(month).append("-").append(day);
                        String next_day = stringBuffer.toString();
                        // If building the checked dialog throws, the error is reported and a plain
                        // dialog without the check description still lets the user confirm the
                        // same date.
                        try {
                            params.put(PARAM_NEXT_TIME, stringBuffer.toString());
                            showConfirmDialog(stringBuffer.toString(), next_day, failOptions.get(selectedCauseIndex).getCheck_day(), failOptions.get(selectedCauseIndex).getCheck_desc());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorReporter.report(ContextHolder.getContext(), e);
                            ConfirmDialog cd = new ConfirmDialog(context);
                            cd.setTitle("温馨提示");
                            cd.setMessageText("您选择的时间是：" + stringBuffer.toString());
                            cd.setCancelText(R.string.text_cancel);
                            cd.setConfirmText(R.string.text_confirm);
                            cd.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only which == 1 submits; any other button value leaves the
                                    // form as it is.
                                    if (which == 1) {
                                        submitNextTime();
                                    }
                                }
                            });
                            //显示confimdialog的代码
                            cd.show();
                        }
                        break;
                }

                break;
        }
    }

    /**
     * Builds the confirmation text from the selected date and, where it applies, the reason's
     * check description, and submits params only when the button callback reports which == 1. Both
     * callers pass the same string as selectDate and next_day.
     */
    public void showConfirmDialog(String selectDate, String next_day, int checkDay, String checkDesc) {
        String content;
        if (type != 2) {
            // Outside type 2, the description is added only when checkDay is positive and
            // DateUtils.isDaysAtLeast accepts next_day against bookDay for checkDay days;
            // isDaysAtLeast is called first, even when checkDay is zero or less.
            if (!DateUtils.isDaysAtLeast(bookDay, next_day, checkDay) || checkDay <= 0) {
                content = "您选择的时间是：" + selectDate;
            } else {
                content = "您选择的时间是：" + selectDate + "\n\n" + checkDesc;
            }
        } else {
            content = "您选择的时间是：" + selectDate + "\n\n" + checkDesc;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setMessageText(content);
        confirmDialog.setMessageGravity(Gravity.LEFT);
        confirmDialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14.0F);
        confirmDialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14.0F);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    submitNextTime();
                }
            }
        });
        //显示confimdialog的代码
        confirmDialog.show();
    }

    private void submitNextTime() {
        // It relies on params and a valid selectedCauseIndex, which onClick sets up before every
        // path that leads here.
        Logger.log("next_time", params.get(PARAM_RESULT_ID) + "----" + params.get(PARAM_WORK_ID) + "----" + params.get(PARAM_NEXT_TIME)
                + "---type：" + failOptions.get(selectedCauseIndex).getShow_type());
        this.showLoading();
        Logger.log("dev", "next_time:" + params.get("next_time"));
        // Type 2 posts to the modify-date endpoint; every other type posts to the maintain-contact
        // endpoint.
        String url = type == 2 ? "http://api.service.example/v3/work/modify-date" : "http://api.service.example/v4/work/maintain-contact";
        PostRequestBuilder postRequest = OkHttpUtils.post().url(url);
        postRequest.params(params).build()
                .execute(new JsonCallback<SubInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        // Hides the loading indicator shown before the post once the request has
                        // finished.
                        super.onAfter(id);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final SubInfoBean result, int id) {
                        // Status 200 counts as success; any other status shows the server message,
                        // or a generic error text when that message is empty.
                        if (result.getStatus() == 200) {
                            CustomToast toast = new CustomToast(ContextHolder.getContext());
                            SubInfoBean.BaseData tempData = result.getData();
                            if (tempData != null && !TextUtils.isEmpty(tempData.getTips())) {
                                // Data type 2 gets the error icon and anything else the success
                                // icon; the tips arrive as HTML and are reduced to plain text.
                                if (tempData.getType() == 2) {
                                    toast.setIconResource(R.drawable.icon_error);
                                } else {
                                    toast.setIconResource(R.drawable.icon_success);
                                }
                                toast.setMessage(Html.fromHtml(tempData.getTips()).toString());
                            } else {
                                toast.setMessage("提交成功！");
                            }
                            toast.show();
                            // The follow-up waits one second so the toast can be seen before the
                            // screen changes.
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The detail screen opens with the work id returned by the
                                    // server when there is one, otherwise with the id this
                                    // fragment was opened with.
                                    if (result.getData() != null && !TextUtils.isEmpty(result.getData().getWork_id())) {
                                        InstallOrderDetailActivity.launchForComplete(context, result.getData().getWork_id(), false);
                                    } else {
                                        InstallOrderDetailActivity.launchForComplete(context, workId, false);
                                    }
                                    if (fromList)
                                        EventBus.getDefault().post(new EventBusBean("updata"));
                                    // The host activity is finished only if it is still attached
                                    // and not already finishing.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getActivity().finish();
                                    }
                                }
                            }, 1000);
                        } else {
                            if (TextUtils.isEmpty(result.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Backs both the reason grid (causeMode true) and the day grid (false), reading failOptions or
     * days and the matching selected index straight from the fragment, so notifyDataSetChanged is
     * enough after those fields change.
     */
    public class MyAdapter extends BaseAdapter {

        private boolean causeMode;

        public MyAdapter(boolean cause) {
            causeMode = cause;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which keeps the grid blank until data is present.
            return causeMode ? (failOptions == null ? 0 : failOptions.size()) : (days == null ? 0 : days.size());
        }

        @Override
        public Object getItem(int i) {
            return causeMode ? failOptions.get(i) : days.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mHolder = null;
            // Recycled row views carry their ViewHolder under the R.id.tag_holder tag, so each row
            // view is inflated and bound only once.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_subscribe_cause, null);
                mHolder = new ViewHolder(view);
                view.setTag(R.id.tag_holder, mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag(R.id.tag_holder);
            }
            // The row at the selected index gets the yellow border; every other row gets the plain
            // border, as do all rows while the index is -1.
            int index = causeMode ? selectedCauseIndex : selectedTimeIndex;
            if (index == i) {
                mHolder.mTvContent.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                mHolder.mTvContent.setBackgroundResource(R.drawable.textview_border);
            }
            mHolder.mTvContent.setText(causeMode ? failOptions.get(i).getResult_name() : days.get(i).getName());
            return view;
        }

        public class ViewHolder {
            @BindView(R.id.tv_content)
            TextView mTvContent;

            /**
             * ButterKnife fills mTvContent from the row view through the matching view binding.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
