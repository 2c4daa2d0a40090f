/*
 * Shows a full-screen privacy-policy consent dialog whose body text turns the part between 《 and 》
 * into a coloured link that opens the agreement page through ARouter. The stored fields are copied
 * onto the views by refreshViews, which runs from onStart and from show and does nothing until
 * onCreate has bound the views. Button clicks go to a DialogInterface.OnClickListener with 1 for
 * confirm and 0 for cancel. The back key closes the dialog only when allowBackDismiss is true;
 * otherwise it goes to backPressedListener if one is set.
 */
package com.ralrarex.global.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.R;
import com.ralrarex.global.utils.StringUtils;

public class AgreementConfirmDialog extends android.app.AlertDialog implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView textView;
    private TextView confirmView;
    private TextView cancelView;

    private DialogInterface.OnClickListener clickListener;
    private BackPressedListener backPressedListener;

    /**
     * A null drawable or a 0 colour means keep the layout's own value; refreshViews skips those.
     */
    private Drawable confirmBackground = null;
    private int confirmTextColor = 0;
    private Drawable cancelBackground = null;
    private int cancelTextColor = 0;
    private boolean dismissOnConfirm = true;
    private boolean allowBackDismiss = false;
    /**
     * The default 0 equals View.VISIBLE, so the title shows unless this is changed.
     */
    private int titleVisibility;
    private String titleText = "隐私政策";
    private String cancelText = "暂不使用";
    private String confirmText = "同意";
    /**
     * Gravity, colour and size fields left at 0 keep the layout's values. Title and body sizes are
     * applied in dip, button sizes in sp.
     */
    private int titleGravity;
    private float cancelTextSize;
    private int textColor;
    private float confirmTextSize;
    private float titleTextSize;
    private float textSize;
    private String contentText;
    private int cancelVisibility = View.VISIBLE;
    private int titleColor;
    private int textGravity;

    public AgreementConfirmDialog(Context context) {
        // Uses the translucent, title-less theme, so the layout itself supplies the dimmed
        // background and the buttons.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement_confirm);
        // Must follow setContentView, since findViewById searches the content just set.
        bindViews();
    }

    private void bindViews() {
        rootView = findViewById(R.id.fl_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        textView = (TextView) findViewById(R.id.tv_text);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        rootView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The cast needs the layout text to be a plain String; styled text would throw
        // ClassCastException.
        String content = (String) textView.getText();
        // Uses the first 《 and the first 》; if either is missing, indexOf gives -1 and setSpan
        // throws.
        int clickIndex = content.indexOf("《");
        int clickIndex2 = content.indexOf("》");
        Logger.debug("index", clickIndex + "----" + clickIndex2);

        // For "请阅读《隐私政策》" the indexes are 3 and 8, so the spans cover characters 3 to 8, brackets
        // included.
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextHolder.getColor(R.color.new_blue));
        final String url = "https://api.example/service/agreement.html?type=11&from=master";
        new URLSpan(url);
        // A tap on the span opens the in-app web page route, passing the agreement URL and a fixed
        // title.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Logger.debug("index", "click");
                ARouter.getInstance()
                        .build("/h5/newActivity")
                        .withString("url", url)
                        .withString("title", "隐私政策")
                        .navigation();
            }
        };
        spannableString.setSpan(colorSpan, clickIndex, clickIndex2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span, clickIndex, clickIndex2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod is required for taps to reach the ClickableSpan at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from being boxed after a click.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void show() {
        // On the first show the views are not bound yet, so this call does nothing and the call in
        // onStart applies the fields; on later shows it applies them again.
        refreshViews();
        super.show();
    }

    public void refreshViews() {
        // A null rootView means onCreate has not run, so no view may be touched yet.
        if (rootView != null) {
            titleView.setVisibility(titleVisibility);
            if (titleVisibility == View.VISIBLE) {
                titleView.setText(titleText);
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                if (titleTextSize != 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
                }
                if (titleGravity != 0) {
                    titleView.setGravity(titleGravity);
                }
            }
            // A non-empty contentText replaces the body text, which also removes the link spans
            // built in bindViews.
            if (!StringUtils.isEmpty(contentText)) {
                textView.setText(contentText);
                if (textColor != 0) {
                    textView.setTextColor(textColor);
                }
                if (textSize != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
                if (textGravity != 0) {
                    textView.setGravity(textGravity);
                }
            }
            // Button labels are always applied, so the field defaults replace whatever the layout
            // holds.
            confirmView.setText(confirmText);
            cancelView.setText(cancelText);
            if (cancelTextSize != 0) {
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
            }
            if (confirmTextSize != 0) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmTextSize);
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
            // Defaults to VISIBLE, so the cancel button shows unless this field is changed.
            cancelView.setVisibility(cancelVisibility);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshViews();
    }

    /**
     * Mirrors the last value passed to setCancelable or setCanceledOnTouchOutside, because Dialog
     * exposes no getter for it.
     */
    private boolean cancelable = true;

    private boolean cancelOnTouchOutside;

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Both flags are set here, so root-area taps cancel only after this is called with true
        // and no later setCancelable(false).
        cancelable = cancel;
        cancelOnTouchOutside = cancel;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the title for titleView at the next refresh; the window title is not set,
        // and a null argument throws NullPointerException.
        this.titleText = title.toString();
    }

    @Override
    public void setTitle(int titleId) {
        titleText = getContext().getResources().getString(titleId);
    }

    @Override
    public void onClick(View v) {
        // Confirm reports which = 1 and closes only when dismissOnConfirm is set. Cancel always
        // closes first and reports 0. Both close through cancel(), so a cancel listener runs too.
        // Clicks on the root cancel the dialog only when cancel-on-touch-outside was enabled.
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (dismissOnConfirm) {
                cancel();
            }
            if (clickListener != null) {
                clickListener.onClick(this, 1);
            }
        } else if (id == R.id.tv_cancel) {
            cancel();
            if (clickListener != null) {
                clickListener.onClick(this, 0);
            }
        } else if (id == R.id.fl_root && cancelable && cancelOnTouchOutside) {
            cancel();
        }
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBackPressed() {
        // allowBackDismiss starts false, so by default back neither dismisses nor cancels; with no
        // listener set, it is simply ignored.
        if (allowBackDismiss) {
            super.onBackPressed();
        } else {
            if (backPressedListener != null) {
                backPressedListener.onBackPressed();
            }
        }
    }

    public interface BackPressedListener {
        void onBackPressed();
    }
}
