/*
 * Shows one notice's detail page in a WebView. start passes the notice's relative url through the
 * intent extra "url". onCreate binds the views and calls loadDetails. loadDetails requires a
 * stored access token; without one it opens the login screen and closes. Otherwise it builds the
 * page address from the base path, the relative url and the token, and loads it with JavaScript
 * and DOM storage on. Links are kept inside the same WebView.
 */
package com.ralrarex.parttime.ui.notify;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.login.LoginActivity;

/**
 * 通知详情
 */

public class NotifyDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.webview)
    WebView mWebview;

    /**
     * The extra key "url" must match the one read in loadDetails.
     */
    public static void start(Context context,String url) {
        Intent intent = new Intent(context, NotifyDetailsActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * The relative notice path taken from the launching intent.
     */
    private String detailUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_details);
        ButterKnife.bind(this);
        loadDetails();
    }

    /**
     * 加载通知详情
     */
    private void loadDetails() {
        // With no token, the method leaves before any view setup or page load.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken())) {
            LoginActivity.startClearTask(this);
            finish();
            return;
        }
        detailUrl = getIntent().getStringExtra("url");
        mTvActivityTitle.setText("通知详情");
        mIvLeftTitleButton.setOnClickListener(this);
        // The token is appended with "&", so detailUrl is expected to carry its own query string.
        // For example "notice/detail?id=5" becomes ".../v2/notice/detail?id=5&access_token=…".
        String url = "http://api.service.example/v2/"+detailUrl+"&access_token="+AppPreferences.getInstance().getAccessToken();
        url = AppConfig.replaceHost(url);
        mWebview.loadUrl(url);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebview.requestFocus();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // With these two settings the page is laid out at its own viewport width and zoomed out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }
}
