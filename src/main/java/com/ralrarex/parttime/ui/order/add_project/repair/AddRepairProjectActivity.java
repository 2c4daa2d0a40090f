/*
 * Lets the user pick a goods category and one of its models for a repair, then adds that pick to
 * the cart of a work item. The start method stores an order id and a work id in the intent, and
 * onCreate binds the views, reads those ids and requests the item list from the server. The result
 * fills one grid with goods, and tapping a good fills a second grid with that good's models. Both
 * grid adapters read the activity's goodsList, modelList and selection indexes directly, so each
 * change to those fields is followed by notifyDataSetChanged. Saving checks the selection, inserts
 * a GoodInfoBean into the cart through ShopCartManager, posts an update event on EventBus and
 * closes the screen, opening AddRepairListActivity first when asked to.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AddItemListBean;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.utils.RandomNumberGenerator;
import com.ralrarex.parttime.view.NoScrollGridView;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * onClick handles the back button and the two save buttons. The grid item listeners are separate
 * and are attached only after the data loads.
 */
public class AddRepairProjectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.gridview_select_good)
    NoScrollGridView mGridviewSelectGood;
    @BindView(R.id.gridview_select_good_model)
    NoScrollGridView mGridviewSelectGoodModel;
    @BindView(R.id.ll_good_model)
    LinearLayout mLlGoodModel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_go_to_add_part)
    TextView mTvGoToAddPart;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    /**
     * Read from the intent in initViews. It is sent as the order_id request parameter and passed
     * on to AddRepairListActivity.
     */
    private String orderId;
    /**
     * The cart key under which the repair item is inserted. It is also passed on to
     * AddRepairListActivity.
     */
    private String workId;

    /**
     * The extra keys written here are the ones initViews reads back, so both places must change
     * together.
     */
    public static void start(Context context, String orderId, String workId) {
        Intent intent = new Intent(context, AddRepairProjectActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair_project);
        // Binding must follow setContentView and come before initViews, which uses the bound
        // views. initViews in turn must run before loadItemList, because it sets orderId.
        ButterKnife.bind(this);
        initViews();
        loadItemList();
    }

    private void loadItemList() {
        // The dialog opened here is closed in onAfter, which runs on both the error path and the
        // response path.
        showLoadingDialog();
        OkHttpUtils
                .getHeadBuilder()
                .url("http://api.example/v4/work-extra/get-item-list")
                .addParams("order_id", orderId)
                .build()
                .execute(new JsonCallback<AddItemListBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a request failure the error panel is shown, and its retry button runs
                        // the whole request again, loading dialog included.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadItemList();
                            }
                        });
                    }

                    @Override
                    public void onResponse(AddItemListBean response, int id) {
                        if (response.getStatus() == 200) {
                            // The list is replaced rather than merged, and the adapter is notified
                            // so the goods grid redraws from the new data.
                            goodsList = response.getData();
                            goodsAdapter.notifyDataSetChanged();
                            // Listeners are attached only here, so taps on either grid before a
                            // successful load do nothing.
                            initListeners();
                            mLlLoadError.setVisibility(View.GONE);
                            mLlBg.setVisibility(View.VISIBLE);
                        } else {
                            // A non-200 status leaves the views as they are and only shows a
                            // toast: the server's message, or a generic service-error string when
                            // that message is empty.
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.get(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.get(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void initListeners() {
        mGridviewSelectGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap on the good that is already selected and any position outside the
                // list.
                if (goodsList != null && position != selectedGoodIndex && position < goodsList.size() && position >= 0) {
                    selectedGoodIndex = position;
                    goodsAdapter.notifyDataSetChanged();
                    // The model selection is reset because model indexes refer to the previous
                    // good's list. For example, with good 0 and model 1 selected, tapping good 2
                    // gives selectedGoodIndex 2 and selectedModelIndex -1 until a model is tapped.
                    selectedModelIndex = -1;
                    modelList = goodsList.get(position).getItem_list();
                    // A good with a null or empty item list hides the model section, and
                    // checkSelection then refuses to save.
                    if (modelList != null && modelList.size() > 0) {
                        mLlGoodModel.setVisibility(View.VISIBLE);
                        modelAdapter.notifyDataSetChanged();
                    } else {
                        mLlGoodModel.setVisibility(View.GONE);
                    }
                }
            }
        });

        mGridviewSelectGoodModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as for goods: tapping the selected model again, or an out-of-range
                // position, changes nothing.
                if (modelList != null && position != selectedModelIndex && position < modelList.size() && position >= 0) {
                    selectedModelIndex = position;
                    modelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * -1 means no good is selected. Any other value is an index into goodsList, and getView
     * highlights that row.
     */
    private int selectedGoodIndex = -1;
    /**
     * An index into modelList, which holds the item list of the good tapped last. It is -1 until a
     * model is tapped and is reset to -1 on every change of good.
     */
    private int selectedModelIndex = -1;
    private List<AddItemListBean.DataEntity> goodsList;
    private List<AddItemListBean.DataEntity.ItemListEntity> modelList;
    private MyAdapter goodsAdapter;
    private MyAdapter modelAdapter;

    private void initViews() {
        orderId = getIntent().getStringExtra("order_id");
        workId = getIntent().getStringExtra("work_id");

        // false makes this adapter read goodsList, while the true adapter below reads modelList.
        goodsAdapter = new MyAdapter(false);
        mGridviewSelectGood.setAdapter(goodsAdapter);

        modelAdapter = new MyAdapter(true);
        mGridviewSelectGoodModel.setAdapter(modelAdapter);

        mTvActivityTitle.setText("添加维修项目");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvGoToAddPart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are dropped before any action runs.
        if (!isValidClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_confirm:
                saveRepairItem(false);
                break;
            case R.id.tv_go_to_add_part:
                saveRepairItem(true);
                break;
            default:
                break;
        }
    }

    private void saveRepairItem(boolean goAddPart) {
        // After this check both indexes are non-negative, so the get calls below read real
        // selections.
        if (!checkSelection()) {
            return;
        }
        AddItemListBean.DataEntity goodsBean = goodsList.get(selectedGoodIndex);
        AddItemListBean.DataEntity.ItemListEntity modelBean = modelList.get(selectedModelIndex);
        // A new id is made on each save, so saving the same good and model twice passes two
        // different detail ids.
        String detailId = "hcl" + RandomNumberGenerator.generate();

        String cartGoodsName = "【维修】家电维修>" + goodsBean.getGoods_name();
        GoodInfoBean goodInfoBean = new GoodInfoBean(goodsBean.getGoods_no(), cartGoodsName, 1, "0",
                modelBean.getItem_name(), modelBean.getItem_id(), goodsBean.getGoods_img(), detailId, 1);
        // A false result keeps the screen open and shows an error toast, so the user can try
        // again.
        boolean insertFlag = ShopCartManager.getInstance(this).insertGoodInfo(workId, detailId, goodInfoBean);
        if (!insertFlag) {
            Toast.makeText(ContextHolder.get(), "数据有误，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (goAddPart) {
            // The new screen receives the inserted bean. The event then tells its listeners to
            // refresh, and this screen closes.
            AddRepairListActivity.start(this, orderId, workId, goodInfoBean, true);
            EventBus.getDefault().post(new EventBusBean("updata"));
            finish();
        } else {
            CustomToast customToast = new CustomToast(this);
            customToast.setText(R.string.tip_commit_success);
            customToast.show();
            // The event and finish are handed to mUiHandler as a Runnable rather than run inline,
            // after the success toast is shown.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventBusBean("updata"));
                    finish();
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: no good
     * selected, then a good with no models, then no model selected.
     */
    private boolean checkSelection() {
        if (selectedGoodIndex < 0) {
            Toast.makeText(ContextHolder.get(), "请先选择商品品类！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // For example, a good whose item list is empty fails here even though the good itself is
        // selected.
        if (modelList == null || modelList.isEmpty()) {
            Toast.makeText(ContextHolder.get(), "商品型号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (modelList.size() > 0 && selectedModelIndex < 0) {
            Toast.makeText(ContextHolder.get(), "请先选择商品型号！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * One class serves both grids. modelLevel picks which list and which selection index it reads,
     * so data changes need only notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        // true: lists the models of the selected goods; false: lists the goods
        private boolean modelLevel;

        public MyAdapter(boolean modelLevel) {
            this.modelLevel = modelLevel;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so each grid shows nothing before the first load or
            // before a good is chosen.
            if (modelLevel) {
                return modelList != null ? modelList.size() : 0;
            } else {
                return goodsList != null ? goodsList.size() : 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (modelLevel) {
                return modelList.get(position);
            } else {
                return goodsList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. The click listeners use the position, not the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated without a parent. The holder is stored under the tag_holder
                // key so that recycled views can reuse it.
                convertView = LayoutInflater.from(ContextHolder.get()).inflate(R.layout.item_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }

            if (modelLevel) {
                AddItemListBean.DataEntity.ItemListEntity entity = modelList.get(position);
                // The selected row gets selector_text_status and every other row gets
                // selector_white_gray. Both branches set a background because a recycled view may
                // still carry the highlight.
                if (selectedModelIndex == position) {
                    holder.mTvItem.setBackgroundResource(R.drawable.selector_text_status);
                } else {
                    holder.mTvItem.setBackgroundResource(R.drawable.selector_white_gray);
                }
                holder.mTvItem.setText(entity.getItem_name());
            } else {
                AddItemListBean.DataEntity entity = goodsList.get(position);
                if (selectedGoodIndex == position) {
                    holder.mTvItem.setBackgroundResource(R.drawable.selector_text_status);
                } else {
                    holder.mTvItem.setBackgroundResource(R.drawable.selector_white_gray);
                }
                holder.mTvItem.setText(entity.getGoods_name());
            }
            return convertView;
        }

        /**
         * Holds the single text view of an item_text row. Centring is applied once, when the
         * holder is created.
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
