/*
 * Lets the user build a repair list for one good within a work order: pick a brand, faults, one
 * repair level, optional extra fees and repair parts, and enter a model and fault description. Fee
 * options come from a JSON snapshot saved in the shop cart under the work id and good uuid, or
 * from a network request when this is a first add or no usable snapshot exists. Selections are
 * written back into the loaded FixFeeBean, whose lists the four grid adapters read. On confirm,
 * the data is validated, serialized into the cart and an update event is posted before the screen
 * closes. A running total adds the chosen level's income, each checked extra fee and each part's
 * price times its count.
 */
package com.ralrarex.parttime.ui.order.add_project.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AccessoriesInfoBean;
import com.ralrarex.parttime.bean.FixFeeBean;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.view.NoScrollGridView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddRepairListActivity extends BaseActivity implements View
        .OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_good_name)
    TextView mTvGoodName;
    @BindView(R.id.tv_good_modle)
    TextView mTvGoodModle;
    @BindView(R.id.gridview_fault)
    NoScrollGridView mGridviewFault;
    @BindView(R.id.ed_fault_details)
    EditText mEdFaultDetails;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.gridview_fix_level)
    NoScrollGridView mGridviewFixLevel;
    @BindView(R.id.gridview_other_fee)
    NoScrollGridView mGridviewOtherFee;
    @BindView(R.id.iv_modify)
    ImageView mIvModify;
    @BindView(R.id.tv_modify)
    TextView mTvModify;
    @BindView(R.id.ll_select_repair_part)
    LinearLayout mLlSelectRepairPart;
    @BindView(R.id.ll_repair_part)
    LinearLayout mLlRepairPart;
    @BindView(R.id.tv_wait_price)
    TextView mTvWaitPrice;
    @BindView(R.id.tv_wait_price_float)
    TextView mTvWaitPriceFloat;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.ed_model)
    EditText mEdModel;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.gridview_brand)
    NoScrollGridView mGridviewBrand;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_other_fee)
    LinearLayout mLlOtherFee;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    /**
     * Good being repaired, taken from the launch intent; its uuid keys the cart snapshot and its
     * good and property ids drive the fee request.
     */
    private GoodInfoBean goodInfo;
    /**
     * True forces a fresh fee request, false first tries the cart snapshot; it defaults to true
     * when the extra is absent.
     */
    private boolean firstAdd;
    private String orderId;
    /**
     * Filled by fillData from the loaded fee data and null until then; the adapters treat null as
     * empty and validateInput treats it as still loading.
     */
    private List<FixFeeBean.DataEntity.FixFaultEntity> faultList;
    private List<FixFeeBean.DataEntity.FixLevelEntity> levelList;
    private List<FixFeeBean.DataEntity.OtherPriceEntity> otherPriceList;
    /**
     * Parts chosen in the part picker; they are also set into the fee data as fix_part so that
     * save stores them.
     */
    private List<AccessoriesInfoBean> repairParts;
    /**
     * Last total computed by updatePrice; validateInput stores it as the wait price.
     */
    private float totalPrice;
    /**
     * Index into levelList of the one chosen level; -1 means none, and save refuses to continue in
     * that state.
     */
    private int selectedLevel = -1;
    /**
     * Tracks whether the fault entry whose is_custom is 1 is currently checked, and is saved with
     * the data.
     */
    private boolean otherFaultSelected;
    /**
     * Whole fee response or restored snapshot; it is serialized back into the cart on save.
     */
    private FixFeeBean fixFee;
    private String workId;
    /**
     * Both are restored only from a cart snapshot and stay null after a fresh request.
     */
    private String faultDesc;
    private String waitPrice;
    /**
     * Four instances of one adapter class, told apart by type: 1 fault, 2 level, 3 other fee, 4
     * brand. onItemClick switches on the same numbers.
     */
    private MyAdapter faultAdapter, levelAdapter, otherFeeAdapter, brandAdapter;
    /**
     * The brand grid shows at most this many items until expanded; with 12 brands, 8 show and the
     * more row becomes visible.
     */
    private int brandCollapseLimit = 8;
    private List<FixFeeBean.DataEntity.BrandEntity> brands;
    /**
     * Stays -1 until a brand is tapped, and validation fails while it is -1.
     */
    private int selectedBrand = -1;
    private boolean expanded;
    /**
     * Text views of the part row most recently inflated by createPartView; refreshRepairParts
     * fills them right after each inflation.
     */
    private TextView partNameView;
    private TextView partPriceView;
    private TextView partNumView;
    private TextView partSumPriceView;

    /**
     * The good travels inside a nested bundle under "bundle", which initViews unpacks; the ids and
     * first-add flag go as plain extras.
     */
    public static void start(Context context, String orderId, String workId,
                             GoodInfoBean data, boolean isFirstAdd) {
        Intent starter = new Intent(context, AddRepairListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("good_info", data);
        starter.putExtra("work_id", workId);
        starter.putExtra("order_id", orderId);
        starter.putExtra("bundle", bundle);
        starter.putExtra("first_add", isFirstAdd);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        // Binding must come before initViews and loadFixFee, which both use the bound views.
        ButterKnife.bind(this);
        initViews();
        loadFixFee();
    }

    /**
     * Falls back to a network request when the cart returns an empty string or it parses to null.
     * Otherwise it restores the saved selections before calling fillData, so the adapters and part
     * selector see them when they redraw.
     */
    private void loadFixFee() {
        if (firstAdd) {
            requestFixFee();
        } else {
            String oldData = ShopCartManager.getInstance(this).queryDetailData
                    (workId, goodInfo.getUuid());
            Logger.debug("test", oldData);
            if (TextUtils.isEmpty(oldData)) {
                requestFixFee();
            } else {
                fixFee = new Gson().fromJson(oldData, FixFeeBean.class);
                if (fixFee == null) {
                    requestFixFee();
                } else {
                    // Selections are read before fillData because fillData, updatePrice and the
                    // adapters rely on selectedLevel and selectedBrand.
                    FixFeeBean.DataEntity dataEntity = fixFee.getData();
                    selectedLevel = dataEntity.getSelect_level_index();
                    selectedBrand = dataEntity.getSelect_brand_index();
                    otherFaultSelected = dataEntity.is_select_other_fix_fault();
                    faultDesc = dataEntity.getFix_fault_desc();
                    waitPrice = dataEntity.getWait_price();
                    if (!TextUtils.isEmpty(faultDesc)) {
                        mEdFaultDetails.setText(faultDesc);
                        // Puts the cursor after the restored text.
                        mEdFaultDetails.setSelection(faultDesc.length());
                    }
                    fillData(dataEntity);
                    mLlBg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a loading dialog and requests fee options for the good's id and property id; onAfter
     * closes the dialog.
     */
    private void requestFixFee() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("goods_no", goodInfo.getGood_id());
        param.put("item_id", goodInfo.getProperty_id());
        Logger.debug("test", goodInfo.getGood_id() + "--" + goodInfo
                .getProperty_id());
        OkHttpUtils.getHeadBuilder()
                .url("http://api.service.example/v4/work-extra/get-fix-fee")
                .params(param)
                .build()
                .execute(new JsonCallback<FixFeeBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int which) {
                        // Shows the error panel and makes the retry button reissue the same
                        // request.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestFixFee();
                            }
                        });
                    }

                    @Override
                    public void onResponse(FixFeeBean fixFeeBean, int i) {
                        // Only status 200 fills the screen and hides the error panel. Any other
                        // status toasts the server message, or a generic service error text when
                        // the message is empty.
                        if (fixFeeBean.getStatus() == 200) {
                            mLlLoadError.setVisibility(View.GONE);
                            fixFee = fixFeeBean;
                            fillData(fixFee.getData());
                            mLlBg.setVisibility(View.VISIBLE);
                        } else {
                            if (TextUtils.isEmpty(fixFeeBean
                                    .getMessage())) {
                                Toast.makeText(ContextHolder.getContext(),
                                        R.string
                                                .text_service_error_content,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(),
                                        fixFeeBean
                                                .getMessage(),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                });
    }

    /**
     * Adopts the five lists from the given data and refreshes all four grids. It sets the
     * visibility of the more row, the other-fee section and the part selector, then computes the
     * price and rebuilds the part rows. The parameter shadows the fixFee field.
     */
    private void fillData(FixFeeBean.DataEntity fixFee) {
        faultList = fixFee.getFix_fault();
        levelList = fixFee.getFix_level();
        otherPriceList = fixFee.getOther_price();
        repairParts = fixFee.getFix_part();
        brands = fixFee.getBrand();
        faultAdapter.notifyDataSetChanged();
        levelAdapter.notifyDataSetChanged();
        otherFeeAdapter.notifyDataSetChanged();
        brandAdapter.notifyDataSetChanged();
        // The more row is shown and clickable only when brands exceed the collapse limit.
        if (brands != null && brands.size() > brandCollapseLimit) {
            mLlMore.setVisibility(View.VISIBLE);
            mLlMore.setOnClickListener(this);
        } else {
            mLlMore.setVisibility(View.GONE);
        }
        // Shortens the category name. "A】B>C" becomes "C" and "A】B" becomes "B". The full name
        // stays when there is no 】 or when the text after 】 starts with ">".
        String categoryName = goodInfo.getCategory_name();
        String[] strings = categoryName.split("】");
        if (strings.length > 1) {
            if (!TextUtils.isEmpty(strings[1].split(">")[0])) {
                if (strings[1].split(">").length > 1) {
                    categoryName = strings[1].split(">")[1];
                } else {
                    categoryName = strings[1];
                }
            }
        }
        Logger.info("test", strings.length + "---" + categoryName);
        mTvGoodName.setText(String.format(ContextHolder.getString(R.string
                        .text_format_good_name),
                categoryName));
        mTvGoodModle.setText(String.format(ContextHolder.getString(R.string
                        .text_format_good_modle),
                goodInfo.getProperty_name()));
        if (!TextUtils.isEmpty(fixFee.getProductive())) {
            mEdModel.setText(fixFee.getProductive());
        }
        if (TextUtils.isEmpty(waitPrice)) {
            mTvWaitPrice.setText("0");
        } else {
            mTvWaitPrice.setText(waitPrice);
        }
        // The other-fee section is hidden when the list is null or empty.
        if (otherPriceList != null && otherPriceList.size() > 0) {
            mLlOtherFee.setVisibility(View.VISIBLE);
        } else {
            mLlOtherFee.setVisibility(View.GONE);
        }
        // The part selector shows only when the restored level allows accessories
        // (is_add_accessories is 1).
        if (levelList != null && selectedLevel >= 0) {
            if (levelList.get(selectedLevel).getIs_add_accessories() == 1) {
                mLlSelectRepairPart.setVisibility(View.VISIBLE);
            } else {
                mLlSelectRepairPart.setVisibility(View.GONE);
            }
        } else {
            mLlSelectRepairPart.setVisibility(View.GONE);
        }
        updatePrice();
        refreshRepairParts();
    }

    /**
     * Rebuilds the part table from scratch. With no parts, only the add icon shows. Otherwise the
     * modify text shows, a header row comes first, then one row per part with unit price, count
     * and line total. For example, price "12.5" and count 2 give ￥25.0.
     */
    private void refreshRepairParts() {
        mLlRepairPart.removeAllViews();
        if (null == repairParts || repairParts.size() <= 0) {
            mIvModify.setVisibility(View.VISIBLE);
            mTvModify.setVisibility(View.GONE);
        } else {
            mIvModify.setVisibility(View.GONE);
            mTvModify.setVisibility(View.VISIBLE);
            // The header row is added without setting any of its texts.
            View title = createPartView();
            mLlRepairPart.addView(title);
            for (int i = 0; i < repairParts.size(); i++) {
                AccessoriesInfoBean part = repairParts.get(i);
                // createPartView overwrites the shared part text view fields, so each row must be
                // filled before the next one is inflated.
                View partView = createPartView();
                mLlRepairPart.addView(partView);
                partNameView.setText(part.getAccessories_name
                        ());
                partPriceView.setText("￥"
                        .concat(part.getSale_price()));
                partNumView.setText("x"
                        .concat(String.valueOf(part.getNum())));
                // Line total is count times the price parsed as a float, shown with Java's default
                // float text.
                partSumPriceView.setText("￥"
                        .concat(String.valueOf(part.getNum() *
                                Float.parseFloat(part
                                        .getSale_price()))));
            }
        }
    }

    /**
     * Inflates one row of the part layout and caches its four text views in fields for the caller
     * to fill.
     */
    private View createPartView() {
        View title = LayoutInflater.from(ContextHolder.getContext())
                .inflate(R.layout
                        .item_fix_part_list, null);
        partNameView = (TextView) title
                .findViewById(R.id
                        .tv_item_part_name);
        partPriceView = (TextView) title
                .findViewById(R.id
                        .tv_item_part_price);
        partNumView = (TextView) title
                .findViewById(R.id
                        .tv_item_part_num);
        partSumPriceView = (TextView) title
                .findViewById(R.id
                        .tv_item_part_sum_price);
        return title;
    }

    /**
     * Expects an intent built by start, since the good is read from the nested bundle. It wires
     * each grid to an adapter numbered by its kind. The adapters start empty because all lists are
     * still null.
     */
    private void initViews() {
        Intent starter = getIntent();
        Bundle bundle = starter.getBundleExtra("bundle");
        firstAdd = starter.getBooleanExtra("first_add", true);
        orderId = starter.getStringExtra("order_id");
        workId = starter.getStringExtra("work_id");
        goodInfo = (GoodInfoBean) bundle.getSerializable("good_info");
        mTvActivityTitle.setText("添加维修清单");
        faultAdapter = new MyAdapter(1);
        mGridviewFault.setAdapter(faultAdapter);
        levelAdapter = new MyAdapter(2);
        mGridviewFixLevel.setAdapter(levelAdapter);
        otherFeeAdapter = new MyAdapter(3);
        mGridviewOtherFee.setAdapter(otherFeeAdapter);
        brandAdapter = new MyAdapter(4);
        mGridviewBrand.setAdapter(brandAdapter);
        // One listener serves all four grids and tells them apart by the adapter's view type.
        mGridviewFault.setOnItemClickListener(this);
        mGridviewFixLevel.setOnItemClickListener(this);
        mGridviewOtherFee.setOnItemClickListener(this);
        mGridviewBrand.setOnItemClickListener(this);
        mIvLeftTitleButton.setOnClickListener(this);
        mLlSelectRepairPart.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's view type equals its type number, so this picks the grid that was tapped.
        int type = parent.getAdapter().getItemViewType(position);
        switch (type) {
            case 1:
                // Faults are multi-select toggles; toggling the custom fault also updates
                // otherFaultSelected.
                if (faultList != null && position < faultList.size()) {
                    faultList.get(position).setChecked(!faultList.get
                            (position).isChecked());
                    if (faultList.get(position).getIs_custom() == 1) {
                        if (faultList.get(position).isChecked()) {
                            otherFaultSelected = true;
                        } else {
                            otherFaultSelected = false;
                        }
                    }
                }
                faultAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Level is single-select. Choosing a level that does not allow accessories hides
                // the selector and clears the parts from both the field and the fee data, so they
                // are not counted or saved.
                selectedLevel = position;
                if (levelList != null && position < levelList.size()) {
                    if (levelList.get(position).getIs_add_accessories() == 1) {
                        mLlSelectRepairPart.setVisibility(View.VISIBLE);
                    } else {
                        mLlSelectRepairPart.setVisibility(View.GONE);
                        repairParts = null;
                        if (fixFee != null && fixFee.getData() != null) {
                            fixFee.getData().setFix_part(null);
                        }
                        refreshRepairParts();
                    }
                } else {
                    mLlSelectRepairPart.setVisibility(View.GONE);
                }
                levelAdapter.notifyDataSetChanged();
                updatePrice();
                break;
            case 3:
                // Extra fees toggle independently; the total is recomputed after each tap.
                if (otherPriceList != null && position < otherPriceList.size
                        ()) {
                    otherPriceList.get(position).setChecked(!otherPriceList
                            .get(position).isChecked());
                    otherFeeAdapter.notifyDataSetChanged();
                }
                updatePrice();
                break;
            case 4:
                // Brand is single-select; only the highlight changes, since brands do not affect
                // the price.
                if (brands != null && position < brands.size()) {
                    selectedBrand = position;
                    brandAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped when the base class's isValidClick rejects them.
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.ll_select_repair_part:
                // Opens the part picker with the current parts; the chosen list comes back through
                // onActivityResult.
                AddFixPartActivity.start(this, orderId, goodInfo
                        .getGood_id(), goodInfo.getProperty_id(), repairParts);
                break;
            case R.id.tv_confirm:
                save();
                break;
            case R.id.ll_more:
                toggleMore();
                break;
        }
    }

    /**
     * Switches between showing all brands and only the first brandCollapseLimit, and updates the
     * label and arrow. The brand adapter's count reads expanded, so the refresh applies the
     * change.
     */
    private void toggleMore() {
        expanded = !expanded;
        if (expanded) {
            mTvMore.setText("收起");
            mIvMore.setImageResource(R.drawable.icon_up);
        } else {
            mTvMore.setText("查看更多");
            mIvMore.setImageResource(R.drawable.icon_down);
        }
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Serializes only after validateInput has written the selections into the fee data. The data
     * is stored in the cart under the work id and good uuid. On success, an update event is posted
     * and the screen closes; otherwise a toast asks the user to retry.
     */
    private void save() {
        boolean pass = validateInput();
        if (pass) {
            String fixFeeStr = new Gson().toJson(fixFee);
            boolean isOK = ShopCartManager.getInstance(this)
                    .updateDetailData
                            (workId, goodInfo.getUuid(), fixFeeStr);
            if (!isOK) {
                Toast.makeText(ContextHolder.getContext(), "数据有误，请重试！",
                        Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault()
                        .post(new EventBusBean("updata"));
                finish();
            }
        }
    }

    /**
     * Checks in order that data is loaded, a brand is chosen, the model is filled, at least one
     * fault is checked, the details are filled and a level is chosen. The first failure shows a
     * toast and returns false. Values are copied into the fee data as each group of checks passes.
     */
    private boolean validateInput() {
        // Null lists mean no fee data has arrived yet, so a new request is started as well.
        if (faultList == null || levelList == null) {
            Toast.makeText(ContextHolder.getContext(), "数据正在加载请稍后！",
                    Toast.LENGTH_SHORT).show();
            requestFixFee();
            return false;
        }
        FixFeeBean.DataEntity data = fixFee.getData();
        if (selectedBrand == -1) {
            Toast.makeText(ContextHolder.getContext(), "请选择品牌类型！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdModel.getText())) {
            Toast.makeText(ContextHolder.getContext(), "请填写生产年限&型号！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        String faultDetails = mEdFaultDetails.getText().toString();
        boolean faultSelected = false;
        // Any single checked fault is enough to pass.
        for (int i = 0; i < faultList.size(); i++) {
            if (faultList.get(i).isChecked()) {
                faultSelected = true;
            }
        }
        if (!faultSelected) {
            Toast.makeText(ContextHolder.getContext(), "请选择维修故障！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(faultDetails)) {
            Toast.makeText(ContextHolder.getContext(), "请描述详细故障！",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        data.setFix_fault_desc(faultDetails);
        data.setIs_select_other_fix_fault(otherFaultSelected);
        if (selectedLevel < 0) {
            Toast.makeText(ContextHolder.getContext(), "请选择维修等级！",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            data.setSelect_level_index(selectedLevel);
            // Stores the last computed total as text; for example, 125.5f becomes "125.5".
            // loadFixFee later restores it as waitPrice.
            data.setWait_price(String.valueOf(totalPrice));
            data.setCategory_name(goodInfo.getCategory_name());
            data.setProperty_name(goodInfo.getProperty_name());
            data.setProperty_id(goodInfo.getProperty_id());
            data.setCategory_id(goodInfo.getGood_id());
            data.setUuid(goodInfo.getUuid());
            data.setProductive(mEdModel.getText().toString());
            data.setSelect_brand_index(selectedBrand);
        }
        return true;
    }

    /**
     * Takes the part list returned by the picker, stores it in the fee data, and redraws the part
     * rows and the total.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code sent back with the selected repair parts
        if (resultCode == 4098) {
            repairParts = (List<AccessoriesInfoBean>) data
                    .getSerializableExtra("data");
            fixFee.getData().setFix_part(repairParts);
            refreshRepairParts();
            updatePrice();
        }
    }

    /**
     * Sums the chosen level's income, each checked extra fee's income, and price times count for
     * every part, all parsed as floats. It then formats the sum to two decimals and shows the
     * integer and fractional parts in separate views.
     */
    private void updatePrice() {
        totalPrice = 0;
        if (levelList != null && levelList.size() > 0 && selectedLevel >= 0) {
            totalPrice += Float.parseFloat(levelList.get(selectedLevel)
                    .getIncome());
        }
        if (otherPriceList != null && otherPriceList.size() > 0) {
            for (int i = 0; i < otherPriceList.size(); i++) {
                FixFeeBean.DataEntity.OtherPriceEntity otherPrice = otherPriceList
                        .get(i);
                if (otherPrice.isChecked()) {
                    totalPrice += Float.parseFloat(otherPrice.getIncome());
                }
            }
        }
        if (repairParts != null && repairParts.size() > 0) {
            for (int i = 0; i < repairParts.size(); i++) {
                totalPrice += Float.parseFloat
                        (repairParts.get(i).getSale_price()) *
                        repairParts.get(i).getNum();
            }
        }
        Logger.debug("price", totalPrice + "");
        // Pattern ".00" drops a zero integer part: 0.5 formats as ".50", so values below 1 get a
        // leading "0". US symbols keep the dot as the separator that the split below relies on.
        DecimalFormat df = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
        String format = df.format(totalPrice);
        float floatPrice = Float.parseFloat(format);
        if (floatPrice < 1) {
            format = "0".concat(format);
        }
        // "125.50" splits into "125" and "50" and shows as 125 and .50. A zero fraction, as in
        // "30.00", shows as .00.
        String[] priceStr = String.valueOf(format).split("\\.");
        if (priceStr.length <= 0) {
            mTvWaitPrice.setText("0");
            mTvWaitPriceFloat.setText(".00");
        } else if (priceStr.length == 1) {
            mTvWaitPrice.setText(priceStr[0]);
            mTvWaitPriceFloat.setText(".00");
        } else {
            mTvWaitPrice.setText(priceStr[0]);
            float v = Float.parseFloat(priceStr[1]);
            if (v > 0) {
                mTvWaitPriceFloat.setText(".".concat(priceStr[1]));
            } else {
                mTvWaitPriceFloat.setText(".00");
            }
        }
    }

    /**
     * One adapter class for the four grids. Its type picks which activity list it reads and is
     * also reported as the view type of every item. It reads the activity's fields directly, so
     * notifyDataSetChanged after a field changes is enough.
     */
    public class MyAdapter extends BaseAdapter {

        private int type;

        public MyAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // Null lists count as empty; brands are capped at brandCollapseLimit unless expanded.
            switch (type) {
                case 1:
                    return faultList != null ? faultList.size() : 0;
                case 2:
                    return levelList != null ? levelList.size() : 0;
                case 3:
                    return otherPriceList != null ? otherPriceList.size() : 0;
                case 4:
                    if (brands == null) {
                        return 0;
                    }
                    if (expanded) {
                        return brands.size();
                    } else {
                        return brands.size() > brandCollapseLimit ?
                                brandCollapseLimit : brands.size();
                    }
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return type;
        }

        @Override
        public Object getItem(int position) {
            switch (type) {
                case 1:
                    return faultList.get(position);
                case 2:
                    return levelList.get(position);
                case 3:
                    return otherPriceList.get(position);
                case 4:
                    return brands.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored under tag_holder on a recycled row. Faults and extra fees are
         * highlighted by their checked flag, levels and brands by matching the selected index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ContextHolder.getContext())
                        .inflate(R.layout.item_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }
            switch (type) {
                case 1:
                    FixFeeBean.DataEntity.FixFaultEntity fault = faultList.get
                            (position);
                    if (fault.isChecked()) {
                        holder.mTvItem.setBackgroundResource(R.drawable
                                .selector_text_status);
                    } else {
                        holder.mTvItem.setBackgroundResource(R.drawable
                                .selector_white_gray);
                    }
                    holder.mTvItem.setText(fault.getVal_name());
                    break;
                case 2:
                    FixFeeBean.DataEntity.FixLevelEntity le = levelList.get
                            (position);
                    if (selectedLevel == position) {
                        holder.mTvItem.setBackgroundResource(R.drawable
                                .selector_text_status);
                    } else {
                        holder.mTvItem.setBackgroundResource(R.drawable
                                .selector_white_gray);
                    }
                    holder.mTvItem.setText(le.getName());
                    break;
                case 3:
                    if (position >= otherPriceList.size()) {
                        holder.mTvItem.setText("哈哈");
                    } else {
                        FixFeeBean.DataEntity.OtherPriceEntity op =
                                otherPriceList.get(position);
                        if (op.isChecked()) {
                            holder.mTvItem.setBackgroundResource(R.drawable
                                    .selector_text_status);
                        } else {
                            holder.mTvItem.setBackgroundResource(R.drawable
                                    .selector_white_gray);
                        }
                        holder.mTvItem.setText(op.getName());
                    }
                    break;
                case 4:
                    FixFeeBean.DataEntity.BrandEntity br = brands.get
                            (position);
                    String brName = br.getName();
                    if (selectedBrand == position) {
                        holder.mTvItem.setBackgroundResource(R.drawable
                                .selector_text_status);
                    } else {
                        holder.mTvItem.setBackgroundResource(R.drawable
                                .selector_white_gray);
                    }
                    holder.mTvItem.setText(brName);
                    break;
            }
            return convertView;
        }

        /**
         * Holds the single text view of the item layout and centres its text once, when the holder
         * is created.
         */
        public class ViewHolder {
            @BindView(R.id.tv_item)
            TextView mTvItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                mTvItem.setGravity(Gravity.CENTER);
            }
        }
    }
}
