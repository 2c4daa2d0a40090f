/*
 * Shows one notification as a web page inside a WebView, reached through launch, which passes a
 * relative page path in the "url" extra. onCreate inflates the layout, binds the views, and calls
 * loadWebPage. If the stored access token is empty, loadWebPage sends the user to login and
 * finishes. Otherwise it appends the path to a fixed server base together with the token,
 * configures the WebView, and keeps link navigation inside it. The left title button closes the
 * screen.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.manager.UserPrefs;
import com.ralrarex.parttime.framework.base.BaseActivity;

/**
 * 通知详情页面
 */
public class NotifyDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.webview)
    WebView mWebview;

    /**
     * Holds the path read from the "url" extra; the WebViewClient callback below has a parameter
     * of the same name that hides this field.
     */
    private String url;

    public static void launch(Context context, String url) {

        Intent intent = new Intent(context, NotifyDetailsActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_details);
        // Binding has to come before loadWebPage, which uses the title views and the WebView as
        // soon as it runs.
        ButterKnife.bind(this);

        loadWebPage();
    }

    /**
     * 加载网页信息
     */
    private void loadWebPage() {
        // A null or empty token sends the user to login; finish and return stop the rest of the
        // setup, so the page is never requested without a token.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getAccessToken())) {
            LoginActivity.startClearTop(this);
            finish();
            return;
        }

        url = getIntent().getStringExtra("url");
        mTvActivityTitle.setText("通知详情");
        mIvLeftTitleButton.setOnClickListener(this);

        mWebview.loadUrl("http://server.example/v2/" + url + "&access_token=" + UserPrefs.getInstance().getAccessToken());
        WebSettings webSetting = mWebview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        mWebview.requestFocus();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        mWebview.setWebViewClient(new WebViewClient() {
            // Each link the page opens is loaded into this same WebView, and returning true tells
            // the WebView the navigation has been handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick from the base class rejects are dropped before the id is
        // checked.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }
}
