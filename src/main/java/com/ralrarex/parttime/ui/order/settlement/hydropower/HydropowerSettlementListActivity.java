/*
 * Shows the settlement list for one work order and takes it through submission and payment. When
 * no list has been confirmed yet, the list is built on the device from the shopping-cart goods
 * stored for the work id and their stored accessory quantities. Submitting that list deletes the
 * local cart and switches to the server's copy. While the server copy is unpaid, a Timer posts
 * messages to a main-thread Handler, and each message triggers a payment-status request. Polling
 * stops on pause, on a paid result or on a failed status response. The checkData field is shared
 * by display, submission and both payment buttons, and every path that closes the screen goes
 * through the overridden finish.
 */
package com.ralrarex.parttime.ui.order.settlement.hydropower;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
import com.ralrarex.parttime.adapter.HydropowerCheckListAdapter;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.HydropowerCheckListBean;
import com.ralrarex.parttime.bean.HydropowerCommitData;
import com.ralrarex.parttime.bean.LoopIsPayBean;
import com.ralrarex.parttime.bean.RepairPartBean;
import com.ralrarex.parttime.bean.WXUrlBean;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.utils.DoubleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * A single click handler serves the title buttons, confirm, scan pay and replace pay, switching on
 * the view id.
 */
public class HydropowerSettlementListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.content)
    ScrollView mContent;
    @BindView(R.id.bottom_check_list)
    LinearLayout mBottomCheckList;
    @BindView(R.id.customer_should_pay)
    TextView mCustomerShouldPay;
    @BindView(R.id.replace_pay)
    TextView mReplacePay;
    @BindView(R.id.scan_pay)
    TextView mScanPay;
    @BindView(R.id.pay_container)
    LinearLayout mPayContainer;
    @BindView(R.id.check_confirm)
    TextView mCheckConfirm;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;

    private String orderId;
    private String workId;
    /**
     * Holds either the list built locally in initData or the one last returned by loadCheckList.
     * Only the server copy carries a pay id.
     */
    private HydropowerCheckListBean.DataEntity checkData;

    /**
     * Created in initData on the main thread, so handleMessage runs there. A message with what 1
     * means one poll tick.
     */
    private Handler handler = null;
    /**
     * The timer and timerTask fields are both set by startPolling and both cleared by stopPolling;
     * a non-null timerTask means polling is active.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True when the list already exists on the server. It picks the data source and the visible
     * buttons, it becomes true after a successful submit, and onResume requires it before polling.
     */
    private boolean hadCheck;
    private HydropowerCheckListAdapter adapter;

    /**
     * Rebuilt from scratch on every buildCommitData call.
     */
    private List<HydropowerCommitData> commitList;

    /**
     * Set when a QR code is shown and cleared when the pay-type dialog opens. finish reads it to
     * decide whether to show the refresh hint.
     */
    private boolean payStarted;

    /**
     * The three extras use the keys that initData reads back. hadCheck chooses between the server
     * list and the local cart.
     */
    public static void start(Context context, String orderId, String workId, boolean hadCheck) {
        Intent intent = new Intent(context, HydropowerSettlementListActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("work_id", workId);
        intent.putExtra("had_check", hadCheck);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hydropower_check_list);
        ButterKnife.bind(this);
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
        // A missing flag defaults to false, which selects the local-cart path.
        hadCheck = getIntent().getBooleanExtra("had_check", false);

        mTvActivityTitle.setText("结算清单");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvRightTitleButton.setText("取消");
        mTvRightTitleButton.setOnClickListener(this);
        mCheckConfirm.setOnClickListener(this);
        mScanPay.setOnClickListener(this);
        mReplacePay.setOnClickListener(this);

        // The Timer runs its task on its own background thread. Routing each tick through this
        // Handler moves queryPayResult, with its toasts and field reads, onto the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    queryPayResult();
                }
            }
        };

        commitList = new ArrayList<>();

        mRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HydropowerCheckListAdapter();
        mRecyclerList.setAdapter(adapter);

        // Server path: pay buttons and the cancel button show at once, and the list is filled in
        // asynchronously. Polling for this load starts only from the load response.
        if (hadCheck) {
            loadCheckList();
            mCheckConfirm.setVisibility(View.GONE);
            mPayContainer.setVisibility(View.VISIBLE);
            mTvRightTitleButton.setVisibility(View.VISIBLE);
        } else {
            // Local path: the list comes from cart rows saved for this work id. With no rows,
            // neither the confirm button nor the pay area is shown.
            List<GoodInfoBean> list = ShopCartManager.getInstance(this).queryGoodInfoList(workId);
            if (list == null || list.size() == 0) {
                Toast.makeText(ContextHolder.getContext(), "没有确认生成清单且本地购物车为空", Toast.LENGTH_LONG).show();
                mCheckConfirm.setVisibility(View.GONE);
                mPayContainer.setVisibility(View.GONE);
            } else {
                if (checkData == null) {
                    checkData = new HydropowerCheckListBean.DataEntity();
                }
                // Accumulates the item prices plus, for each accessory, its sale price times its
                // quantity rounded up. The sums are done by DoubleUtil on string forms. Example:
                // an item priced "50" with one accessory at "3.5" and quantity "1.2" gives
                // ceil(1.2) = 2, so 2 × 3.5 = 7.0 and a total of 57.0.
                double totalPrice = 0;
                List<HydropowerCheckListBean.DataEntity.CheckEntity> checkEntityList = new ArrayList<>();
                for (GoodInfoBean info : list) {
                    HydropowerCheckListBean.DataEntity.CheckEntity checkEntity = new HydropowerCheckListBean.DataEntity.CheckEntity();
                    // Maps cart fields onto check-item fields. The cart uuid becomes
                    // order_goods_id and the property id becomes category_id; buildCommitData
                    // later sends both.
                    checkEntity.setOrder_goods_id(info.getUuid());
                    checkEntity.setGoods_name(info.getCategory_name());
                    checkEntity.setGoods_price(info.getPrice() + "");
                    checkEntity.setItem_name(info.getProperty_name());
                    checkEntity.setGoods_no(info.getGood_id());
                    checkEntity.setCategory_id(info.getProperty_id());
                    checkEntity.setFault_desc(info.getRemarks());
                    // A line with an empty price is still listed but adds nothing to the total.
                    if (!TextUtils.isEmpty(info.getPrice())) {
                        totalPrice = DoubleUtil.add(Double.toString(totalPrice), info.getPrice());
                    }
                    // Accessory quantities are stored separately per work id and cart uuid, as
                    // JSON of a map whose keys are accessory entities and whose values are
                    // quantity strings.
                    String partStr = ShopCartManager.getInstance(ContextHolder.getContext()).queryDetailData(workId, info.getUuid());
                    Logger.log("dev-hydro power check", "hydro power part history:" + partStr);
                    // Object-typed map keys need Gson's complex map key support to read the stored
                    // map back.
                    Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                    Map<RepairPartBean.DataEntity.ListEntity, String> partMap = gson.fromJson(partStr, new TypeToken<Map<RepairPartBean.DataEntity.ListEntity, String>>() {
                    }.getType());
                    List<HydropowerCheckListBean.DataEntity.CheckEntity.AccessoriesListEntity> accessoriesListEntityList = new ArrayList<>();
                    // A null or empty map leaves an empty, non-null accessory list, so the later
                    // loops over accessories run zero times instead of failing.
                    if (partMap != null && partMap.size() > 0) {
                        Set<RepairPartBean.DataEntity.ListEntity> keySet = partMap.keySet();
                        for (RepairPartBean.DataEntity.ListEntity keyItem : keySet) {
                            HydropowerCheckListBean.DataEntity.CheckEntity.AccessoriesListEntity accessoriesListEntity = new HydropowerCheckListBean.DataEntity.CheckEntity.AccessoriesListEntity();
                            accessoriesListEntity.setAccessories_id(keyItem.getAccessories_id());
                            accessoriesListEntity.setAccessories_name(keyItem.getAccessories_name());
                            // The quantity is kept as its original string for display and
                            // submission; only the price calculation below rounds it.
                            accessoriesListEntity.setNum(partMap.get(keyItem));
                            accessoriesListEntity.setSale_price(keyItem.getSale_price());
                            // Double.parseDouble throws NumberFormatException on a quantity string
                            // that is not numeric.
                            double num = Math.ceil(Double.parseDouble(partMap.get(keyItem)));
                            double price = DoubleUtil.mul(keyItem.getSale_price(), Double.toString(num));
                            totalPrice = DoubleUtil.add(Double.toString(totalPrice), Double.toString(price));
                            accessoriesListEntityList.add(accessoriesListEntity);
                        }
                    }
                    checkEntity.setAccessories_list(accessoriesListEntityList);
                    checkEntityList.add(checkEntity);
                }
                Logger.log("dev-hydro power check", "hydro power check:" + new Gson().toJson(checkEntityList));
                checkData.setCheck(checkEntityList);
                Logger.log("dev-hydro power check", "hydro power data entity:" + new Gson().toJson(checkData));
                // The total is stored as the double's string form, for example "57.0", which
                // showCheckData prints after the currency sign. is_pay 0 marks the list unpaid.
                checkData.setTotal_fee(totalPrice + "");
                checkData.setIs_pay(0);
                showCheckData();
                // The unsubmitted list can only be confirmed; paying and cancelling appear after
                // the server accepts it.
                mCheckConfirm.setVisibility(View.VISIBLE);
                mPayContainer.setVisibility(View.GONE);
                mTvRightTitleButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the order id and, on a 200 status with data, replaces checkData with the server copy.
     * A network error shows the retry panel, whose button hides the panel and calls this method
     * again.
     */
    private void loadCheckList() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        OkHttpUtils.post().url("https://api.service.example/v4/work-extra/get-check-list").params(params).build().execute(new JsonCallback<HydropowerCheckListBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs once the request ends, so the loading dialog closes after success
                // and after error.
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        loadCheckList();
                    }
                });
            }

            @Override
            public void onResponse(HydropowerCheckListBean hydropowerCheckListBean, int id) {
                if (hydropowerCheckListBean.getStatus() == 200 && hydropowerCheckListBean.getData() != null) {
                    checkData = hydropowerCheckListBean.getData();
                    showCheckData();
                    if (checkData.getIs_pay() == 0) {
                        // 未支付,开始轮训结算结果
                        startPolling(10000, 10000);
                    }
                } else {
                    // A failed status or missing data keeps the current checkData and shows the
                    // server message, or a default text when the message is empty.
                    if (TextUtils.isEmpty(hydropowerCheckListBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "获取结算清单出错！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), hydropowerCheckListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showCheckData() {
        // The total is printed exactly as stored, with no reformatting.
        mCustomerShouldPay.setText("￥" + checkData.getTotal_fee());
        // Hands the item list to the adapter and makes the content and bottom bar visible. It is
        // called from both the local and the server path.
        adapter.setCheckItems(checkData.getCheck());
        mContent.setVisibility(View.VISIBLE);
        mBottomCheckList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.check_confirm:
                // The local cart for this work id is deleted only once the server accepts the
                // submission.
                submitCheck();
                break;
            case R.id.tv_right_title_button:
                cancelCheck();
                break;
            case R.id.scan_pay:

                // scanPay and replacePay both refuse a list already marked paid.
                scanPay();
                break;
            case R.id.replace_pay:
                replacePay();
                break;
        }

    }

    /**
     * Each check item becomes one commit entry carrying only the ids, remark and accessory id and
     * quantity pairs. Entries replace the previous contents of the commitList field, and the whole
     * list is serialized.
     */
    private String buildCommitData() {
        // Clearing first keeps entries from an earlier call from being sent twice.
        commitList.clear();
        List<HydropowerCommitData.PicsEntity> picsEntityList;
        for (HydropowerCheckListBean.DataEntity.CheckEntity checkItem : checkData.getCheck()) {
            HydropowerCommitData hydropowerCommitData = new HydropowerCommitData();
            // Only ids and the remark leave the device. Names, prices and the total computed in
            // initData are not part of the payload.
            hydropowerCommitData.setOrder_goods_id(checkItem.getOrder_goods_id());
            hydropowerCommitData.setGoods_no(checkItem.getGoods_no());
            hydropowerCommitData.setItem_id(checkItem.getCategory_id());
            hydropowerCommitData.setRemark(checkItem.getFault_desc());
            picsEntityList = new ArrayList<>();
            // Each accessory becomes a pics entry holding just its id and its original quantity
            // string.
            for (HydropowerCheckListBean.DataEntity.CheckEntity.AccessoriesListEntity accessoriesItem : checkItem.getAccessories_list()) {
                HydropowerCommitData.PicsEntity picItem = new HydropowerCommitData.PicsEntity();
                picItem.setAccessories_id(accessoriesItem.getAccessories_id());
                picItem.setNum(accessoriesItem.getNum());
                picsEntityList.add(picItem);
            }
            hydropowerCommitData.setPics(picsEntityList);
            commitList.add(hydropowerCommitData);
        }
        Logger.log("dev-hydro power check", "generate:" + new Gson().toJson(commitList));
        return new Gson().toJson(commitList);
    }

    /**
     * The serialized items go out with the order id. The outcome decides whether the screen turns
     * into payment mode or closes.
     */
    private void submitCheck() {
        String data = buildCommitData();
        if (TextUtils.isEmpty(data)) {
            Toast.makeText(ContextHolder.getContext(), "提交的数据解析有误", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("data", data);
        OkHttpUtils.post().url("https://api.service.example/v4/work-extra/add-item").params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs once the request ends, success or failure, so listeners get an update event
                // even when the submit failed.
                EventBus.getDefault().post(new EventBusBean("updata"));
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes the screen; the local cart is kept.
                finish();
            }

            @Override
            public void onResponse(BaseInfoBean baseInfoBean, int id) {
                if (baseInfoBean.getStatus() == 200) {
                    if (TextUtils.isEmpty(baseInfoBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // The cart is removed only in this branch; then the screen switches to payment
                    // mode and reloads the server copy, which supplies the pay id and starts
                    // polling.
                    ShopCartManager.getInstance(HydropowerSettlementListActivity.this).deleteByWorkId(workId);
                    hadCheck = true;
                    mCheckConfirm.setVisibility(View.GONE);
                    mPayContainer.setVisibility(View.VISIBLE);
                    mTvRightTitleButton.setVisibility(View.VISIBLE);
                    loadCheckList();
                    EventBus.getDefault().post(new EventBusBean("updata"));
                } else {
                    if (TextUtils.isEmpty(baseInfoBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "提交失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // A server rejection closes the screen but leaves the local cart, so the same
                    // items can be submitted again later.
                    finish();
                }
            }
        });
    }

    /**
     * Asks the server to drop the confirmed list. On success the screen closes; on a failed status
     * it stays open with a toast. A network error offers a retry that calls this method again.
     */
    private void cancelCheck() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        OkHttpUtils.post().url("https://api.service.example/v4/work-extra/cancel-check").params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        cancelCheck();
                    }
                });
            }

            @Override
            public void onResponse(BaseInfoBean baseInfoBean, int id) {
                if (baseInfoBean.getStatus() == 200) {
                    if (TextUtils.isEmpty(baseInfoBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "清单取消成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                    EventBus.getDefault().post(new EventBusBean("updata"));
                } else {
                    if (TextUtils.isEmpty(baseInfoBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "清单取消失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Needs the pay id that only the server copy carries. Without it the method returns before any
     * request, and a running timer keeps firing.
     */
    private void queryPayResult() {
        if (TextUtils.isEmpty(checkData.getPay_id())) {
            Toast.makeText(ContextHolder.getContext(), "pay id 不正确！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Concatenating an empty string turns the pay id into a String for the form parameters.
        params.put("pay_id", checkData.getPay_id() + "");
        OkHttpUtils.post().url("https://api.service.example/v4/work-extra/is-pay").params(params).build().execute(new JsonCallback<LoopIsPayBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            // A network failure is ignored; the next timer tick simply asks again.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(LoopIsPayBean loopIsPayBean, int id) {
                if (loopIsPayBean.getStatus() == 200 && loopIsPayBean.getData() != null) {
                    // A 200 response with is_pay other than 1 leaves polling running. A paid
                    // result stops the timer before finish, so no further ticks arrive.
                    if (loopIsPayBean.getData().getIs_pay() == 1) {
                        // 表示支付成功
                        stopPolling();
                        if (TextUtils.isEmpty(loopIsPayBean.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), loopIsPayBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        EventBus.getDefault().post(new EventBusBean("updata"));
                        finish();
                    }
                } else {
                    if (TextUtils.isEmpty(loopIsPayBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "获取支付结果失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), loopIsPayBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // A failed status stops polling; only a later onResume, or a new list load,
                    // starts it again.
                    stopPolling();
                }
            }
        });
    }

    /**
     * Requests a pay URL for the list's pay id and shows it as a 400 by 400 QR code in a dialog.
     * Tapping the image dismisses the dialog. Payment itself is detected by the polling, not here.
     */
    public void scanPay() {
        if (checkData.getIs_pay() == 1) {
            Toast.makeText(ContextHolder.getContext(), "订单已支付", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();
        OkHttpUtils.post().url("https://api.service.example/v3/unified-pay/get-add-goods-wx-pay-url")
                .addParams("order_pay_id", checkData.getPay_id())
                .build().execute(new JsonCallback<WXUrlBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(WXUrlBean wxUrlBean, int id) {
                if (wxUrlBean.getStatus() == 200) {
                    // Set before the dialog is built, so finish shows the refresh hint even when
                    // the customer never scans.
                    payStarted = true;
                    // On a 200 status the response is expected to carry data with a code URL; the
                    // code reads it without a null check.
                    Bitmap bitmap = QrCodeEncoder.createQrCode(wxUrlBean.getData().getCode_url(), 400, 400, null);
                    final ImgDialog dialog = new ImgDialog(HydropowerSettlementListActivity.this, R.style.dialog_evaluation,
                            R.layout.dialog_dr_code, bitmap);
                    dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                        @Override
                        public void onImgClicked() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    if (TextUtils.isEmpty(wxUrlBean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), wxUrlBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Opens the pay-type dialog with the pay id and total fee. It clears payStarted, so closing
     * afterwards shows no refresh hint. The dialog's failure callback does nothing.
     */
    private void replacePay() {
        if (checkData.getIs_pay() == 1) {
            Toast.makeText(ContextHolder.getContext(), "订单已支付！", Toast.LENGTH_SHORT).show();
            return;
        }
        payStarted = false;
        final PayTypeDialog dialog = new PayTypeDialog(this);
        dialog.show();
        dialog.setOrderPayId(checkData.getPay_id());
        dialog.setPrice(checkData.getTotal_fee());
        dialog.setPayCallback(new PayTypeDialog.PayCallback() {
            @Override
            public void onPayFailed() {

            }
        });
    }

    /**
     * Keeps an already scheduled task running; otherwise creates the timer and task as needed.
     * Timer.schedule throws IllegalStateException when the task was already scheduled or the
     * timer cancelled, so a restart needs stopPolling first, which nulls both.
     */
    private void startPolling(int delay, int period) {
        // An existing task means polling is already running, so its original delay and period are
        // kept.
        if (timerTask != null) {
            return;
        }
        if (timer == null) {
            Logger.log("dev-check-list", "timer is new");
            timer = new Timer();
        }
        if (timerTask == null) {
            Logger.log("dev-check-list", "timertask is new");
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendPollMessage(1);
                }
            };
        }
        // Both were just ensured non-null, so the schedule always runs here.
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, delay, period);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled and the next startPolling
     * builds a new timer and task.
     */
    private void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Called from the Timer thread. Message.obtain takes a pooled message bound to the handler,
     * and the null check skips ticks when no handler exists.
     */
    public void sendPollMessage(int what) {
        if (handler != null) {
            Message message = Message.obtain(handler, what);
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling is stopped only while the last known state is unpaid and a timer is active, so
        // no ticks arrive while the screen is paused.
        if (checkData != null && checkData.getIs_pay() == 0 && timer != null && timerTask != null) {
            stopPolling();
            Logger.log("dev-check-list", "stop ask pay result on pause");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate on the server path, checkData is still null while the load is in
        // flight, so nothing starts here; the load response then schedules a 10 s delay and 10 s
        // period. A later resume polls at once and then every second. The hadCheck condition keeps
        // an unsubmitted local list, which has no pay id, from polling.
        if (checkData != null && checkData.getIs_pay() == 0 && hadCheck) {
            // 轮询查询是否支付成功
            Logger.log("dev-check-list", "ask pay result on resume");
            startPolling(0, 1000);
        }
    }

    /**
     * Every close path goes through here, including back, cancel, a paid result and submit errors.
     * Each one posts the update event, plus the hint when a QR code was shown during this visit.
     */
    @Override
    public void finish() {
        super.finish();
        if (payStarted) {
            Toast.makeText(ContextHolder.getContext(), "客户支付成功后，请下拉刷新详情查看支付结果！", Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new EventBusBean("updata"));
    }
}
