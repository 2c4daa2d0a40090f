/*
 * Shows a repair order's settlement list in one of two modes and runs the actions taken on it. In
 * local mode it reads the cart goods and their chosen fix-fee details for workId from
 * ShopCartManager. It renders one inflated row per good, builds the JSON array kept in submitJson,
 * and sums the amount due. Submitting posts that array, clears the cart rows and switches to
 * server mode. In server mode loadCheckList fetches the check list for orderId into checkData, and
 * bindCheckList renders it; the pay, QR-code and cancel actions then read checkData. The row
 * builders write into shared view fields, so each row must be filled right after its create call,
 * before the next row is inflated.
 */
package com.ralrarex.parttime.ui.order.settlement.repair;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.zxing.activity.QrCodeEncoder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;
import com.ralrarex.parttime.bean.CheckListBean;
import com.ralrarex.parttime.bean.FixFeeBean;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.WXUrlBean;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 结算清单界面 包含本地维修项目和服务器维修项目
 */

public class RepairSettlementListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.ll_repair_project)
    LinearLayout mLlRepairProject;
    @BindView(R.id.tv_wait_price)
    TextView mTvWaitPrice;
    @BindView(R.id.tv_commit_data)
    TextView mTvCommitData;
    @BindView(R.id.tv_master_pay)
    TextView mTvMasterPay;
    @BindView(R.id.tv_cus_pay)
    TextView mTvCusPay;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.ll_wait_pay)
    LinearLayout mLlWaitPay;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_has_price)
    TextView mTvHasPrice;
    @BindView(R.id.ll_has_pay)
    LinearLayout mLlHasPay;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.ll_total_pay)
    LinearLayout mLlTotalPay;
    @BindView(R.id.tv_favorable_price)
    TextView mTvFavorablePrice;
    @BindView(R.id.ll_favorable_price)
    LinearLayout mLlFavorablePrice;
    @BindView(R.id.tv_wait_price_desc)
    TextView mTvWaitPriceDesc;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    /**
     * Cart key: it selects the goods and fix-fee records in ShopCartManager and the rows deleted
     * after a successful submit.
     */
    private String workId;
    /**
     * Sent as order_id by the check-list, cancel and submit requests.
     */
    private String orderId;
    /**
     * Starts from the intent extra. loadData clears it when the cart is empty and submitItems
     * clears it after a successful submit. refreshBottomBar reads it to choose between the submit
     * button and the pay buttons.
     */
    private boolean isLocalData;
    /**
     * Null until the first successful check-list response. The pay actions dereference it, and
     * their buttons are shown only by refreshBottomBar's server branch, which bindCheckList calls
     * after this is assigned.
     */
    private CheckListBean.DataEntity checkData;
    /**
     * Holds the JSON array string built by fillLocalGoods; it is posted as the data parameter by
     * submitItems.
     */
    private String submitJson; // 用于提交的json参数
    /**
     * This field and the other view fields below point into the most recently inflated row.
     * createRepairItemView and createPartItemView reassign them, so text must be set before the
     * next row is created.
     */
    private TextView levelText;
    private LinearLayout otherFeeLayout;
    private LinearLayout selectPartInfoLayout;
    private TextView levelPriceText;
    private LinearLayout fixPartListLayout;
    private TextView partNameText;
    private TextView partPriceText;
    private TextView partNumText;
    private TextView partSumPriceText;
    /**
     * Cleared by fillLocalGoods when any cart good has no stored fix-fee record; submitItems then
     * refuses to post.
     */
    private boolean canSubmit = true; // 订单中是否包含未选配件，是否允许提交数据
    private TextView faultText;
    private TextView otherFeeText;
    private TextView goodNameText;
    private TextView goodModelText;
    private LinearLayout repairPartLayout;
    private TextView brandText;
    private TextView modelText;
    private TextView otherFeePriceText;
    private TextView orderGoodIdText;

    /**
     * The extra keys here must match the ones initIntentData reads back; is_local_data asks for
     * the cart view first.
     */
    public static void start(Context context, String workId, String orderId, boolean isLocalData) {
        Intent starter = new Intent(context, RepairSettlementListActivity.class);
        starter.putExtra("work_id", workId);
        starter.putExtra("order_id", orderId);
        starter.putExtra("is_local_data", isLocalData);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding has to come before initIntentData, which attaches listeners to bound
        // views, and initIntentData has to come before loadData, which needs workId and orderId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_settlement_list);
        ButterKnife.bind(this);
        initIntentData();
        loadData();
        useEventBus();
    }

    /**
     * 加载结算清单数据。本地/服务器
     */
    private void loadData() {
        if (isLocalData) {// 本地普通项目数据
            // Reads the cart goods stored for this workId.
            List<GoodInfoBean> goodInfoBeen = ShopCartManager.getInstance(RepairSettlementListActivity.this)
                    .queryGoodInfoList(workId);
            // An empty or missing cart falls back to the server list even when the caller asked
            // for local data.
            if (goodInfoBeen == null || goodInfoBeen.size() <= 0) {// 没有本地购物车数据
                isLocalData = false;
                loadCheckList(); // 加载服务器结算清单
            } else {// 加载本地购物车数据
                // Keeps refreshBottomBar in its local branch, which shows the submit button.
                isLocalData = true;
                fillLocalGoods(goodInfoBeen);
                // The content area is shown only after the rows are filled; the server path shows
                // it in the check-list response instead.
                mLlBg.setVisibility(View.VISIBLE);
            }
        } else {// 加载服务器结算清单
            loadCheckList();
        }
    }

    /**
     * 添加本地缓存商品到界面中，1、未选配状态：只显示商品信息及维修项目 2、已选配状态：显示商品信息、维修项目、故障类型、品牌、型号、维修等级、等级费用、其他费用、配件详情
     *
     * @param goodInfoBeen
     */
    private void fillLocalGoods(List<GoodInfoBean> goodInfoBeen) {
        // Removes rows from any earlier fill so that goods are not listed twice.
        mLlRepairProject.removeAllViews();
        JsonArray jsonArray = new JsonArray(); // 商品请求数据的json参数，以数组方式表现
        // Sums item_wait_pay only for goods that have fix-fee data; goods without it add nothing.
        float wait_pay = 0;// 提交时的应收金额
        for (int i = 0; i < goodInfoBeen.size(); i++) {
            // The row is inflated and attached first because the text fields set below refer to
            // this new row.
            mLlRepairProject.addView(createRepairItemView());// 添加商品维修项目布局
            GoodInfoBean goodInfoBean = goodInfoBeen.get(i);

            JsonObject jsonObject = new JsonObject(); // 单个商品信息的json参数。非选配状态下只有商品详情，选配状态则添加选配详情参数

            // 维修项目的id和维修项目的uuid
            jsonObject.addProperty("order_goods_id", goodInfoBean.getUuid());
            // Each good becomes one JSON object; the "list" key with fix details is added only
            // when a FixFeeBean exists.
            jsonObject.addProperty("goods_no", goodInfoBean.getGood_id());
            jsonObject.addProperty("item_id", goodInfoBean.getProperty_id());

            String categoryName = goodInfoBean.getCategory_name();
            // Keeps only the last segment of the category path. "【A】B>C" splits on "】" into "【A"
            // and "B>C", and then on ">" to give "C". "【A】B" gives "B". A name with no "】", or
            // "【A】>C" whose first ">" part is empty, is shown whole.
            String[] split = categoryName.split("】");
            if (split.length > 1 && !TextUtils.isEmpty(split[1].split(">")[0])) {
                if (split[1].split(">").length > 1) {
                    categoryName = split[1].split(">")[1];
                } else {
                    categoryName = split[1];
                }
            }
            goodNameText.setText(categoryName);
            goodModelText.setText(goodInfoBean.getProperty_name());
            // A flag of 1 marks goods added in the local cart, which have no order goods id to
            // show; other goods show their uuid.
            if (goodInfoBean.getIs_local_shop_cart() == 1) {
                orderGoodIdText.setText("");
            } else {
                orderGoodIdText.setText("订单商品id：".concat(goodInfoBean.getUuid()));
            }
            // 加载选配信息
            FixFeeBean fixFeeBean = ShopCartManager.getInstance(RepairSettlementListActivity.this)
                    .queryFixFeeBean(workId, goodInfoBean.getUuid());
            // Without a fix-fee record the selection details are hidden and submission is blocked
            // for the whole list.
            if (fixFeeBean == null) {
                selectPartInfoLayout.setVisibility(View.GONE);
                canSubmit = false;
            } else {
                // 单条维修项目详情
                JsonObject fixFeeItemJson = new JsonObject();
                selectPartInfoLayout.setVisibility(View.VISIBLE);

                FixFeeBean.DataEntity data = fixFeeBean.getData();
                // The stored wait_price is the starting amount for this good and must parse as a
                // number; the extra-fee loop below can lower it.
                float item_wait_pay = Float.parseFloat(data.getWait_price()); // 单个商品提交时的金额
                List<FixFeeBean.DataEntity.FixFaultEntity> fixFaults = data.getFix_fault();
                String fixFeeDesc = "";
                String faultTypeId = "";
                // Checked faults are appended with a trailing comma each. Ids 3 and 7 give "3,7,",
                // which is trimmed to "3,7" when sent as fault_id.
                for (int j = 0; j < fixFaults.size(); j++) {
                    FixFeeBean.DataEntity.FixFaultEntity fixFaultEntity = fixFaults.get(j);
                    if (fixFaultEntity.isChecked()) {
                        faultTypeId += fixFaultEntity.getId() + ",";
                        fixFeeDesc += fixFaultEntity.getVal_name() + ",";
                    }
                }
                if (!TextUtils.isEmpty(fixFeeDesc)) { // 删除字符串最后的,
                    fixFeeDesc = fixFeeDesc.substring(0, fixFeeDesc.length() - 1);
                }
                // The free-text description is sent as fault_desc and shown in parentheses: faults
                // "A,B" with description "x" display as "A,B(x)".
                if (!TextUtils.isEmpty(data.getFix_fault_desc())) {
                    fixFeeItemJson.addProperty("fault_desc", data.getFix_fault_desc());
                    fixFeeDesc += "(" + data.getFix_fault_desc() + ")";
                }
                if (!TextUtils.isEmpty(faultTypeId)) {
                    fixFeeItemJson.addProperty("fault_id", faultTypeId.substring(0, faultTypeId.length() - 1));
                }
                // When no fault or description exists, faultText keeps the text from the layout.
                if (!TextUtils.isEmpty(fixFeeDesc)) {
                    faultText.setText(fixFeeDesc);
                }

                // 品牌、型号
                List<FixFeeBean.DataEntity.BrandEntity> brandList = data.getBrand();
                // An index of -1 means no brand was chosen; the size check also guards a stale
                // index. No brand_id is sent in either case.
                if (data.getSelect_brand_index() != -1 && brandList != null && data.getSelect_brand_index() < brandList.size()) {
                    FixFeeBean.DataEntity.BrandEntity selectBrand = data.getBrand().get(data.getSelect_brand_index());
                    brandText.setText(selectBrand.getName());
                    fixFeeItemJson.addProperty("brand_id", selectBrand.getId());
                } else {
                    brandText.setText("");
                }
                if (!TextUtils.isEmpty(data.getProductive())) {
                    fixFeeItemJson.addProperty("productive", data.getProductive());
                    modelText.setText(data.getProductive());
                } else {
                    modelText.setText("");
                }
                // 维修等级及等级费用
                FixFeeBean.DataEntity.FixLevelEntity selectFixLevel = data.getFix_level().get(data.getSelect_level_index());
                fixFeeItemJson.addProperty("level_id", selectFixLevel.getId());
                levelText.setText(selectFixLevel.getName());
                levelPriceText.setText(selectFixLevel.getIncome());

                // 其他费用
                List<FixFeeBean.DataEntity.OtherPriceEntity> otherPriceList = data.getOther_price();
                if (otherPriceList != null && otherPriceList.size() > 0) {

                    String otherFeeDesc = ""; // 其他费用的名字
                    float otherFeePrice = 0;
                    String otherFeeId = ""; // 单个商品的其他费用id
                    // Names are joined with "," and ids with "|". The last entry taken gets no
                    // separator. Example: entries A (id 2) and B (id 5) give "A,B" and "2|5".
                    for (int j = 0; j < otherPriceList.size(); j++) {
                        FixFeeBean.DataEntity.OtherPriceEntity otherPriceEntity = otherPriceList.get(j);
                        // An entry counts when it is checked and is either not named 高空费 or fewer
                        // than two 高空费 entries have been counted. otherFeeCount is a field that
                        // this method only increments, so the limit of two applies across all
                        // goods rather than per good. For three goods that each have 高空费 checked,
                        // the first two list and price it, and the third drops it.
                        if (otherPriceEntity.isChecked() &&
                                (otherFeeCount < 2 || !"高空费".equals(otherPriceEntity.getName()))) {// 高空费计数在两个以下时或者费用名不是高空费时
                            if (!TextUtils.isEmpty(otherFeeId)) {
                                otherFeeDesc = otherFeeDesc.concat(",");
                                otherFeeId = otherFeeId.concat("|");
                            }
                            otherFeeDesc = otherFeeDesc.concat(otherPriceEntity.getName());
                            otherFeeId = otherFeeId.concat(otherPriceEntity.getId());
                            if ("高空费".equals(otherPriceEntity.getName())) {
                                otherFeeCount++;
                            }
                            otherFeePrice += Float.parseFloat(otherPriceEntity.getIncome());
                        } else if (otherPriceEntity.isChecked() &&
                                otherFeeCount >= 2 &&
                                "高空费".equals(otherPriceEntity.getName())) {
                            if (!TextUtils.isEmpty(otherPriceEntity.getIncome())) {
                                item_wait_pay -= Float.parseFloat(otherPriceEntity.getIncome());
                            }
                        }
                    }
                    // If no entry qualified, the other-fee row is hidden and other_price_ids is
                    // not sent.
                    if (TextUtils.isEmpty(otherFeeDesc)) {
                        otherFeeLayout.setVisibility(View.GONE);
                    } else {
                        otherFeeLayout.setVisibility(View.VISIBLE);
                        otherFeeText.setText(otherFeeDesc);
                        // The float sum is shown as String.valueOf gives it, for example 30.0 for
                        // incomes "10" and "20".
                        otherFeePriceText.setText(String.valueOf(otherFeePrice));
                        fixFeeItemJson.addProperty("other_price_ids", otherFeeId);
                    }
                } else {
                    otherFeeLayout.setVisibility(View.GONE);
                }


                // 配件详情
                List<AccessoriesInfoBean> accessories_list = data.getFix_part();
                // The accessory array is always attached as "pics", and stays empty when the good
                // has no parts.
                JsonArray jsonArray1 = new JsonArray();
                if (accessories_list != null && accessories_list.size() > 0) {
                    fixPartListLayout.setVisibility(View.VISIBLE);
                    // Clears part rows before adding them again for this good.
                    repairPartLayout.removeAllViews(); // 先清空子布局
                    for (int j = 0; j < accessories_list.size(); j++) {
                        // The part row is added first because the four part text fields now point
                        // into it.
                        repairPartLayout.addView(createPartItemView());
                        AccessoriesInfoBean accessoriesInfoBean = accessories_list.get(j);

                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("accessories_id", accessoriesInfoBean.getAccessories_id());
                        jsonObject1.addProperty("accessories_name", accessoriesInfoBean.getAccessories_name());
                        jsonObject1.addProperty("sale_price", accessoriesInfoBean.getSale_price());
                        // An empty cost is sent as "0.1" instead of being left blank.
                        jsonObject1.addProperty("cost", TextUtils.isEmpty(accessoriesInfoBean.getCost())
                                ? "0.1" : accessoriesInfoBean.getCost());
                        jsonObject1.addProperty("num", accessoriesInfoBean.getNum());
                        jsonArray1.add(jsonObject1);

                        partNameText.setText(accessoriesInfoBean.getAccessories_name());
                        partPriceText.setText("￥".concat(accessoriesInfoBean.getSale_price()));
                        partNumText.setText("x".concat(String.valueOf(accessoriesInfoBean.getNum())));
                        // Line total is num times sale_price; 2 parts at "12.5" display "￥25.0".
                        partSumPriceText.setText("￥".concat(String.valueOf(accessoriesInfoBean.getNum()
                                * Float.parseFloat(accessoriesInfoBean.getSale_price()))));
                    }
                } else {
                    fixPartListLayout.setVisibility(View.GONE);
                }
                fixFeeItemJson.add("pics", jsonArray1);

                jsonObject.add("list", fixFeeItemJson);
                // Only goods with fix-fee data add to the total, after any over-limit deductions.
                wait_pay += item_wait_pay;
            }

            jsonArray.add(jsonObject);
            // Rewritten after every good, so once the loop ends it holds the array for all goods.
            submitJson = jsonArray.toString();
        }
        // The pattern ".00" drops the leading zero below 1: 0.5 formats as ".50" and becomes
        // "0.50" below, while 12.3 formats as "12.30" unchanged.
        DecimalFormat df = new DecimalFormat(".00");
        String price = df.format(wait_pay);
        if (Float.parseFloat(price) < 1) {
            price = "0".concat(price);
        }
        // An isPay of 0 selects the unpaid branch, which shows the local title and the submit
        // button because isLocalData is true here.
        refreshBottomBar(0, price);
        mTvWaitPriceDesc.setText("商品总价：");
    }

    /**
     * 刷新底部价格和按钮展示
     *
     * @param isPay
     * @param waite_price
     */
    private void refreshBottomBar(int isPay, String waite_price) {
        // Paid lists hide every pay and submit control and clear hasPayClicked, so finish skips
        // the payment reminder.
        if (isPay == 1) {// 已支付
            mTvActivityTitle.setText("结算清单");
            mTvRightTitleButton.setVisibility(View.GONE);
            mTvCommitData.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mLlWaitPay.setVisibility(View.GONE);
            hasPayClicked = false;
        } else { // 待支付
            // Unpaid lists split by mode: local shows submit, and server shows the cancel button
            // and the pay buttons.
            if (isLocalData) { // 本地数据
                mTvActivityTitle.setText("确认结算清单");
                mTvRightTitleButton.setVisibility(View.GONE);
                mTvCommitData.setVisibility(View.VISIBLE);
                mLlPay.setVisibility(View.GONE);
            } else { // 服务器数据
                mTvActivityTitle.setText("结算清单");
                mTvRightTitleButton.setVisibility(View.VISIBLE);
                mTvRightTitleButton.setText("取消");
                mTvCommitData.setVisibility(View.GONE);
                mLlPay.setVisibility(View.VISIBLE);
                // The on-behalf pay button appears only when the server reports can_valet_pay as
                // 1.
                if (checkData != null && checkData.getCan_valet_pay() == 1) {// 可以代客支付
                    mTvMasterPay.setVisibility(View.VISIBLE);
                } else {
                    mTvMasterPay.setVisibility(View.GONE);
                }
            }
            mLlWaitPay.setVisibility(View.VISIBLE);
            // The amount is inserted into the text_format_price string resource as its single
            // argument.
            mTvWaitPrice.setText(String.format(ContextHolder.getString(R.string.text_format_price),
                    waite_price));
        }
    }

    /**
     * 加载配件信息的子布局
     */
    private View createPartItemView() {
        // Inflates one accessory row and points the four part fields at its views; the caller adds
        // it to repairPartLayout before filling it.
        View repair_part_item = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_fix_part_list, null);

        partNameText = repair_part_item.findViewById(R.id.tv_item_part_name); // 配件名称
        partPriceText = repair_part_item.findViewById(R.id.tv_item_part_price); // 配件单价
        partNumText = repair_part_item.findViewById(R.id.tv_item_part_num); // 配件数量
        partSumPriceText = repair_part_item.findViewById(R.id.tv_item_part_sum_price);// 配件总价

        return repair_part_item;
    }

    private void loadCheckList() {
        // The loading dialog opened here is closed in onAfter.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.server.example/v4/work-extra/get-check-list")
                .addParams("order_id", orderId)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<CheckListBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the error view and rebinds retry to run this same request again.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCheckList();
                            }
                        });
                    }

                    @Override
                    public void onResponse(CheckListBean response, int id) {
                        // Only status 200 counts as success; other statuses toast the server
                        // message, or a default text when the message is empty.
                        if (response.getStatus() == 200) {
                            mLlLoadError.setVisibility(View.GONE);
                            // checkData is replaced before bindCheckList reads it, and the pay
                            // actions use this latest copy.
                            checkData = response.getData();
                            bindCheckList();
                            mLlBg.setVisibility(View.VISIBLE);
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Counts 高空费 entries accepted by fillLocalGoods; it starts at 0 and only that loop raises it.
     */
    private int otherFeeCount = 0; // 其他费用--高空费的计数 
    /**
     * Set when the customer QR code is shown, and cleared when pay-by-master opens or a paid list
     * is shown; finish reads it.
     */
    private boolean hasPayClicked;

    private void bindCheckList() {
        // Renders server check entries with the shared row fields, in the same row-by-row order as
        // fillLocalGoods.
        mLlRepairProject.removeAllViews();
        List<CheckListBean.DataEntity.CheckEntity> checkEntities = checkData.getCheck();
        for (int i = 0; i < checkEntities.size(); i++) {
            mLlRepairProject.addView(createRepairItemView());
            CheckListBean.DataEntity.CheckEntity checkEntity = checkEntities.get(i);
            goodNameText.setText(checkEntity.getGoods_name());
            goodModelText.setText(checkEntity.getItem_name());
            // Server entries always show the selection details, unlike local goods without fix
            // data.
            selectPartInfoLayout.setVisibility(View.VISIBLE);
            faultText.setText(checkEntity.getFault_type());
            orderGoodIdText.setText("订单商品id：".concat(checkEntity.getOrder_goods_id()));
            brandText.setText(checkEntity.getBrand());
            modelText.setText(checkEntity.getProductive());
            levelText.setText(checkEntity.getLevel_name());
            levelPriceText.setText(checkEntity.getLevel_price());

            if (checkEntity.getOther_price_list() != null && checkEntity.getOther_price_list().size() > 0) {
                String otherFeeDesc = "";
                double otherFee = 0;
                for (int j = 0; j < checkEntity.getOther_price_list().size(); j++) {
                    CheckListBean.DataEntity.CheckEntity.OtherPriceListEntity otherPriceListEntity =
                            checkEntity.getOther_price_list().get(j);
                    // Names get a trailing comma that is trimmed after the loop; empty incomes are
                    // skipped in the sum, so "20" and "" total 20.0.
                    otherFeeDesc += otherPriceListEntity.getOther_expense_name() + ",";
                    if (!TextUtils.isEmpty(otherPriceListEntity.getOther_expense_income())) {
                        otherFee += Double.parseDouble(otherPriceListEntity.getOther_expense_income());
                    }
                }
                if (!TextUtils.isEmpty(otherFeeDesc)) {
                    otherFeeDesc = otherFeeDesc.substring(0, otherFeeDesc.length() - 1);
                }
                otherFeeText.setText(otherFeeDesc);
                otherFeePriceText.setText(String.valueOf(otherFee));
                otherFeeLayout.setVisibility(View.VISIBLE);
            } else {
                otherFeeLayout.setVisibility(View.GONE);
            }

            // 加载配件信息
            List<CheckListBean.DataEntity.CheckEntity.AccessoriesListEntity> accessories_list =
                    checkEntity.getAccessories_list();
            if (accessories_list != null && accessories_list.size() > 0) {
                fixPartListLayout.setVisibility(View.VISIBLE);
                repairPartLayout.removeAllViews(); // 先清空子布局
                for (int j = 0; j < accessories_list.size(); j++) {
                    repairPartLayout.addView(createPartItemView());
                    CheckListBean.DataEntity.CheckEntity.AccessoriesListEntity
                            accessoriesListEntity = accessories_list.get(j);
                    partNameText.setText(accessoriesListEntity.getAccessories_name());
                    // Server parts show the raw price and count, without the ￥ and x prefixes used
                    // for local parts.
                    partPriceText.setText(accessoriesListEntity.getSale_price());
                    partNumText.setText(String.valueOf(accessoriesListEntity.getNum()));
                    partSumPriceText.setText(String.valueOf(accessoriesListEntity.getNum()
                            * Float.parseFloat(accessoriesListEntity.getSale_price())));
                }
            } else {
                fixPartListLayout.setVisibility(View.GONE);
            }
        }
        // Picks the paid or unpaid bar from is_pay, and then relabels the amount as owed by the
        // customer.
        refreshBottomBar(checkData.getIs_pay(), checkData.getTotal_fee());
        mTvWaitPriceDesc.setText("待客户支付：");
        // Sets the amount again after refreshBottomBar; on a paid list its container is already
        // hidden.
        mTvWaitPrice.setText(String.format(ContextHolder.getString(R.string.text_format_price),
                checkData.getTotal_fee()));
        // The breakdown of already paid, total and discount appears only when has_pay is above 0.
        // has_pay "50" shows "-50", and the discount row also needs favorable_price above 0.
        if (!TextUtils.isEmpty(checkData.getHas_pay()) &&
                Double.parseDouble(checkData.getHas_pay()) > 0) {
            mLlHasPay.setVisibility(View.VISIBLE);
            mTvHasPrice.setText("-".concat(checkData.getHas_pay()));
            if (!TextUtils.isEmpty(checkData.getTotal_price())) {
                mLlTotalPay.setVisibility(View.VISIBLE);
                mTvTotalPrice.setText(checkData.getTotal_price());
            } else {
                mLlTotalPay.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(checkData.getFavorable_price()) &&
                    Double.parseDouble(checkData.getFavorable_price()) > 0) {
                mLlFavorablePrice.setVisibility(View.VISIBLE);
                mTvFavorablePrice.setText("-".concat(checkData.getFavorable_price()));
            } else {
                mLlFavorablePrice.setVisibility(View.GONE);
            }
        } else {
            mLlHasPay.setVisibility(View.GONE);
            mLlTotalPay.setVisibility(View.GONE);
            mLlFavorablePrice.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Intent数据与点击事件
     */
    private void initIntentData() {
        workId = getIntent().getStringExtra("work_id");
        orderId = getIntent().getStringExtra("order_id");
        // Defaults to the server view when the extra is missing.
        isLocalData = getIntent().getBooleanExtra("is_local_data", false);

        // The retry button is not wired here; loadCheckList sets it on each error.
        mIvLeftTitleButton.setOnClickListener(this);
        mTvCusPay.setOnClickListener(this);
        mTvMasterPay.setOnClickListener(this);
        mTvCommitData.setOnClickListener(this);
        mTvRightTitleButton.setOnClickListener(this);
    }

    /**
     * 加载商品的维修项目的子布局。1、未选配状态：只显示商品信息及维修项目 2、已选配状态：显示商品信息、维修项目、故障类型、品牌、型号、
     * 维修等级、等级费用、其他费用、配件详情
     */
    private View createRepairItemView() {
        // Inflates one settlement row and repoints every row field at its views, replacing the
        // previous row's references.
        View repair_item = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_repair_settlement_info, null);
        goodNameText = (TextView) repair_item.findViewById(R.id.tv_good_name); // 商品名称
        orderGoodIdText = (TextView) repair_item.findViewById(R.id.tv_order_good_id); // 订单商品id
        brandText = (TextView) repair_item.findViewById(R.id.tv_brand); // 商品品牌
        modelText = (TextView) repair_item.findViewById(R.id.tv_model); // 商品型号
        goodModelText = (TextView) repair_item.findViewById(R.id.tv_good_model); // 维修项目
        faultText = (TextView) repair_item.findViewById(R.id.tv_good_fault); // 故障类型

        levelText = (TextView) repair_item.findViewById(R.id.tv_good_level); // 维修等级
        levelPriceText = (TextView) repair_item.findViewById(R.id.tv_good_level_price); // 维修金额

        repairPartLayout = (LinearLayout) repair_item.findViewById(R.id.ll_repair_part); // 维修配件布局
        selectPartInfoLayout = (LinearLayout) repair_item.findViewById(R.id.ll_select_part_info); // 选配信息布局
        fixPartListLayout = (LinearLayout) repair_item.findViewById(R.id.ll_fix_part_list); // 配件列表布局
        otherFeeText = (TextView) repair_item.findViewById(R.id.tv_other_fee);// 其他费用、
        otherFeeLayout = (LinearLayout) repair_item.findViewById(R.id.ll_other_fee);// 其他费用的布局、
        otherFeePriceText = (TextView) repair_item.findViewById(R.id.tv_other_fee_price);// 其他费用的金额、

        return repair_item;
    }

    @Override
    public void onClick(View v) {
        // Returns early when isValidClick rejects the click, before any action runs.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:// 返回
                finish();
                break;
            case R.id.tv_commit_data:// 提交结算信息
                submitItems();
                break;
            case R.id.tv_cus_pay:// 客户扫码支付
                showWxPayQrCode();
                break;
            case R.id.tv_master_pay:// 维修师傅代付
                showPayTypeDialog();
                break;
            case R.id.tv_right_title_button:// 取消结算清单
                confirmCancelCheck();
                break;
        }
    }

    /**
     * 提示是否取消结算清单，确认后请求服务器取消
     */
    private void confirmCancelCheck() {
        // Cancelling asks first; the request is sent only when the listener receives which == 1.
        showConfirmDialog("温馨提示", "取消清单将清空所有商品配件\n确认取消？", R.string.text_confirm,
                R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            showLoadingDialog();
                            OkHttpUtils
                                    .post()
                                    .url("https://api.server.example/v4/work-extra/cancel-check")
                                    .addParams("order_id", orderId)
                                    .build()
                                    .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                                        @Override
                                        public void onAfter(int id) {
                                            super.onAfter(id);
                                            closeLoadingDialog();
                                        }

                                        @Override
                                        public void onResponse(BaseInfoBean response, int id) {
                                            // On success a toast shows and finish runs 500 ms
                                            // later on mUiHandler, which also posts the refresh
                                            // event.
                                            if (response.getStatus() == 200) {
                                                CustomToast customToast = new CustomToast(RepairSettlementListActivity.this);
                                                customToast.setMessage("取消成功");
                                                customToast.show();
                                                mUiHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 500);
                                            } else if (TextUtils.isEmpty(response.getMessage())) {
                                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content,
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ContextHolder.getContext(), response.getMessage(),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 保存商品结算信息到服务器。服务器收下后再清空本地购物车缓存
     */
    private void submitItems() {
        // Blocks posting while any cart good lacks fix-fee details, and leaves the cart untouched.
        if (!canSubmit) {
            Toast.makeText(ContextHolder.getContext(), "请先完善配件信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // Logs the order id and the exact payload sent.
        Logger.log("test", orderId + "---" + submitJson);
        OkHttpUtils
                .post()
                .url("https://api.server.example/v4/work-extra/add-item")
                .addParams("order_id", orderId)
                .addParams("data", submitJson)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            // The cart rows for workId are deleted only once the server holds the
                            // items, so a failed submit keeps them for another try.
                            if (!ShopCartManager.getInstance(RepairSettlementListActivity.this)
                                    .deleteByWorkId(workId)) {
                                Toast.makeText(ContextHolder.getContext(), "购物车清空失败，请重新提交！", Toast.LENGTH_SHORT).show();
                            }
                            CustomToast customToast = new CustomToast(RepairSettlementListActivity.this);
                            customToast.setMessage("提交成功！");
                            customToast.show();
                            // Cleared before reloading so that refreshBottomBar takes the server
                            // branch for the new list.
                            isLocalData = false;
                            // 重新加载结算界面，显示结算信息
                            if (response.getData() != null && ("-1.0".equals(String.valueOf(response.getData()))
                                    || "-1".equals(String.valueOf(response.getData())))) {// 判断是否需要关闭界面
                                mUiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else {
                                loadCheckList();
                            }
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // A rejected submit closes the screen after the message, and the cart
                            // rows stay stored.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 维修师傅代客支付
     */
    private void showPayTypeDialog() {
        // Opening pay-by-master drops the QR reminder, because payment now goes through this
        // dialog.
        hasPayClicked = false;
        PayTypeDialog payTypeDialog = new PayTypeDialog(this);
        payTypeDialog.show();
        // The dialog receives pay_id and total_fee after it is shown; a failed payment reloads the
        // list to refresh its state.
        payTypeDialog.setOrderPayId(checkData.getPay_id());
        payTypeDialog.setPrice(checkData.getTotal_fee());
        payTypeDialog.setPayCallback(new PayTypeDialog.PayCallback() {
            @Override
            public void onPayFailed() {
                loadCheckList(); // 重新加载清单数据
            }
        });
    }

    /**
     * 获取微信支付链接，显示客户扫码支付的二维码
     */
    private void showWxPayQrCode() {
        // Requests a payment link for checkData's pay_id and shows it as a 400 by 400 QR code.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://api.server.example/v3/unified-pay/get-add-goods-wx-pay-url")
                .addParams("order_pay_id", checkData.getPay_id())
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<WXUrlBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(WXUrlBean response, int id) {
                        if (response.getStatus() == 200) {
                            // Marks the QR code as shown so that finish reminds the user to
                            // refresh for the payment result.
                            hasPayClicked = true;
                            Bitmap bitmap = QrCodeEncoder.createQrCode(response.getData().getCode_url(),
                                    400, 400, null);
                            final ImgDialog dialog = new ImgDialog(RepairSettlementListActivity.this, R.style
                                    .dialog_evaluation, R.layout.dialog_dr_code, bitmap);
                            dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                                @Override
                                public void onImgClicked() {
                                    // Tapping the image closes the dialog and reloads the list to
                                    // pick up any payment.
                                    dialog.dismiss();
                                    loadCheckList();
                                }
                            });
                            dialog.show();
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void finish() {
        // Every close posts an "updata" event, after the payment reminder when a QR code was
        // shown.
        super.finish();
        if (hasPayClicked) {// 已显示付款二维码，提示下拉刷新查看支付结果
            Toast.makeText(ContextHolder.getContext(), "客户支付成功后，请下拉刷新详情查看支付结果！", Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new EventBusBean("updata"));
    }

    @Override
    protected void onEventBus(EventBusBean eventBus) {
        super.onEventBus(eventBus);
        String tag = eventBus.getTag();
        switch (tag) {
            case "ACTION_UPDATA_PAY":
                loadCheckList();
                break;
        }
    }
}
