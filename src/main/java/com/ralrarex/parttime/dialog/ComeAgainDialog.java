/*
 * Runs a full-screen translucent dialog whose panel slides up from the bottom and collects a
 * cause, a date and a time slot for the work order mWorkId, then submits them. onCreate binds
 * views, starts the slide-in and requests options, and the response fills the cause list, a
 * calendar list padded to weekday columns and the time slots of the first date that has any.
 * Choosing a cause builds the calendar and slot grids on first use, and tapping a date requests
 * options again with that day. Confirm checks the choices, builds mParams and, by the cause's
 * show_type, submits at once or after a confirmation dialog to an endpoint chosen by mType.
 */
package com.ralrarex.parttime.dialog;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.CalendarAdapter;
import com.ralrarex.parttime.adapter.TimeSlotAdapter;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.NoScrollGridView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ComeAgainDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.btn_next_month)
    LinearLayout mBtnNextMonth;
    @BindView(R.id.btn_prev_month)
    LinearLayout mBtnPrevMonth;
    @BindView(R.id.left_img)
    ImageView mLeftImg;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.lay_title)
    RelativeLayout mLayTitle;
    @BindView(R.id.gridview)
    NoScrollGridView mGridview;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.iv_reduce)
    ImageView mIvReduce;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.ll_clander)
    LinearLayout mLlClander;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;
    @BindView(R.id.gridview_cause)
    NoScrollGridView mGridviewCause;
    @BindView(R.id.tv_cause_tips)
    TextView mTvCauseTips;
    @BindView(R.id.ll_reason)
    LinearLayout mLlReason;
    @BindView(R.id.ll_select_specific_time)
    LinearLayout mLlSelectSpecificTime;
    @BindView(R.id.tv_select_tips)
    TextView mTvSelectTips;
    @BindView(R.id.gridview_time)
    NoScrollGridView mGridviewTime;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.tv_complete_num)
    TextView mTvCompleteNum;
    @BindView(R.id.ll_complete_num)
    LinearLayout mLlCompleteNum;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_top)
    RelativeLayout mLlTop;
    @BindView(R.id.ll_hour)
    LinearLayout mLlHour;
    @BindView(R.id.gridview_hour)
    NoScrollGridView mGridviewHour;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_twice_visit_tag)
    TextView mTvTwiceVisitTag;

    /**
     * Context the dialog was created with; used to build the adapters, loading and confirm
     * dialogs, and to launch the order detail screen.
     */
    private Context mHostContext;
    private CalendarAdapter mDateAdapter = null;
    private TimeSlotAdapter mHourAdapter;
    private MyAdapter mCauseAdapter;
    /**
     * Index into mOptions of the chosen cause, or -1 while none is chosen; it drives the row
     * highlight and the checks in submit.
     */
    private int mSelectedCause = -1;
    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;
    private LoadingDialog mSubmitLoading;
    /**
     * Filled from the device clock at construction, with the month 1-based; mYear and mMonth feed
     * the month header.
     */
    private String mYear, mMonth, mCurrentDay, mTodayDay;
    private List<GetBlockBean.DataEntity.OptionListEntity> mOptions;
    /**
     * Day choices and the chosen day index, read by MyAdapter when it is not in cause mode and by
     * show_type 2 in submit; -1 means no day chosen.
     */
    private List<GetBlockBean.DataEntity.OptionListEntity.DaysEntity> mDays;
    private int mSelectedDayIndex = -1;
    private LoadingDialog mLoadingDialog;

    /**
     * Calendar cells for mGridview: blank entries for leading weekday columns, then the server's
     * dates, refilled in place on each options response.
     */
    private List<GetBlockBean.DataEntity.ServiceDataBean> mServiceData = new ArrayList<>();
    /**
     * Time slots for mSelectedDate, shown in mGridviewHour; the slot adapter's selected position
     * indexes this list.
     */
    private List<GetBlockBean.DataEntity.ServiceDataBean.ServicePointBean> mServicePoints = new ArrayList<>();
    /**
     * Date whose slots are in mServicePoints; it becomes the date part of next_time for show_type
     * 3.
     */
    private String mSelectedDate = "";
    private String mWorkId;
    /**
     * Selects the submit endpoint (1, 2 or 3) and how a successful response is handled.
     */
    private int mType;
    private String mSource;
    /**
     * Created in initViews and set to null in dismiss, so delayed success work can detect that the
     * dialog is already gone.
     */
    private Handler mHandler;
    /**
     * Built by submit and read by submitRequest, which may run later from the confirm dialog, so
     * it must hold the last validated choices until then.
     */
    private Map<String, String> mParams;
    /**
     * Date of the last tapped calendar cell; once set, every options request sends it as book_day.
     */
    private String mBookDay;
    private ResultListener mResultListener;

    /**
     * Called with true by the type 2 success path after its notice button is pressed, and only
     * when the response has data.
     */
    public interface ResultListener {
        void onResult(boolean isSuccess);
    }

    /**
     * The translucent no-title theme lets the sliding panel sit over the host screen.
     */
    public ComeAgainDialog(Context context, String workId, int type, String source) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initContext(context);
        mWorkId = workId;
        mType = type;
        mSource = source;
    }

    private void initContext(Context context) {
        mHostContext = context;
        Calendar calendar = Calendar.getInstance();
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        mCurrentDay = mTodayDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Views must be bound before initViews touches them, and initViews must create the cause
     * adapter before loadOptions' response refreshes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_subscribe_defeated_new);
        ButterKnife.bind(this);
        initViews();
        loadOptions();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initViews() {
        mLlClander.setOnClickListener(this);
        // Month navigation is hidden, so the header always shows the month captured at
        // construction.
        mBtnNextMonth.setVisibility(View.GONE);
        mBtnPrevMonth.setVisibility(View.GONE);
        mIvCancle.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mLlTop.setOnClickListener(this);
        mTvTitle.setText("\u9700\u4e8c\u6b21\u4e0a\u95e8\u53cd\u9988");
        mTvTwiceVisitTag.setVisibility(View.VISIBLE);
        // Time sections stay hidden until a cause is chosen; selectCause reveals the time picker.
        mLlSelectSpecificTime.setVisibility(View.GONE);
        mLlSelectTime.setVisibility(View.GONE);
        // true puts the adapter in cause mode, listing mOptions instead of mDays.
        mCauseAdapter = new MyAdapter(true);
        mGridviewCause.setAdapter(mCauseAdapter);
        mGridviewCause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvCauseTips.setVisibility(View.VISIBLE);
                selectCause(position);
                // The 300 ms delay gives the newly shown sections time to lay out before scrolling
                // to the bottom, so the scroll reaches the time grid.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 300);
            }
        });
        slideIn();
        // Created after slideIn but before any item can be tapped, so the click handler above
        // always finds it set while the dialog is open.
        mHandler = new Handler();
    }

    /**
     * Requests cause options, calendar dates and time slots for the work order; called on create
     * and again after each date tap.
     */
    private void loadOptions() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("work_id", mWorkId);
        if (!TextUtils.isEmpty(mBookDay))
            params.put("book_day", mBookDay);
        OkHttpUtils.getHeadBuilder()
                .url("http://api.service.example/v3/work-second-visit/get-options").params(params)
                .build()
                .execute(new JsonCallback<GetBlockBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(final GetBlockBean response, int id) {
                        // mOptions must be assigned before refreshOptions, because the cause
                        // adapter's count and rows read it.
                        if (response.getStatus() == 200) {
                            mOptions = response.getData().getOption_list();
                            refreshOptions();

                            applyServiceData(response);//全部数据
                            applyServicePoints(response);//            当前选中的时分
                        } else {
                            // An empty server message falls back to the generic service-error
                            // string.
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Rebuilds mServiceData so the calendar grid starts each date in its weekday column; an empty
     * or missing list leaves the grid empty.
     */
    private void applyServiceData(GetBlockBean response) {
        mServiceData.clear();
        List<GetBlockBean.DataEntity.ServiceDataBean> servicedatas = response.getData().getService_data();

        if (servicedatas == null || servicedatas.size() == 0) {
            return;
        }

        String dateStr = servicedatas.get(0).getDate();
        Logger.log("\u4e00:" + getDayOfWeek(dateStr));
        // getDayOfWeek gives 0 for Sunday up to 6 for Saturday, so a first date on a Thursday
        // yields 4 blank cells before it.
        int lastWeek = getDayOfWeek(dateStr);
        // Pad the grid with empty cells so the first date lands on its weekday column
        for (int i = 0; i < lastWeek; i++) {
            GetBlockBean.DataEntity.ServiceDataBean bean = new GetBlockBean.DataEntity.ServiceDataBean();
            mServiceData.add(bean);
        }
        mServiceData.addAll(servicedatas);
        // The calendar adapter is only built when a cause is first chosen, and it reads this same
        // list then.
        if (mDateAdapter != null) {
            mDateAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Parses a yyyy-MM-dd string and returns its weekday as 0 (Sunday) to 6 (Saturday).
     */
    public int getDayOfWeek(final String filecreatetime) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = new GregorianCalendar();
        Date date = null;
        try {
            date = formatter.parse(filecreatetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        // Calendar numbers Sunday as 1 and Saturday as 7; subtracting 1 gives the zero-based
        // column index, e.g. Monday 2 becomes 1.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Loads the slots of the first date in the response that has any and makes that date current;
     * later dates are ignored.
     */
    private void applyServicePoints(GetBlockBean response) {
        List<GetBlockBean.DataEntity.ServiceDataBean> servicedatas = response.getData().getService_data();//所有数据
        if (servicedatas == null || servicedatas.size() == 0) {
            return;
        }
        for (GetBlockBean.DataEntity.ServiceDataBean bean : servicedatas) {
            if (bean.getService_point() != null && bean.getService_point().size() > 0) {
                // The list is cleared only once a date with slots is found, so if no date has
                // slots the previous slots and mSelectedDate remain.
                mServicePoints.clear();
                mServicePoints.addAll(bean.getService_point());
                mSelectedDate = bean.getDate();
                if (mHourAdapter != null) {
                    // Clearing the selection keeps an old position from pointing into the new,
                    // possibly shorter, slot list.
                    mHourAdapter.clearSelection();
                    mHourAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Redraws the cause grid with the new mOptions, sets the confirm button text and hides the
     * completion count row.
     */
    private void refreshOptions() {
        mCauseAdapter.notifyDataSetChanged();
        mTvConfirm.setText("\u786e\u5b9a");
        mLlCompleteNum.setVisibility(View.GONE);
    }

    /**
     * Marks a cause as chosen, shows its tips and reveals the free-text box and the date and slot
     * pickers.
     */
    private void selectCause(int position) {
        mSelectedCause = position;
        mTvCauseTips.setText(mOptions.get(position).getTips());
        mCauseAdapter.notifyDataSetChanged();

        // is_other 1 marks a cause that needs a typed reason; submit requires the box to be
        // non-empty for it.
        if (mOptions.get(position).getIs_other() == 1) {
            mLlReason.setVisibility(View.VISIBLE);
        } else {
            mLlReason.setVisibility(View.GONE);
        }
        // The first selection builds both grid adapters over the shared lists and shows the slot
        // section; later selections only refresh the slots.
        if (mDateAdapter == null) {
            mDateAdapter = new CalendarAdapter(mHostContext, mServiceData);
            bindDateClick();
            mGridview.setAdapter(mDateAdapter);
            updateMonthText();
            mHourAdapter = new TimeSlotAdapter(mHostContext, mServicePoints);
            mGridviewHour.setAdapter(mHourAdapter);
            mLlHour.setVisibility(View.VISIBLE);
        } else {
            mHourAdapter.notifyDataSetChanged();
        }
        mTvSelectTips.setText("\u8bf7\u9009\u62e9\u4e8c\u6b21\u4e0a\u95e8\u65f6\u95f4");
        mLlSelectTime.setVisibility(View.VISIBLE);
        mLlSelectSpecificTime.setVisibility(View.GONE);
    }


    /**
     * Header text is mYear, a unit character, mMonth, another unit character and a trailing tab.
     */
    public void updateMonthText() {
        StringBuffer textDate = new StringBuffer();
        textDate.append(mYear).append("\u5e74").append(mMonth).append("\u6708").append("\t");
        mTvMonth.setText(textDate);
    }

    /**
     * Slides the panel up from 2000 px below its place over 500 ms; the animator is built once and
     * reused until dismiss clears it.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideIn() {
        if (mShowAnimator == null) {
            mShowAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, new float[]{2000.0f, 0.0f});
            mShowAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel is made visible only when the slide starts.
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
        mShowAnimator.setDuration(500).start();
    }

    /**
     * Slides the panel down by its own height over 500 ms and dismisses the dialog when the slide
     * ends.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideOut() {
        if (mHideAnimator == null) {
            // The measured height is read when the animator is built, so the panel must already be
            // laid out at that point.
            mHideAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, new float[]{0.0f, (float) mLlClander.getMeasuredHeight()});
            mHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        mHideAnimator.setDuration(500).start();
    }

    /**
     * Dropping the handler makes pending success work skip its step; dropping the animators makes
     * a later showing build fresh ones.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mHandler = null;
        mHideAnimator = null;
        mShowAnimator = null;
    }

    /**
     * A date tap stores the date and reloads options, which replaces the slot list with the slots
     * the server returns.
     */
    private void bindDateClick() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetBlockBean.DataEntity.ServiceDataBean bean = mServiceData.get(position);
                // Blank padding cells have no date and are ignored.
                if (TextUtils.isEmpty(bean.getDate())) {
                    return;
                }
                mBookDay = bean.getDate();
                loadOptions();
            }
        });
    }

    /**
     * Both the close icon and the top area slide the panel out; confirm starts validation and
     * submit.
     */
    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils rejects are dropped.
        if (!ClickUtils.isClickAllowed(v))
            return;
        switch (v.getId()) {
            case R.id.iv_cancle:
            case R.id.ll_top:
                slideOut();
                break;
            case R.id.tv_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks, in order, the cause, the time slot and the typed reason; each failure shows a toast
     * and stops before any request.
     */
    private void submit() {
        if (mOptions == null || mSelectedCause == -1 || mSelectedCause >= mOptions.size()) {
            Toast.makeText(ContextHolder.getContext(), "\u8bf7\u9009\u62e9\u9700\u4e8c\u6b21\u4e0a\u95e8\u539f\u56e0", Toast.LENGTH_SHORT).show();
            return;
        }
        // mHourAdapter is set here because mSelectedCause only leaves -1 through selectCause,
        // which builds it.
        if (mHourAdapter.getSelectedPosition() == -1) {
            Toast.makeText(ContextHolder.getContext(), "\u8bf7\u9009\u62e9\u4e8c\u6b21\u4e0a\u95e8\u65f6\u95f4", Toast.LENGTH_LONG).show();
            return;
        }
        if (mOptions.get(mSelectedCause).getIs_other() == 1
                && TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
            Toast.makeText(ContextHolder.getContext(), "\u8bf7\u586b\u5199\u8be6\u7ec6\u539f\u56e0\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        mParams = new HashMap<>();
        mParams.put("result_id", String.valueOf(mOptions.get(mSelectedCause).getResult_id()));
        mParams.put("work_id", mWorkId);
        if (mOptions.get(mSelectedCause).getIs_other() == 1) {
            // The reason is sent as typed; only the emptiness check above uses the trimmed text.
            mParams.put("reason", mEtReason.getText().toString());
        }
        // show_type decides what next_time holds and whether a confirmation dialog comes first;
        // any other value builds params but sends nothing.
        switch (mOptions.get(mSelectedCause).getShow_type()) {
            case 1://无需选择
                submitRequest();
                break;
            case 2://选择天
                if (mDays == null || mSelectedDayIndex == -1 || mSelectedDayIndex >= mDays.size()) {
                    Toast.makeText(ContextHolder.getContext(), "\u8bf7\u9009\u62e9\u4e0b\u6b21\u9884\u7ea6\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuffer dayBuffer = new StringBuffer();
                GetBlockBean.DataEntity.OptionListEntity.DaysEntity dayItem = mDays.get(mSelectedDayIndex);
                dayBuffer.append(dayItem.getDate());
                mParams.put("next_time", dayBuffer.toString());
                int day = mOptions.get(mSelectedCause).getCheck_day();
                // A positive check_day routes through the confirm dialog; zero or less submits at
                // once.
                if (day > 0) {
                    showConfirmDialog(dayBuffer.toString(), dayItem.getDate()
                            , day, mOptions.get(mSelectedCause).getCheck_desc());
                } else {
                    submitRequest();
                }
                break;
            case 3://选择时分,年月日时分
                // next_time is mSelectedDate, a space, then the chosen slot's desc, e.g. a date
                // plus " " plus a slot label.
                String timeHour = mSelectedDate + " " + mServicePoints.get(mHourAdapter.getSelectedPosition()).getDesc();
                mParams.put("next_time", timeHour);
                // show_type 3 always asks for confirmation; with check_day 0 the dialog omits
                // check_desc.
                showConfirmDialog(timeHour, timeHour, mOptions.get(mSelectedCause).getCheck_day(), mOptions.get(mSelectedCause).getCheck_desc());
                break;
            default:
                break;
        }
    }


    /**
     * Sends mParams to the endpoint for mType while a loading dialog is shown.
     */
    private void submitRequest() {
        Logger.log("next_time", mParams.get("reason_id")
                + "----" + mParams.get("work_id")
                + "----" + mParams.get("next_time") + "---type\uff1a" + mOptions.get(mSelectedCause).getShow_type());
        // The submit loading dialog is created once and reused, separate from the options loading
        // dialog.
        if (mSubmitLoading == null) {
            mSubmitLoading = new LoadingDialog(mHostContext);
        }
        mSubmitLoading.show();
        String url = "";
        // A type other than 1, 2 or 3 leaves the URL empty.
        if (mType == 1) {
            url = "http://api.service.example/v3/work/contact-failed";
        } else if (mType == 2) {
            url = "http://api.service.example/v3/work-block/set-block";
        } else if (mType == 3) {
            url = "http://api.service.example/v3/work-second-visit/set-second-visit";
        }
        Logger.log("ysh", "next_time:" + mParams.get("next_time"));
        OkHttpUtils
                .getHeadBuilder()
                .url(url).params(mParams)
                .build()
                .execute(new JsonCallback<SubInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // The loading dialog is dismissed whatever the response was.
                        if (mSubmitLoading != null) {
                            mSubmitLoading.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(final SubInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            // Type 2 shows a notice; the panel closes and the listener is told
                            // only once its button is pressed.
                            if (mType == 2) {
                                WarnDialog dialog = new WarnDialog(mHostContext);
                                dialog.setConfirmText(R.string.text_i_know);
                                dialog.setTitle("\u63d0\u4ea4\u6210\u529f");
                                dialog.setMessageText("\u8ba2\u5355\u5df2\u81ea\u52a8\u6302\u8d77\uff0c\u53ef\u5728\u201c\u6302\u8d77\u4efb\u52a1\u201d\u4e2d\u518d\u6b21\u8ddf\u8fdb");
                                dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        slideOut();
                                        if (null != response.getData()) {
                                            if (null != mResultListener) {
                                                mResultListener.onResult(true);
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            } else if (mType == 1 || mType == 3) {
                                CustomToast toast = new CustomToast(ContextHolder.getContext());
                                toast.setMessage("\u63d0\u4ea4\u6210\u529f\uff01");
                                toast.show();
                                // If the dialog was dismissed first, mHandler is null and the
                                // close, list refresh and navigation are skipped.
                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            slideOut();
                                            String work_id = response.getData().getWork_id();
                                            // Falls back to this dialog's own work id when the
                                            // response has none.
                                            work_id = TextUtils.isEmpty(work_id) ? mWorkId : work_id;
                                            // 如果从列表页过来，通知列表页更新
                                            if (!TextUtils.isEmpty(mSource) && "list".equals(mSource)) {
                                                EventBus.getDefault().post(new EventBusBean("updata"));
                                            }
                                            // Opens the order detail screen for the resulting work
                                            // id after the panel starts sliding out.
                                            InstallOrderDetailActivity.launchForComplete(mHostContext, work_id, false);
                                        }
                                    }, 1000);
                                }
                            }
                        } else {
                            // Non-200 responses keep the dialog open and only show the server
                            // message or the generic error.
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Back slides the panel out instead of dismissing at once, so the exit animation always plays.
     */
    @Override
    public void onBackPressed() {
        slideOut();
    }

    /**
     * Shows the chosen time for confirmation and submits only if confirmed.
     */
    public void showConfirmDialog(String orderContent, String dateValue, int checkDay, String checkDesc) {
        String realContent = "";
        // check_desc is appended after a blank line only when checkDay is positive and
        // DateUtils.isDaysAtLeast returns true for dateValue.
        if (DateUtils.isDaysAtLeast("", dateValue, checkDay) && checkDay > 0) {
            realContent = "\u60a8\u9009\u62e9\u7684\u65f6\u95f4\u662f\uff1a" + orderContent + "\n\n" + checkDesc;
        } else {
            realContent = "\u60a8\u9009\u62e9\u7684\u65f6\u95f4\u662f\uff1a" + orderContent;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(mHostContext);
        confirmDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        confirmDialog.setMessageText(realContent);
        confirmDialog.setMessageGravity(Gravity.LEFT);
        confirmDialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14);
        confirmDialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only button value 1 submits; other values do not send the request.
                if (which == 1) {
                    submitRequest();
                }
            }
        });
        confirmDialog.show();
    }

    public void showLoading() {
        showLoadingDialog(null);
    }

    /**
     * Without a host context nothing is shown; otherwise one loading dialog is created on first
     * use and reused with the given back-press listener.
     */
    protected void showLoadingDialog(DialogInterface.OnClickListener l) {
        if (mHostContext == null)
            return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mHostContext);
        }
        mLoadingDialog.setBackPressListener(l);
        mLoadingDialog.show();
    }

    /**
     * The back-press listener is cleared before dismissing so the reused dialog does not keep it.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setBackPressListener(null);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Serves either the cause list or the day list by the mode flag, reading the dialog's fields
     * directly so a notify picks up new data.
     */
    public class MyAdapter extends BaseAdapter {

        private boolean mShowCauses;

        public MyAdapter(boolean showCauses) {
            mShowCauses = showCauses;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid rather than an error.
            if (mShowCauses) {
                return mOptions == null ? 0 : mOptions.size();
            } else {
                return mDays == null ? 0 : mDays.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return mShowCauses ? (Serializable) mOptions.get(position) : (Serializable) mDays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through a holder stored on the view's tag and highlights the row at
         * the chosen index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mHostContext)
                        .inflate(R.layout.item_subscribe_cause, null);
                holder = new ViewHolder(convertView);
                // The holder is stored under R.id.tag_holder and read back with the same key when
                // the view is reused.
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }
            // In cause mode the highlight follows mSelectedCause, otherwise mSelectedDayIndex; -1
            // highlights no row.
            int targetIndex = mShowCauses ? mSelectedCause : mSelectedDayIndex;
            if (targetIndex == position) {
                holder.mTvContent.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.textview_border);
            }
            holder.mTvContent.setText(mShowCauses
                    ? mOptions.get(position).getResult_name():mDays.get(position).getName());
            return convertView;
        }

        /**
         * Holds the row's text view, bound by ButterKnife from the inflated row.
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
