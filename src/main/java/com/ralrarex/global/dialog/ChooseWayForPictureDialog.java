/*
 * Bottom panel offering "take photo", "choose photo" and "cancel" that slides up when shown and
 * slides down before closing. A pick is reported to pickListener with which = 0 for the camera or
 * 1 for the gallery, then the hide animation runs and its end cancels the dialog. Back, cancel
 * and, when showMediaTip is false, a backdrop tap also go through the hide animation. Both
 * animators are created lazily on first use and reused after that.
 */
package com.ralrarex.global.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.global.R;

public class ChooseWayForPictureDialog extends Dialog implements View.OnClickListener {
	private LinearLayout mainLayout;
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;
	private View mediaTipView;
	/**
	 * Read in initViews to choose the tip's visibility and in onClick to decide whether a backdrop
	 * tap closes the dialog.
	 */
	private boolean showMediaTip;
	private DialogInterface.OnClickListener pickListener;

	public void setOnPickListener(DialogInterface.OnClickListener listener) {
		this.pickListener = listener;
	}

	public ChooseWayForPictureDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_way_for_picture);
		initViews();
	}

	private void initViews() {
		View fl_take_photo = findViewById(R.id.fl_take_photo);
		View fl_select_photo = findViewById(R.id.fl_select_photo);
		View fl_cancel = findViewById(R.id.fl_cancel);
		TextView tvRepairCauseTip = (TextView) findViewById(R.id.tv_repair_cause_tip);
		View rootView = findViewById(R.id.ll_root);
		mediaTipView = findViewById(R.id.ll_media_tip);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		// Starts invisible so the panel does not flash at its resting position before the slide-in
		// moves it.
		mainLayout.setVisibility(View.INVISIBLE);
		if (showMediaTip) {
			mediaTipView.setVisibility(View.VISIBLE);
		} else {
			mediaTipView.setVisibility(View.INVISIBLE);
		}
		tvRepairCauseTip.setText(Html
				.fromHtml("对准<font color='#ff9e05'>故障位置</font>拍照"));
		rootView.setOnClickListener(this);
		// The panel takes its own clicks through an empty branch, so taps on it never reach the
		// root view, which would close the dialog.
		mainLayout.setOnClickListener(this);
		fl_take_photo.setOnClickListener(this);
		fl_select_photo.setOnClickListener(this);
		fl_cancel.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		// Hidden again on every show; the delay lets the panel be laid out first, because the show
		// animation starts from its measured height.
		mainLayout.setVisibility(View.INVISIBLE);
		mainLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				playShowAnimation();
			}
		}, 100);
	}

	@Override
	public void onBackPressed() {
		// Back does not close at once; it slides the panel down and the animation's end cancels
		// the dialog.
		playHideAnimation();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fl_take_photo) {
			if (pickListener != null) {
				pickListener.onClick(this, 0);
			}
			playHideAnimation();
		} else if (id == R.id.fl_select_photo) {
			if (pickListener != null) {
				pickListener.onClick(this, 1);
			}
			playHideAnimation();
		} else if (id == R.id.fl_cancel) {
			playHideAnimation();
		} else if (id == R.id.ll_root) {
			// While the media tip is showing, backdrop taps are ignored and only the buttons or
			// back close the dialog.
			if (!showMediaTip) {
				playHideAnimation();
			}

		} else if (id == R.id.ll_main) {
		}
	}

	/**
	 * 播放显示动画
	 */
	private void playShowAnimation() {
		// Start and end values are fixed when the animator is built. For example, a panel measured
		// at 600 px slides from 600 to 0 every time after that.
		if (showAnimator == null) {
			showAnimator = ObjectAnimator.ofFloat(mainLayout, View.TRANSLATION_Y,
					mainLayout.getMeasuredHeight(), 0);
			showAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					// Made visible only when the slide begins, so it first appears already pushed
					// below its resting place.
					mainLayout.setVisibility(View.VISIBLE);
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
		showAnimator.start();
	}

	/**
	 * 播放隐藏动画
	 */
	private void playHideAnimation() {
		if (hideAnimator == null) {
			hideAnimator = ObjectAnimator.ofFloat(mainLayout, View.TRANSLATION_Y, 0,
					mainLayout.getMeasuredHeight());
			hideAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// cancel() rather than dismiss(), so any cancel listener runs before the
					// dialog is dismissed.
					cancel();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}
		// Repeat calls during a hide are ignored. A running show animation is ended first, so its
		// start listener has run and the hide starts from the panel's resting position.
		if (!hideAnimator.isRunning()) {
			if (showAnimator != null) {
				if (showAnimator.isRunning()) {
					showAnimator.end();
				}
			}
			hideAnimator.start();
		}
	}
}
