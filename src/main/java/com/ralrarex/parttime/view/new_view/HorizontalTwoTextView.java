/*
 * Builds a horizontal row of two TextViews in code. The grey left label takes all free width
 * through layout weight 1, and the darker value on the right wraps its content and is
 * right-aligned. When the view is inflated from XML, the initial texts come from its styled
 * attributes. setLeftText and setRightText replace them later.
 */
package com.ralrarex.parttime.view.new_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;

/**
 * 一行左右两段文字：左边是名称，右边是金额等数值（右对齐）。
 * 布局中可用 app:left_text / app:right_text 设置初始文字。
 */
public class HorizontalTwoTextView extends LinearLayout {

    private TextView mLeftText;
    private TextView mRightText;

    public HorizontalTwoTextView(Context context) {
        this(context, null);
    }

    public HorizontalTwoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftText.setTextColor(ContextHolder.getColor(R.color.text_color_9));
        // Zero width with weight 1 lets the label fill whatever the value leaves, which pushes the
        // value to the right edge.
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightText = new TextView(context);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        mRightText.setGravity(Gravity.RIGHT);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // attrs is null only when the view is built in code, and then both texts start empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTwoTextView);
            mLeftText.setText(a.getString(R.styleable.HorizontalTwoTextView_left_text));
            mRightText.setText(a.getString(R.styleable.HorizontalTwoTextView_right_text));
            // The TypedArray is recycled once both strings are read, so it must not be touched
            // after this line.
            a.recycle();
        }
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        mRightText.setText(text);
    }
}
