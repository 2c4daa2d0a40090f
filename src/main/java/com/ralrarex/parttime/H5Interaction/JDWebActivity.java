/*
 * Shows a fixed mobile site in a WebView after putting the stored appType and apIn values into
 * both its cookies and its query string. initPage sets the title, applies web settings, reads the
 * two values from AppPreferences and stops with a toast if either is empty, so no page is loaded.
 * When the Intent extra under extraName is non-empty it opens the sheet page and exposes a
 * JavaScript interface named wangapp; otherwise it opens the index page without that interface.
 * Links on the fixed domain stay in the view and all others go to an outside app. File chooser
 * requests are answered through request code 2 in onActivityResult.
 */
package com.ralrarex.parttime.H5Interaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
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

import com.ralrarex.parttime.R;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.framework.app.Logger;

import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class JDWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the sheet type; a non-empty value selects the sheet page and the
     * JavaScript interface.
     */
    public static String extraName = "no";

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

    /**
     * Answered only in the request code 1 branch of onActivityResult, then cleared.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by openFileChooser and answered once in the request code 2 branch, then cleared.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * Read once in initPage; it decides which page loads and whether the interface is added.
     */
    private String sheetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        initPage();
    }

    private void initPage() {
        mTvActivityTitle.setText("京东汪师傅");
        mIvLeftTitleButton.setOnClickListener(this);

        sheetType = getIntent().getStringExtra(extraName);

        //配置Web设置
        configWebSettings();

        //取出 appType 和 apIn
        String appType = AppPreferences.getInstance().getAppType();
        String apIn = AppPreferences.getInstance().getApIn();

        // The values are checked in order, so only the first empty one is reported, and neither a
        // page nor the clients are set up.
        if (TextUtils.isEmpty(appType)) {
            Toast.makeText(ContextHolder.getContext(), "appType为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(apIn)) {
            Toast.makeText(ContextHolder.getContext(), "apIn为空", Toast.LENGTH_SHORT).show();
        } else {
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);

            // Removes the cookies of every site before setting the two for the domain: appType A
            // and apIn B give the cookies appType=A and apIn=B.
            cookieManager.removeAllCookie();
            final String domain = "wang.jd.com";
            cookieManager.setCookie(domain, "appType=" + appType);
            cookieManager.setCookie(domain, "apIn=" + apIn);

            String url;
            if (!TextUtils.isEmpty(sheetType)) {
                // apIn is URL-encoded and appType is not: an apIn of "a b+c" becomes a+b%2Bc in
                // the query.
                url = "https://wang.jd.com/mobile/versheet.htm?appType="
                        + appType
                        + "&apIn="
                        + URLEncoder.encode(apIn);
            } else {
                url = "https://wang.jd.com/mobile/index.htm?appType="
                        + appType
                        + "&apIn="
                        + URLEncoder.encode(apIn);
            }

            mWebH5.loadUrl(url);

            mWebH5.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 只在本页打开 wang.jd.com 站内的地址, 别的网站交给浏览器, 不让它们调到 wangapp 接口
                    if (domain.equals(Uri.parse(url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }
            });

            mWebH5.setWebChromeClient(new JDChromeClient());

            // The interface receives the sheet type and is added only in sheet mode.
            if (!TextUtils.isEmpty(sheetType)) {
                Logger.debug("Js", "数据添加了");
                mWebH5.addJavascriptInterface(new MyJavaScriptInterface(this, sheetType), "wangapp");
            }
        }
    }

    //配置Web设置
    private void configWebSettings() {
        // Allows file access and turns on JavaScript; this runs before the values are checked, so
        // it applies even when no page loads.
        mWebH5.getSettings().setAllowFileAccess(true);
        mWebH5.getSettings().setJavaScriptEnabled(true);//开启Javascript交互
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history the back key goes back one page and is consumed; otherwise the
        // activity finishes.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }

    private class JDChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar; any lower value sets the bar to that value and makes it
            // visible.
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
            // Returning true commits the activity to answering filePathCallback through
            // onActivityResult.
            JDWebActivity.this.openFileChooser(filePathCallback);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null callback for code 1 or 2 returns at once; a cancelled or empty result gives null
        // for code 1 and an empty array for code 2.
        switch (requestCode) {
            case 1:
                if (uploadCallback == null) {
                    return;
                }

                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                break;
            case 2:
                if (uploadCallbackArray == null) {
                    return;
                }

                Uri result2 =
                        intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result2 != null) {
                    uploadCallbackArray.onReceiveValue(new Uri[] { result2 });
                } else {
                    uploadCallbackArray.onReceiveValue(new Uri[] {});
                }
                uploadCallbackArray = null;
                break;
        }
    }

    /**
     * The callback is stored before the chooser starts, and a second request replaces it; request
     * code 2 must match onActivityResult.
     */
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadCallbackArray = filePathCallback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    public void releaseResources() {
    }

}
