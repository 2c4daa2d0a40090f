/*
 * Shows a web page in a WebView built at runtime, under an optional title bar, with a progress bar
 * and a loading layout that switches between loading, content and error views. onCreate binds
 * views and injects url and title from the Intent; initWebView may then replace them from a push
 * message, configures the WebView and attaches an H5JsBridge under the name android. WebViewClient
 * callbacks drive the loading layout, and main-frame errors, HTTP failures and error-like titles
 * all go to showLoadError, whose retry reloads the page. The bridge calls back into postMessage,
 * setTitleCallBack and callJsLocation, and onDestroy empties and destroys the WebView.
 */
package com.ralrarex.global.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.PushMsg;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.messenger.MessengerClient;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.PushUtils;
import com.ralrarex.global.view.TitleView;

import java.io.BufferedInputStream;

/**
 * 描述：H5页面跳转 Activity
 */
@Route(path = "/web/H5Activity")
public class LoadH5Activity extends BaseActivity {

    @BindView(R.id.titleview)
    TitleView mTitleview;
    @BindView(R.id.pb_load)
    ProgressBar mPbLoad;
    /**
     * Container the WebView is added to at runtime; onDestroy detaches it again.
     */
    @BindView(R.id.rl_content)
    FrameLayout mRlContainer;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Filled from the url extra by ARouter.inject; a push message overrides it in initWebView.
     */
    @Autowired
    public String url;

    @Autowired
    public String title;

    /**
     * Created once with the application Context rather than this Activity; null after onDestroy.
     */
    private WebView webView;
    /**
     * Kept so onPageFinished can re-enable network images.
     */
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_h5);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and before initWebView, which reads url, title and the
        // bound views.
        ARouter.getInstance().inject(this);
        initWebView();
        initData();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // A push message takes priority over the Intent extras.
        PushMsg pushMsg = PushUtils.parsePushMsg(getIntent());
        if (pushMsg != null) {
            // Example: a push URL /p?a=1 becomes /p?a=1&token=T&origin=osp&host=H, while /p gets
            // ?token=T instead. T is the stored access token and H is the configured server host.
            url = (pushMsg.getUrl().contains("?") ? pushMsg.getUrl() + "&token=" : pushMsg.getUrl() + "?" + "token=") + AppPreferences.getInstance().getAccessToken() + "&origin=osp&host=" + AppConfig.getServerHost();
            if (!TextUtils.isEmpty(pushMsg.getActivity_title())) {
                title = pushMsg.getActivity_title();
            }
        }
        // With no title, the title bar is hidden entirely.
        if (TextUtils.isEmpty(title)) {
            mTitleview.setVisibility(View.GONE);
        } else {
            mTitleview.setVisibility(View.VISIBLE);
            mTitleview.configureTitle(title, null, false);
        }
        // The guard keeps a single WebView if initWebView runs again, and the title bar is given
        // it as host.
        if (webView == null) {
            webView = new WebView(getApplicationContext());
            mRlContainer.addView(webView);
            mTitleview.setHost(this, webView);
        }
        Logger.log("url:" + url);
        Logger.log("title:" + title);
        webView.loadUrl(url);
        webSettings = webView.getSettings();


        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        //不使用内置的缩放控件
        webSettings.setBuiltInZoomControls(false);
        //不支持缩放
        webSettings.setSupportZoom(false);
        //不保存密码
        webSettings.setSavePassword(false);

        webView.requestFocus();

        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //开启DOM storage能力
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true); // 让webview读取网页设置的viewport
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        //添加js交互桥梁
        webView.addJavascriptInterface(new H5JsBridge(this), "android");

        // The client keeps navigation in this WebView and reports page state to the loading
        // layout.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.log("load-h5", "onReceivedSslError");
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("load-h5", "shouldOverrideUrlLoading");
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                // The link is loaded in place and consumed only when getHitTestResult returns
                // null; otherwise the default handling decides.
                WebView.HitTestResult result = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && result == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.log("load-h5", "shouldOverrideUrlLoading--1");
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                WebView.HitTestResult result = view.getHitTestResult();
                // Here url is the activity field, not the request's address, because this overload
                // receives only the request.
                if (!TextUtils.isEmpty(url) && result == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.log("load-h5", "onReceivedError");
                super.onReceivedError(view, request, error);
                Logger.log("onReceivedError");
                // Only main-frame failures show the error view; a broken image or script does not.
                if (request != null && request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.log("load-h5", "onReceivedError---1");
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback carries no frame information, so every error it reports shows
                // the error view.
                showLoadError();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
                Logger.log("load-h5", "onReceivedHttpError");
                super.onReceivedHttpError(view, request, error);
                // HTTP status errors follow the same main-frame rule.
                if (request != null && request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log("load-h5", "onPageFinished");
                // An error shown earlier in this load stays up; content and network images are
                // only enabled when the load finishes without one.
                if (!mLoadingLayout.isShowingError()) {
                    mLoadingLayout.showContent();
                    //页面加载完成之后网络请求图片
                    webSettings.setBlockNetworkImage(false);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("load-h5", "onPageStarted");
                super.onPageStarted(view, url, favicon);
                // Each new page start puts the layout back into loading.
                mLoadingLayout.showLoading();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.log("load-h5", "shouldInterceptRequest--" + request.getUrl());
                // Sub-resource requests whose path ends in /favicon.ico get the bundled
                // empty_favicon.png asset; returning null lets the WebView fetch everything else
                // itself.
                if (request != null && !request.isForMainFrame()) {
                    if (!TextUtils.isEmpty(request.getUrl().getPath()) && request.getUrl().getPath().endsWith("/favicon.ico")) {
                        try {
                            Logger.log("加载h5默认图标");
                            return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.png")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @SuppressWarnings("null")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.log("load-h5", "shouldInterceptRequest----1:" + url);
                // The older-API variant matches /favicon.ico anywhere in the lowercased URL, main
                // frame included.
                if (url.toLowerCase().contains("/favicon.ico")) {
                    try {
                        Logger.log("加载h5默认图标");
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.png")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {//辅助WebView处理Javascript的对话框，网站图标，网站标题等等

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.log("load-h5", "onProgressChanged");
                // At 100 the bar hides; below that it shows the value and becomes visible again
                // when a new load starts.
                if (newProgress >= 100) {
                    mPbLoad.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mPbLoad.setProgress(newProgress);//设置进度值
                    if (mPbLoad.getVisibility() == View.GONE) {
                        mPbLoad.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 根据H5页面的标题判断页面是否加载失败
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Matching uses case-sensitive substrings, so a title of "Server Error" triggers
                // it but "server error" does not.
                if(title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")){
                    showLoadError();
                }
                Logger.log("load-h5", "onReceivedTitle---" + title);
            }
        });

    }

    /**
     * H5页面加载失败
     */
    public void showLoadError() {
        // The guards make repeated failures register only one retry listener, and skip the call
        // after onDestroy nulls the WebView.
        if (webView != null && mLoadingLayout != null && !mLoadingLayout.isShowingError()) {
            mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                @Override
                public void onRetry(View view) {
                    // Retry reloads whatever page the WebView is currently on.
                    webView.reload();
                }
            });
        }
    }

    /**
     * 转发H5页面传来的数据
     *
     * @param data
     */
    public void postMessage(String data) {
        // Called from H5JsBridge.netData on the JavaScript thread; it only forwards to the
        // MessengerClient singleton.
        MessengerClient.getInstance().sendData(data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets the page react to the Activity returning to the foreground by calling its global
        // onResume(); this also runs right after onCreate.
        if(webView != null && webView.getVisibility() == View.VISIBLE){
            Logger.log("onResume");
            webView.loadUrl("javascript:onResume()");
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // 先清空内容并从父布局移除，再销毁
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            mRlContainer.removeView(webView);
            // destroy runs only after the view is detached, and the field is nulled so
            // showLoadError and onResume skip it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    public void setTitleCallBack(String str) {
        // Empty strings and an unbound title bar are ignored.
        if (!TextUtils.isEmpty(str) && mTitleview != null) {
            mTitleview.setCallBack(str);
        }
    }

    /**
     * 描述：将经纬度返回给JS
     * params js方法，纬度，经度
     */
    public void callJsLocation(String str, double lat, double lng) {
        // Example: str onLoc with 30.5 and 120.1 runs javascript:onLoc('30.5','120.1'), so the
        // page receives both values as strings, latitude first.
        webView.loadUrl("javascript:" + str + "('" + lat + "','" + lng + "')");
    }

    private void initData() {
    }


}
