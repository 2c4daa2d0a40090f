/*
 * Fetches the user's service quality figures on creation and writes three percentages into the
 * layout. onCreate sets the layout, binds views, wires the title and click listeners, then starts
 * one request. That request's callback either shows the error panel or fills the three rate views
 * from the response's data, which is kept in a field. The retry button hides the panel and repeats
 * the same request, and the back button finishes the activity.
 */
package com.ralrarex.parttime;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.bean.ServiceQualityBean;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import okhttp3.Call;

/**
 * Shows three rates from the service quality request. The back button in the title bar and the
 * retry button of the error panel handle clicks; the other bound views are not touched here.
 */
public class ServiceQualityActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.tv_zhunshi)
    TextView mTvZhunshi;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    @Bind(R.id.tv_kesu)
    TextView mTvKesu;
    private ServiceQualityBean.DataEntity data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_quality);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set. initView then relies on the bound fields being non-null.
        ButterKnife.bind(this);
        initView();
        loadServiceQuality();

    }

    private void loadServiceQuality() {
        OkHttpUtils.newUploadRequest()
                .url("http://api.parttime.example/v2/user/service-quality")
                .build()
                .execute(new ResultCallback<ServiceQualityBean>() {

                    // Failures show the error panel, and the rate views keep their layout text.
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        mLlLoadError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(ServiceQualityBean response, int requestId) {
                        // A response with any other status, or with null data, changes nothing on
                        // screen and does not show the error panel, so the views keep whatever
                        // they already showed.
                        if (response.getStatus() == 200) {
                            data = response.getData();
                            if (data != null) {
                                showRates();
                            }
                        }
                    }
                });
    }

    private void showRates() {

        // Appends a percent sign to each raw value, so a begin-time rate of 95 shows as "95%".
        // data must already be non-null, which onResponse checks before calling this.
        mTvZhunshi.setText(data.getRate_begin_time() + "%");
        mTvKesu.setText(data.getRate_complain() + "%");
        mTvComplete.setText(data.getRate_finish() + "%");
    }

    private void initView() {
        mIvLeftTitleButton.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);
        mTvActivityTitle.setText(R.string.text_service_quality);
    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.error_btn_retry:
                // The panel is hidden before re-requesting; if the new request fails, onError
                // makes it visible again.
                mLlLoadError.setVisibility(View.GONE);
                loadServiceQuality();
                break;
        }
    }
}
