package com.ralrarex.parttime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 完工验证码输入框：一排 4 个格子，每格一位数字，输满后自动跳到下一格；
 * 4 位都输完时回调 onComplete(验证码)。
 */
public class NewVerificationCodeInput extends LinearLayout {

    private static final int CODE_LENGTH = 4;

    private final EditText[] mBoxes = new EditText[CODE_LENGTH];
    private OnCompleteListener mListener;

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public NewVerificationCodeInput(Context context) {
        this(context, null);
    }

    public NewVerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewVerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (6 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setTextColor(Color.BLACK);
            box.setPadding(0, 0, 0, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke((int) density, Color.LTGRAY);
            bg.setCornerRadius(4 * density);
            box.setBackgroundDrawable(bg);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        if (index < CODE_LENGTH - 1) {
                            mBoxes[index + 1].requestFocus();
                        }
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 空格子上按删除，回到前一格
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            mBoxes[i] = box;
        }
    }

    private void checkComplete() {
        if (isComplete() && mListener != null) {
            mListener.onComplete(getContent());
        }
    }

    private String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : mBoxes) {
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    public boolean isComplete() {
        for (EditText box : mBoxes) {
            if (TextUtils.isEmpty(box.getText())) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        for (int i = CODE_LENGTH - 1; i >= 0; i--) {
            mBoxes[i].setText("");
        }
        mBoxes[0].requestFocus();
    }
}
