/*
 * Dialog that collects a reason for a work order and, when the chosen reason asks for it, a next
 * day or date and hour, then posts them to one of three endpoints picked by type 1, 2 or 3. On
 * create it binds the views, slides the content panel in and fetches the reason options for
 * workId. The reply fills optionList and lmInfo, which drive the cause grid. Picking a cause sets
 * causeIndex and, by that option's show_type, shows no time input, a day grid backed by dayList,
 * or a calendar with an hour grid. Confirm checks these choices and builds params, then either
 * opens a follow-up activity when lmInfo is present or confirms and submits; sliding out dismisses
 * the dialog.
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
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter2;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.lv_mi.CurtainMeasureActivity;
import com.ralrarex.parttime.ui.order.lv_mi.SelectTimeCalendarActivity;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SubscribeDefeatedDialog extends Dialog implements View.OnClickListener {
	@BindView(R.id.iv_cancle)
	ImageView mIvCancle;
	@BindView(R.id.gridview)
	NoScrollGridView mGridview;
	@BindView(R.id.ll_clander)
	LinearLayout mLlClander;
	@BindView(R.id.gridview_cause)
	NoScrollGridView mGridviewCause;
	@BindView(R.id.tv_cause_tips)
	TextView mTvCauseTips;
	@BindView(R.id.ll_reason)
	LinearLayout mLlReason;
	@BindView(R.id.gridview_time)
	NoScrollGridView mGridviewTime;
	@BindView(R.id.ll_select_specific_time)
	LinearLayout mLlSelectSpecificTime;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_confirm)
	TextView mTvConfirm;
	@BindView(R.id.left_img)
	ImageView mLeftImg;
	@BindView(R.id.tv_twice_visit_tag)
	TextView mTvTwiceVisitTag;
	@BindView(R.id.lay_title)
	RelativeLayout mLayTitle;
	@BindView(R.id.et_reason)
	EditText mEtReason;
	@BindView(R.id.tv_month)
	TextView mTvMonth;
	@BindView(R.id.btn_prev_month)
	LinearLayout mBtnPrevMonth;
	@BindView(R.id.right_img)
	ImageView mRightImg;
	@BindView(R.id.btn_next_month)
	LinearLayout mBtnNextMonth;
	@BindView(R.id.gridview_hour)
	NoScrollGridView mGridviewHour;
	@BindView(R.id.ll_hour)
	LinearLayout mLlHour;
	@BindView(R.id.iv_icon)
	ImageView mIvIcon;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_num)
	TextView mTvNum;
	@BindView(R.id.iv_reduce)
	ImageView mIvReduce;
	@BindView(R.id.tv_complete_num)
	TextView mTvCompleteNum;
	@BindView(R.id.iv_plus)
	ImageView mIvPlus;
	@BindView(R.id.ll_complete_num)
	LinearLayout mLlCompleteNum;
	@BindView(R.id.tv_select_tips)
	TextView mTvSelectTips;
	@BindView(R.id.ll_select_time)
	LinearLayout mLlSelectTime;
	@BindView(R.id.scrollView)
	ScrollView mScrollView;
	@BindView(R.id.ll_top)
	RelativeLayout mLlTop;

	private CalendarAdapter calendarAdapter = null;
	private TimeSlotAdapter2 hourAdapter;
	private Context context;
	/**
	 * Date parts kept as strings, with month 1-based and unpadded; they start as today, are
	 * replaced by applyDate, and are joined with dashes when submitting a calendar choice.
	 */
	private String year;
	private String month;
	private String day;

	private LoadingDialog loadingDialog;
	private MyAdapter causeAdapter;
	private MyAdapter timeAdapter;

	private Map<String, String> params;
	private String selectedDay;
	/**
	 * Type 1, 2 or 3 selects the title, whether the hour grid exists, the prompt texts and the
	 * submit URL; other values fall to the generic prompts.
	 */
	private int type;
	private String workId;
	private String source;
	private List<GetBlockBean.DataEntity.OptionListEntity> optionList;
	private List<GetBlockBean.DataEntity.OptionListEntity.DaysEntity> dayList;
	/**
	 * Selected positions in the cause grid and the day grid; -1 means nothing is chosen, which
	 * submit rejects and MyAdapter draws with no highlighted border.
	 */
	private int causeIndex = -1;
	private int timeIndex = -1;
	private GetBlockBean.DataEntity.LmInfoEntity lmInfo;
	/**
	 * Count set with the minus and plus buttons, kept between 0 and lmInfo nums minus 1; above 0
	 * it sends submit to the measurement screen.
	 */
	private int completeNum;
	/**
	 * Created in initViews and set to null in dismiss; the success path checks it before posting,
	 * so nothing is scheduled once the dialog is gone.
	 */
	private Handler handler;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;


	/**
	 * init only needs the context; workId and type are stored afterwards and first read in
	 * onCreate, when the layout is set up and the options are requested.
	 */
	public SubscribeDefeatedDialog(Context context, String workId, int type) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		init(context);
		this.workId = workId;
		this.type = type;
	}



	/**
	 * Seeds year, month and day from today. Calendar.MONTH is 0-based, so a MONTH value of 2 is
	 * stored as "3".
	 */
	private void init(Context context) {
		this.context = context;
		Calendar calendar = Calendar.getInstance();
		year = String.valueOf(calendar.get(Calendar.YEAR));
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		day = String.valueOf(calendar.get(Calendar.DATE));
		selectedDay = day;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind. initViews must run before loadOptions
		// because the response handler calls bindLmInfo, which refreshes causeAdapter.
		setContentView(R.layout.dialog_subscribe_defeated);
		ButterKnife.bind(this);
		initViews();
		loadOptions();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void initViews() {
		mLlClander.setOnClickListener(this);
		// The month arrows are hidden, so the month label changes only through applyDate.
		mBtnNextMonth.setVisibility(View.GONE);
		mBtnPrevMonth.setVisibility(View.GONE);
		mIvCancle.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		mLlTop.setOnClickListener(this);

		// Type 3 shows the twice-visit tag and leaves the cause tips visible; types 1 and 2 hide
		// both and differ only in title.
		if (type == 1) {
			mTvTitle.setText(R.string.text_subscribe_defeated_cause);
			mTvTwiceVisitTag.setVisibility(View.GONE);
			mTvCauseTips.setVisibility(View.GONE);
		} else if (type == 2) {
			mTvTitle.setText(R.string.text_get_block_cause);
			mTvTwiceVisitTag.setVisibility(View.GONE);
			mTvCauseTips.setVisibility(View.GONE);
		} else if (type == 3) {
			mTvTitle.setText("需二次上门反馈");
			mTvTwiceVisitTag.setVisibility(View.VISIBLE);
		}

		mLlSelectSpecificTime.setVisibility(View.GONE);
		mLlSelectTime.setVisibility(View.GONE);
		causeAdapter = new MyAdapter(true);
		mGridviewCause.setAdapter(causeAdapter);
		mGridviewCause.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// With lmInfo present the click only records the cause and shows its tips. Without
				// it, selectCause also shows the extra reason field and the time input for that
				// option.
				mTvCauseTips.setVisibility(View.VISIBLE);
				if (lmInfo != null) {

					causeIndex = position;
					mTvCauseTips.setText(optionList.get(causeIndex).getTips());
					causeAdapter.notifyDataSetChanged();
				} else {
					selectCause(position);
				}
				// Scrolls to the bottom after 300 ms so the newly shown section comes into view
				// once it has been laid out.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 300);
			}
		});
		// Starts the entry animation of the content panel as soon as the views are bound.
		slideIn();
		handler = new Handler();
	}

	private void loadOptions() {
		// Posts work_id to fetch the reason options. On status 200 it stores the option list and
		// lmInfo, either of which may be null, and rebinds; otherwise it toasts the server message
		// or a generic error text.
		OkHttpUtils.post().url("http://api.service.example/v3/work-second-visit/get-options").addParams("work_id", workId).build()
				.execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<GetBlockBean>() {
					@Override
					public void onResponse(GetBlockBean response, int id) {
						if (response.getStatus() == 200) {
							optionList = response.getData().getOption_list();
							lmInfo = response.getData().getLm_info();
							bindLmInfo();
						} else {
							if (TextUtils.isEmpty(response.getMessage())) {
								Toast.makeText(ContextHolder.getContext(),
										R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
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
	 * 刷新原因列表，并按返回的信息显示数量选择
	 */
	private void bindLmInfo() {
		// Refreshes first so the cause grid shows the new optionList even when lmInfo is null.
		causeAdapter.notifyDataSetChanged();
		if (lmInfo == null) {
			mTvConfirm.setText("确定");
			mLlCompleteNum.setVisibility(View.GONE);
		} else {
			mLlCompleteNum.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(lmInfo.getImg(), mIvIcon, false);
			mTvName.setText(lmInfo.getTitle());
			mTvNum.setText(String.valueOf(lmInfo.getNums()));
			// The starting count is nums minus 1. For example, nums 3 shows 2 and gives confirm
			// the measurement label, while nums 1 gives 0 and the next-step label.
			mTvCompleteNum.setText(String.valueOf(lmInfo.getNums() - 1));
			completeNum = lmInfo.getNums() - 1;
			if (completeNum > 0) {
				mTvConfirm.setText("去提交测量数据");
			} else {
				mTvConfirm.setText("下一步");
			}

			mIvReduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trace with nums 3: a count of 2 drops to 1, which lies strictly between 0
					// and 2, so minus stays enabled; 1 drops to 0, which disables minus and sets
					// the next-step label. Plus is enabled again after every press.
					if (completeNum > 0) {
						completeNum--;
						mTvCompleteNum.setText(String.valueOf(completeNum));
					}
					if (completeNum > 0 && completeNum < lmInfo.getNums() - 1) {
						mIvReduce.setEnabled(true);
					} else {
						mIvReduce.setEnabled(false);
						mTvConfirm.setText("下一步");
					}
					mIvPlus.setEnabled(true);
				}
			});

			mIvPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Counts up to nums minus 1 and disables plus on reaching it. With nums 3, 0
					// becomes 1, keeping plus enabled and setting the measurement label, and 1
					// becomes 2, disabling plus.
					if (completeNum < lmInfo.getNums() - 1) {
						completeNum++;
						mTvCompleteNum.setText(String.valueOf(completeNum));
					}
					if (completeNum < (lmInfo.getNums() - 1)) {
						mIvPlus.setEnabled(true);
					} else {
						mIvPlus.setEnabled(false);
					}
					if (completeNum > 0) {
						mTvConfirm.setText("去提交测量数据");
					}
					mIvReduce.setEnabled(true);
				}
			});
		}
	}

	/**
	 * 原因选择
	 *
	 * @param position
	 */
	private void selectCause(int position) {
		// is_other equal to 1 shows the free-text reason field, which submit then requires to be
		// non-blank.
		causeIndex = position;
		mTvCauseTips.setText(optionList.get(causeIndex).getTips());
		causeAdapter.notifyDataSetChanged();
		if (optionList.get(causeIndex).getIs_other() == 1) {
			mLlReason.setVisibility(View.VISIBLE);
		} else {
			mLlReason.setVisibility(View.GONE);
		}
		// show_type chooses the time input: 1 shows none, 2 a grid of the option's days, and 3 the
		// calendar limited to the option's selectable days. Any other value hides both.
		switch (optionList.get(causeIndex).getShow_type()) {
		case 1: // 选择原因后直接提交
			mLlSelectTime.setVisibility(View.GONE);
			mLlSelectSpecificTime.setVisibility(View.GONE);
			break;
		case 2: // 选择具体的某天
			// dayList is replaced on every selection while timeIndex is left as it is; submit
			// checks timeIndex against the size of dayList.
			dayList = optionList.get(causeIndex).getDays();
			// The day adapter and its click listener are created once and reused; later selections
			// only refresh it for the new dayList.
			if (timeAdapter == null) {
				timeAdapter = new MyAdapter(false);
				mGridviewTime.setAdapter(timeAdapter);
				mGridviewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						timeIndex = position;
						timeAdapter.notifyDataSetChanged();
					}
				});
			} else {
				timeAdapter.notifyDataSetChanged();
			}
			mLlSelectTime.setVisibility(View.GONE);
			mLlSelectSpecificTime.setVisibility(View.VISIBLE);
			break;
		case 3: // 在日历中选择日期
			// The calendar and hour adapters are built on first use, and later causes just swap in
			// their selectable days. The hour grid exists only for types 2 and 3, which is why its
			// refresh below is guarded by type.
			if (calendarAdapter == null) {
				calendarAdapter = new CalendarAdapter(context, optionList.get(causeIndex).getSelect_day(), true);
				setCalendarListeners();
				mGridview.setAdapter(calendarAdapter);
				updateMonthText();
				if (type == 1) {
					mLlHour.setVisibility(View.GONE);
				} else if (type == 2 || type == 3) {
					hourAdapter = new TimeSlotAdapter2(context);
					mGridviewHour.setAdapter(hourAdapter);
					mLlHour.setVisibility(View.VISIBLE);
				}
			} else {
				calendarAdapter.setSelectDays(optionList.get(causeIndex).getSelect_day());
				if (type == 2 || type == 3) {
					hourAdapter.notifyDataSetChanged();
				}
			}
			if (type == 3) {
				mTvSelectTips.setText("请选择二次上门时间");
			} else {
				mTvSelectTips.setText("请选择下次预约时间");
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
	 * 更新日历界面上年和月
	 */
	public void updateMonthText() {
		// Joins year and month with their unit characters and a trailing tab, using the month
		// unpadded as it is stored.
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("年").append(month).append("月").append("\t");
		mTvMonth.setText(sb);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void slideIn() {
		if (showAnimator == null) {
			// Built once and reused. It moves the panel from 2000 px below up to its resting
			// position and makes the panel visible when the animation starts.
			showAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 2000.0f, 0.0f);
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
		showAnimator.setDuration(500);
		showAnimator.start();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void slideOut() {
		if (hideAnimator == null) {
			// The drop distance is the panel's measured height when the animator is first built.
			// When the animation ends the dialog is dismissed, so every slide-out closes the
			// dialog.
			hideAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 0.0f, mLlClander.getMeasuredHeight());
			hideAnimator.addListener(new Animator.AnimatorListener() {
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
		hideAnimator.setDuration(500);
		hideAnimator.start();
	}

	@Override
	public void dismiss() {
		// Setting handler to null makes a later success callback skip its delayed work. Clearing
		// the animators means they are rebuilt if the panel is animated again.
		super.dismiss();
		handler = null;
		hideAnimator = null;
		showAnimator = null;
	}

	/**
	 * 处理日历中选中某天的操作
	 */
	private void setCalendarListeners() {
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap marks the cell and applies its date. CalendarAdapter's own date-change
				// callback also goes through applyDate, so both paths update the label and hours.
				calendarAdapter.setSelectedPosition(position);
				String date = calendarAdapter.getDateString(position);
				applyDate(date);
			}
		});
		calendarAdapter.setOnDateChangeListener(new CalendarAdapter.OnDateChangeListener() {
			@Override
			public void onDateChanged(String dateString) {
				applyDate(dateString);
			}
		});
	}

	public void applyDate(String date) {
		// Expects at least three dash-separated parts, read in the order year, month, day; empty
		// input is ignored and leaves the current date unchanged.
		if (TextUtils.isEmpty(date)) {
			return;
		}
		year = date.split("-")[0];
		month = date.split("-")[1];
		day = date.split("-")[2];
		updateMonthText();
		if (hourAdapter != null) {
			// The hour grid is updated for the new day only where it exists, that is, for types 2
			// and 3.
			hourAdapter.updateForDate(day);
		}
	}

	@Override
	public void onClick(View v) {
		// ClickUtils filters out clicks it does not allow, so repeated taps cannot trigger a
		// second slide-out or submit.
		if (!ClickUtils.isClickAllowed(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_cancle:
		case R.id.ll_top:
			slideOut();
			break;
		// The content panel has its own click listener, so taps on it are consumed here and do not
		// reach the outer ll_top area, which closes the dialog.
		case R.id.ll_clander:
			// 点击内容区域时不关闭
			break;
		case R.id.tv_confirm:
			submit();
			break;
		}
	}

	private void submit() {

		// Checks run in order: a valid cause first, then the reason text if is_other is set. Only
		// after that does lmInfo divert to an activity, so the time checks below apply only
		// without lmInfo.
		if (optionList == null || causeIndex == -1 || causeIndex >= optionList.size()) {
			String message;
			if (type == 1) {
				message = "请选择预约失败原因";
			} else if (type == 2) {
				message = "请选择挂起原因";
			} else if (type == 3) {
				message = "请选择需二次上门原因";
			} else {
				message = "请先选择原因";
			}
			Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
			return;
		}
		if (optionList.get(causeIndex).getIs_other() == 1 && TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
			Toast.makeText(ContextHolder.getContext(), "请填写详细原因！", Toast.LENGTH_SHORT).show();
			return;
		}
		// With lmInfo the dialog hands off instead of posting: to the measurement screen with the
		// count if it is above 0, otherwise to the calendar screen. It then closes at once,
		// without the slide-out animation.
		if (lmInfo != null) {
			if (completeNum > 0) {
				CurtainMeasureActivity.start(context, workId, completeNum, optionList.get(causeIndex));
			} else {
				SelectTimeCalendarActivity.start(context, workId, optionList.get(causeIndex), 0);
			}
			dismiss();
			return;
		}

		// params are rebuilt on each submit. reason is sent only for is_other options, using the
		// text as entered rather than trimmed.
		params = new HashMap<>();
		params.put("result_id", String.valueOf(optionList.get(causeIndex).getResult_id()));
		params.put("work_id", workId);
		if (optionList.get(causeIndex).getIs_other() == 1) {
			params.put("reason", mEtReason.getText().toString());
		}
		switch (optionList.get(causeIndex).getShow_type()) {
		case 1:
			submitRequest();
			break;
		case 2:
			if (dayList == null || timeIndex == -1 || timeIndex >= dayList.size()) {
				Toast.makeText(ContextHolder.getContext(), "请选择下次预约时间", Toast.LENGTH_SHORT).show();
				return;
			}
			StringBuffer sb = new StringBuffer();
			GetBlockBean.DataEntity.OptionListEntity.DaysEntity ds = dayList.get(timeIndex);
			sb.append(ds.getDate());
			params.put("next_time", sb.toString());
			// A positive check_day goes through the confirmation dialog, which submits only on
			// confirm; otherwise the request is posted at once.
			int checkDay = optionList.get(causeIndex).getCheck_day();
			if (checkDay > 0) {
				showConfirmDialog(sb.toString(), ds.getDate(), checkDay, optionList.get(causeIndex).getCheck_desc());
			} else {
				submitRequest();
			}
			break;
		case 3:
			// The calendar path needs a selected day, and for types 2 and 3 also a selected hour.
			if (calendarAdapter.getSelectedPosition() == -1) {
				String message;
				if (type == 1) {
					message = "请选择下次预约时间";
				} else if (type == 2 || type == 3) {
					message = "请选择二次上门时间";
				} else {
					message = "请先选择时间";
				}
				Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG).show();
				return;
			}
			if ((type == 2 || type == 3) && hourAdapter.getSelectedIndex() == -1) {
				Toast.makeText(ContextHolder.getContext(), "请选择二次上门时间", Toast.LENGTH_LONG).show();
				return;
			}

			// Builds the date from year, month and day as last set by applyDate, unpadded, for
			// example 5 rather than 05.
			StringBuffer time = new StringBuffer();
			time.append(year);
			time.append("-");
			time.append(month);
			time.append("-");
			time.append(day);
			String date = time.toString();
			try {
				if (type == 1) {
					params.put("next_time", time.toString());
					showConfirmDialog(time.toString(), date, optionList.get(causeIndex).getCheck_day(),
							optionList.get(causeIndex).getCheck_desc());
				} else if (type == 2 || type == 3) {
					// Hour index 0 stands for 8 o'clock, padded to two digits: index 1 gives
					// 09:00:00 and index 4 gives 12:00:00.
					time.append(" ");
					// 小时列表从 8 点开始
					time.append(hourAdapter.getSelectedIndex() + 8 >= 10 ? (hourAdapter.getSelectedIndex() + 8) + ""
							: ("0" + (hourAdapter.getSelectedIndex() + 8)));
					time.append(":00:00");
					params.put("next_time", time.toString());
					showConfirmDialog(time.toString(), date, optionList.get(causeIndex).getCheck_day(),
							optionList.get(causeIndex).getCheck_desc());
				}
			} catch (Exception e) {
				// If building or showing the check_day confirmation throws, the error is reported
				// and a plain confirmation showing the time is offered instead, which still
				// submits on confirm.
				e.printStackTrace();
				ErrorReporter.report(ContextHolder.getContext(), e);
				ConfirmDialog confirmDialog = new ConfirmDialog(context);
				confirmDialog.setTitle("温馨提示");
				confirmDialog.setMessageText("您选择的时间是：" + time.toString());
				confirmDialog.setCancelText(R.string.text_cancel);
				confirmDialog.setConfirmText(R.string.text_confirm);
				confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 1) {
							submitRequest();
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

	/**
	 * Relies on params built by submit and on a valid causeIndex, which the log line reads.
	 */
	private void submitRequest() {
		Logger.log("next_time", params.get("reason_id") + "----" + params.get("work_id") + "----" + params.get("next_time")
				+ "---type：" + optionList.get(causeIndex).getShow_type());
		// The loading dialog is created once and reused; onAfter hides it when the request
		// finishes.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
		String urlString = "";
		// The endpoint is chosen by type, and params go to it unchanged.
		if (type == 1) {
			urlString = "http://api.service.example/v3/work/contact-failed";
		} else if (type == 2) {
			urlString = "http://api.service.example/v3/work-block/set-block";
		} else if (type == 3) {
			urlString = "http://api.service.example/v3/work-second-visit/set-second-visit";
		}
		Logger.log("ysh", "next_time:" + params.get("next_time"));
		OkHttpUtils.post().url(urlString).params(params).build()
				.execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<SubInfoBean>() {
					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}
					@Override
					public void onResponse(final SubInfoBean response, int id) {
						if (response.getStatus() == 200) {
							// Type 2 shows a notice whose button slides the panel out and reports
							// success to the listener only when the reply has data. Types 1 and 3
							// toast, then after 1 s slide out and open the order detail.
							if (type == 2) {
								WarnDialog dialog = new WarnDialog(context);
								dialog.setConfirmText(R.string.text_i_know);
								dialog.setTitle("提交成功");
								dialog.setMessageText(("订单已自动挂起，可在“挂起任务”中再次跟进"));
								dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										slideOut();
										if (response.getData() != null && listener != null) {
											listener.onResult(true);
										}
									}
								});
								dialog.show();
							} else if (type == 1 || type == 3) {
								CustomToast toast = new CustomToast(ContextHolder.getContext());
								toast.setMessage("提交成功！");
								toast.show();
								if (handler != null) {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											slideOut();
											// Falls back to this dialog's workId when the reply
											// carries no work_id.
											String work_id = response.getData() == null ? null : response.getData().getWork_id();
											if (TextUtils.isEmpty(work_id)) {
												work_id = workId;
											}
											// The list-refresh event is posted only when source
											// equals "list".
											if (!TextUtils.isEmpty(source) && "list".equals(source)) {
												EventBus.getDefault().post(new EventBusBean("updata"));
											}
											InstallOrderDetailActivity.launchForComplete(context, work_id, false);
										}
									}, 1000);
								}
							}
						} else {
							if (TextUtils.isEmpty(response.getMessage())) {
								Toast.makeText(ContextHolder.getContext(),
										R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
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

	@Override
	public void onBackPressed() {
		slideOut();
	}

	/**
	 * One adapter class serves both grids: true reads optionList and highlights causeIndex, false
	 * reads dayList and highlights timeIndex. A null list counts as empty.
	 */
	public class MyAdapter extends BaseAdapter {
		private boolean isCauseList;

		public MyAdapter(boolean isCauseList) {
			this.isCauseList = isCauseList;
		}

		@Override
		public int getCount() {
			if (isCauseList) {
				if (optionList == null) {
					return 0;
				}
				return optionList.size();
			} else {
				if (dayList == null) {
					return 0;
				}
				return dayList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return (Serializable) (isCauseList ? optionList : dayList).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// Rows are recycled, with the holder stored under the tag_holder key. The border is
			// set on every bind so a recycled row does not keep an old highlight.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe_cause, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(R.id.tag_holder, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
			}
			int index = isCauseList ? causeIndex : timeIndex;
			if (index == position) {
				holder.mTvContent.setBackgroundResource(R.drawable.textview_border_yellow);
			} else {
				holder.mTvContent.setBackgroundResource(R.drawable.textview_border);
			}
			holder.mTvContent.setText(isCauseList ? optionList.get(position).getResult_name()
					: dayList.get(position).getName());
			return convertView;
		}

		public class ViewHolder {
			@BindView(R.id.tv_content)
			TextView mTvContent;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Optional; it is called only on the type 2 success path.
	 */
	private ResultListener listener;

	public interface ResultListener {
		void onResult(boolean isSuccess);
	}

	/**
	 * 显示确认预约的弹窗
	 *
	 * @param time
	 *            要提示的预约时间
	 * @param date
	 *            预约的日期拼接
	 * @param checkDay
	 *            用于判断是否附加说明的天数
	 * @param checkDesc
	 *            附加的说明文字
	 */
	public void showConfirmDialog(String time, String date, int checkDay, String checkDesc) {
		String message;
		// The extra description is added only when checkDay is positive and
		// DateUtils.isDaysAtLeast holds for the chosen date and checkDay.
		if (DateUtils.isDaysAtLeast("", date, checkDay) && checkDay > 0) {
			message = "您选择的时间是：" + time + "\n\n" + checkDesc;
		} else {
			message = "您选择的时间是：" + time;
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setTitle("温馨提示");
		confirmDialog.setMessageText(message);
		confirmDialog.setMessageGravity(Gravity.LEFT);
		confirmDialog.setCancelTextAndSize(R.string.text_cancel_subscribe, 14.0F);
		confirmDialog.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14.0F);
		confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only button index 1 submits; any other button does nothing here.
				if (which == 1) {
					submitRequest();
				}
			}
		});
		confirmDialog.show();
	}
}
