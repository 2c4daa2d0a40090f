/*
 * Shows and drives the settlement list for extra goods on a work order, in one of two modes chosen
 * by the had_check launch extra. Without a list, it totals the goods stored locally for the work
 * id into an unsaved list and lets the user submit it. With a list, or after a successful submit,
 * it loads the list from the server and offers scan payment, a pay-type dialog, or cancelling the
 * list. checkData holds the current totals and pay state and feeds both refreshCheckView and the
 * two pay paths. Event-bus messages trigger reloads here and tell other screens to refresh.
 */
package com.ralrarex.parttime.ui.order.settlement.maintain;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.zxing.activity.QrCodeEncoder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.MaintainCheckCommitData;
import com.ralrarex.parttime.bean.MaintainCheckListBean;
import com.ralrarex.parttime.bean.MaintainShopCart;
import com.ralrarex.parttime.bean.WXUrlBean;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the back icon, the cancel text, confirm, scan-pay and replace-pay; the retry
 * button instead gets a new listener from each failed request.
 */
public class MaintainSettlementListActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.label_name)
    TextView mLabelName;
    @BindView(R.id.value_pay)
    TextView mValuePay;
    @BindView(R.id.customer_should_pay)
    TextView mCustomerShouldPay;
    @BindView(R.id.check_confirm)
    TextView mCheckConfirm;
    @BindView(R.id.scan_pay)
    TextView mScanPay;
    @BindView(R.id.replace_pay)
    TextView mReplacePay;
    @BindView(R.id.pay_container)
    LinearLayout mPayContainer;
    @BindView(R.id.bottom_check_list)
    LinearLayout mBottomCheckList;
    @BindView(R.id.content)
    LinearLayout mContent;
    /**
     * Rows of the last submit, cleared and rebuilt on every buildCommitJson call.
     */
    private List<MaintainCheckCommitData> commitList;
    /**
     * Goods and counts for the local mode, filled only from the stored rows for workId.
     */
    private MaintainShopCart shopCart;
    private String orderId;
    private String workId;
    /**
     * Current totals and pay state, set from a server response or built locally; null until one of
     * those happens, so refreshCheckView and both pay paths need it set first.
     */
    private MaintainCheckListBean.DataEntity checkData;
    /**
     * True when a list exists on the server, either from the launch extra or after a successful
     * submit.
     */
    private boolean hadCheck;
    /**
     * Set when a scan-pay QR code is shown and cleared when the pay-type dialog opens; finish
     * reads it to decide on the reminder toast.
     */
    private boolean payCompleted;

    /**
     * orderId and workId must be non-empty; hadCheck chooses loading the server list over building
     * one from the local cart.
     */
    public static void start(Context context, String orderId, String workId, boolean hadCheck) {
        Intent intent = new Intent(context, MaintainSettlementListActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("work_id", workId);
        intent.putExtra("had_check", hadCheck);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_check_list);
        // Binding must come before initData, which reads and writes the bound views.
        ButterKnife.bind(this);
        useEventBus();
        initData();
    }

    private void initData() {
        orderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(ContextHolder.getContext(), "order id is null", Toast.LENGTH_SHORT).show();
            finish();
        }
        workId = getIntent().getStringExtra("work_id");
        if (TextUtils.isEmpty(workId)) {
            Toast.makeText(ContextHolder.getContext(), "work id is null", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Defaults to false, so a launch without this extra takes the local-cart branch.
        hadCheck = getIntent().getBooleanExtra("had_check", false);

        mTvActivityTitle.setText("结算清单");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvRightTitleButton.setText("取消");
        mTvRightTitleButton.setTextColor(ContextHolder.getColor(R.color.mobile));
        mTvRightTitleButton.setOnClickListener(this);
        mCheckConfirm.setOnClickListener(this);
        mScanPay.setOnClickListener(this);
        mReplacePay.setOnClickListener(this);
        // Both are created before the branch because the confirm click and submit use them
        // whichever mode starts.
        commitList = new ArrayList<MaintainCheckCommitData>();
        shopCart = new MaintainShopCart();
        // Loaded mode: confirm is hidden and the pay row and cancel text are shown; the totals
        // appear only once loadCheckList responds.
        if (hadCheck) {
            loadCheckList();
            mCheckConfirm.setVisibility(View.GONE);
            mPayContainer.setVisibility(View.VISIBLE);
            mTvRightTitleButton.setVisibility(View.VISIBLE);
        } else {
            // Each stored good is added with its stored count.
            List<GoodInfoBean> goodsList = ShopCartManager.getInstance(this).queryGoodInfoList(workId);
            if (goodsList != null && goodsList.size() > 0) {
                for (GoodInfoBean good : goodsList) {
                    shopCart.addGoods(good, good.getNum());
                }
            }
            // With an empty cart both confirm and pay stay hidden, so the back icon is the only
            // way out.
            if (shopCart.getGoodsMap().size() == 0) {
                Toast.makeText(ContextHolder.getContext(), "没有清单数据", Toast.LENGTH_LONG).show();
                mCheckConfirm.setVisibility(View.GONE);
                mPayContainer.setVisibility(View.GONE);
            } else {
                // Builds an unsaved local list: no price difference, unpaid, total from the cart.
                // If getTotalPrice returns 30.5, total_fee becomes the text "30.5" and is shown as
                // ￥30.5.
                if (checkData == null) {
                    checkData = new MaintainCheckListBean.DataEntity();
                }
                checkData.setIs_diff(0);
                checkData.setTotal_fee(shopCart.getTotalPrice() + "");
                checkData.setIs_pay(0);
                refreshCheckView();
                mCheckConfirm.setVisibility(View.VISIBLE);
                mPayContainer.setVisibility(View.GONE);
            }
            // Cancelling is offered only in loaded mode.
            mTvRightTitleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces checkData with the server's list for orderId and redraws. Runs at start in loaded
     * mode, after a successful submit, on retry, and on an ACTION_UPDATA_PAY event.
     */
    private void loadCheckList() {
        showLoadingDialog();
        Map<String, String> tps = new HashMap<String, String>();
        tps.put("order_id", orderId);
        OkHttpUtils.post().url("https://api.example/v4/work-extra/get-check-list").params(tps).build().execute(new JsonCallback<MaintainCheckListBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after either outcome, so the loading dialog closes on success and
                // on failure.
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLlLoadError.setVisibility(View.VISIBLE);
                // Each failure installs a fresh retry listener that hides the error panel and
                // requests again.
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        loadCheckList();
                    }
                });
            }

            @Override
            public void onResponse(MaintainCheckListBean response, int id) {
                // A 200 status with null data counts as a failure: only a toast is shown and
                // checkData is left as it was.
                if (response.getStatus() == 200 && response.getData() != null) {
                    checkData = response.getData();
                    refreshCheckView();
                } else {
                    // The server message is preferred, and the fixed text is used only when that
                    // message is null or empty; the other responses in this file follow the same
                    // rule.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "获取结算清单出错！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Needs checkData set. is_diff 0 and 1 choose the label text; any other value keeps the
     * previous label. Both price views show total_fee after a currency sign, so "12.00" shows as
     * ￥12.00. A paid list (is_pay 1) hides the bottom bar but keeps its space; otherwise
     * replace-pay is shown only when can_valet_pay is 1.
     */
    private void refreshCheckView() {
        if (checkData.getIs_diff() == 0) {
            mLabelName.setText("新增商品费用：");
        } else if (checkData.getIs_diff() == 1) {
            mLabelName.setText("待客户补差价：");
        }
        mValuePay.setText("￥" + checkData.getTotal_fee());
        mCustomerShouldPay.setText("￥" + checkData.getTotal_fee());
        mContent.setVisibility(View.VISIBLE);
        if (checkData.getIs_pay() == 1) {
            mBottomCheckList.setVisibility(View.INVISIBLE);
        } else {
            mBottomCheckList.setVisibility(View.VISIBLE);
            if (checkData != null && checkData.getCan_valet_pay() == 1) {
                mReplacePay.setVisibility(View.VISIBLE);
            } else {
                mReplacePay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_right_title_button:
                showConfirmDialog("温馨提示", "取消后不可恢复哦", R.string.text_confirm, R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a which value of 1 sends the cancel request; any other value does
                        // nothing.
                        if (which == 1) {
                            cancelCheckList();
                        }
                    }
                });
                break;
            case R.id.check_confirm:
                // Order matters. submitCheckList serializes shopCart synchronously before its
                // request is queued. Only after that is the in-memory cart cleared. Clearing
                // shopCart before submitting would send an empty list. The stored cart rows are
                // deleted only once the server accepts the list.
                submitCheckList();
                shopCart.clear();
                checkData = new MaintainCheckListBean.DataEntity();
                mValuePay.setText("￥0.00");
                mCustomerShouldPay.setText("￥0.00");
                break;
            case R.id.scan_pay:
                payByScan();
                break;
            case R.id.replace_pay:
                showPayTypeDialog();
                break;
        }
    }

    /**
     * Builds one row per distinct good, with num taken from the cart count. Two of good A and one
     * of B give two rows, with num 2 and 1. Rows replace the previous contents of the field
     * commitList.
     */
    private String buildCommitJson() {
        commitList.clear();
        for (GoodInfoBean good : shopCart.getGoodsMap().keySet()) {
            MaintainCheckCommitData commitData = new MaintainCheckCommitData();
            commitData.setGoods_no(good.getGood_id());
            commitData.setItem_id(good.getProperty_id());
            commitData.setNum(shopCart.getGoodsMap().get(good));
            commitList.add(commitData);
        }
        // An empty commitList serializes to "[]", which is not empty text, so the empty-text check
        // in submitCheckList lets it through.
        Gson gson = new Gson();
        return gson.toJson(commitList);
    }

    private void submitCheckList() {
        String data = buildCommitJson();
        Logger.log("ysh-confirm-check", "confirm_check:" + data);
        if (TextUtils.isEmpty(data)) {
            Toast.makeText(ContextHolder.getContext(), "提交的数据解析有误", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, String> tps = new HashMap<String, String>();
        tps.put("order_id", orderId);
        tps.put("data", data);
        // orderId and the JSON rows go out as two form fields.
        OkHttpUtils.post().url("https://api.example/v4/work-extra/add-item").params(tps).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The update event is posted after every outcome; a successful response has
                // already posted it once from onResponse.
                EventBus.getDefault().post(new EventBusBean("updata"));
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes the screen. The local cart rows are kept, so the list
                // can be built again.
                finish();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                // Success deletes the stored cart rows for workId and switches the views to loaded
                // mode, matching initData's hadCheck branch. It then reloads the server list,
                // which refills checkData with the real totals and the pay_id both pay paths send.
                if (response.getStatus() == 200) {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "清单生成成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    ShopCartManager.getInstance(MaintainSettlementListActivity.this).deleteByWorkId(workId);
                    hadCheck = true;
                    mCheckConfirm.setVisibility(View.GONE);
                    mPayContainer.setVisibility(View.VISIBLE);
                    mTvRightTitleButton.setVisibility(View.VISIBLE);
                    loadCheckList();
                    EventBus.getDefault().post(new EventBusBean("updata"));
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "清单生成失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // A rejected list closes the screen. The stored cart rows are kept, since
                    // deleteByWorkId runs only on success.
                    finish();
                }
            }

        });
    }

    /**
     * Asks the server to cancel the list for orderId. Success posts the update event and finishes;
     * a rejection leaves the screen open with a toast.
     */
    private void cancelCheckList() {
        showLoadingDialog();
        Map<String, String> tps = new HashMap<String, String>();
        tps.put("order_id", orderId);
        OkHttpUtils.post().url("https://api.example/v4/work-extra/cancel-check").params(tps).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The retry button here only hides the error panel; the cancel has to be started
                // again from the title text.
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "清单取消成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new EventBusBean("updata"));
                    finish();
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "清单取消失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Sends checkData's pay_id, which comes from a loaded list. A paid list stops at a toast.
     * Otherwise the server's pay URL is encoded as a 400 by 400 QR bitmap and shown in a dialog
     * that closes when the image is tapped.
     */
    public void payByScan() {
        if (checkData.getIs_pay() == 1) {
            Toast.makeText(ContextHolder.getContext(), "订单已支付", Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog();
            OkHttpUtils
                    .post()
                    .url("https://api.example/v3/unified-pay/get-add-goods-wx-pay-url")
                    .addParams("order_pay_id", checkData.getPay_id())
                    .build()
                    .execute(new JsonCallback<WXUrlBean>() {
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            closeLoadingDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(WXUrlBean response, int id) {
                            if (response.getStatus() == 200) {
                                // Marks payment as started, so closing the screen shows the
                                // reminder to refresh for the result.
                                payCompleted = true;
                                // QR code of the pay URL for the customer to scan
                                Bitmap qrcodeBitmap = QrCodeEncoder.createQrCode(response.getData().getCode_url(), 400, 400, null);
                                final ImgDialog imgDialog = new ImgDialog(MaintainSettlementListActivity.this, R.style.dialog_evaluation, R.layout.dialog_dr_code, qrcodeBitmap);
                                imgDialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                                    @Override
                                    public void onImgClicked() {
                                        imgDialog.dismiss();
                                    }
                                });
                                imgDialog.show();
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
    }

    /**
     * A paid list stops at a toast. Otherwise the dialog is shown first and then given pay_id and
     * total_fee; its failure callback does nothing here.
     */
    private void showPayTypeDialog() {
        if (checkData.getIs_pay() == 1) {
            Toast.makeText(ContextHolder.getContext(), "订单已支付！", Toast.LENGTH_SHORT).show();
        } else {
            // Clears the flag so that a close after this dialog shows no reminder toast.
            payCompleted = false;
            PayTypeDialog payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.show();
            payTypeDialog.setOrderPayId(checkData.getPay_id());
            payTypeDialog.setPrice(checkData.getTotal_fee());
            payTypeDialog.setPayCallback(new PayTypeDialog.PayCallback() {
                @Override
                public void onPayFailed() {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        if (payCompleted) {
            Toast.makeText(ContextHolder.getContext(), "客户支付成功后，请下拉刷新详情查看支付结果！", Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new EventBusBean("updata"));
    }

    @Override
    protected void onEventBus(EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);
        String tag = eventBusBean.getTag();
        switch (tag) {
            case "ACTION_UPDATA_PAY":
                loadCheckList();
                break;
        }
    }
}
