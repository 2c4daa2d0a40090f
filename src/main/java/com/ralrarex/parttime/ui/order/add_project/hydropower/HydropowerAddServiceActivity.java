/*
 * Lets a worker pick a repair service, one of its categories and quantities of parts for an order,
 * shows the running amount due, and saves the result into the local cart through ShopCartManager.
 * onCreate binds the views, wires three lists and calls loadGoodsList. Choosing a service resets
 * the category and parts. Choosing a category calls loadPartList, and each part quantity change
 * updates selectedParts. The selection indices, selectedPartData and selectedParts are shared
 * state read by refreshSelection, updateTotalPrice, checkSelection and saveGoodInfo. When a
 * GoodInfoBean is passed in, the screen runs in edit mode: it restores the saved service, category
 * and part quantities, then updates the existing cart entry instead of inserting a new one.
 */
package com.ralrarex.parttime.ui.order.add_project.hydropower;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.HydropowerPartAdapter;
import com.ralrarex.parttime.adapter.MaintainGoodsAdapter;
import com.ralrarex.parttime.adapter.MaintainGoodsOptionAdapter;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.MaintainGoodsBean;
import com.ralrarex.parttime.bean.RepairPartBean;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.utils.RandomNumberGenerator;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加、修改水电服务
 */

public class HydropowerAddServiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until that call and
     * must not be touched before it.
     */
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.label_goods)
    TextView mLabelGoods;
    @BindView(R.id.recycler_goods)
    RecyclerView mRecyclerGoods;
    @BindView(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @BindView(R.id.label_category)
    TextView mLabelCategory;
    @BindView(R.id.recycler_category)
    RecyclerView mRecyclerCategory;
    @BindView(R.id.category_container)
    LinearLayout mCategoryContainer;
    @BindView(R.id.label_part)
    TextView mLabelPart;
    @BindView(R.id.recycler_part)
    RecyclerView mRecyclerPart;
    @BindView(R.id.part_container)
    LinearLayout mPartContainer;
    @BindView(R.id.value_receivables)
    TextView mValueReceivables;
    @BindView(R.id.part_remarks)
    EditText mPartRemarks;
    @BindView(R.id.content)
    ScrollView mContent;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.bottom)
    LinearLayout mBottom;
    @BindView(R.id.had_select_good)
    TextView mHadSelectGood;
    @BindView(R.id.edit_good_container)
    LinearLayout mEditGoodContainer;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;

    /**
     * orderId is sent with both the service request and the part request, while workId is the key
     * under which ShopCartManager stores and reads cart entries.
     */
    private String orderId;
    private String workId;

    /**
     * goodsList stays null until the service request answers with status 200 and data;
     * selectedGoodsIndex points into it, and -1 means no service is chosen.
     */
    private List<MaintainGoodsBean.DataEntity> goodsList;
    private MaintainGoodsAdapter goodsAdapter;
    private int selectedGoodsIndex = -1;

    private MaintainGoodsOptionAdapter categoryAdapter;
    /**
     * selectedCategoryIndex points into the item_list of the chosen service, with -1 meaning none;
     * it is reset to -1 whenever a different service is picked.
     */
    private int selectedCategoryIndex = -1;

    private HydropowerPartAdapter partAdapter;
    /**
     * selectedParts maps each part entry to the quantity text typed for it. Empty or "0" entries
     * are removed, so an empty map means no part is chosen, which checkSelection rejects. In edit
     * mode the map is replaced by the one parsed from the cart.
     */
    private Map<RepairPartBean.DataEntity.ListEntity, String> selectedParts = new HashMap<>();

    /**
     * selectedPartData holds the latest part list response; updateTotalPrice looks up part prices
     * here, so parts add nothing to the total until a response has arrived.
     */
    private RepairPartBean.DataEntity selectedPartData;

    /**
     * A non-null goodInfo switches every later step into edit mode: title, restoring the
     * selection, prefilled part values and updating rather than inserting on save.
     */
    private GoodInfoBean goodInfo;

    /**
     * Opens the screen in add mode, because no good_info_bean extra is set and initViews then
     * leaves goodInfo null.
     */
    public static void start(Context context, String orderId, String workId) {
        Intent i = new Intent(context, HydropowerAddServiceActivity.class);
        i.putExtra("order_id", orderId);
        i.putExtra("work_id", workId);
        context.startActivity(i);
    }

    /**
     * Opens the screen in edit mode; initViews reads the bean back with getSerializableExtra under
     * the same key.
     */
    public static void startForEdit(Context context, String orderId, String workId, GoodInfoBean goodInfo) {
        Intent i = new Intent(context, HydropowerAddServiceActivity.class);
        i.putExtra("order_id", orderId);
        i.putExtra("work_id", workId);
        i.putExtra("good_info_bean", goodInfo); //已选择的商品信息
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hydropower_add_service);
        // Keeps the soft keyboard closed on open even though the screen has a remarks field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding must come before initViews, which uses the bound views at once.
        ButterKnife.bind(this);
        initViews();
        // The service request comes after initViews because its response fills the adapters
        // created there.
        loadGoodsList();
    }

    private void initViews() {
        // A missing order id or work id shows a toast and calls finish.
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

        // The title text depends only on whether a GoodInfoBean was passed.
        goodInfo = (GoodInfoBean) getIntent().getSerializableExtra("good_info_bean");
        if (goodInfo == null) {
            mTvActivityTitle.setText("添加维修服务");
        } else {
            mTvActivityTitle.setText("添加维修规格");
        }

        mIvLeftTitleButton.setOnClickListener(this);

        //商品名列表视图
        mLabelGoods.setText(Html.fromHtml(ContextHolder.getString(R.string.string_label_repair_goods)));
        // Three-column grid; GridSpacingDecoration assumes exactly three columns when it picks the
        // last item of a row.
        mRecyclerGoods.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerGoods.addItemDecoration(new GridSpacingDecoration());
        goodsAdapter = new MaintainGoodsAdapter();
        goodsAdapter.setOnItemClickListener(new MaintainGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // A new service makes the old category and parts meaningless. The category index
                // is reset, the part data and quantities are cleared and the part list is hidden.
                // The total then falls back to ￥0.00 because no category is chosen.
                selectedGoodsIndex = index;
                selectedCategoryIndex = -1;
                categoryAdapter.setItems(goodsList.get(index).getItem_list(), selectedCategoryIndex);
                mCategoryContainer.setVisibility(View.VISIBLE);

                selectedPartData = null;
                selectedParts.clear();
                mPartContainer.setVisibility(View.GONE);

                updateTotalPrice();
            }
        });
        mRecyclerGoods.setAdapter(goodsAdapter);

        //商品类型列表视图
        mLabelCategory.setText(Html.fromHtml(ContextHolder.getString(R.string.string_label_repair_category)));
        mRecyclerCategory.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerCategory.addItemDecoration(new GridSpacingDecoration());
        categoryAdapter = new MaintainGoodsOptionAdapter();
        categoryAdapter.setOnOptionClickListener(new MaintainGoodsOptionAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(int optionIndex) {
                // The category price counts in the total at once. Part prices join only after
                // loadPartList's response sets selectedPartData.
                selectedCategoryIndex = optionIndex;

                // item_id is turned into a string by concatenation with "" because the request
                // parameters are all strings.
                String goodsNo = goodsList.get(selectedGoodsIndex).getGoods_no();
                String itemId = goodsList.get(selectedGoodsIndex).getItem_list().get(selectedCategoryIndex).getItem_id() + "";
                loadPartList(goodsNo, itemId);
                updateTotalPrice();
            }
        });
        mRecyclerCategory.setAdapter(categoryAdapter);

        //零配件列表视图
        mLabelPart.setText(Html.fromHtml(ContextHolder.getString(R.string.string_label_repair_part)));
        mRecyclerPart.setLayoutManager(new LinearLayoutManager(this));
        partAdapter = new HydropowerPartAdapter();
        partAdapter.setOnPartValueChangeListener(new HydropowerPartAdapter.OnPartValueChangeListener() {
            @Override
            public void onPartValueChanged(RepairPartBean.DataEntity.ListEntity itemData, String value) {
                // Only an empty value or the exact text "0" removes a part; any other text, such
                // as "2", is stored as typed and later parsed by updateTotalPrice.
                if (TextUtils.isEmpty(value) || "0".equals(value)) {
                    if (selectedParts.containsKey(itemData)) {
                        selectedParts.remove(itemData);
                    }
                } else {
                    selectedParts.put(itemData, value);
                }
                updateTotalPrice();
            }
        });
        mRecyclerPart.setAdapter(partAdapter);

        // In edit mode the saved remarks are shown so saving again keeps them unless changed.
        if (goodInfo != null) {
            mPartRemarks.setText(goodInfo.getRemarks());
        }
        mSave.setOnClickListener(this);

        // With both indices at -1 here, the first total shown is ￥0.00.
        updateTotalPrice();
    }

    /**
     * 请求商品列表
     */
    private void loadGoodsList() {
        // The loading dialog is closed in onAfter of the callback below.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);

        OkHttpUtils.getHeadBuilder()
                .url("http://api.service.example/v4/work-extra/get-item-list")
                .params(params)
                .build()
                .execute(new JsonCallback<MaintainGoodsBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the error panel. Its retry button hides the panel
                        // and repeats the whole request.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadGoodsList();
                            }
                        });
                    }

                    @Override
                    public void onResponse(MaintainGoodsBean dataBean, int id) {
                        // Content and the bottom bar become visible only for status 200 with
                        // non-null data; any other answer leaves them hidden with no message.
                        if (dataBean.getStatus() == 200) {
                            if (dataBean.getData() != null) {
                                goodsList = dataBean.getData();

                                // refreshSelection decides which of the service, category and part
                                // sections to show for the new list.
                                refreshSelection();

                                mContent.setVisibility(View.VISIBLE);
                                mBottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 刷新可选商品、商品类型、配件
     */
    private void refreshSelection() {
        // Add mode redraws the grid with the current selection. The category section shows only
        // when the index is within the list. The part section shows only when part data with at
        // least one entry is present.
        if (goodInfo == null) {
            if (goodsList != null) {
                goodsAdapter.setItems(goodsList, selectedGoodsIndex);
                mEditGoodContainer.setVisibility(View.GONE);
                mGoodsContainer.setVisibility(View.VISIBLE);

                if (selectedGoodsIndex > -1 && goodsList.size() > selectedGoodsIndex) {
                    categoryAdapter.setItems(goodsList.get(selectedGoodsIndex).getItem_list(), selectedCategoryIndex);
                    mCategoryContainer.setVisibility(View.VISIBLE);

                    if (selectedPartData != null && selectedPartData.getList() != null && selectedPartData.getList().size() > 0) {
                        mPartContainer.setVisibility(View.VISIBLE);
                    } else {
                        mPartContainer.setVisibility(View.GONE);
                    }
                } else {
                    mCategoryContainer.setVisibility(View.GONE);
                    mPartContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // Edit mode finds the saved service by comparing each goods_no with the saved good id;
            // the first match wins.
            if (goodsList != null) {
                //检查已选的goodId
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getGoods_no().equals(goodInfo.getGood_id())) {
                        selectedGoodsIndex = i;
                        break;
                    }
                }
                // If the saved service is no longer listed, the user is told to pick again and the
                // full grid is shown. goodInfo stays set, so a later save still updates the same
                // cart entry by its uuid.
                if (selectedGoodsIndex == -1) {
                    Toast.makeText(ContextHolder.getContext(), "所添加的服务已经下架，请重新选择维修服务", Toast.LENGTH_SHORT).show();
                    goodsAdapter.setItems(goodsList, selectedGoodsIndex);
                    mEditGoodContainer.setVisibility(View.GONE);
                    mGoodsContainer.setVisibility(View.VISIBLE);
                    return;
                } else {
                    //已选的服务仍然可选，直接恢复选择

                    //恢复选择零配件
                    String selectedPartsJson = ShopCartManager.getInstance(this).queryDetailData(workId, goodInfo.getUuid());
                    if (!TextUtils.isEmpty(selectedPartsJson)) {
                        selectedParts = parseSelectedParts(selectedPartsJson);
                    }

                    mHadSelectGood.setText("服务类型：" + goodInfo.getCategory_name());
                    mEditGoodContainer.setVisibility(View.VISIBLE);
                    mGoodsContainer.setVisibility(View.GONE);

                    List<MaintainGoodsBean.DataEntity.ItemListEntity> itemList = goodsList.get(selectedGoodsIndex).getItem_list();
                    // The saved category is matched by comparing item_id as text with the saved
                    // property id. No match leaves the index at -1, and the part section is
                    // hidden.
                    for (int i = 0; i < itemList.size(); i++) {
                        if ((itemList.get(i).getItem_id() + "").equals(goodInfo.getProperty_id())) {
                            selectedCategoryIndex = i;
                            break;
                        }
                    }

                    categoryAdapter.setItems(goodsList.get(selectedGoodsIndex).getItem_list(), selectedCategoryIndex);
                    if (selectedCategoryIndex == -1) {
                        mPartContainer.setVisibility(View.GONE);
                    } else {
                        // Parts are requested with the saved ids. The total computed right after
                        // includes only the category price until the response supplies part
                        // prices.
                        loadPartList(goodInfo.getGood_id(), goodInfo.getProperty_id());
                        updateTotalPrice();
                        mPartContainer.setVisibility(View.VISIBLE);
                    }
                    mCategoryContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 请求零配件列表
     */
    private void loadPartList(String goodId, String categoryId) {
        // goods_no and item_id pick the part list of one category of one service for this order.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("goods_no", goodId);
        params.put("item_id", categoryId);

        OkHttpUtils.getHeadBuilder()
                .url("http://api.service.example/v4/work-extra/get-accessories-list")
                .params(params)
                .build()
                .execute(new JsonCallback<RepairPartBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ContextHolder.getContext(), "获取配件失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(RepairPartBean dataBean, int id) {
                        if (dataBean.getStatus() == 200) {
                            if (dataBean.getData() != null) {
                                // Part data is stored before the list check, so updateTotalPrice
                                // can price selected parts as soon as the list exists.
                                selectedPartData = dataBean.getData();
                                if (dataBean.getData().getList() != null) {
                                    // Add mode shows blank quantity inputs. Edit mode fills them
                                    // from selectedParts, which holds the quantities restored from
                                    // the cart.
                                    if (goodInfo == null) {
                                        partAdapter.setParts(dataBean.getData().getList());
                                    } else {
                                        partAdapter.setPartsAndValues(dataBean.getData().getList(), selectedParts);
                                    }
                                    mPartContainer.setVisibility(View.VISIBLE);

                                    updateTotalPrice();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the save button use this listener; the retry button has its own.
        switch (view.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.save:
                saveGoodInfo();
                break;
        }

    }

    /**
     * The checks run in order: service, then category, then at least one part. The first failure
     * shows its message and returns false, so saveGoodInfo stops.
     */
    private boolean checkSelection() {
        if (selectedGoodsIndex == -1) {
            Toast.makeText(ContextHolder.getContext(), "请选择维修服务！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedCategoryIndex == -1) {
            Toast.makeText(ContextHolder.getContext(), "请选择维修类目！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedParts == null || selectedParts.size() == 0) {
            Toast.makeText(ContextHolder.getContext(), "请添加维修规格！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存商品信息，新增时保存后清空已选内容
     */
    private void saveGoodInfo() {
        if (!checkSelection()) {
            return;
        }
        GoodInfoBean newGoodInfo;
        // checkSelection has already ensured neither index is -1. The category name stored is the
        // service's goods_name, while serviceName is the chosen item's name.
        String goodsId = goodsList.get(selectedGoodsIndex).getGoods_no();
        String categoryName = goodsList.get(selectedGoodsIndex).getGoods_name();
        String categoryId = goodsList.get(selectedGoodsIndex).getItem_list().get(selectedCategoryIndex).getItem_id() + "";
        String price = goodsList.get(selectedGoodsIndex).getItem_list().get(selectedCategoryIndex).getSale_price() + "";
        String serviceName = goodsList.get(selectedGoodsIndex).getItem_list().get(selectedCategoryIndex).getItem_name();
        String imgUrl = goodsList.get(selectedGoodsIndex).getGoods_img();
        if (goodInfo == null) {
            // A new entry gets an id made of "hcl" plus a generated number. The cart uses this id
            // as the key for both the entry and its part details.
            String uuid = "hcl" + RandomNumberGenerator.generate(); //生成唯一id
            newGoodInfo = new GoodInfoBean(goodsId,
                    categoryName,
                    1,
                    price, //商品售价
                    serviceName,
                    categoryId,
                    imgUrl, //商品图片
                    uuid, //商品uuid
                    1
            );
            // Every space character is stripped from the remarks, so "fix pipe" is saved as
            // "fixpipe".
            newGoodInfo.setRemarks(mPartRemarks.getText().toString().replace(" ", ""));

            // The entry and the part quantities, as JSON from getSelectedPartsJson, are written to
            // the cart together under workId and the new uuid.
            boolean isSuccess = ShopCartManager.getInstance(this).insertGoodInfoWithDetail(workId, newGoodInfo.getUuid(), newGoodInfo, getSelectedPartsJson());

            if (isSuccess) {
                Toast.makeText(ContextHolder.getContext(), "保存成功！", Toast.LENGTH_SHORT).show();
                // Subscribers on the default EventBus receive an event carrying "updata" after a
                // successful save.
                EventBusBean busBean = new EventBusBean("updata");
                EventBus.getDefault().post(busBean);
                finish();
            } else {
                Toast.makeText(ContextHolder.getContext(), "保存失败！", Toast.LENGTH_SHORT).show();
            }
            Logger.log("ysh-hydro power", "add good_info_bean:" + new Gson().toJson(newGoodInfo));

            // This reset runs whether or not the insert succeeded. A failed save therefore also
            // clears the chosen service, category, parts and remarks, and refreshSelection redraws
            // the empty form.
            selectedGoodsIndex = -1;
            selectedCategoryIndex = -1;
            selectedParts.clear();
            mPartRemarks.setText("");
            updateTotalPrice();

            refreshSelection();

        } else {
            // Edit mode reuses the existing uuid, so the update overwrites the same cart entry and
            // its part details.
            String uuid = goodInfo.getUuid();
            newGoodInfo = new GoodInfoBean(goodsId,
                    categoryName,
                    1,
                    price, //商品售价
                    serviceName,
                    categoryId,
                    imgUrl, //商品图片
                    uuid, //商品uuid
                    1
            );
            newGoodInfo.setRemarks(mPartRemarks.getText().toString().replace(" ", ""));

            boolean isSuccess = ShopCartManager.getInstance(this).updateGoodInfoWithDetail(workId, goodInfo.getUuid(), newGoodInfo, getSelectedPartsJson());

            if (isSuccess) {
                Toast.makeText(ContextHolder.getContext(), "保存成功！", Toast.LENGTH_SHORT).show();
                EventBusBean busBean = new EventBusBean("updata");
                EventBus.getDefault().post(busBean);
                finish();
            } else {
                Toast.makeText(ContextHolder.getContext(), "保存失败！", Toast.LENGTH_SHORT).show();
            }
            Logger.log("ysh-hydro power", "edit good_info_bean:" + new Gson().toJson(goodInfo));
        }
    }

    /**
     * 更新总应收金额
     */
    private void updateTotalPrice() {
        // The total is the category's sale price plus, for each chosen part found in the current
        // part list, its unit price times the typed quantity rounded up. For example, a category
        // at 30 and a part at 5.5 with "2.3" typed gives 30 + 5.5 × 3 = 46.5, shown as ￥46.50.
        double total = 0;
        if (selectedGoodsIndex != -1 && selectedCategoryIndex != -1) {
            total = total + Double.parseDouble(goodsList.get(selectedGoodsIndex).getItem_list().get(selectedCategoryIndex).getSale_price());
            // Chosen parts missing from the current part list add nothing, and with no part data
            // only the category price counts.
            if (selectedParts != null && selectedParts.size() > 0 && selectedPartData != null && selectedPartData.getList() != null) {
                for (RepairPartBean.DataEntity.ListEntity selectedPart : selectedParts.keySet()) {
                    for (RepairPartBean.DataEntity.ListEntity listEntity : selectedPartData.getList()) {
                        if (listEntity.getAccessories_id().equals(selectedPart.getAccessories_id())) {
                            total = total + (Double.parseDouble(listEntity.getSale_price()) * Math.ceil(Double.parseDouble(selectedParts.get(listEntity))));
                            break;
                        }
                    }
                }
            }
        }

        // A total of exactly zero shows "￥0.00". Other totals show two decimals, so 30 shows
        // "￥30.00".
        if (total == 0) {
            mValueReceivables.setText("￥0.00");
        } else {
            mValueReceivables.setText("￥" + BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    private String getSelectedPartsJson() {
        // Complex map key serialization makes Gson write this map with object keys as an array of
        // key and value pairs. parseSelectedParts uses the same setting to read it back.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Logger.log("ysh-maintain", gson.toJson(selectedParts));
        return gson.toJson(selectedParts);
    }

    private Map<RepairPartBean.DataEntity.ListEntity, String> parseSelectedParts(String selectedPartsJson) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // The TypeToken keeps the generic key and value types so Gson rebuilds part entries as
        // keys rather than plain strings.
        Type type = new TypeToken<Map<RepairPartBean.DataEntity.ListEntity, String>>() {
        }.getType();
        return gson.fromJson(selectedPartsJson, type);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 三列网格的间距，每行最后一列不留右边距
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.right = 0;
            } else {
                outRect.right = 16;
            }
            outRect.top = 16;
        }
    }
}
