package com.ralrarex.parttime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 居中显示一条提示（如“抢单成功！”），片刻后自动消失。
 * 调用方也会传入 Application 的 Context，所以用 Toast 显示而不是 Dialog。
 */
public class MessageDialog {

    private final Context mContext;
    private String mMessage;

    public MessageDialog(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void show() {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(mContext);
        textView.setText(mMessage);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        textView.setBackgroundDrawable(bg);

        Toast toast = new Toast(mContext);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
