/*
 * Fetches the user's service-quality rates when the screen is created and shows three of them as
 * percentages. The request callback stores the returned data and fills the three text views only
 * when the status is 200 and data is present. A request failure shows the error layout, whose
 * retry button hides it and sends the same request again. The back button finishes the screen.
 */
package com.ralrarex.parttime.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ServiceQualityBean;

import okhttp3.Call;

/**
 * 服务质量
 */
public class ServiceQualityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_zhunshi)
    TextView mTvZhunshi;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_kesu)
    TextView mTvKesu;
    /**
     * Data from the last status-200 response; showQualityRates reads it and is only called when it
     * is non-null.
     */
    private ServiceQualityBean.DataEntity data;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_quality);
        // Views must be bound before initViews, which sets listeners on the bound buttons.
        ButterKnife.bind(this);

        initViews();
        loadServiceQuality();
    }


    private void loadServiceQuality() {
        // This request opens no loading dialog, so nothing needs closing when it ends.
        String url = "http://api.service.example/v2/user/service-quality";

        OkHttpUtils.getHeadBuilder()
                .url(url)
                .build()
                .execute(new JsonCallback<ServiceQualityBean>() {
                    @Override

                    public void onResponse(ServiceQualityBean response, int id) {
                        // Any status other than 200 is ignored: the rate views keep their previous
                        // text and the error layout stays hidden.
                        if(response.getStatus() == 200){
                            data = response.getData();
                            if(data != null){
                                showQualityRates();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLlLoadError.setVisibility(View.VISIBLE);

                    }
                });
    }

    private void showQualityRates() {
        // Each rate is shown as returned with "%" appended, e.g. a begin-time rate of 98 becomes
        // "98%"; no scaling or rounding happens here.
        mTvZhunshi.setText(data.getRate_begin_time()+"%");
        mTvKesu.setText(data.getRate_complain()+"%");
        mTvComplete.setText(data.getRate_finish()+"%");
    }


    private void initViews() {
        mIvLeftTitleButton.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);
        mTvActivityTitle.setText(R.string.text_service_quality);

    }

    @Override
    public void onClick(View v) {
        if(!isValidClick(v)) return;

        switch (v.getId()){

            case R.id.iv_left_title_button:
                finish();
                break;

            case R.id.error_btn_retry:
                // Hides the error view before reloading; if the request fails again, onError shows
                // it again.
                mLlLoadError.setVisibility(View.GONE);
                loadServiceQuality();
                break;

        }

    }

}
