/*
 * Shows a QR code image for a value passed in by the caller. start puts that value in the "num"
 * extra; onCreate binds the views; initViews reads the extra into num; only then does loadQrCode
 * request an image description from the server and hand its URL to ImageLoader. If the request
 * fails, the error panel appears and its retry button runs the same load again. The back arrow in
 * the title bar closes the screen.
 */
package com.ralrarex.parttime.ui.mine;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.PicInfoBean;

import okhttp3.Call;

public class TwoDimensionCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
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
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    /**
     * Sent as the name query parameter. initViews fills it from the "num" extra, so it stays null
     * when the activity is launched without that extra.
     */
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_dimension_code);
        // Binding must come before initViews, which uses the bound title views.
        ButterKnife.bind(this);
        // initViews must run before loadData so that num is set before the URL is built from it.
        initViews();
        loadData();
    }

    private void loadData() {
        loadQrCode();
    }

    private void loadQrCode() {
        showLoadingDialog();
        // The value is appended as-is: for num "A12" the query ends in name=A12, and a missing
        // extra gives name=null.
        String url = "http://channel.example/app-stats/gen-qrcode?name=" + num;
        // The response JSON is parsed into PicInfoBean. The request id 1 is passed back as the id
        // argument of both callbacks, which do not use it.
        OkHttpUtils.get().withCommonParams(false).url(url).id(1).build().execute(new JsonCallback<PicInfoBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(TwoDimensionCodeActivity.this, R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                closeLoadingDialog();
                // The error panel stays visible until a tap on the retry button hides it.
                mLlLoadError.setVisibility(View.VISIBLE);
                // Each failure replaces the retry listener rather than adding another one, so a
                // tap still triggers a single reload after repeated errors.
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(PicInfoBean response, int id) {
                closeLoadingDialog();
                // A null body or missing data closes the dialog and leaves the image view
                // unchanged, without showing the error panel.
                if (response == null || response.getData() == null) {
                    return;
                }
                ImageLoader.loadImage(response.getData().getUrl(), mIvPic, false);
            }
        });
    }

    private void initViews() {
        mTvActivityTitle.setText(R.string.text_my_two_dimension_code);
        mIvLeftTitleButton.setOnClickListener(this);
        num = getIntent().getStringExtra("num");
    }

    /**
     * Entry point for this screen; the num given here becomes the extra that initViews reads.
     */
    public static void start(Context context, String num) {
        Intent intent = new Intent(context, TwoDimensionCodeActivity.class);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                // The back arrow finishes the activity only when BaseActivity's isValidClick
                // accepts the click.
                if (isValidClick(v)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
