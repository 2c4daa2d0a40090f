/*
 * Presents a bottom sheet for picking a day and an hourly time slot, then books or reschedules a
 * job on the server. onCreate binds the views, and initView fills a date grid and a time grid
 * before sliding the sheet in. Picking a date updates the shared year, month and day fields. The
 * confirm button joins these fields with the chosen hour into a booking time, shows it for
 * confirmation and, once it is confirmed, posts it with the work id. The server reply decides what
 * the OnBookingListener receives, and the sheet closes through slideOut, whose animation end calls
 * dismiss.
 */
package com.ralrarex.parttime.view.clander_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.TimeSlotAdapter2;
import com.ralrarex.parttime.bean.SubInfoBean;
import com.ralrarex.parttime.ui.old_order.OrderDetailsActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NewClanderDialog extends Dialog implements View.OnClickListener {

	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.lay_title)
	RelativeLayout mLayTitle;
	@BindView(R.id.left_img)
	ImageView mLeftImg;
	@BindView(R.id.btn_prev_month)
	LinearLayout mBtnPrevMonth;
	@BindView(R.id.tv_month)
	TextView mTvMonth;
	@BindView(R.id.right_img)
	ImageView mRightImg;
	@BindView(R.id.btn_next_month)
	LinearLayout mBtnNextMonth;
	@BindView(R.id.gridview)
	GridView mGridview;
	@BindView(R.id.gridview_time)
	GridView mGridviewTime;
	@BindView(R.id.tv_confirm)
	TextView mTvConfim;
	@BindView(R.id.ll_clander)
	LinearLayout mLlClander;
	@BindView(R.id.ll_top)
	RelativeLayout mLlTop;
	@BindView(R.id.iv_cancle)
	ImageView mIvCancle;

	private Context context;
	private TimeSlotAdapter2 timeAdapter;
	private String workId;
	private boolean allowPast;
	/**
	 * Chooses between a first booking and a reschedule: it picks the endpoint, the config rule and
	 * the way the reply is handled.
	 */
	private boolean isSubscribe;
	private OnBookingListener bookingListener;
	/**
	 * The reference time compared with the chosen date when deciding whether to append the
	 * configured notice.
	 */
	private String serviceTime;
	private CalendarAdapter dateAdapter = null;
	private LoadingDialog loadingDialog;
	private Handler handler;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;
	/**
	 * Guards the back key: it is false while a back-triggered slide-out runs and is reset when the
	 * hide animation ends, so repeated back presses start only one animation.
	 */
	private boolean canClose = true;
	private String selectedDateText;
	/**
	 * year, month and day hold the selected date as unpadded strings; they start as today and are
	 * overwritten by onDateSelected.
	 */
	private String year;
	private String month;
	private String day;

	public NewClanderDialog(Context context, String work_id, boolean isSubscribe, boolean allowPast, String serviceTime) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.workId = work_id;
		this.allowPast = allowPast;
		this.isSubscribe = isSubscribe;
		this. serviceTime=serviceTime;
		Calendar calendar=Calendar.getInstance();
		year=String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, so one is added to get the usual month number.
		month=String.valueOf(calendar.get(Calendar.MONTH)+1);
		day=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		mLlClander.setOnClickListener(this);
		mIvCancle.setOnClickListener(this);
		mTvConfim.setOnClickListener(this);
		mBtnNextMonth.setVisibility(View.GONE);
		mBtnPrevMonth.setVisibility(View.GONE);
		mLlTop.setOnClickListener(this);
		// The date grid reports a choice in two ways, through this listener and through the item
		// click set in bindGridListeners, and both end in onDateSelected.
		dateAdapter = new CalendarAdapter(context, 30, allowPast, new CalendarAdapter.OnDateClickListener() {
			@Override
			public void onDateClick(String date) {
				onDateSelected(date);
			}
		});
		//绑定点击事件
		bindGridListeners();
		mGridview.setAdapter(dateAdapter);
		//显示年月
		updateMonthTitle();


		timeAdapter = new TimeSlotAdapter2(context);
		mGridviewTime.setAdapter(timeAdapter);
		slideIn();
		handler = new Handler();
	}


	public void updateMonthTitle() {
		StringBuffer textDate = new StringBuffer().append(year).append("年").append(month).append("月").append("\t");
		mTvMonth.setText(textDate);
	}

	//上滑出现
	@TargetApi(14)
	public void slideIn() {
		if (showAnimator == null) {
			// Built once and reused, this animator moves the sheet from 2000 pixels below its
			// place up to rest over 800 ms.
			showAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 2000f, 0f);
			showAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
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
		showAnimator.setDuration(800);
		showAnimator.start();
	}

	//下滑消失
	@TargetApi(14)
	public void slideOut() {
		if (hideAnimator == null) {
			// The end value is the sheet's measured height at the first call; dismiss clears the
			// animator, so the next slide-out measures again.
			hideAnimator = ObjectAnimator.ofFloat(mLlClander, View.TRANSLATION_Y, 0f, mLlClander.getMeasuredHeight());
			hideAnimator.addListener(new Animator.AnimatorListener() {
				public void onAnimationStart(Animator animation) {
				}

				public void onAnimationRepeat(Animator animation) {
				}

				public void onAnimationEnd(Animator animation) {
					// Dismissing only when the animation ends lets the sheet finish sliding away
					// before the window closes.
					dismiss();
					canClose = true;
				}

				public void onAnimationCancel(Animator animation) {
				}
			});
		}
		hideAnimator.start();
	}

	private void bindGridListeners() {
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dateAdapter.setSelectedPosition(position);
				String selectDate = dateAdapter.getDate(position);
				onDateSelected(selectDate);

			}
		});

	}


	/**
	 * Expects a date of at least three parts joined by '-', in year, month, day order; an empty or
	 * null date changes nothing, and fewer parts would throw.
	 */
	public void onDateSelected(String date) {
		if (TextUtils.isEmpty(date))
			return;
		year = date.split("-")[0];
		month = date.split("-")[1];
		 day = date.split("-")[2];
		Logger.debug("NewClanderDialog",year+"--"+month+"---"+day);
		selectedDateText = year + "年" + month + "月" + day + "日";
		updateMonthTitle();
	}

	@Override
	public void onClick(View v) {
		if (!ClickUtils.isClickAllowed(v))
			return;
		switch (v.getId()) {
			// 取消
			case R.id.iv_cancle:
				slideOut();
				break;
			case R.id.ll_clander:
				break;
			case R.id.ll_top:
				slideOut();
				break;
			// 预约
			case R.id.tv_confirm:

				if ((dateAdapter != null && timeAdapter != null)) {
					// Both a date cell and a time slot must be selected, with -1 meaning none;
					// otherwise a toast is shown and nothing is built.
					if (dateAdapter.getSelectedPosition() == -1 || timeAdapter.getSelectedIndex() == -1) {
						Toast.makeText(ContextHolder.getContext(), R.string.text_tishi, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				StringBuffer stringBufferDateAndTime = new StringBuffer();
				stringBufferDateAndTime.append(year);
				stringBufferDateAndTime.append("-");
				stringBufferDateAndTime.append(month);
				stringBufferDateAndTime.append("-");
				stringBufferDateAndTime.append(day);
				// date keeps only the year-month-day part for the notice check below, taken before
				// the hour is appended.
				final String date = stringBufferDateAndTime.toString();
				stringBufferDateAndTime.append(" ");
				// Slot indexes map to whole hours starting at 8, padded to two digits: index 1
				// gives 9 and prints 09, index 3 gives 11 and prints 11. The result reads
				// year-month-day HH:00:00, with month and day left unpadded.
				stringBufferDateAndTime.append((timeAdapter.getSelectedIndex() + 8) >= 10 ? (timeAdapter.getSelectedIndex() + 8) : "0" + (timeAdapter.getSelectedIndex() + 8));
				stringBufferDateAndTime.append(":00:00");
				final StringBuffer finalStringBuffer = stringBufferDateAndTime;
				final ConfirmDialog cd = new ConfirmDialog(context);
				cd.setTitle("温馨提示");
				// 1.显示用户选定的预约时间
				// 2.满足配置中的天数条件时，追加配置中的说明
				String message = "您选择的时间是：" + stringBufferDateAndTime.toString();
				// The notice is considered only when a config is stored; booking and rescheduling
				// read different rules from it.
				ConfigInfoBean configInfoBean = AppPreferences.getInstance().getConfig();
				if (configInfoBean != null) {
					ConfigInfoBean.DataBean dataBean = configInfoBean.getData();
					ConfigInfoBean.DataBean.ToHomeDateBean homeDateBean;
					if (isSubscribe) {
						homeDateBean = dataBean.getAppoint_success();
					} else {
						homeDateBean = dataBean.getModify_date();
					}
					// The rule's description is appended after a blank line when
					// DateUtils.isDaysAtLeast reports true for serviceTime, the chosen date and
					// the rule's day value.
					boolean isInadvance = DateUtils.isDaysAtLeast(serviceTime, date, homeDateBean.getDay());
					if (isInadvance) {
						message += "\n\n" + homeDateBean.getDesc();
					}
				}
				cd.setMessageText(message);
				cd.setMessageGravity(Gravity.LEFT);
				cd.setCancelTextAndSize(R.string.text_cancel_subscribe, 14f);
				cd.setConfirmTextAndSize(R.string.text_confirm_subscribe, 14f);
				cd.setOnButtonClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						// Only button position 1 submits, and the buffer passed on holds both the
						// date and the hour.
						if (position == 1) {
							submitBooking(finalStringBuffer.toString());
						}
					}
				});
				cd.show();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handled only while canClose is true, whereas the cancel icon and the top area
		// call slideOut without this guard.
		if (canClose) {
			canClose = false;
			slideOut();

		}
	}

	/**
	 * Shows a loading dialog and posts work_id and book_time to the booking or the rescheduling
	 * endpoint; onAfter hides the loader again.
	 */
	private void submitBooking(final String bookTime) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("work_id", workId);
		params.put("book_time", bookTime);
		Logger.debug("book_time", params.get("book_time"));
		OkHttpUtils.getHeadBuilder().url(isSubscribe ?
				"http://api.booking.example/v3/work/contact-success" : "http://api.booking.example/v3/work/modify-date")
				.params(params)
				.build().execute(new JsonCallback<SubInfoBean>() {

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(final SubInfoBean result, int id) {
				// Any status other than 200 shows the server message and leaves the dialog open
				// for another try.
				if (result.getStatus() != 200) {
					Toast.makeText(ContextHolder.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					if (isSubscribe) {
						//预约成功
						CustomToast customToast = new CustomToast(ContextHolder.getContext());
						customToast.setMessage("预约成功！");
						customToast.show();
						if (bookingListener != null) {
							// A first booking reports no work id and no review. The sheet then
							// closes and the order details open one second later, or at once if
							// dismiss has already cleared the handler.
							bookingListener.onBooked(null, false);
						}
						if (handler != null) {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									slideOut();
									OrderDetailsActivity.start(context, "", "", 200, 0, workId);
								}
							}, 1000);
						} else {
							slideOut();
							OrderDetailsActivity.start(context, "", "", 200, 0, workId);
						}
					} else {
						//需要客服审核改约申请
						if (result.getData() == null || result.getData().getAppoint_status() != 3) {
							WarnDialog warnDialog = new WarnDialog(context);
							warnDialog.setConfirmText(R.string.text_i_know);
							warnDialog.setTitle("改约申请已提交，请等待客服审核");
							warnDialog.setMessageText("改约时间与原时间相差超过7天需客服审核");
							warnDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (result.getData() != null && bookingListener != null) {
										bookingListener.onBooked(result.getData().getWork_id(), true);
									}
								}
							});
							warnDialog.show();
						} else {
							if (bookingListener != null) {
								bookingListener.onBooked(result.getData().getWork_id(), false);
							}
						}
						// The sheet slides out in both rescheduling cases, whether or not the
						// notice dialog is still showing.
						slideOut();
					}
				}
			}
		});
	}

	public void setOnBookingListener(OnBookingListener listener) {
		bookingListener = listener;
	}


	@Override
	public void dismiss() {
		// Clearing the animators means a reopened dialog builds new ones, and clearing the handler
		// makes a later success skip the one-second delay.
		super.dismiss();
		handler = null;
		hideAnimator = null;
		showAnimator = null;
	}

	public interface OnBookingListener {
		void onBooked(String work_id, boolean needReview);
	}
}
