/*
 * Confirm/cancel dialog whose title, message and button text and styles are set through setters
 * before or after it is shown. The setters only store values in fields; refreshViews copies them
 * onto the views from show() and again from onStart. Before onCreate the views do not exist, so
 * the onStart pass is the one that applies them. Button presses reach a
 * DialogInterface.OnClickListener with which = 1 for confirm and 0 for cancel. setBackable(false)
 * stops back from closing the dialog and notifies backListener instead, when it is set.
 */
package com.ralrarex.global.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.R;
import com.ralrarex.global.utils.StringUtils;

public class ConfirmDialog extends AlertDialog implements android.view.View.OnClickListener {
    private View rootView;
    private String confirmText, cancelText, message;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;
    private String title;
    private android.content.DialogInterface.OnClickListener clickListener;
    private int cancelVisibility = View.VISIBLE;
    /**
     * Mirrors whichever of setCancelable or setCanceledOnTouchOutside was called last.
     */
    private boolean cancelable = true;
    /**
     * For this and the other style fields, zero means "keep the layout's value", because
     * refreshViews skips zero.
     */
    private int messageGravity;
    private float messageTextSize;
    private int messageColor;
    /**
     * Starts at 0, which equals View.VISIBLE, so the title shows unless hidden explicitly.
     */
    private int titleVisibility;
    private int titleColor;
    private float titleTextSize;
    private int titleGravity;
    private Drawable confirmBackground = null;
    /**
     * 0 is the "unset" marker, so a fully transparent color (value 0) can never be applied.
     */
    private int confirmTextColor = 0;
    private float confirmTextSize;
    private Drawable cancelBackground = null;
    private int cancelTextColor = 0;
    private float cancelTextSize;
    /**
     * When false, confirm keeps the dialog open, for example so the caller can validate before
     * closing it.
     */
    private boolean dismissOnConfirm = true;
    private boolean backable = true;
    private BackListener backListener;

    public ConfirmDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.fl_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_text);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        rootView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void show() {
        refreshViews();
        super.show();
    }

    public void refreshViews() {
        // rootView is null until initViews runs, so a call before onCreate does nothing and
        // onStart applies the values later.
        if (rootView != null) {
            titleView.setVisibility(titleVisibility);
            if (titleVisibility == View.VISIBLE) {
                titleView.setText(title);
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                if (titleTextSize != 0) {
                    // Title and message sizes are applied in dip, while the button sizes below use
                    // sp.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            titleTextSize);
                }
                if (titleGravity != 0) {
                    titleView.setGravity(titleGravity);
                }
            }
            // A null or empty message leaves the layout's text and style unchanged.
            if (!StringUtils.isEmpty(message)) {
                messageView.setText(message);
                if (messageColor != 0) {
                    messageView.setTextColor(messageColor);
                }
                if (messageTextSize != 0) {
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            messageTextSize);
                }
                if (messageGravity != 0) {
                    messageView.setGravity(messageGravity);
                }
            }
            // Always applied, so a label that was never set shows as empty text.
            confirmView.setText(confirmText);
            cancelView.setText(cancelText);
            if (cancelTextSize != 0) {
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        cancelTextSize);
            }
            if (confirmTextSize != 0) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        confirmTextSize);
            }
            if (confirmBackground != null) {
                confirmView.setBackgroundDrawable(confirmBackground);
            }
            if (cancelBackground != null) {
                cancelView.setBackgroundDrawable(cancelBackground);
            }
            if (confirmTextColor != 0) {
                confirmView.setTextColor(confirmTextColor);
            }
            if (cancelTextColor != 0) {
                cancelView.setTextColor(cancelTextColor);
            }
            cancelView.setVisibility(cancelVisibility);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has built the views, so settings made before the first show are
        // applied here.
        refreshViews();
    }

    @Override
    public void setCancelable(boolean canCancel) {
        super.setCancelable(canCancel);
        this.cancelable = canCancel;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canCanceled) {
        super.setCanceledOnTouchOutside(canCanceled);
        this.cancelable = canCanceled;
    }

    /**
     * 点击确定时,是否自动关闭对话框
     */
    public void setDismissOnConfirm(boolean b) {
        this.dismissOnConfirm = b;
    }

    @Override
    public void setTitle(CharSequence titleText) {
        // Only stored, not passed to the superclass, so it appears in the custom title view on the
        // next refresh.
        this.title = titleText.toString();
    }

    @Override
    public void setTitle(int resId) {
        this.title = getContext().getResources().getString(resId);
    }

    public void setMessageText(CharSequence msg) {
        this.message = msg.toString();
    }

    public void setMessageText(int resId) {
        this.message = getContext().getResources().getString(resId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (dismissOnConfirm) {
                // The dialog is cancelled before the listener runs, so the listener sees it
                // already closing.
                cancel();
            }
            if (clickListener != null) {
                clickListener.onClick(ConfirmDialog.this, 1);
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel always closes the dialog, whatever dismissOnConfirm is set to.
            cancel();
            if (clickListener != null) {
                clickListener.onClick(ConfirmDialog.this, 0);
            }
        }

    }

    /**
     * 设置确定按钮的文本内容
     */
    public void setConfirmText(int id) {
        // -1 selects the default confirm string resource.
        if (id == -1) {
            id = R.string.text_commit;
        }
        this.confirmText = getContext().getResources().getString(id);
    }

    /**
     * 设置确定按钮的文本内容
     */
    public void setConfirmText(String text) {
        this.confirmText = text;
    }

    /**
     * 设置取消按钮的文本内容
     */
    public void setCancelText(int id) {
        if (id == -1) {
            id = R.string.text_cancel;
        }
        this.cancelText = getContext().getResources().getString(id);
    }

    /**
     * 设置取消按钮的文本内容
     */
    public void setCancelText(String text) {
        // Null or empty text falls back to the default cancel string.
        if (TextUtils.isEmpty(text)) {
            this.cancelText = ContextHolder.getString(R.string.text_cancel);
        } else {
            this.cancelText = text;
        }
    }

    /**
     * 设置确定按钮的文本内容和字体大小(sp)
     */
    public void setConfirmTextAndSize(int resid, float size) {
        // The size is stored together with the text; both take effect on the next refreshViews.
        this.confirmTextSize = size;
        setConfirmText(resid);
    }

    /**
     * 设置取消按钮的文本内容和字体大小(sp)
     */
    public void setCancelTextAndSize(int resid, float size) {
        this.cancelTextSize = size;
        setCancelText(resid);
    }

    public void setOnButtonClickListener(android.content.DialogInterface.OnClickListener btnClickListener) {
        this.clickListener = btnClickListener;
    }

    public void setCancelVisibility(int v) {
        this.cancelVisibility = v;
    }

    /**
     * 设置内容的显示对齐方式
     */
    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
    }

    /**
     * 设置内容的文字大小,单位dp
     */
    public void setMessageTextSize(float sp) {
        this.messageTextSize = sp;
    }

    /**
     * 设置内容的文字颜色
     */
    public void setMessageColor(int color) {
        this.messageColor = color;
    }

    public void setTitleVisibility(int v) {
        this.titleVisibility = v;
    }

    public void setBackable(boolean b) {
        this.backable = b;
    }

    @Override
    public void onBackPressed() {
        // When back is blocked, the dialog stays open and backListener is told instead, if one is
        // set.
        if (backable) {
            super.onBackPressed();
        } else {
            if (backListener != null) {
                backListener.onBackIntercepted();
            }
        }
    }

    public interface BackListener {
        void onBackIntercepted();
    }
}
