/*
 * A bottom panel dialog that slides its content up when created and slides it back down before it
 * closes. After the layout is set, ButterKnife fills the view fields, and then initViews wires the
 * clicks and starts the show animation. Cancel and Back both run hideAnimation, whose end callback
 * calls dismiss, so the dialog closes only after the slide-out finishes. Commit does not close the
 * dialog; it only calls the registered OnCommitListener with the current exceptionType.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;

public class AbnormalDialog extends Dialog implements View.OnClickListener{
	private Activity activity;
	
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.gridview_pic)
    GridView mGridviewPic;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.ll_abnormal)
    LinearLayout mLlAbnormal;
    @BindView(R.id.ll_top)
    RelativeLayout mLlTop;
    @BindView(R.id.et_exception_content)
    EditText mEtExceptionContent;
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private OnCommitListener commitListener;
    private int exceptionType;
    
	/**
	 * Protected, so only this package or subclasses can create the dialog directly.
	 */
	protected AbnormalDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_abnormal);
		// Binding must come before initViews, because the @BindView fields are null until
		// ButterKnife.bind fills them.
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	private void initViews() {
		mIvCancel.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mLlTop.setOnClickListener(this);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard attached to the exception text field's window when the dialog
		// opens.
		imm.hideSoftInputFromWindow(mEtExceptionContent.getWindowToken(), 0);
		showAnimation();
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void showAnimation() {
		if (showAnimator == null) {
			// Moves the panel from 800 px below its resting place up to 0. The animator is built
			// once and reused on later calls.
			showAnimator = ObjectAnimator.ofFloat(mLlAbnormal, View.TRANSLATION_Y, 800.0F, 0.0F);
			showAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					// The panel is made visible at the start of the slide, so it never shows at
					// its final spot before moving.
					mLlAbnormal.setVisibility(View.VISIBLE);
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
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void hideAnimation(){
		if (hideAnimator == null) {
			// The end value is read from getMeasuredHeight only when this animator is first built.
			// Later calls reuse that first height even if the panel has since changed size.
			hideAnimator = ObjectAnimator.ofFloat(mLlAbnormal, View.TRANSLATION_Y, 0.0F, mLlAbnormal.getMeasuredHeight());
			hideAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Dismissing here, and not in onClick, lets the slide-out play in full before
					// the window goes away.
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
		hideAnimator.start();
	}

	@Override
    public void onClick(View v) {
		// ClickUtils decides whether this click goes ahead; if it refuses, no case below runs.
		if (!ClickUtils.isClickAllowed(v)) return;
		switch (v.getId()) {
		case R.id.iv_cancel:
			hideAnimation();
			break;
			
		case R.id.ll_top:
			// Clicks on the top area are taken by this listener and do nothing.
			break;

		case R.id.tv_commit:
			if (commitListener != null) {
				commitListener.onCommit(exceptionType);
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the slide-out instead of closing the dialog at once.
		hideAnimation();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

    private void initData() {
	}
	
	public interface OnCommitListener{
		public void onCommit(int exceptionType);
	}
}
