/*
 * Vertical, wrap-content container that inflates a popup layout as its only child and keeps
 * references to its title, content and picture views; setTitle and setContent write straight into
 * the inflated text fields.
 */
package com.ralrarex.global.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.global.R;

public class PopupView extends LinearLayout {

	TextView titleText, contentText;
	
	ImageView picImage;
	
	public PopupView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated with no parent and then added, so the layout's own root params are not applied
		// against this container.
		View contentView = mInflater.inflate(R.layout.pup_bg, null);
		titleText = (TextView) contentView.findViewById(R.id.tv_title);
		contentText = (TextView) contentView.findViewById(R.id.tv_content);
		picImage = (ImageView) contentView.findViewById(R.id.iv_pic);
		this.addView(contentView);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

}
