/*
 * Lets the user pick why a booking failed and, depending on that reason's show type, a next
 * appointment date from a fixed list or from a calendar, then posts the choice to a server.
 * initData reads the fragment arguments: the work id, the type, the origin tag, the original
 * booking day and the list of failure options that feeds the reason grid through the inner
 * adapter. A reason click runs showCause, which sets selectedCause and dayList and decides which
 * date panel is visible. submit reads those fields, builds params, and calls requestChange either
 * directly or through a confirm dialog. On status 200 a toast shows, and after one second the
 * order detail screen opens and the hosting activity, if any, is finished.
 */
package com.ralrarex.parttime.fragment;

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

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SubscribeFailureFragment extends BaseFragment implements View.OnClickListener{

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
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    /**
     * Failure reasons taken from the "data" argument. They stay null when that argument is
     * missing; the reason grid then shows no rows and submit reports bad data.
     */
    private List<SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity> failOptions;
    /**
     * Fixed date choices of the currently picked reason. Each reason click replaces them, and the
     * time grid and case 2 of submit read them.
     */
    private List<SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity.DaysEntity> dayList;
    private String workId;

    /**
     * -1 means no reason has been chosen; submit refuses to send while it is -1. Otherwise it is
     * the highlighted row in the reason grid.
     */
    private int selectedCause = -1;
    /**
     * Index into dayList of the clicked fixed date, -1 until one is clicked. Picking another
     * reason does not reset it, which is why submit checks it against dayList's size.
     */
    private int selectedTime = -1;
    /**
     * year, month and day start as today (month 1-based, not zero padded) and are overwritten by
     * calendar clicks. Case 3 of submit joins them with "-".
     */
    private String year;
    private String month;
    private String day;
    /**
     * Request fields, built afresh on each valid submit. requestChange and the dialog callbacks
     * read it, so it must be filled before either runs.
     */
    private HashMap<String, String> params;
    private CalendarAdapter calendarAdapter;
    private MyAdapter causeAdapter;
    private MyAdapter timeAdapter;
    /**
     * The value 2 selects the modify-date endpoint in requestChange. In case 2 of submit it also
     * always routes through the confirm dialog, which then always shows the check text.
     */
    private int subscribeType;
    /**
     * Only "list" makes a successful submit post an "updata" event on EventBus.
     */
    private String fromType;
    /**
     * Original booking day, which showConfirmDialog compares with the chosen date.
     */
    private String bookDay;

    /**
     * Binding must come before initViews, because initViews sets listeners and adapters on the
     * bound views. initData runs first so that failOptions is set before the reason grid asks its
     * adapter for rows.
     */
    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_subscribe_failure, null);
        ButterKnife.bind(this, view);
        initData();
        initViews();
        return view;
    }

    /**
     * getArguments is dereferenced without a check, so the fragment must be created with
     * arguments. A missing "data" entry leaves failOptions null instead of failing.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1); //当前月份
        day = String.valueOf(calendar.get(Calendar.DATE));
        Bundle bundle = getArguments();
        workId = bundle.getString("work_id");
        subscribeType = bundle.getInt("type");
        fromType = bundle.getString("fromType");
        bookDay = bundle.getString("book_day");
        SubscribeBean.DataEntity data = (SubscribeBean.DataEntity) bundle.getSerializable("data");
        if(data != null) {
            failOptions = data.getOption_list().getFail();
        }
    }

    /**
     * Both date panels start hidden. They appear only after a reason with show type 2 or 3 is
     * picked.
     */
    private void initViews() {
        mTvConfirm.setOnClickListener(this);

        mLlSelectSpecificTime.setVisibility(View.GONE);
        mLlSelectTime.setVisibility(View.GONE);
        causeAdapter = new MyAdapter(true);
        mGridviewCause.setAdapter(causeAdapter);
        mGridviewCause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mTvCauseTips.setVisibility(View.VISIBLE);
                showCause(position);
                // The delay lets the newly shown tips and panel lay out before the scroll view
                // jumps to its bottom, so the date choices come into view.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 300);
            }
        });
    }

    /**
     * Applies a picked reason: it records the reason, shows its tips, re-highlights the reason
     * grid and chooses the date panel by show type. position must be a valid index into
     * failOptions.
     */
    private void showCause(final int position) {
        dayList = failOptions.get(position).getDays();
        selectedCause = position;
        mTvCauseTips.setText(failOptions.get(position).getTips());
        causeAdapter.notifyDataSetChanged();
        int showType = failOptions.get(position).getShow_type();
        switch (showType) {
            case 1: //无时间选择
                mLlSelectTime.setVisibility(View.GONE);
                mLlSelectSpecificTime.setVisibility(View.GONE);
                break;
            case 2: //从给定的日期中选择下次预约时间
                // The time adapter and its click handler are created once and reused. For later
                // reasons a notify is enough, because getCount and getView read the new dayList on
                // each refresh.
                if(timeAdapter == null) {
                    timeAdapter = new MyAdapter(false);
                    mGridviewTime.setAdapter(timeAdapter);
                    mGridviewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Only the index is kept; submit looks up the date in dayList.
                            selectedTime = position;
                            timeAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    timeAdapter.notifyDataSetChanged();
                }

                mLlSelectTime.setVisibility(View.GONE);
                mLlSelectSpecificTime.setVisibility(View.VISIBLE);
                break;
            case 3: //点击选择下次预约时间
                // The calendar adapter is also built once, here with selectedCause equal to
                // position. For later show-type-3 reasons only its selectable days are swapped in
                // through setSelectDays.
                if(calendarAdapter == null) {
                    calendarAdapter = new CalendarAdapter(context, failOptions.get(selectedCause).getSelect_day(), true);
                    bindCalendarClick();
                    mGridview.setAdapter(calendarAdapter);
                    updateMonthText();
                    mLlHour.setVisibility(View.GONE);
                    mTvSelectTips.setText("请选择下次预约时间");
                    mLlSelectTime.setVisibility(View.VISIBLE);
                    mLlSelectSpecificTime.setVisibility(View.GONE);
                } else {
                    calendarAdapter.setSelectDays(failOptions.get(selectedCause).getSelect_day());
                }
                mLlSelectTime.setVisibility(View.VISIBLE);
                mLlSelectSpecificTime.setVisibility(View.GONE);
                break;
            default:
                mLlSelectTime.setVisibility(View.GONE);
                mLlSelectSpecificTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Keeps year, month and day in step with the calendar's selected cell, so that case 3 of
     * submit sends the clicked date and not today's.
     */
    private void bindCalendarClick() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only a cell with a date is marked; an empty cell changes neither the selection
                // nor year/month/day.
                String time = calendarAdapter.getDate(position);
                if(!TextUtils.isEmpty(time)) {
                    calendarAdapter.setSelectedPosition(position);
                    // The date string is split on "-" as year, month and day, so it must have at
                    // least three parts or the index reads throw.
                    year = time.split("-")[0];
                    month = time.split("-")[1];
                    day = time.split("-")[2];
                    updateMonthText();
                }
            }
        });
    }

    /**
     * Shows only the year and month, each followed by its Chinese unit character, plus a trailing
     * tab; the day is never shown.
     */
    public void updateMonthText() {
        StringBuffer textDate = new StringBuffer();
        textDate.append(year).append("年").append(month).append("月").append("\t");
        mTvMonth.setText(textDate);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isClickAllowed rejects are dropped before submit can run.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm: //提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends only when failOptions is loaded and selectedCause is in range. Type 1 sends at once,
     * type 2 needs a picked fixed date, type 3 needs a selected calendar cell, and any other show
     * type does nothing. Otherwise a bad-data toast shows.
     */
    private void submit() {
        if (failOptions != null && selectedCause != -1 && selectedCause < failOptions.size()) {
            params = new HashMap<>();
            params.put("result_id", String.valueOf(failOptions.get(selectedCause).getResult_id()));
            params.put("work_id", workId);

            int showType = failOptions.get(selectedCause).getShow_type();
            switch (showType) {
                case 1:
                    requestChange();
                    break;
                case 2:
                    // Rejects a missing or stale pick. For example, selectedTime 3 left over from
                    // a reason with four dates fails when the current reason offers only two.
                    if(dayList == null || selectedTime == -1 || selectedTime >= dayList.size()) {
                        Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //拼接下次预约时间
                    StringBuffer timeBuffer = new StringBuffer();
                    SubscribeBean.DataEntity.OptionListEntity.SubscribeEntity.DaysEntity daysEntity = dayList.get(selectedTime);
                    timeBuffer.append(daysEntity.getDate());
                    params.put("next_time", timeBuffer.toString());
                    int check_day = failOptions.get(selectedCause).getCheck_day();
                    //非改约且无间隔天数要求时直接提交
                    if(subscribeType != 2 && check_day <= 0) {
                        requestChange();
                    } else {
                        // The date string is passed twice: once as the text shown and once as the
                        // value compared with bookDay.
                        showConfirmDialog(timeBuffer.toString(), daysEntity.getDate(), check_day, failOptions.get(selectedCause).getCheck_desc());
                    }
                    break;
                case 3:
                    // A selected position of -1 means no cell was clicked. year, month and day
                    // would still hold today, so this check keeps today from being sent unchosen.
                    // It relies on calendarAdapter having been built by showCause for a type-3
                    // reason.
                    if (calendarAdapter.getSelectedPosition() == -1){
                        Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_LONG).show();
                        return;
                    }
                    StringBuffer dayBuffer = new StringBuffer();
                    dayBuffer.append(year);
                    dayBuffer.append("-");
                    dayBuffer.append(month);
                    dayBuffer.append("-");
                    dayBuffer.append(day);
                    String selectTime = dayBuffer.toString();
                    // If showing the checked dialog throws, the error is reported and a plainer
                    // dialog without the check text is shown, so the user can still confirm and
                    // send.
                    try {
                        params.put("next_time", dayBuffer.toString());
                        showConfirmDialog(dayBuffer.toString(), selectTime, failOptions.get(selectedCause).getCheck_day(), failOptions.get(selectedCause).getCheck_desc());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.report(ContextHolder.getContext(), e);
                        ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.setTitle("温馨提示");
                        dialog.setMessageText("您选择的时间是：" + dayBuffer.toString());
                        dialog.setCancelText(R.string.text_cancel);
                        dialog.setConfirmText(R.string.text_confirm);
                        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which equal to 1 is taken as the confirm button; any other value
                                // sends nothing.
                                if (which == 1) {
                                    requestChange();
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(ContextHolder.getContext(), "数据有误，请重新加载！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message is the chosen time alone, or the time followed by checkDesc. checkDesc is left
     * out only when subscribeType is not 2 and either checkDay is 0 or less or
     * DateUtils.isDaysAtLeast is false for bookDay and selectTime. For example, type 1 with
     * checkDay 0 shows only the time, while type 2 always adds checkDesc.
     */
    public void showConfirmDialog(String time, String selectTime, int checkDay, String checkDesc) {
        String content;
        if(subscribeType != 2 && (!DateUtils.isDaysAtLeast(bookDay, selectTime, checkDay) || checkDay <= 0)) {
            content = "您选择的时间是：" + time;
        } else {
            content = "您选择的时间是：" + time + "\n\n" + checkDesc;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle("温馨提示");
        dialog.setMessageText(content);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14f);
        dialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14f);
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    // Only confirming sends params; cancelling leaves them built but unsent until
                    // the next submit rebuilds them.
                    requestChange();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts params to one of two endpoints: subscribeType 2 picks the modify-date one, and any
     * other value picks the contact one. The log line reads failOptions.get(selectedCause), so
     * this relies on submit having validated selectedCause.
     */
    private void requestChange() {
        Logger.log("next_time", params.get("result_id") + "----" + params.get("work_id") + "----" + params.get("next_time") + "---type："+failOptions.get(selectedCause).getShow_type());
        showLoading();
        Logger.log("ysh", "next_time:" + params.get("next_time"));
        String url;
        if(subscribeType == 2) { //改约
            url = "http://api.service.example/v3/work/modify-date";
        } else { //失败
            url = "http://api.service.example/v3/work/contact";
        }
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new JsonCallback<SubInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        // Closes the loading view opened by showLoading above.
                        super.onAfter(id);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final SubInfoBean result, int id) {
                        // Status 200 counts as success. Any other status toasts the server
                        // message, or a stock error string when the message is empty.
                        if(result.getStatus() == 200) {
                            CustomToast toast = new CustomToast(ContextHolder.getContext());
                            SubInfoBean.BaseData data = result.getData();
                            // When tips are present, data type 2 picks the error icon and any
                            // other type the success icon. The tips are HTML and are flattened to
                            // plain text for the toast.
                            if (data != null && !TextUtils.isEmpty(data.getTips())) {
                                if (data.getType() == 2)
                                    toast.setIconResource(R.drawable.icon_error);
                                else
                                    toast.setIconResource(R.drawable.icon_success);
                                toast.setMessage(Html.fromHtml(data.getTips()).toString());
                            } else {
                                toast.setMessage("提交成功！");
                            }
                            toast.show();
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The detail screen opens for the work id returned by the
                                    // server when there is one; otherwise it opens for the
                                    // original workId.
                                    String newWorkId = result.getData() == null ? null : result.getData().getWork_id();

                                    if (TextUtils.isEmpty(newWorkId)) {
                                        //发的老单
                                        InstallOrderDetailActivity.launchForComplete(context, workId, false);
                                    } else {
                                        //发的新单
                                        InstallOrderDetailActivity.launchForComplete(context, newWorkId, false);
                                    }

                                    if ("list".equals(fromType)) {
                                        //是其他地方来的跳转,比如安装列表
                                        EventBus.getDefault().post(new EventBusBean("updata")); //刷新安装列表
                                    }

                                    // The fragment may have been detached during the one-second
                                    // delay, in which case getActivity returns null.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 1000);
                        } else {
                            if(TextUtils.isEmpty(result.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Serves either the reason list (isCauseMode true) or the current dayList, read live from the
     * enclosing fragment's fields on each refresh with no copy held. The highlighted row is
     * selectedCause or selectedTime respectively.
     */
    public class MyAdapter extends BaseAdapter {
        private boolean isCauseMode;
        public MyAdapter(boolean flag) {
            isCauseMode = flag;
        }
        @Override
        public int getCount() {
            if(isCauseMode) {
                return failOptions == null ? 0 : failOptions.size();
            } else {
               return dayList == null ? 0 : dayList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // The cast requires the list entries to be Serializable, or getItem throws
            // ClassCastException.
            return (Serializable) (isCauseMode ? failOptions : dayList).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe_cause, null);
                holder = new ViewHolder(convertView);
                // The holder is stored under the tag_holder key so that recycled rows reuse it
                // instead of binding again.
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }

            // Every row's background is set on each call, because a recycled row may still carry
            // the highlight from another position.
            int selectPos = isCauseMode ? selectedCause : selectedTime;
            if (selectPos == position) {
                holder.mTvContent.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.textview_border);
            }
            holder.mTvContent.setText(isCauseMode ?
                    failOptions.get(position).getResult_name() :
                    dayList.get(position).getName());
            return convertView;
        }

        /**
         * Holds a row's single text view, bound by ButterKnife from item_subscribe_cause.
         */
        public class ViewHolder {

            @BindView(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
