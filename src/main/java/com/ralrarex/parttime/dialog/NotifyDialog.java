/*
 * Shows a full-screen translucent dialog whose WebView loads a server page built from the given
 * path and the stored access token. Tapping the background or the delete icon closes it; tapping
 * the web view opens the notification details screen and then closes the dialog.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.notify.NotifyDetailsActivity;

/**
 * 网页消息对话框
 */
public class NotifyDialog extends Dialog implements View.OnClickListener {

    private final Context context;

    private String        path;

    WebView               webView;
    LinearLayout          backgroundLayout;
    ImageView             deleteIcon;


    /**
     * The path is only stored here. It is first used in setupViews, which runs from onCreate when
     * the dialog is first shown.
     */
    public NotifyDialog(Context context, String path) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify);

        setupViews();
    }

    /**
     * Runs after setContentView, so these lookups rely on the ids declared in dialog_notify. All
     * three views share this dialog as their click listener.
     */
    private void setupViews() {
        webView = (WebView) this.findViewById(R.id.webview);
        backgroundLayout = (LinearLayout) this.findViewById(R.id.ll_bg);
        deleteIcon = (ImageView) this.findViewById(R.id.iv_delete);

        backgroundLayout.setOnClickListener(this);
        webView.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        // The path is inserted unchanged and the token follows an '&' rather than a '?', so the
        // path is expected to carry its own query string already. The finished URL then passes
        // through AppConfig.replaceHost before loading.
        String url = AppConfig.replaceHost("http://api.service.example/v2/" + path + "&access_token="
                + AppPreferences.getInstance().getAccessToken());
        webView.loadUrl(url);
        // 日志中隐藏令牌
        Logger.log("url", url.replaceAll("access_token=[^&]*", "access_token=***"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // 页面自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 在当前 WebView 中打开链接
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils does not allow are dropped before any action runs.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_bg:
            case R.id.iv_delete:
                cancel();
                break;
            case R.id.webview:
                // The details screen gets the URL last stored in preferences, not the path this
                // dialog loaded.
                String url = AppPreferences.getInstance().getLatestUrl();
                NotifyDetailsActivity.start(context, url);
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

}
