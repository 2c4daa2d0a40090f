/*
 * Shows the screen for choosing repair accessories for an order; as written, onCreate just
 * inflates the layout and has ButterKnife fill the annotated view fields. Callers start it through
 * launchForResult, which packs the order id, the goods config id and the goods index into the
 * intent and waits for a result under request code 0x1001.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.ShoppingCartView;

/**
 * 描述:选择配件界面
 */

public class NewSelectRepairAccessoriesCostActivity extends BaseActivity {

    /**
     * Each annotated field stays null until ButterKnife.bind in onCreate assigns it from the
     * inflated layout, so no view may be touched before that call.
     */
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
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
    @BindView(R.id.et_search_part)
    EditText mEtSearchPart;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchHint;
    @BindView(R.id.ll_no_part)
    LinearLayout mLlNoPart;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.tv_add_repart_part)
    TextView mTvAddRepartPart;
    @BindView(R.id.tv_no_part)
    TextView mTvNoPart;
    @BindView(R.id.shoppingview)
    ShoppingCartView mShoppingview;
    @BindView(R.id.tv_repair_type_name)
    TextView mTvRepairTypeName;

    /**
     * The config id is stored under the key "goods_id" and the index under "index". The caller's
     * onActivityResult must check request code 0x1001 (4097) to recognise this screen's result.
     */
    public static void launchForResult(Activity activity, String orderId, int goodsIndex, String mConfigId) {
        Intent intent = new Intent(activity, NewSelectRepairAccessoriesCostActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("goods_id", mConfigId);
        intent.putExtra("index", goodsIndex);
        activity.startActivityForResult(intent, 0x1001);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_repir_accessories_cost);
        // Must follow setContentView, because the binding looks every id up in the inflated layout
        // and throws if a required view is missing.
        ButterKnife.bind(this);
    }
}
