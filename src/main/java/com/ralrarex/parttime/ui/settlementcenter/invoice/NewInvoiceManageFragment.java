/*
 * Shows the invoice state for one bill and lets the user answer it. createContentView inflates and
 * binds the layout, initData reads the bill period and id, and loadInvoiceList fetches invoice
 * data for that period. Each response with status 200 replaces invoiceData, and refreshInvoiceView
 * then renders it as a waiting message, as action buttons or as the company text. Tapping either
 * action button posts a status for the bill id through submitStatus, and a successful post reloads
 * the list so the view follows the new state. invoiceData is the state that the network callbacks
 * and the view refresh share.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ToastUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InvoiceBean;
import com.ralrarex.parttime.framework.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NewInvoiceManageFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_invoice_info)
    TextView mTvInvoiceInfo;
    @BindView(R.id.tv_company_info)
    TextView mTvCompanyInfo;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.ll_invoice_manage_action)
    LinearLayout mLlInvoiceManageAction;
    @BindView(R.id.tv_no_provide_invoice)
    TextView mTvNoProvideInvoice;
    @BindView(R.id.tv_provide_invoice)
    TextView mTvProvideInvoice;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    private String billPeriod;
    private String billId;
    private InvoiceBean.DataEntity invoiceData;

    /**
     * These keys are the ones initData reads; a null period or id comes back as "" there, because
     * getString with a default also substitutes it for a stored null.
     */
    public static NewInvoiceManageFragment newInstance(String billPeriod, String billId) {
        NewInvoiceManageFragment fragment = new NewInvoiceManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bill_period", billPeriod);
        bundle.putString("bill_id", billId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new_invoice_manage, null);
        ButterKnife.bind(this, view);
        // initData must run before loadInvoiceList, which sends billPeriod as the request
        // parameter; the fetch starts again each time the view is created.
        initData();
        loadInvoiceList();
        return view;
    }

    private void initData() {
        billPeriod = getArguments().getString("bill_period", "");
        billId = getArguments().getString("bill_id", "");
        mTvNoProvideInvoice.setOnClickListener(this);
        mTvProvideInvoice.setOnClickListener(this);
        mIvComplete.setVisibility(View.GONE);
    }

    private void loadInvoiceList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bill_period", billPeriod);
        // The request carries only bill_period; billId is used only by submitStatus.
        OkHttpUtils.get().url("https://api.service.example/v3/bill-invoice/list").params(paramsMap).build().execute(new JsonCallback<InvoiceBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure installs a retry handler, which repeats the same request, and shows
                // the error page, whose tap runs it. invoiceData is left as it was.
                mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
                    @Override
                    public void onRetry(View v) {
                        loadInvoiceList();
                    }
                });
                mLoadingLayout.showError();
            }

            @Override
            public void onResponse(InvoiceBean response, int id) {
                // Only status 200 replaces invoiceData. Any other status keeps the earlier data,
                // so the refresh below redraws the last good state, or the waiting message if
                // nothing has arrived yet. The toast falls back to the status code when the
                // message is empty, so status 500 with no message shows the prefix followed by
                // 500.
                if (response.getStatus() == 200) {
                    invoiceData = response.getData();
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                refreshInvoiceView();
            }
        });
    }

    private void refreshInvoiceView() {
        // A null entity and an empty invoice_info are treated the same: the loading layout shows
        // an image and a waiting message instead of the content.
        if (invoiceData == null || TextUtils.isEmpty(invoiceData.getInvoice_info())) {
            mLoadingLayout.setImage(R.drawable.ic_statistics);
            mLoadingLayout.setMessage("亲，您的账单正在统计中...");
            mLoadingLayout.show();
        } else {
            mLoadingLayout.showContent();
            mTvInvoiceInfo.setText(invoiceData.getInvoice_info());
            //状态为0时显示操作按钮
            if (invoiceData.getInvoice_status() == 0){
                mLlInvoiceManageAction.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the company line's space in the layout while
                // the buttons are shown.
                mTvCompanyInfo.setVisibility(View.INVISIBLE);
            }else {
                mLlInvoiceManageAction.setVisibility(View.GONE);
                // Status 1 shows the company text. Any other nonzero value, such as 2, still sets
                // the text but leaves it INVISIBLE, which keeps its space reserved.
                if (invoiceData.getInvoice_status() == 1) {
                    mTvCompanyInfo.setVisibility(View.VISIBLE);
                    mTvCompanyInfo.setText(invoiceData.getInvoice_format());
                } else {
                    mTvCompanyInfo.setVisibility(View.INVISIBLE);
                    mTvCompanyInfo.setText(invoiceData.getInvoice_format());
                }
            }
        }
    }

    /**
     * The overlay opened here is closed in onAfter, not separately in the success or error
     * branches.
     */
    private void submitStatus(final int status) {
        showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bill_id", billId);
        // The code is sent as a decimal string, so 1 becomes "1".
        paramsMap.put("status", String.valueOf(status));
        OkHttpUtils.postHead().url("https://api.service.example/v3/bill-invoice/set-status").params(paramsMap).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed post shows the error page but does not reload the list, so invoiceData
                // keeps its earlier value.
                showErrorPage();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    ToastUtils.showToast(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT);
                    // Reloading after success fetches invoiceData again, so the buttons and
                    // company text follow what the server now returns for this period.
                    loadInvoiceList();
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons post through submitStatus with the same bill id and differ only in the
            // code they send: 2 here and 1 below.
            case R.id.tv_no_provide_invoice:
                submitStatus(2);
                break;
            case R.id.tv_provide_invoice:
                submitStatus(1);
                break;
        }
    }
}
