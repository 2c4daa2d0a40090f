/*
 * Confirm/cancel dialog whose setters only store values in fields; refresh copies them into the
 * views. refresh runs in show and onStart and does nothing until onCreate has bound the views, so
 * setters can be called before showing. A button tap cancels the dialog, then reports which = 1
 * for confirm or 0 for cancel. A zero colour, size or gravity means the layout's default is kept.
 */
package com.ralrarex.parttime.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.framework.utils.TextValidator;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {

    private int cancelVisibility = View.VISIBLE;
    private int messageGravity;
    private float messageTextSize;
    private int messageTextColor;
    /**
     * Defaults to 0, which equals View.VISIBLE, so the title shows unless hidden.
     */
    private int titleVisibility;

    private View rootView;
    private String title, message, confirmText, cancelText;
    private int titleTextColor, titleGravity;
    /**
     * Set by both setCancelable and setCanceledOnTouchOutside, so it holds whichever was called
     * last.
     */
    private boolean cancelable = true;
    private TextView titleView, messageView, confirmView, cancelView;
    private DialogInterface.OnClickListener buttonListener;
    private float titleTextSize, confirmTextSize, cancelTextSize;
    private boolean backPressEnabled = true;


    public ConfirmDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        bindViews();
    }

    private void bindViews() {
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
        // On the first show the views are still null, because onCreate runs inside super.show().
        // This refresh then returns early, and the one in onStart fills the views.
        refresh();
        super.show();
    }

    public void refresh() {
        // rootView is set only by bindViews, so this guards every view access before onCreate.
        if (rootView != null) {
            titleView.setVisibility(titleVisibility);
            if (titleVisibility == View.VISIBLE) {
                titleView.setText(title);
                if (titleTextColor != 0) {
                    titleView.setTextColor(titleTextColor);
                }
                if (titleTextSize != 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            titleTextSize);
                }

                if (titleGravity != 0)
                    titleView.setGravity(titleGravity);
            }

            // With an empty message the message view keeps whatever text it already had.
            if (!TextValidator.isEmpty(message)) {
                String[] msgArr = message.split("\n");
                StringBuilder parsedText = new StringBuilder();

                for (String str : msgArr) {
                    parsedText.append("　" + str + "\n");
                }
                messageView.setText(parsedText);
                if (messageTextColor != 0) {
                    messageView.setTextColor(messageTextColor);
                }
                if (messageTextSize != 0) {
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            messageTextSize);
                }
                if (messageGravity != 0)
                    messageView.setGravity(messageGravity);
            }

            confirmView.setText(confirmText);
            cancelView.setText(cancelText);

            // Button sizes are in sp, while title and message sizes above are in dip.
            if (cancelTextSize != 0)
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        cancelTextSize);

            if (confirmTextSize != 0)
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        confirmTextSize);
            cancelView.setText(cancelText);
            cancelView.setVisibility(cancelVisibility);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelable = cancel;
    }

    @Override
    public void setTitle(CharSequence newTitle) {
        // Only stores the text, which refresh puts into tv_title rather than the AlertDialog's own
        // title; a null argument throws NullPointerException.
        title = newTitle.toString();
    }

    @Override
    public void setTitle(int resId) {
        title = getContext().getResources().getString(resId);
    }

    public void setMessage(CharSequence newMessage) {
        message = newMessage.toString();
    }

    public void setMessage(int resId) {
        message = getContext().getResources().getString(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The dialog is cancelled before the listener runs, so the listener sees it
                // already closing.
                cancel();
                if (buttonListener != null)
                    buttonListener.onClick(this, 1);
                break;
            case R.id.tv_cancel:
                cancel();
                if (buttonListener != null)
                    buttonListener.onClick(this, 0);
                break;
        }
    }

    public void setConfirmText(int resId) {
        // -1 selects the default confirm string resource.
        if (resId == -1)
            resId = R.string.text_commit;

        confirmText = getContext().getResources().getString(resId);
    }

    public void setConfirmText(String confirm) {
        confirmText = confirm;
    }

    public void setCancelText(int resId) {
        // -1 selects the default cancel string resource.
        if (resId == -1)
            resId = R.string.text_cancel;

        cancelText = getContext().getResources().getString(resId);
    }

    /**
     * Stores the size in sp for refresh, then resolves the text as setConfirmText does.
     */
    public void setConfirmButton(int resId, float textSize) {
        confirmTextSize = textSize;
        setConfirmText(resId);
    }

    public void setCancelButton(int resId, float textSize) {
        cancelTextSize = textSize;
        setCancelText(resId);
    }

    public void setButtonListener(
            DialogInterface.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setCancelVisibility(int cancelVisibility) {
        this.cancelVisibility = cancelVisibility;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setMessageTextSize(float messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }

    @Override
    public void onBackPressed() {
        // When disabled, the back key is ignored entirely rather than cancelling.
        if (backPressEnabled)
            super.onBackPressed();
    }

    public void setBackPressEnabled(boolean enabled) {
        backPressEnabled = enabled;
    }
}
