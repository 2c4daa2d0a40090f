/*
 * Lets the user pick the next contact or visit time for a work order, according to the reason
 * option's show type, and then posts that choice to the receive-time endpoint. newInstance packs
 * the work id, reason option and completion count into arguments, which onCreate reads back.
 * createContentView binds the views and calls setupCalendar, which shows no picker for type 1, a
 * grid of preset days for type 2, or a month calendar with an hour grid for type 3. submit fills
 * the shared params map and checks the selection for the current type. It then calls
 * submitReceiveTime, either directly or after a confirm dialog.
 */
package com.ralrarex.parttime.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter2;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection state lives in three places: selectedDatePosition for the preset-day grid, and
 * calendarAdapter's selected position together with hourAdapter's selected index for the calendar.
 * year, month and day hold the calendar's chosen date as strings.
 */
public class SelectTimeCalendarFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.grid_view_date)
    NoScrollGridView mGridViewDate;
    private String workId;
    private GetBlockBean.DataEntity.OptionListEntity reasonEntity;
    /**
     * Index into days that was chosen in the preset-day grid; -1 means nothing is picked, and
     * submit refuses type 2 until this index lies inside days.
     */
    private int selectedDatePosition = -1;

    private OnFragmentInteractionListener listener;

    /**
     * Preset options for type 2, taken from the reason option in onCreate; while this is null the
     * grid stays empty because getCount returns 0.
     */
    private List<GetBlockBean.DataEntity.OptionListEntity.DaysEntity> days;
    private MyAdapter dateAdapter;

    @Override
    public void onClick(View v) {

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SelectTimeCalendarFragment.
     */
    public static SelectTimeCalendarFragment newInstance(String workId, GetBlockBean.DataEntity.OptionListEntity reasonEntity, int completeNum) {
        SelectTimeCalendarFragment fragment = new SelectTimeCalendarFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads; the reason option travels as a
        // Serializable.
        args.putString("work_id", workId);
        args.putSerializable("reason_entity", reasonEntity);
        args.putInt("complete_num", completeNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workId = getArguments().getString("work_id");
            reasonEntity = (GetBlockBean.DataEntity.OptionListEntity) getArguments().getSerializable("reason_entity");
            // When the reason option is missing, only the toast is shown, and days and completeNum
            // keep their field defaults.
            if (reasonEntity == null) {
                Toast.makeText(ContextHolder.getContext(), "数据有误，请稍后重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            days = reasonEntity.getDays();
            // -1 is used when the key is absent; any value below 1 later adds no_commit=1 to the
            // request.
            completeNum = getArguments().getInt("complete_num", -1);
        }


    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_select_time_calendar, null);
        // Binding must happen before setupCalendar, because that method reads the bound grids and
        // layouts.
        ButterKnife.bind(this, view);
        setupCalendar();
        return view;
    }

    /**
     * Seeds year, month and day with today's values, then configures the views for the option's
     * show type. Month is 1-based and unpadded, so Calendar.MONTH 0 becomes "1". Adapters are
     * created on the first call only and are just refreshed on later calls.
     */
    private void setupCalendar() {
        Calendar calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DATE));

        Logger.debug("test", reasonEntity.getShow_type() + "");

        switch (reasonEntity.getShow_type()) {
            case 1:
                mLlCalendar.setVisibility(View.GONE);
                mGridViewDate.setVisibility(View.GONE);
                break;
            case 2:
                // The adapter and its click listener are created once; a tap stores the position
                // and redraws the grid so that getView moves the highlight.
                if (dateAdapter == null) {
                    dateAdapter = new MyAdapter(false);
                    mGridViewDate.setAdapter(dateAdapter);
                    mGridViewDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectedDatePosition = position;
                            dateAdapter.notifyDataSetChanged();
                        }
                    });
                } else
                    dateAdapter.notifyDataSetChanged();
                // listener is the host activity captured in onAttach; the tip asks for the next
                // time to phone the user.
                listener.showTip("请选择下次电话联系用户时间");
                mLlCalendar.setVisibility(View.GONE);
                mGridViewDate.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (calendarAdapter == null) {
                    calendarAdapter = new CalendarAdapter(context, reasonEntity.getSelect_day(), true);
                    mGridViewDay.setAdapter(calendarAdapter);
                    mGridViewDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            String date = calendarAdapter.getDateAt(i);
                            // Cells without a date leave the selection, year, month and day unchanged.
                            if (TextUtils.isEmpty(date)) {
                                return;
                            } else {
                                calendarAdapter.setSelectedPosition(i);
                                // The date is split on '-' and its first three parts are stored,
                                // so a cell string "2-3-4" would give year "2", month "3" and day
                                // "4". The title and the hour grid are then refreshed for the new
                                // day.
                                year = date.split("-")[0];
                                month = date.split("-")[1];
                                day = date.split("-")[2];
                                updateTitle();
                                if (hourAdapter != null)
                                    hourAdapter.updateForDate(day);
                            }
                        }
                    });
                    // Before any tap, the title shows today from the values seeded above; the hour
                    // grid and its container become visible only for this type.
                    updateTitle();
                    hourAdapter = new TimeSlotAdapter2(context);
                    mGridViewHour.setAdapter(hourAdapter);
                    mLlHour.setVisibility(View.VISIBLE);
                } else {
                    // On later calls only the selectable days are replaced, and the existing hour
                    // adapter is kept.
                    calendarAdapter.setSelectDay(reasonEntity.getSelect_day());
                }

                listener.showTip("请选择下次上门时间");
                mLlCalendar.setVisibility(View.VISIBLE);
                mGridViewDate.setVisibility(View.GONE);
                break;
            // Any other show type hides both pickers, the same as type 1.
            default:
                mLlCalendar.setVisibility(View.GONE);
                mGridViewDate.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Renders the preset days as text cells, marking the cell at selectedDatePosition with the
     * yellow border and every other cell with the plain border.
     */
    public class MyAdapter extends BaseAdapter {
        private boolean showHour;

        public MyAdapter(boolean showHour) {
            this.showHour = showHour;
        }

        @Override
        public int getCount() {
            // A null days list gives an empty grid instead of failing.
            return days == null ? 0 : days.size();
        }

        @Override
        public Object getItem(int i) {
            return days.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyAdapter.ViewHolder holder = null;
            // Rows are recycled; the holder is stored under the tag_holder key so that a reused
            // view keeps its bound TextView.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_subscribe_cause, null);
                holder = new MyAdapter.ViewHolder(view);
                view.setTag(R.id.tag_holder, holder);
            } else {
                holder = (MyAdapter.ViewHolder) view.getTag(R.id.tag_holder);
            }

            // The background is set on every call, because a recycled view may still carry the
            // highlight of the cell it showed before.
            if (selectedDatePosition == i) {
                holder.mTvContent.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.textview_border);
            }

            holder.mTvContent.setText(days.get(i).getName());
            return view;
        }


        /**
         * Holds the row's single TextView, which ButterKnife binds from the row layout.
         */
        public class ViewHolder {
            @BindView(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private int completeNum;
    private CalendarAdapter calendarAdapter;
    /**
     * Chosen date parts, kept as strings; they feed both the title and the next_time value built
     * in submit.
     */
    private String year;
    private String month;
    private String day;
    private TimeSlotAdapter2 hourAdapter;
    @BindView(R.id.ll_prev_month)
    LinearLayout mLlPrevMonth;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_next_month)
    LinearLayout mLlNextMonth;
    @BindView(R.id.grid_view_day)
    NoScrollGridView mGridViewDay;
    @BindView(R.id.grid_view_hour)
    NoScrollGridView mGridViewHour;
    @BindView(R.id.ll_hour)
    LinearLayout mLlHour;
    @BindView(R.id.ll_calendar)
    LinearLayout mLlCalendar;

    public void updateTitle() {
        StringBuffer stringBuffer = new StringBuffer();
        // Shows year, month and day, each followed by its Chinese unit character, and then a tab.
        stringBuffer.append(year).append("年").append(month).append("月").append(day).append("日").append("\t");
        mTvTitle.setText(stringBuffer);
    }

    /**
     * Request parameters shared by two methods: submit fills them and submitReceiveTime sends
     * them, so submit has to run first.
     */
    private Map<String, String> params;

    public void submit() {
        // A fresh map on every call keeps values from an earlier attempt, such as next_time, out
        // of the new request.
        params = new HashMap<>();
        params.put("work_id", workId);
        params.put("result_id", String.valueOf(reasonEntity.getResult_id()));
        // A completion count below 1, including the -1 default, marks the request with
        // no_commit=1.
        if (completeNum < 1) {
            params.put("no_commit", "1");
        }

        switch (reasonEntity.getShow_type()) {
            case 1:
                // Type 1 has no picker, so the base parameters are sent at once.
                submitReceiveTime();
                break;
            case 2:
                // The index must be set and lie within days; next_time is then the chosen day's
                // date string exactly as the option supplies it.
                if (selectedDatePosition != -1 && selectedDatePosition < (days.size())) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(days.get(selectedDatePosition).getDate());
                    params.put("next_time", stringBuffer.toString());
                    submitReceiveTime();
                } else {
                    Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Both a calendar day and an hour must be chosen; otherwise a toast asks for a
                // time and nothing is sent.
                if (!(calendarAdapter.getSelectedPosition() != -1 && hourAdapter.getSelectedIndex() != -1)) {
                    Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(year);
                stringBuffer.append("-");
                stringBuffer.append(month);
                stringBuffer.append("-");
                stringBuffer.append(day);
                // timeString keeps only the date part, taken before the hour is appended, for the
                // day-distance check below.
                String timeString = stringBuffer.toString();
                stringBuffer.append(" ");
                // Hour cells map to hours counted from 8 and are zero-padded to two digits: index
                // 0 gives "08", index 1 gives "09" and index 2 gives "10", so next_time reads
                // year-month-day HH:00:00.
                stringBuffer.append(hourAdapter.getSelectedIndex() + 8 >= 10 ? (hourAdapter.getSelectedIndex() + 8) + "" : ("0" + (hourAdapter.getSelectedIndex() + 8)));
                stringBuffer.append(":00:00");
                params.put("next_time", stringBuffer.toString());


                String mMessage = "您选择的时间是：" + stringBuffer.toString();


                try {
                    // When DateUtils reports the chosen date as at least check_day days away, the
                    // option's check_desc is appended to the dialog text after a blank line.
                    if (DateUtils.isDaysAtLeast("", timeString, reasonEntity.getCheck_day())) {
                        mMessage = mMessage + "\n\n" + reasonEntity.getCheck_desc();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.report(ContextHolder.getContext(), e);
                } finally {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setTitle("温馨提示");
                    confirmDialog.setMessageText(mMessage);
                    confirmDialog.setCancelText(R.string.text_cancel);
                    confirmDialog.setConfirmText(R.string.text_confirm);
                    confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a click reported as 1 sends the request; any other value sends
                            // nothing.
                            if (which == 1) {
                                submitReceiveTime();
                            }
                        }
                    });
                    confirmDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void submitReceiveTime() {
        // The loading indicator shown here is hidden in onAfter, which runs once the request ends.
        showLoading();
        OkHttpUtils.getHeadBuilder().url("http://api.service.example/v3/lm/receive-time").params(params).build().enqueue(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseInfoBean stringBaseInfoBean, int requestId) {
                // Status 200 means success: the code shows a toast, posts an "updata" event on the
                // default EventBus, finishes the host activity, and opens the order detail screen
                // with the response data cast to String.
                if (stringBaseInfoBean.getStatus() == 200) {
                    Toast.makeText(ContextHolder.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    if (reasonEntity != null)
                        EventBus.getDefault().post(new EventBusBean("updata"));
                    getActivity().finish();
                    InstallOrderDetailActivity.launchForComplete(context, (String) stringBaseInfoBean.getData(), false);
                } else if (TextUtils.isEmpty(stringBaseInfoBean.getMessage()))
                    Toast.makeText(ContextHolder.getContext(), "提交错误，请重试", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ContextHolder.getContext(), stringBaseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnFragmentInteractionListener; otherwise attaching fails
        // with a RuntimeException that names the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment stops referencing the activity; setupCalendar relies
        // on this listener for its tip text.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the prompt text for the picker that is currently shown.
         */
        void showTip(String tip);
    }
}
