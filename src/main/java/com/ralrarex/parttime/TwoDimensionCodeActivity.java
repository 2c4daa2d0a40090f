/*
 * Shows a QR code image for the code number passed in the num extra. onCreate binds the views,
 * reads the number in initViews and then loads; the load must come after initViews because the
 * request URL embeds that number. The server answers with an image URL that is displayed in
 * mIvPic. On failure an error panel appears with a retry button that hides the panel and repeats
 * the request.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.parttime.util.ImageOptions;
import com.ralrarex.parttime.bean.PicInfoBean;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import okhttp3.Call;

public class TwoDimensionCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind (R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind (R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind (R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind (R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind (R.id.buttom_line)
    TextView mButtomLine;
    @Bind (R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind (R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind (R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind (R.id.iv_pic)
    ImageView mIvPic;
    /**
     * Read from the num extra in initViews; if the extra is absent it stays null and string
     * concatenation puts the text null into the URL.
     */
    private String qrCodeNum;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_two_dimension_code);
        ButterKnife.bind (this);
        initViews ();
        reload ();
    }

    private void reload () {
        loadQrCode ();
    }

    private void loadQrCode () {
        showLoadingDialog ();
        // The code number goes directly into the name query parameter of the generation request.
        String url = "http://channel.jobs.example/app-stats/gen-qrcode?name=" + qrCodeNum;
        OkHttpUtils.get ()
                   .withCommonParams (false)
                   .url (url)
                   .id (1)
                   .build ()
                   .execute (new ResultCallback< PicInfoBean > () {
                       @Override
                       public void onError (Call call, Exception e, int id) {
                           // Failure closes the loading dialog and reveals the error panel; a new
                           // retry listener is set on each failure, replacing the previous one.
                           Toast.makeText (TwoDimensionCodeActivity.this, R.string.text_http_error_content, Toast.LENGTH_SHORT).show ();
                           closeLoadingDialog ();
                           mLlLoadError.setVisibility (View.VISIBLE);
                           mErrorBtnRetry.setOnClickListener ( new View.OnClickListener () {
                               @Override
                               public void onClick ( View v ) {
                                   mLlLoadError.setVisibility ( View.GONE );
                                   reload ();
                               }
                           });
                       }

                       @Override
                       public void onResponse (PicInfoBean result, int id) {
                           // The URL from the response data is loaded into mIvPic by the image
                           // loader with the default display options.
                           ImageLoader.getInstance ().displayImage ( result.getData ().getUrl (), mIvPic, ImageOptions.getDefaultOptions ());
                           closeLoadingDialog ();
                       }
                   } );
    }

    private void initViews () {
        mTvActivityTitle.setText (R.string.text_my_two_dimension_code);
        mIvLeftTitleButton.setOnClickListener (this);
        qrCodeNum = getIntent ().getStringExtra ("num");
    }

    /**
     * Callers launch through this method so that the num extra read by initViews is present.
     */
    public static void start (Context context, String num) {
        Intent intent = new Intent (context, TwoDimensionCodeActivity.class);
        intent.putExtra ("num", num);
        context.startActivity (intent);
    }

    @Override
    public void onClick (View v) {
        switch ( v.getId () ) {
            case R.id.iv_left_title_button:
                // The back button finishes the activity only when isValidClick accepts the click.
                if ( isValidClick (v) ) {
                    finish ();
                }
                break;
        }
    }
}
