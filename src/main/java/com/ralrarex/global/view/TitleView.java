/*
 * Renders a title bar whose title, left and right buttons, color and visibility are driven by JSON
 * commands from a web page. setCallBack parses each command into a bean and dispatches on its key
 * to one configure method, which sets text or loads an image and installs a click listener. Clicks
 * call back into the page by loading a javascript: URL on the host WebView, using either a fixed
 * default function or a caller-supplied name checked against FUNCTION_NAME. setHost must supply
 * the activity and WebView before any button is clicked, since the listeners read those fields at
 * click time.
 */
package com.ralrarex.global.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.H5CallBackBean;
import com.ralrarex.global.utils.ImageLoader;

public class TitleView extends RelativeLayout {
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_first_button)
    ImageView mIvRightFirstButton;
    @BindView(R.id.iv_right_second_button)
    ImageView mIvRightSecondButton;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    /**
     * Accepts one or more dot-separated JavaScript identifiers, for example "app.onBack" or
     * "$cb_1", and rejects anything else such as "alert(1)" or "a..b", so every callback spliced
     * before "()" in a javascript: URL is a bare function reference.
     */
    private static final Pattern FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private Activity activity;
    private WebView webView;

    /**
     * A null callback is simply not a function name; matches() requires the whole string to fit,
     * not just a prefix.
     */
    private static boolean isFunctionName(String callback) {
        return callback != null && FUNCTION_NAME.matcher(callback).matches();
    }

    /**
     * Keys recognised by setCallBack; being final and initialized with literals they are constant
     * expressions, which lets them serve as switch case labels.
     */
    public final String titleKey = "title";
    public final String leftButtonKey = "left_button";
    public final String leftTextButtonKey = "left_text_button";
    public final String rightTextButtonKey = "right_text_button";
    public final String rightFirstButtonKey = "right_first_button";
    public final String rightSecondButtonKey = "right_second_button";
    public final String titleBarColorKey = "title_bar_color";
    public final String hindTitleKey = "hind_title";

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this TitleView, so the bind
        // call fills the annotated fields of this instance.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title, this);
        ButterKnife.bind(view);

        // Gives the left image button its default behavior of finishing the host activity when
        // clicked.
        configureLeftButton(null, null, true);
    }

    public void setHost(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Leaves the current title when value is empty; when clickable, a click runs titleClick() in
     * the page if no callback is given, runs the named callback if it passes isFunctionName, and
     * otherwise does nothing.
     */
    public void configureTitle(String value, final String callback, boolean isClickable) {
        if (!TextUtils.isEmpty(value)) {
            mTvActivityTitle.setText(value);
        }
        // When not clickable, any listener installed by an earlier call stays in place.
        if (isClickable) {
            mTvActivityTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(callback)) {
                        webView.loadUrl("javascript:titleClick()");
                    } else if (isFunctionName(callback)) {
                        webView.loadUrl("javascript:" + callback + "()");
                    }
                }
            });
        }
    }

    /**
     * The image is loaded only for a non-empty value; the listener is installed on every call,
     * replacing the one set in the constructor, and with no callback it finishes the activity
     * passed to setHost.
     */
    public void configureLeftButton(String value, final String callback, boolean isClickable) {
        if (!TextUtils.isEmpty(value)) {
            ImageLoader.loadImage(value, mIvLeftTitleButton, false);
        }
        mIvLeftTitleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(callback)) {
                    activity.finish();
                } else if (isFunctionName(callback)) {
                    webView.loadUrl("javascript:" + callback + "()");
                }
            }
        });
    }

    /**
     * A non-empty value shows the text label and hides the left image button, so the text takes
     * the left slot; an empty value changes neither visibility.
     */
    public void configureLeftText(String value, final String callback, boolean isClickable) {
        if (!TextUtils.isEmpty(value)) {
            mTvLeft.setText(value);
            mTvLeft.setVisibility(View.VISIBLE);
            mIvLeftTitleButton.setVisibility(GONE);
        }
        if (isClickable) {
            mTvLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(callback)) {
                        webView.loadUrl("javascript:leftTextClick()");
                    } else if (isFunctionName(callback)) {
                        webView.loadUrl("javascript:" + callback + "()");
                    }
                }
            });
        }


    }

    /**
     * Makes the button visible on every call, even when value is empty, so it then shows whatever
     * image it already had; the default click function is rightFirstBtnClick().
     */
    public void configureRightFirst(String value, final String callback, boolean isClickable) {
        if (!TextUtils.isEmpty(value)) {
            ImageLoader.loadImage(value, mIvRightFirstButton, false);
        }
        mIvRightFirstButton.setVisibility(View.VISIBLE);
        if (isClickable) {
            mIvRightFirstButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(callback)) {
                        webView.loadUrl("javascript:rightFirstBtnClick()");
                    } else if (isFunctionName(callback)) {
                        webView.loadUrl("javascript:" + callback + "()");
                    }
                }
            });
        }
    }

    /**
     * Same pattern as the first right button, with rightSecondBtnClick() as the default click
     * function.
     */
    public void configureRightSecond(String value, final String callback, boolean isClickable) {
        if (!TextUtils.isEmpty(value)) {
            ImageLoader.loadImage(value, mIvRightSecondButton, false);
        }
        mIvRightSecondButton.setVisibility(View.VISIBLE);
        if (isClickable) {
            mIvRightSecondButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(callback)) {
                        webView.loadUrl("javascript:rightSecondBtnClick()");
                    } else if (isFunctionName(callback)) {
                        webView.loadUrl("javascript:" + callback + "()");
                    }
                }
            });
        }
    }

    /**
     * The right text shows only when value is non-empty; the default click function is
     * rightTextClick().
     */
    public void configureRightText(String value, final String callback, boolean isClickable) {
        if (!TextUtils.isEmpty(value)) {
            mTvRight.setText(value);
            mTvRight.setVisibility(View.VISIBLE);
        }
        if (isClickable) {
            mTvRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(callback)) {
                        webView.loadUrl("javascript:rightTextClick()");
                    } else if (isFunctionName(callback)) {
                        webView.loadUrl("javascript:" + callback + "()");
                    }
                }
            });
        }
    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; anything else counts as an
     * illegal parameter and empty input is skipped.
     */
    public void setTitleBarColor(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                mRlTitle.setBackgroundColor(Color.parseColor(value));
            } catch (IllegalArgumentException e) {
                Toast.makeText(ContextHolder.getContext(), "非法参数", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empty or malformed JSON counts as an illegal parameter. Unknown keys are ignored silently.
     */
    public void setCallBack(String jsonParam) {
        H5CallBackBean bean;
        // Malformed JSON is turned into a null bean so it takes the same error path as empty input
        // or a missing key.
        try {
            bean = new Gson().fromJson(jsonParam, H5CallBackBean.class);
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        if (bean == null || TextUtils.isEmpty(bean.getKey())) {
            Toast.makeText(ContextHolder.getContext(), "非法参数", Toast.LENGTH_SHORT).show();
        } else {
            String key = bean.getKey();
            // Each recognised key routes the bean's value, callback and clickable flag to its
            // configure method; for example key right_text_button with value Done shows Done on
            // the right, and its click runs rightTextClick() unless a valid callback name is
            // given.
            switch (key) {
                case titleKey:
                    configureTitle(bean.getValue(), bean.getCallback(), bean.isClickable());
                    break;
                case leftTextButtonKey:
                    configureLeftText(bean.getValue(), bean.getCallback(), bean.isClickable());
                    break;

                case leftButtonKey:
                    configureLeftButton(bean.getValue(), bean.getCallback(), bean.isClickable());
                    break;

                case rightFirstButtonKey:
                    configureRightFirst(bean.getValue(), bean.getCallback(), bean.isClickable());
                    break;

                case rightSecondButtonKey:
                    configureRightSecond(bean.getValue(), bean.getCallback(), bean.isClickable());
                    break;

                case rightTextButtonKey:
                    configureRightText(bean.getValue(), bean.getCallback(), bean.isClickable());
                    break;

                case titleBarColorKey:
                    // Only the value is used here; callback and clickable are ignored for the
                    // color key.
                    setTitleBarColor(bean.getValue());
                    break;

                case hindTitleKey:
                    // Hides the whole bar; nothing in this class shows it again.
                    mRlTitle.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }
}
