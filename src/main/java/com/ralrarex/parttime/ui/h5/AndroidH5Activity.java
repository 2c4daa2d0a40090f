/*
 * Shows a web page in a WebView that is created in code and placed in mRlContent, with a
 * JavaScript bridge registered under the name "android". The URL and title come from launch extras
 * or ARouter injection; a parsed push message replaces the URL with its own URL plus token and
 * host query parameters. The WebViewClient switches LoadingLayout between loading, content and a
 * retry error view, and the chrome client drives the progress bar. To add a photo, takePhoto or
 * pickFromAlbum records a PhotoBean and a path, onActivityResult compresses or takes the chosen
 * file, and uploadPicture sends it and then calls the page's JavaScript callback with the image
 * URL. imagePath and photoBean survive activity recreation through the saved-instance Bundle.
 */
package com.ralrarex.parttime.ui.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.google.gson.Gson;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.bean.PushMsg;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.messenger.MessengerClient;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.ImageSaver;
import com.ralrarex.global.utils.PushUtils;
import com.ralrarex.global.view.TitleView;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.PhotoBean;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.utils.ImageUploader;

import java.io.BufferedInputStream;

/**
 * ARouter opens this screen by its route path, and its generated injector fills url and title
 * before setupWebView reads the intent extras again.
 */
@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/h5/newActivity")
public class AndroidH5Activity extends BaseActivity
{

    /**
     * Created once in setupWebView with the application context and cleared to null in onDestroy;
     * showErrorRetry checks for null so that late callbacks do nothing.
     */
    private WebView webView;
    private WebSettings webSettings;
    // 2、控件 TITLEVIEW 标题

    @BindView(R.id.titleview)
    TitleView mTitleview;
    @BindView(R.id.rl_content)
    FrameLayout mRlContent;

    /**
     * These keys are the same ones the ARouter injector reads, so launch() and route navigation
     * fill the same fields.
     */
    private static String EXTRA_URL = "url";
    private static String EXTRA_TITLE = "title";
    @Autowired
    public String url;
    @Autowired
    public String title;
    @BindView(R.id.pb_load)
    ProgressBar mPbLoad;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this method start the screen from a Context that is not an
     * Activity.
     */
    public static void launch(Context context, String url, String title)
    {
        Intent intent = new Intent(context, AndroidH5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 拍照或选图时页面可能被系统回收, 重建后还要用到图片路径和页面的回调
        if (savedInstanceState != null)
        {
            // photoBean is stored as JSON because the Bundle cannot hold the bean itself; a saved
            // null becomes "null", and Gson reads that back as null.
            imagePath = savedInstanceState.getString("imagePath");
            photoBean = new Gson().fromJson(savedInstanceState.getString("photoBean"), PhotoBean.class);
        }
        setContentView(R.layout.activity_load_h5);
        // Binding must come before setupWebView, which uses mTitleview, mRlContent, mPbLoad and
        // mLoadingLayout.
        ButterKnife.bind(this);
        setupWebView();
    }

    private void setupWebView()
    {
        Intent intent = getIntent();
        // An extra replaces an injected value only when it is non-empty, so an empty extra keeps
        // whatever ARouter already set.
        if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_URL)))
        {
            url = getIntent().getStringExtra(EXTRA_URL);
        }

        if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE)))
        {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }

        // A push message overrides the extras. For example, "page?a=1" becomes
        // "page?a=1&token=T&origin=master&host=H", while "page" gets "?token=..." so that the
        // query stays valid.
        PushMsg pushMsg = PushUtils.parsePushMsg(getIntent());
        if (pushMsg != null)
        {
            String wrapUrl;
            if (pushMsg.getUrl().contains("?"))
            {
                wrapUrl = pushMsg.getUrl() + "&token=%s&origin=master&host=%s";
            } else
            {
                wrapUrl = pushMsg.getUrl() + "?token=%s&origin=master&host=%s";
            }
            // The two %s placeholders are filled in order, with the stored access token first and
            // the configured server host second.
            url = String.format(wrapUrl, AppPreferences.getInstance().getAccessToken(), AppConfig.getServerHost());

            if (!TextUtils.isEmpty(pushMsg.getActivity_title()))
            {
                title = pushMsg.getActivity_title();
            }
        }

        // An empty title hides the title bar completely instead of showing a blank one.
        if (TextUtils.isEmpty(title))
        {
            // 无标题
            mTitleview.setVisibility(View.GONE);
        } else
        {
            // 有标题
            mTitleview.setVisibility(View.VISIBLE);
            mTitleview.configureTitle(title, null, false);
        }

        if (null == webView)
        {
            webView = new WebView(getApplicationContext());
            mRlContent.addView(webView);
            // The title view gets both the activity and the WebView through setHost, so it can act
            // on the page.
            mTitleview.setHost(this, webView);
        }

        webView.loadUrl(url);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setBuiltInZoomControls(false);// 隐藏缩放控制条
        webSettings.setSupportZoom(false);// 是否可以缩放，默认true
        webSettings.setSavePassword(false);//保存密码
        webView.requestFocus();
        webSettings.setDefaultTextEncodingName("utf-8");//设置字体编码
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 实现JS调用Android
        webView.addJavascriptInterface(new H5ActivityJsBridge(this), "android");


        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                handler.cancel(); // 证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                WebSettings webSettings = view.getSettings();
                // Each navigation puts the cache mode back to LOAD_DEFAULT.
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                Logger.log("ysh-h5", "hitTestResult:" + hitTestResult);
                // With a non-empty URL and a null hit-test result, the URL is loaded into this
                // same WebView and true is returned; in every other case the default handling
                // decides.
                if (!TextUtils.isEmpty(url) && hitTestResult == null)
                {
                    view.loadUrl(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            // This overload also reports failures of sub-resources, so one failed request can
            // bring up the retry view over a page that otherwise loaded.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                Logger.log("onReceivedError");
                showErrorRetry();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // This is the older form of the error callback and leads to the same retry view.
                super.onReceivedError(view, errorCode, description, failingUrl);

                showErrorRetry();
            }

            /**
             * 报告错误信息
             */
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
            {
                // Any HTTP error status, for the page or for a resource, also shows the retry
                // view.
                Logger.log("load-h5", "onReceivedHttpError");
                super.onReceivedHttpError(view, request, errorResponse);
                showErrorRetry();
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                Logger.log("onPageFinished");
                // Content is shown only when no error view is up, so an error reported during the
                // load is not covered by this finish callback.
                if (!mLoadingLayout.isShowingError())
                {
                    mLoadingLayout.showContent();
                    webSettings.setBlockNetworkImage(false);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                Logger.log("onPageStarted");
                // Every navigation, including a reload from the retry button, puts the loading
                // view back up until onPageFinished.
                mLoadingLayout.showLoading();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
            {
                // Only sub-frame requests whose path ends in "/favicon.ico" receive the bundled
                // empty icon; if the asset cannot be opened, the method falls through to null and
                // the WebView fetches the request normally.
                if (request != null && !request.isForMainFrame() && !TextUtils.isEmpty(request.getUrl().getPath()) && request.getUrl().getPath().endsWith("/favicon.ico"))
                {
                    try
                    {
                        // 通过assets里的图片替换到h5没有默认图标的情况
                        Logger.log("加载h5默认图标");
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.png")));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url)
            {
                // This older overload matches any URL that contains "/favicon.ico" in any letter
                // case, including main-frame requests.
                if (url.toLowerCase().contains("/favicon.ico"))
                {
                    try
                    {
                        // 通过assets里的图片替换到h5没有默认图标的情况
                        Logger.log("加载h5默认图标");
                        return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.png")));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // At 100 the bar is hidden; a later load below 100 shows it again, because the
                // branch below checks for GONE.
                if (newProgress >= 100)
                {
                    // 网页加载完成
                    mPbLoad.setVisibility(View.GONE);
                } else
                {
                    // 加载中
                    mPbLoad.setProgress(newProgress);
                    if (mPbLoad.getVisibility() == View.GONE)
                    {
                        mPbLoad.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // The check is a case-sensitive substring match against the page title, so "404",
                // "500", "Error" or either Chinese error phrase anywhere in the title shows the
                // retry view.
                if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开"))
                {
                    // 非正常加载情况
                    showErrorRetry();
                }

                Logger.log("load-h5", "onReceivedTitle---" + title);
            }
        });

    }

    public void showErrorRetry()
    {
        // Callbacks can still arrive after onDestroy has cleared webView or before the views are
        // bound.
        if (webView == null || mLoadingLayout == null)
        {
            return;
        }

        // This stops a new retry listener from being added for every error that one load reports;
        // retry reloads the current page.
        if (!mLoadingLayout.isShowingError())
        {
            mLoadingLayout.showError(new LoadingLayout.OnRetryListener()
            {
                @Override
                public void onRetry(View view)
                {
                    webView.reload();
                }
            });
        }
    }

    /**
     * 重写返回方法
     *
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back moves through the WebView history first; on the first page it finishes the activity
        // and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webView.canGoBack())
            {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else
            {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 页面重绘的时候会发送
        if (webView != null && webView.getVisibility() == View.VISIBLE)
        {
            Logger.log("onResume");
            // This calls the page's global onResume() each time the activity resumes while the
            // WebView is visible, including the first resume after onCreate.
            webView.loadUrl("javascript:onResume()");
        }
    }


    /**
     * Pending file-chooser callbacks for request codes 1 and 2; each one receives a single answer
     * in onActivityResult and is then cleared.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            if (uploadMessage == null)
            {
                return;
            }
            // On cancel or when there is no data, the single-Uri callback receives null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == 2)
        {
            if (null == uploadMessageArray)
            {
                return;
            }
            //上传图  片的逻辑
            Uri result1 = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result1 != null)
            {
                uploadMessageArray.onReceiveValue(new Uri[]{result1});
            } else
            {
                uploadMessageArray.onReceiveValue(new Uri[]{});
            }

            uploadMessageArray = null;
        }

        // 4000 is the camera request started by takePhoto, and 5000 is the album request started
        // by pickFromAlbum; neither case runs when the result is not RESULT_OK.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 4000:
                    // The camera writes to imagePath; the compressed file then replaces that path
                    // before the upload.
                    Luban.compress(this, imagePath, new Luban.CompressListener()
                    {
                        @Override
                        public void onComplete(String file)
                        {
                            imagePath = file;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AndroidH5Activity.this,"压缩出错，请重试！",Toast.LENGTH_SHORT).show();
                            ErrorReporter.report(AndroidH5Activity.this,e);
                        }
                    });
                    break;
                case 5000:
                    // The picture selector returns the chosen file path in the
                    // "action_select_picture" extra.
                    imagePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
            }
        }
    }

    private void uploadPicture()
    {
        // An empty path, for example one already cleared by an earlier upload, shows a toast and
        // uploads nothing.
        if (!TextUtils.isEmpty(imagePath))
        {
            showLoadingDialog();
            try
            {
                // The upload callbacks post their WebView work through runOnUiThread, because a
                // WebView may only be used on the main thread.
                ImageUploader.uploadFile("image/jpeg", imagePath, new SaveCallback()
                {
                    @Override
                    public void onSuccess(String objectKey)
                    {
                        closeLoadingDialog();
                        // The public image URL is a fixed prefix followed by the object key
                        // returned by the upload.
                        uploadedImageUrl = "http://pic.images.example/" + objectKey;
                        Logger.log("test", uploadedImageUrl);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The page gets the URL through the callback name it supplied, as
                                // callback('imageUrl'). For example, the name "onPhoto" produces
                                // "javascript:onPhoto('...')"; nothing is called when the name is
                                // empty.
                                if (!TextUtils.isEmpty(photoBean.getCallback()))
                                {
                                    if (!TextUtils.isEmpty(uploadedImageUrl))
                                    {
                                        webView.loadUrl("javascript:" + photoBean.getCallback() + "('" + uploadedImageUrl + "')");
                                    }

                                }
                            }
                        });
                        // The local file is deleted and the path cleared once the upload succeeds;
                        // the posted runnable uses only uploadedImageUrl, so it does not need the
                        // file.
                        ImageSaver.deleteFile(imagePath);
                        imagePath = null;
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize)
                    {
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException)
                    {
                        AndroidH5Activity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // When the upload fails, the same path and the loading dialog are
                                // handed to ImageUploader.uploadImage, and the path is cleared
                                // afterward.
                                ImageUploader.uploadImage(imagePath, AndroidH5Activity.this.mLoadingDialog);
                                imagePath = null;
                            }
                        });
                    }
                });
            } catch (Exception e)
            {
                // If the upload cannot start, the path is cleared, the exception is reported and
                // the dialog is closed before the toast.
                imagePath = null;
                ErrorReporter.report(ContextHolder.getContext(), e);
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(ContextHolder.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }

    public void postMessage(String data)
    {
        // The raw string from the page is passed on unchanged to the MessengerClient singleton.
        MessengerClient.getInstance().sendData(data);
    }

    public void setTitleCallback(String callback)
    {
        // An empty callback name is ignored, and so is a call made while the title view is not
        // bound.
        if (!TextUtils.isEmpty(callback)&&mTitleview!=null){
            mTitleview.setCallBack(callback);
        }
    }

    private String imagePath;
    private String uploadedImageUrl;

    private PhotoBean photoBean;

    /**
     * Records a bean and an existing image path without opening a picker; a null bean leaves the
     * earlier state unchanged.
     */
    public void setPhotoInfo(PhotoBean bean, String url)
    {
        if (bean == null)
        {
            return;
        }
        photoBean = bean;

        imagePath = url;
    }


    public void takePhoto(PhotoBean bean)
    {
        if (bean == null)
        {
            return;
        }
        photoBean = bean;
        pickMode = MODE_CAMERA;
        // The file is named by whole seconds since the epoch, so 1700000000123 ms gives
        // "1700000000.jpg" in the temporary directory; two calls within the same second produce
        // the same name.
        imagePath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Request code 4000 must match the camera case in onActivityResult.
        MediaPermissionHelper.requestStorageThenCamera(this, 4000, imagePath);
    }

    private final int MODE_CAMERA = 0, MODE_ALBUM = 1;
    /**
     * Holds the picker that was started last, MODE_CAMERA or MODE_ALBUM, and is -1 before either
     * one runs.
     */
    private int pickMode = -1;

    public void pickFromAlbum(PhotoBean bean)
    {
        if (bean == null)
        {
            return;
        }
        photoBean = bean;
        pickMode = MODE_ALBUM;
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        // The bean's min_time is passed to the selector, and its result comes back under request
        // code 5000.
        intent.putExtra("min_time", bean.getMin_time());
        this.startActivityForResult(intent, 5000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving the path and bean lets a recreated activity finish the compress-and-upload step
        // when the camera returns.
        outState.putString("imagePath", imagePath);
        outState.putString("photoBean", new Gson().toJson(photoBean));
    }

    @Override
    protected void onDestroy()
    {
        if (webView != null)
        {
            // The page and history are cleared, then the view is detached from its parent before
            // destroy(); detaching first is required because a WebView should not be destroyed
            // while it is still attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            mRlContent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void callJsWithLocation(String callback, double lan, double lon)
    {
        // Both coordinates are passed to the page as quoted strings. For example, callback "loc"
        // with 31.2 and 121.5 runs loc('31.2','121.5').
        webView.loadUrl("javascript:" + callback + "('" + lan + "','" + lon + "')");
    }

    private String eventCallback;

    private Handler handler = new Handler();


    public void setEventCallback(String eventCallback)
    {
        // The stored name is called without arguments when a matching EventBus event arrives.
        this.eventCallback = eventCallback;
    }

    public void callJsFunction(String function)
    {
        // The named page function is called with no arguments.
        webView.loadUrl("javascript:" + function + "()");
    }

    @Override
    protected void onEventBus(EventBusBean messageEvent)
    {
        super.onEventBus(messageEvent);
        switch (messageEvent.getTag())
        {
            // This is the only tag handled here; when no callback name has been set, the event
            // does nothing on the page.
            case "ACTION_UPDATA_PAY":
                if (!TextUtils.isEmpty(eventCallback))
                {
                    webView.loadUrl("javascript:" + eventCallback + "()");
                }
                break;
        }
    }

}
