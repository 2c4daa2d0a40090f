package com.ralrarex.parttime.ui.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.h5.H5JsBridge;
import com.ralrarex.global.messenger.MessengerClient;
import com.ralrarex.parttime.framework.base.BaseFragment;

/**
 * 首页底部 tab 中的 H5 页面：WebView 加载参数 url，js 交互桥名为 android
 */
public class AndroidH5Fragment extends BaseFragment {

    private WebView webView;
    private String url;
    // H5 设置的标题栏回调函数名
    private String titleCallBack;

    @Override
    public View createContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        if (webView == null) {
            webView = new WebView(getActivity());
            WebSettings webSettings = webView.getSettings();
            //允许使用js
            webSettings.setJavaScriptEnabled(true);
            //设置编码
            webSettings.setDefaultTextEncodingName("utf-8");
            //开启DOM storage能力
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            //添加js交互桥梁
            webView.addJavascriptInterface(new H5JsBridge(getActivity()), "android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            Logger.log("AndroidH5Fragment", "url:" + url);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        return webView;
    }

    /**
     * 转发H5页面传来的数据
     */
    public void postMessage(String data) {
        MessengerClient.getInstance().sendData(data);
    }

    public void setTitleCallBack(String str) {
        if (!TextUtils.isEmpty(str)) {
            titleCallBack = str;
        }
    }

    /**
     * 将经纬度返回给JS
     */
    public void callJsWithLocation(String callback, double lat, double lng) {
        webView.loadUrl("javascript:" + callback + "('" + lat + "','" + lng + "')");
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
