/*
 * Styled TextView labelled DEBUG with a rounded, mostly opaque dark background, plus a listener
 * hook that forwards clicks.
 */
package com.ralrarex.framework.debugview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 悬浮在屏幕右侧的调试按钮，点击展开日志列表
 */
public class DebugButton extends TextView {

    public interface DebugButtonListener {
        void onClick(View view);
    }

    public DebugButton(Context context) {
        super(context);
        setText("DEBUG");
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        // 8dp converted to pixels; at density 2.0 that is 16px, used for both the padding and the
        // corner radius.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // ARGB color: the leading 0xCC alpha, 204 of 255, makes the gray about 80% opaque.
        bg.setColor(0xCC333333);
        bg.setCornerRadius(padding);
        setBackground(bg);
    }

    public void setOnClickListeners(final DebugButtonListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is accepted; clicks are then ignored.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
