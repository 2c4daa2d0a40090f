/*
 * Builds a toast from a custom layout holding an icon and a message, set to fill the screen for
 * the long duration with the success icon shown by default; the setters and both setText overrides
 * write into that inflated layout.
 */
package com.ralrarex.global.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarex.global.R;

public class CustomToast extends Toast {

	private ImageView iconView;

	private TextView messageView;

	public CustomToast(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View mView = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
		iconView = (ImageView) mView.findViewById(R.id.iv_icon);
		messageView = (TextView) mView.findViewById(R.id.tv_msg);
		iconView.setImageResource(R.drawable.icon_success);
		setGravity(Gravity.FILL, 0, 0);
		setDuration(Toast.LENGTH_LONG);
		setView(mView);
	}

	public void setIconResource(int iconId) {
		iconView.setImageResource(iconId);
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	/**
	 * Overridden because setView replaced the stock toast view, so text must go to the custom
	 * message field.
	 */
	@Override
	public void setText(CharSequence s) {
		messageView.setText(s);
	}

	@Override
	public void setText(int resId) {
		messageView.setText(resId);
	}
}
