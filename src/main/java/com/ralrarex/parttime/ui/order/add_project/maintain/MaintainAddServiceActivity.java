/*
 * Lets a user pick a maintenance goods entry, one of its options and a quantity, add that choice
 * to a cart kept per work id, and then go on to settlement. onCreate binds the views, restores the
 * cart that ShopCartManager has stored under workId, and requests the goods list for orderId. The
 * response fills the goods grid, and tapping a goods entry fills the option grid. Selections are
 * kept as list positions, with -1 meaning nothing chosen, and updateCommitButton enables the add
 * button only when both positions are set. Each add writes to ShopCartManager first; only on
 * success does it update the in-memory cart, the added list and the total, then reset the
 * selection.
 */
package com.ralrarex.parttime.ui.order.add_project.maintain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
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

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.MaintainGoodsAdapter;
import com.ralrarex.parttime.adapter.MaintainGoodsOptionAdapter;
import com.ralrarex.parttime.adapter.MaintainShopCartDialogAdapter;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.MaintainGoodsBean;
import com.ralrarex.parttime.bean.MaintainShopCart;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.ui.order.settlement.maintain.MaintainSettlementListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MaintainAddServiceActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.label_goods)
    TextView mLabelGoods;
    @BindView(R.id.recycler_goods)
    RecyclerView mRecyclerGoods;
    @BindView(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @BindView(R.id.label_models)
    TextView mLabelModels;
    @BindView(R.id.recycler_models)
    RecyclerView mRecyclerModels;
    @BindView(R.id.models_container)
    LinearLayout mModelsContainer;
    @BindView(R.id.label_amount)
    TextView mLabelAmount;
    @BindView(R.id.reduce_amount)
    TextView mReduceAmount;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.add_amount)
    TextView mAddAmount;
    @BindView(R.id.amount_container)
    LinearLayout mAmountContainer;
    @BindView(R.id.add_commit)
    TextView mAddCommit;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.label_had_add)
    TextView mLabelHadAdd;
    @BindView(R.id.recycler_had_add)
    RecyclerView mRecyclerHadAdd;
    @BindView(R.id.value_receivables)
    TextView mValueReceivables;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.scroll_content)
    ScrollView mScrollContent;
    @BindView(R.id.bottom)
    LinearLayout mBottom;

    /**
     * The goods adapter and the option adapter report taps by position; the cart adapter shows
     * shopCart in mRecyclerHadAdd.
     */
    private MaintainGoodsAdapter goodsAdapter;
    private MaintainGoodsOptionAdapter goodsOptionAdapter;
    private MaintainShopCartDialogAdapter shopCartAdapter;

    /**
     * Filled only by a successful goods-list response; it stays null until then.
     */
    private List<MaintainGoodsBean.DataEntity> goodsList;
    /**
     * Index into goodsList, or -1 when no goods entry is chosen; choosing a new goods entry resets
     * selectedOptionPos to -1.
     */
    private int selectedGoodsPos = -1;
    private int selectedOptionPos = -1;
    /**
     * Quantity to add, kept at 1 or more by decreaseAmount and reset to 1 after each successful
     * add.
     */
    private int amount = 1;

    private String orderId;
    private String workId;

    /**
     * In-memory mirror of the stored cart for workId; it is rebuilt from ShopCartManager on create
     * and then updated after every successful store write.
     */
    private MaintainShopCart shopCart;

    /**
     * Both ids are passed as extras under the same keys that initViews reads back.
     */
    public static void start(Context context, String orderId, String workId) {
        Intent intent = new Intent(context, MaintainAddServiceActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_add_service);
        // Binding has to run before initViews, because initViews sets text and listeners on the
        // bound views.
        ButterKnife.bind(this);

        initViews();
        loadGoodsList();
    }

    /**
     * A missing order id or work id shows a toast and calls finish; setup still runs to the end in
     * that pass.
     */
    private void initViews() {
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
        mTvActivityTitle.setText("添加保养项目");
        mIvLeftTitleButton.setOnClickListener(this);

        mLabelGoods.setText(Html.fromHtml(ContextHolder.getString(R.string.string_select_goods)));
        mRecyclerGoods.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerGoods.addItemDecoration(new GoodsSpacingDecoration());
        goodsAdapter = new MaintainGoodsAdapter();
        // Picking a goods entry clears any earlier option choice and shows that entry's options
        // with nothing selected, so the add button turns off until an option is tapped.
        goodsAdapter.setOnItemClickListener(new MaintainGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedGoodsPos = position;
                selectedOptionPos = -1;
                goodsOptionAdapter.setItems(goodsList.get(position).getItem_list(), selectedOptionPos);
                mModelsContainer.setVisibility(View.VISIBLE);

                updateCommitButton();
            }
        });
        mRecyclerGoods.setAdapter(goodsAdapter);

        mLabelModels.setText(Html.fromHtml(ContextHolder.getString(R.string.string_select_goods_option)));
        mRecyclerModels.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerModels.addItemDecoration(new GoodsSpacingDecoration());
        goodsOptionAdapter = new MaintainGoodsOptionAdapter();
        goodsOptionAdapter.setOnOptionClickListener(new MaintainGoodsOptionAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                selectedOptionPos = position;

                updateCommitButton();
            }
        });
        mRecyclerModels.setAdapter(goodsOptionAdapter);

        mLabelAmount.setText(Html.fromHtml(ContextHolder.getString(R.string.string_add_amount)));
        mAmount.setText("" + amount);
        mReduceAmount.setOnClickListener(this);
        mAddAmount.setOnClickListener(this);

        mAddCommit.setOnClickListener(this);

        // Replays each stored record into the in-memory cart with its saved count, so items added
        // earlier for the same work id appear in the list and the total again.
        shopCart = new MaintainShopCart();
        List<GoodInfoBean> goodInfoList = ShopCartManager.getInstance(this).queryGoodInfoList(workId);
        if (goodInfoList != null && goodInfoList.size() > 0) {
            for (GoodInfoBean info : goodInfoList) {
                shopCart.addGoods(info, info.getNum());
            }
        }

        updateSaveButton();
        mRecyclerHadAdd.setLayoutManager(new LinearLayoutManager(this));
        shopCartAdapter = new MaintainShopCartDialogAdapter(shopCart);
        mRecyclerHadAdd.setAdapter(shopCartAdapter);

        updateCommitButton();
        updateTotalPrice();
        mSave.setOnClickListener(this);
    }

    /**
     * The background is only reset when moving from disabled to enabled, so repeated calls on a
     * non-empty cart don't change a button that is already active.
     */
    public void updateSaveButton() {
        if (shopCart.isEmpty()) {
            mSave.setBackgroundColor(ContextHolder.getColor(R.color.nor_background));
            mSave.setEnabled(false);
        } else {
            if (!mSave.isEnabled()) {
                mSave.setBackgroundResource(R.drawable.selector_text_bule);
                mSave.setEnabled(true);
            }
        }
    }

    /**
     * The loading dialog is closed in onAfter, which runs after either onError or onResponse. A
     * failed request shows the error panel with a retry button that hides the panel and reissues
     * this request.
     */
    private void loadGoodsList() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        String url = "http://api.example/v4/work-extra/get-item-list";
        PostRequestBuilder builder = OkHttpUtils
                .getHeadBuilder().url(url);
        builder.params(params).build().execute(new JsonCallback<MaintainGoodsBean>() {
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
                        loadGoodsList();
                    }
                });
            }

            @Override
            public void onResponse(MaintainGoodsBean response, int id) {
                // Content and the bottom bar become visible only for status 200 with non-null
                // data; any other response leaves them as they are and shows nothing.
                if (response.getStatus() == 200) {
                    if (response.getData() != null) {
                        goodsList = response.getData();
                        refreshGoodsList();
                        mScrollContent.setVisibility(View.VISIBLE);
                        mBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Passes the current selection to the adapters so they can mark it. The size check keeps a
     * stale position from indexing past the end of a shorter list; in that case the option grid is
     * hidden.
     */
    private void refreshGoodsList() {
        if (goodsList != null) {
            goodsAdapter.setItems(goodsList, selectedGoodsPos);
            if (selectedGoodsPos > -1 && goodsList.size() > selectedGoodsPos) {
                goodsOptionAdapter.setItems(goodsList.get(selectedGoodsPos).getItem_list(),
                        selectedOptionPos);
                mModelsContainer.setVisibility(View.VISIBLE);
            } else {
                mModelsContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.reduce_amount:
                decreaseAmount();
                break;
            case R.id.add_amount:
                increaseAmount();
                break;
            case R.id.add_commit:
                addToCart();
                break;
            case R.id.save:
                goToSettlement();
                break;
            default:
                break;
        }
    }

    /**
     * The quantity never drops below 1; a tap at 1 is ignored.
     */
    private void decreaseAmount() {
        if (amount <= 1) {
            return;
        }

        amount--;
        mAmount.setText("" + amount);

        updateCommitButton();
    }
    private void increaseAmount() {
        amount++;
        mAmount.setText("" + amount);

        updateCommitButton();
    }

    /**
     * Enabled only when a goods entry and an option are both chosen and the quantity is at least
     * 1.
     */
    private void updateCommitButton() {
        if (selectedGoodsPos == -1 || selectedOptionPos == -1 || amount < 1) {
            mAddCommit.setEnabled(false);
        } else {
            mAddCommit.setEnabled(true);
        }
    }

    /**
     * Relies on the add button being enabled only with both positions set, because it indexes
     * goodsList and the option list with them directly.
     */
    private void addToCart() {
        String gooid = goodsList.get(selectedGoodsPos).getGoods_no();
        String gooname = goodsList.get(selectedGoodsPos).getGoods_name();
        goodsList.get(selectedGoodsPos).getItem_list().get(selectedOptionPos).getItem_num();
        String itemname = goodsList.get(selectedGoodsPos).getItem_list().get(selectedOptionPos).getItem_name();
        String itemid = "" + goodsList.get(selectedGoodsPos).getItem_list().get(selectedOptionPos).getItem_id();
        String goodimg = goodsList.get(selectedGoodsPos).getGoods_img();
        String price = "" + goodsList.get(selectedGoodsPos).getItem_list().get(selectedOptionPos).getSale_price();
        
        // Cart key made by concatenating the goods number and the option id; for example goods
        // "G7" with option 12 gives "G712".
        String uuid = gooid + itemid;

        GoodInfoBean good = new GoodInfoBean(gooid, gooname, amount, price, itemname, itemid, goodimg, uuid, 1);

        // When the cart already holds this goods/option pair, the stored count plus the new amount
        // becomes the record's num, for example 2 stored plus amount 3 gives 5, and the stored
        // record is updated; otherwise a new record with num equal to amount is inserted.
        if (shopCart.getGoodsMap().containsKey(good)) {
            good.setNum(shopCart.getGoodsMap().get(good) + amount);
            if (ShopCartManager.getInstance(this).updateGoodInfo(workId, good.getUuid(), good)) {
                Toast.makeText(ContextHolder.getContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                // Both branches post the same event after a successful write, and the in-memory
                // cart changes only after that write succeeds.
                EventBus.getDefault().post(new EventBusBean("updata"));
                onGoodAdded(good);
            } else {
                Toast.makeText(ContextHolder.getContext(), "添加失败！", Toast.LENGTH_SHORT).show();
            }
        } else {
            good.setNum(amount);
            if (ShopCartManager.getInstance(this).insertGoodInfo(workId, good.getUuid(), good)) {
                Toast.makeText(ContextHolder.getContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventBusBean("updata"));
                onGoodAdded(good);
            } else {
                Toast.makeText(ContextHolder.getContext(), "添加失败！", Toast.LENGTH_SHORT).show();
            }
        }

        updateSaveButton();
    }

    /**
     * Only the newly added amount goes into shopCart, because addGoods is given amount rather than
     * the record's total num. Afterwards the quantity and both selections are reset and the goods
     * list is redrawn, so the add button is disabled until the user chooses again.
     */
    private void onGoodAdded(GoodInfoBean good) {
        shopCart.addGoods(good, amount);
        shopCartAdapter.reloadGoods();

        updateTotalPrice();

        amount = 1;
        mAmount.setText("" + amount);

        selectedGoodsPos = -1;
        selectedOptionPos = -1;

        updateCommitButton();
        refreshGoodsList();
    }

    /**
     * Refuses to open settlement for an empty cart, then closes this screen so the user does not
     * come back to it with Back.
     */
    private void goToSettlement() {
        if (shopCart == null || shopCart.isEmpty()) {
            Toast.makeText(ContextHolder.getContext(), "请先添加商品！", Toast.LENGTH_SHORT).show();
            return;
        }

        MaintainSettlementListActivity.start(this, orderId, workId, false);
        finish();
    }

    /**
     * The whole string is red, and the text from index 1 up to two characters before the end is
     * enlarged by 1.5. For example, if the total prints as "12.50", the string "￥12.50" has "12."
     * enlarged while "￥" and "50" keep the normal size.
     */
    private void updateTotalPrice() {
        String totalPrice = "￥" + shopCart.getTotalPrice();
        SpannableStringBuilder builder = new SpannableStringBuilder(totalPrice);
        builder.setSpan(new RelativeSizeSpan(1.5f), 1, totalPrice.length()-2, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, totalPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mValueReceivables.setText(builder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getKeyCode();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Adds a 16 px top gap to every cell, and a 16 px right gap to every cell except those at
     * positions 2, 5, 8 and so on; for example position 5 gives 5 % 3 == 2, so it gets no right
     * gap.
     */
    private class GoodsSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            if (position % 3 == 2) {
                outRect.right = 0;
            } else {
                outRect.right = 16;
            }
            outRect.top = 16;
        }
    }
}
