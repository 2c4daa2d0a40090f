/*
 * Hosts a web page in a WebView with a title bar, a load progress bar and a JavaScript bridge, and
 * supplies photos to that page. initWebView reads the url and title that start put into the
 * Intent, keeps links on the first page's host inside the view and hands other links to outside
 * apps. A photo request runs takePhoto or pickPhoto, then onActivityResult, where request 4000
 * compresses before uploading and request 5000 uploads directly, and then uploadImage, which on
 * success calls the page's JavaScript function named by photo with the uploaded address. imagePath
 * and photo carry state across these steps, so onSaveInstanceState stores them and onCreate
 * restores them. File chooser requests from the page are answered through request code 2.
 */
package com.ralrarex.parttime.H5Interaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.google.gson.Gson;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.parttime.PictureSelectorActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.helper.ErrorReporter;
import com.ralrarex.parttime.helper.OssUploader;
import com.ralrarex.parttime.bean.PhotoBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.utils.AppConstants;
import com.ralrarex.parttime.framework.utils.AppUtil;
import com.ralrarex.parttime.framework.utils.CameraUtils;
import com.ralrarex.parttime.framework.utils.FileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;

/**
 * The activity turns JavaScript on for its WebView in initWebView; the annotation only silences
 * the lint warning about that.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AndroidH5Activity extends BaseActivity implements View.OnClickListener {
    /**
     * start writes the extras under these two keys and initWebView reads them back, so both sides
     * must use the same strings.
     */
    private static String urlExtraKey = "url";
    private static String titleExtraKey = "title";
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.web_h5)
    WebView mWebH5;
    @Bind(R.id.pb_load)
    ProgressBar mPbLoad;
    private Handler handler = new Handler();
    /**
     * Answered only in the request code 1 branch of onActivityResult, which delivers one Uri or
     * null and then clears the field so the callback is used at most once.
     */
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Set by openImageChooser and answered once in the request code 2 branch of onActivityResult,
     * then cleared; a second chooser request before the result replaces the stored callback.
     */
    public ValueCallback<Uri[]> fileUploadCallbackArray;
    private final int actionTakePhoto = 0;
    private final int actionPickPhoto = 1;

    /**
     * Path of the image to upload: takePhoto sets it before the camera opens, the picker result or
     * the compressed file replaces it, and it is cleared after an upload succeeds, fails or
     * throws.
     */
    private String imagePath;
    /**
     * The page's photo request; its getCallback value names the JavaScript function that receives
     * the uploaded address.
     */
    private PhotoBean photo;
    /**
     * Records which flow started last: -1 before either, then actionTakePhoto or actionPickPhoto.
     */
    private int pendingAction = -1;
    /**
     * The fixed base address followed by the object key returned by a successful upload.
     */
    private String uploadedUrl;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a Context that is not an Activity, such as the
     * application context, without the start failing.
     */
    public static void start(Context context, String pageUrl, String title) {
        Intent starter = new Intent(context, AndroidH5Activity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(urlExtraKey, pageUrl);
        starter.putExtra(titleExtraKey, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 拍照或选图时页面可能被系统回收, 重建后还要用到图片路径和页面的回调
        if (savedInstanceState != null) {
            // The values written in onSaveInstanceState come back here; photo was stored as Gson
            // JSON, so the same class is used to read it.
            imagePath = savedInstanceState.getString("imagePath");
            photo = new Gson().fromJson(savedInstanceState.getString("photo"), PhotoBean.class);
        }
        // The layout must be set before ButterKnife.bind so the views exist, and binding must come
        // before initWebView, which uses every bound field it touches.
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        String url = getIntent().getStringExtra(urlExtraKey);
        String title = getIntent().getStringExtra(titleExtraKey);
        mTvActivityTitle.setText(title);
        mIvLeftTitleButton.setOnClickListener(this);
        // Sets both sides of the right title button to AppUtil.dp2px(this, 40), making it square.
        ViewGroup.LayoutParams params = mIvRightTitleButton.getLayoutParams();
        params.height = AppUtil.dp2px(this, 40.0F);
        params.width = AppUtil.dp2px(this, 40.0F);
        mIvRightTitleButton.setLayoutParams(params);
        mWebH5.loadUrl(url);
        WebSettings settings = mWebH5.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//显示控制缩放按钮
        settings.setSavePassword(false);//不保存密码
        mWebH5.requestFocus();
        settings.setDefaultTextEncodingName("utf-8");//设置成utf-8支持中文编码
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Page script reaches this object as the global named "android".
        mWebH5.addJavascriptInterface(new MyJavaScriptInterface(this), "android");
        // Host of the first page; it is null when no url was passed or the url has no host, and
        // then no link passes the check below.
        final String allowedHost = url == null ? null : Uri.parse(url).getHost();
        mWebH5.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true at the end stops the WebView from loading the link by itself, so
                // a same-host link is loaded explicitly and any other link goes to an outside app;
                // hosts are compared ignoring case, so a host differing only in letter case stays
                // in the view.
                String host = Uri.parse(url).getHost();
                if (allowedHost != null && allowedHost.equalsIgnoreCase(host)) {
                    view.loadUrl(url);
                } else {
                    // If no app can open the link, startActivity throws; the exception is only
                    // logged and the link is dropped.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        LogUtils.debug("test", url);
                    }
                }
                return true;
            }
        });
        mWebH5.setWebChromeClient(new H5ChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, the back key goes back one page and is consumed; otherwise finish()
        // runs, and since canGoBack is false there it closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebH5.canGoBack()) {
                mWebH5.goBack(); //goBack()表示返回webView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both the back key and the title button call this, so while the WebView has history it steps
     * back one page instead of closing.
     */
    @Override
    public void finish() {
        if (mWebH5.canGoBack()) {
            mWebH5.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }

    private class H5ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shows the bar while loading and hides it at 100: a progress of 40 sets the bar to 40
            // and makes it visible, and 100 hides it without changing its value.
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.INVISIBLE);
            } else {
                mPbLoad.setProgress(newProgress);
                if (mPbLoad.getVisibility() == View.INVISIBLE) {
                    mPbLoad.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer filePathCallback, which
            // openImageChooser stores and onActivityResult answers once.
            openImageChooser(filePathCallback);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request codes 1 and 2 a null callback returns from the whole method; other codes
        // pass through to the photo handling below.
        switch (requestCode) {
            case 1:
                if (fileUploadCallback == null) return;
                // A cancelled pick or a result without an Intent delivers null.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
                break;
            case 2:
                if (fileUploadCallbackArray == null) return;
                Uri result2 =
                        intent == null || resultCode != RESULT_OK ? null : intent.getData();
                // When nothing was picked the page gets an empty array instead of null.
                if (result2 != null) {
                    fileUploadCallbackArray.onReceiveValue(new Uri[] { result2 });
                } else {
                    fileUploadCallbackArray.onReceiveValue(new Uri[] {});
                }
                fileUploadCallbackArray = null;
                break;
        }
        // Only successful results go on; a cancelled camera or picker leaves imagePath as it was
        // and uploads nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5000:
                    // 相册选择返回
                    imagePath = intent.getStringExtra("action_select_picture");
                    uploadImage();
                    break;
                case 4000:
                    // 拍照返回，先压缩再上传
                    Luban.compress(this, imagePath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String path) {
                            imagePath = path;
                            uploadImage();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AndroidH5Activity.this, "压缩出错，请重试！", Toast.LENGTH_SHORT)
                                    .show();
                            ErrorReporter.report(AndroidH5Activity.this, e);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The callback is stored before the chooser starts so the result can reach it; the chooser
     * wraps a GET_CONTENT request for openable images.
     */
    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        fileUploadCallbackArray = filePathCallback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        // Request code 2 must match the array-callback branch of onActivityResult.
        startActivityForResult(chooserIntent, 2);
    }

    // 图片上传
    private void uploadImage() {
        // An empty or null path shows a toast and starts no upload.
        if (!TextUtils.isEmpty(imagePath)) {
            // 上传图片
            showLoadingDialog();
            try {
                // The page call and the failure handling are posted with runOnUiThread because
                // they touch views and the dialog.
                OssUploader.upload("image/jpeg",
                        imagePath,
                        new SaveCallback() {
                            @Override
                            public void onSuccess(String objectKey) {
                                closeLoadingDialog();
                                // 上传图片成功
                                uploadedUrl = "http://pic.example/" + objectKey;
                                LogUtils.debug("test", uploadedUrl);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs only when both the callback name and the address
                                        // are non-empty; a callback named onPic and a key k.jpg
                                        // give javascript:onPic('<base>k.jpg'), where <base> is
                                        // the fixed prefix set above.
                                        if (!TextUtils.isEmpty(photo.getCallback())
                                                && !TextUtils.isEmpty(uploadedUrl)) {
                                            String js = "javascript:"
                                                    .concat(photo.getCallback())
                                                    .concat("('")
                                                    .concat(uploadedUrl)
                                                    .concat("')");
                                            mWebH5.loadUrl(js);
                                        }
                                    }
                                });
                                // The local file is deleted and imagePath cleared right after
                                // posting the page call, which uses uploadedUrl rather than the
                                // path.
                                FileUtils.deleteFile(imagePath);
                                imagePath = null;
                            }

                            @Override
                            public void onProgress(String objectKey, int byteCount,
                                    int totalSize) {
                            }

                            @Override
                            public void onFailure(String objectKey, OSSException ossException) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 上传图片失败
                                        OssUploader.onUploadFailed(imagePath, mLoadingDialog);
                                        imagePath = null;
                                    }
                                });
                            }
                        });
            } catch (Exception e) {
                // A synchronous failure to start the upload clears the path, reports the error,
                // closes the dialog and shows a toast.
                imagePath = null;
                ErrorReporter.report(AppContext2.getContext(), e);
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AppContext2.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the state that onCreate restores, so a photo flow can finish after the activity
        // is recreated.
        outState.putString("imagePath", imagePath);
        outState.putString("photo", new Gson().toJson(photo));
    }

    public void takePhoto(PhotoBean photo) {
        // Does nothing unless photo is non-null and has a non-empty getSetURL value.
        if (photo != null && !TextUtils.isEmpty(photo.getSetURL())) {
            // 调用相机
            this.photo = photo;
            pendingAction = actionTakePhoto;

            // The file name is the current time in whole seconds: 12345678 ms gives 12345 and the
            // name 12345.jpg inside IMAGE_DIR.
            imagePath = AppConstants.StoragePaths.IMAGE_DIR + System.currentTimeMillis() / 1000 + ".jpg";
            // Request code 4000 selects the compress-then-upload branch of onActivityResult.
            CameraUtils.openCamera(this, 4000, imagePath);
        }
    }

    public void pickPhoto(PhotoBean photo) {
        // Same guard as takePhoto; the result returns with request code 5000, which uploads the
        // picked path without compressing it.
        if (photo != null && !TextUtils.isEmpty(photo.getSetURL())) {
            this.photo = photo;
            pendingAction = actionPickPhoto;

            Intent intent = new Intent(this, PictureSelectorActivity.class);
            startActivityForResult(intent, 5000);
        }
    }

}
