/*
 * Lets a worker edit the list of accessory parts for one order item, set their prices, and submit
 * the list. `onCreate` binds the views, wires the listeners, then reads the intent extras, from
 * which `initAdapters` builds the list and suggestion adapters plus a blank pending part. The add
 * panel fills that shared pending part: `validateInput` gates each entry, `collectPart` copies the
 * fields into it, and `addAccessory` appends it to the list adapter and starts a fresh one.
 * `submitAccessories` can put a still-open entry at the front of the list. It then turns the parts
 * into a JSON array, asks for confirmation, and posts the request. On status 200 it sets result
 * 4098 and closes.
 */
package com.ralrarex.parttime;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.parttime.adapter.AccessoryNameAdapter;
import com.ralrarex.parttime.adapter.RepairCostAdapter;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.utils.ImageOptions;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.bean.ShowRepairAccessoriesInfoBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.JsonConverter;
import com.ralrarex.parttime.view.LinearLayoutView;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * 师傅自己定配件价格
 */
public class SelectRepairAccessoriesCostActivity extends BaseActivity implements View.OnClickListener, LinearLayoutView.KeyBoardStateListener {


    /**
     * Intent extra key for the item index. When the extra is absent, `getIntExtra` falls back to
     * 0.
     */
    private static String indexKey = "index";
    private RepairCostAdapter repairCostAdapter;
    private String orderNo;
    /**
     * Stamped on every part this screen creates, and sent as the "index" request parameter.
     */
    private int partIndex;
    /**
     * The one part object that the add panel writes into. It stays the same object until it is
     * added or discarded, and is then replaced by a new instance.
     */
    private ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity
            newPart;
    /**
     * Supplies the name, goods id and icon used for each new part, plus the price list behind the
     * name suggestions. Must be non-null by the time `initAdapters` runs.
     */
    private RepairAccessoryInfoBean.DataEntity accessoryInfo;
    //xml布局
    @Bind(R.id.top_bg)
    LinearLayout mTopBg;
    @Bind(R.id.iv_cancle)
    ImageView mIvCancle;
    @Bind(R.id.btn_add)
    ImageView mBtnAdd;
    @Bind(R.id.ll_item_add)
    LinearLayout mLlItemAdd;
    @Bind(R.id.listview_item_repair_cost)
    NoScrollListView mListviewItemRepairCost;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.iv_good_pic)
    ImageView mIvGoodPic;
    @Bind(R.id.tv_good_name)
    TextView mTvGoodName;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.ll_detele)
    LinearLayout mLlDetele;
    @Bind(R.id.autotv_accessories_name)
    AutoCompleteTextView mAutotvAccessoriesName;
    @Bind(R.id.autotv_accessories_price)
    EditText mAutotvAccessoriesPrice;
    @Bind(R.id.autotv_accessories_num)
    EditText mAutotvAccessoriesNum;
    @Bind(R.id.tv_line)
    TextView mTvLine;
    @Bind(R.id.ll_add_accerssories)
    LinearLayout mLlAddAccerssories;
    @Bind(R.id.llv_soft)
    LinearLayoutView mLlvSoft;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.autotv_cost_accessories_price)
    EditText mAutotvCostAccessoriesPrice;
    @Bind(R.id.ll_cost_accessories_price)
    LinearLayout mLlCostAccessoriesPrice;
    private ViewGroup.LayoutParams bottomLayoutParams;

    // 本次提交的列表
    private List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity
            .PartsEntity> partList, addedParts;
    /**
     * 配件名称的Adapter
      */
    private AccessoryNameAdapter nameAdapter;
    /**
     * 记录配件是否有过编辑
     */
    private boolean edited;


    /**
     * The order matters: views must be bound before `setupListeners` touches them, and
     * `loadExtras` ends by building adapters over the bound list view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_repair_accessories_cost);
        ButterKnife.bind(this);
        setupListeners();
        loadExtras();
    }

    /**
     * Reads the intent extras: "list" for accessory info, "no" for the order number, the index,
     * and "data" for the existing parts. The "data" cast is unchecked, so its element type is
     * assumed rather than verified.
     */
    private void loadExtras() {
        accessoryInfo = ((RepairAccessoryInfoBean.DataEntity) getIntent().getSerializableExtra
                ("list"));
        orderNo = getIntent().getStringExtra("no");
        partIndex = getIntent().getIntExtra(indexKey, 0);
        partList = (List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity
                .PartsEntity>) getIntent().getSerializableExtra("data");
        initAdapters();
    }

    /**
     * `nameAdapter` is shared by the name field's suggestions and by `repairCostAdapter`. The cost
     * adapter gets the list view and the incoming part list.
     */
    private void initAdapters() {
        nameAdapter = new AccessoryNameAdapter(this, accessoryInfo.getAccessories_price());
        repairCostAdapter = new RepairCostAdapter(this, mListviewItemRepairCost, nameAdapter,
                partList);
        mListviewItemRepairCost.setAdapter(repairCostAdapter);
        /**新建配件model*/
        newPart = new ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity
                .PartsEntity(accessoryInfo.getName(), null, 0, 0, accessoryInfo.getGoods_id(), null,
                accessoryInfo.getIcon(), partIndex, 0);
        // Shows the goods icon and name at the top of the screen, taken from the same
        // `accessoryInfo` that seeds `newPart`.
        ImageLoader.getInstance().displayImage(accessoryInfo.getIcon(), mIvGoodPic, ImageOptions.create(R.drawable.ph_icon,
                R.drawable.ph_icon));
        mTvGoodName.setText(accessoryInfo.getName());

        mAutotvAccessoriesName.setAdapter(nameAdapter);
        // Picking a suggestion copies the catalogue name, price and cost into the panel and locks
        // those fields. It sets quantity to 1 and moves focus to the quantity field. For example,
        // an entry with price 50 and cost 30 fills "50", quantity "1", and a hidden cost of "30",
        // which still passes validation.
        mAutotvAccessoriesName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position `i` is read from the adapter's current data list, so it indexes
                // whatever list the suggestion adapter holds at that moment.
                RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity accessories_price =
                        ((AccessoryNameAdapter) adapterView.getAdapter()).getData().get(i);
                mAutotvAccessoriesName.setText(accessories_price.getName());
                mAutotvAccessoriesName.setEnabled(false);
                mAutotvAccessoriesPrice.setText(accessories_price.getPrice() + "");
                mAutotvAccessoriesPrice.setEnabled(false);
                mAutotvAccessoriesNum.setText("1");
                mAutotvAccessoriesNum.setSelection(1);
                mAutotvAccessoriesNum.requestFocus();
                // Only a picked suggestion gives the pending part an accessory id. A typed-in name
                // leaves whatever id the constructor set.
                newPart.setAccessories_id(accessories_price.getId());
                mLlCostAccessoriesPrice.setVisibility(View.GONE);
                mAutotvCostAccessoriesPrice.setText(accessories_price.getCost() + "");
                mAutotvCostAccessoriesPrice.setEnabled(false);
            }
        });
    }

    /**
     * Starts with the soft keyboard hidden and, on Lollipop or later, a transparent status bar.
     * The top background turns translucent gray only 500 ms later, and `finish` turns it
     * transparent again.
     */
    private void setupListeners() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTopBg.setBackgroundColor(getResources().getColor(R.color
                        .background_gray_translucent));
            }
        }, 500);
        mIvCancle.setOnClickListener(this);
        mLlItemAdd.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTopBg.setOnClickListener(this);
        mLlDetele.setOnClickListener(this);
        // Keyboard show/hide events arrive in `onKeyBoardStateChanged`.
        mLlvSoft.setOnKeyBordStateListener(this);
        bottomLayoutParams = mLlBottom.getLayoutParams();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
            case R.id.top_bg:
                // Leaving asks for confirmation only when a part was added here or the adapter
                // reports a change. The dialog closes the screen only when it reports `which ==
                // 1`.
                if (edited || repairCostAdapter.isChanged()) {
                    showConfirmDialog("放弃编辑提示", "你所选的配件有更改,需要重新提交后才能生效\n" +
                            "确认要放弃吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 1) {
                                SelectRepairAccessoriesCostActivity.this.finish();
                            }
                        }
                    });
                } else {
                    finish();
                }

                break;

            case R.id.tv_confirm:
                submitAccessories();
                break;

            // Both the row and the plus icon go through `addAccessory`: the first tap opens the
            // panel, and later taps add an entry.
            case R.id.ll_item_add:
            case R.id.btn_add:
                addAccessory();
                break;

            // 点击删除按钮
            case R.id.ll_detele:
                hideAddPanel();

                break;
        }

    }

    /**
     * Hides the panel, clears the inputs, and replaces `newPart`. This keeps an accessory id set
     * through a suggestion from carrying over into the next entry.
     */
    private void hideAddPanel() {
        mLlAddAccerssories.setVisibility(View.GONE);
        clearInputs();
        newPart = new ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity
                .WaitPayEntity.PartsEntity(accessoryInfo
                .getName(), null, 0, 0, accessoryInfo.getGoods_id(), null, accessoryInfo
                .getIcon(), partIndex, 0);
    }

    /**
     * Builds the list to send from the adapter data. If the panel is open, its entry must pass
     * validation, or nothing is sent.
     */
    private void submitAccessories() {

        // 判断当前是否是添加区域展开状态，如果是处理合并再提交
        if (mLlAddAccerssories.getVisibility() == View.VISIBLE) {
            if (!validateInput()) {
                return;
            }
            // 待提交列表
            addedParts = repairCostAdapter.getData();
            // Identity check: if the pending part object already sits at the front of the list, it
            // is removed, so re-inserting it below leaves it in the list once.
            if (!addedParts.isEmpty() && addedParts.get(0) == newPart) {
                addedParts.remove(0);
            }
            // 默认插在主列表前面
            addedParts.add(0, collectPart());
        } else {
            addedParts = repairCostAdapter.getData();
        }

        // Sends four parameters: the order number, the parts as a JSON array under "pics", the
        // item index, and "t" set to "accessory". If serialisation fails, the method shows a
        // toast, reports the error, and returns before any dialog.
        final Map<String, String> params = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray();
            for (ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity
                    .PartsEntity part : addedParts) {
                jsonArray.put(JsonConverter.toJson(part));
            }
            params.put("no", orderNo);
            params.put("pics", jsonArray.toString());
            params.put("index", "" + partIndex);
            params.put("t", "accessory");
        } catch (Exception e) {
            Toast.makeText(this, "数据异常，请稍后再试!", Toast.LENGTH_SHORT).show();
            ErrorReporter.report(this, e);
            return;
        }
        // A total of 0 switches the message to a warning that an empty submission deletes all
        // existing parts. Otherwise the message shows the total in yuan.
        showConfirmDialog("配件费提示", repairCostAdapter.getTotalPrice() == 0 ? "提交空配件，将删除原有的全部配件" :
                        "你本次提交的配件费总额是" +
                                repairCostAdapter.getTotalPrice() + "元"
                ,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts only when the dialog reports `which == 1`. Any other answer shows
                        // a cancel toast and, if the panel is open, removes the front element
                        // inserted above, so the list is as it was before this attempt.
                        if (which == 1) {
                            showLoadingDialog();
                            OkHttpUtils
                                    .post()
                                    .url("http://api.service.example/v1/order/set-repair-accessory")
                                    .params(params)
                                    .build()
                                    .execute(new JsonCallback<BaseInfoBean>() {
                                        @Override
                                        public void onAfter(int id) {
                                            super.onAfter(id);
                                            closeLoadingDialog();
                                        }

                                        @Override
                                        public void onError(Call call,
                                                                           Exception e, int id) {

                                        }

                                        @Override
                                        public void onResponse(BaseInfoBean response, int id) {
                                            // Status 200 shows the success text, returns result
                                            // code 4098 to the caller, and closes the screen. Any
                                            // other status shows the server message, but only when
                                            // it is non-empty.
                                            if (response.getStatus() == 200) {
                                                Toast.makeText(SelectRepairAccessoriesCostActivity
                                                                .this,
                                                        R.string
                                                                .tip_commit_success,
                                                        Toast
                                                                .LENGTH_SHORT).show();
                                                setResult(4098);
                                                SelectRepairAccessoriesCostActivity.this.finish();
                                            } else if (!TextUtils.isEmpty(response.getMessage())) {
                                                Toast.makeText(ContextHolder.getContext(), response
                                                        .getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                        } else {
                            Toast.makeText(SelectRepairAccessoriesCostActivity.this, "取消提交！",
                                    Toast.LENGTH_SHORT).show();
                            if (mLlAddAccerssories.getVisibility() == View.VISIBLE && addedParts
                                    .size() > 0) {
                                addedParts.remove(0);
                            }
                        }
                    }
                });
    }

    /**
     * The first tap makes the panel and its cost row visible. A later tap that passes validation
     * marks the screen edited, appends the collected part, and clears the inputs. It then creates
     * a new pending part, because the adapter now holds the old object and `collectPart` would
     * otherwise overwrite that entry.
     */
    private void addAccessory() {
        // 如果当前是隐藏状态，以相同的显示行为呈现，否则执行添加操作

        if (mLlAddAccerssories.getVisibility() == View.GONE) {
            mLlCostAccessoriesPrice.setVisibility(View.VISIBLE);
            mLlAddAccerssories.setVisibility(View.VISIBLE);
        } else {
            if (validateInput()) {
                edited = true;
                repairCostAdapter.addItem(collectPart());
                // 新增一次后，清空输入
                clearInputs();
                newPart = new ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity
                        .WaitPayEntity.PartsEntity(accessoryInfo
                        .getName(), null, 0, 0, accessoryInfo.getGoods_id(), null, accessoryInfo
                        .getIcon(), partIndex, 0);
            }
        }
    }


    /**
     * 成功后清空输入区域内容以方便后续输入
     */
    private void clearInputs() {
        mAutotvAccessoriesName.setText("");
        mAutotvAccessoriesName.requestFocus();
        mAutotvAccessoriesName.setEnabled(true);
        mAutotvAccessoriesPrice.setText("");
        mAutotvAccessoriesPrice.setEnabled(true);
        mAutotvCostAccessoriesPrice.setEnabled(true);
        mAutotvAccessoriesNum.setText("");
        mAutotvCostAccessoriesPrice.setText("");
        mAutotvCostAccessoriesPrice.setText("");
    }

    /**
     * Checks the fields in order and shows only the first failure as a toast: the name must be
     * non-empty, and price, quantity and cost must each be integers of at least 1. Price must also
     * be at least the cost. For example, price 50 with cost 60 fails the last check, while 50 with
     * 50 passes.
     */
    private boolean validateInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(mAutotvAccessoriesName.getText())) {
            Toast.makeText(this, R.string.tip_please_enter_a_part_name,
                    Toast
                            .LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mAutotvAccessoriesPrice.getText()) || Integer.parseInt
                (mAutotvAccessoriesPrice.getText().toString()) < 1) {
            Toast.makeText(this, R.string.tip_please_enter_a_part_price,
                    Toast
                            .LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mAutotvAccessoriesNum.getText()) || Integer.parseInt
                (mAutotvAccessoriesNum.getText().toString()) < 1) {
            Toast.makeText(this, R.string.tip_please_enter_a_valid_part_number, Toast
                    .LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(mAutotvCostAccessoriesPrice.getText()) || Integer.parseInt
                (mAutotvCostAccessoriesPrice.getText().toString()) < 1) {
            Toast.makeText(this, R.string.tip_please_enter_a_valid_part_cost, Toast
                    .LENGTH_SHORT).show();
        } else if (Integer.parseInt(mAutotvAccessoriesPrice.getText().toString()) < Integer
                .parseInt(mAutotvCostAccessoriesPrice.getText().toString())) {
            Toast.makeText(this, R.string.tip_please_enter_a_valid_price, Toast.LENGTH_SHORT)
                    .show();

        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Writes the parsed inputs into the shared `newPart` and returns that same object, not a copy.
     * It relies on `validateInput` having passed, so every field parses as an integer.
     */
    public ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity collectPart() {
        newPart.setName(mAutotvAccessoriesName.getText().toString());
        newPart.setPrice(Integer.parseInt(mAutotvAccessoriesPrice.getText().toString()));
        newPart.setNum(Integer.parseInt(mAutotvAccessoriesNum.getText().toString()));
        newPart.setCost(Integer.parseInt(mAutotvCostAccessoriesPrice.getText().toString()));
        return newPart;
    }


    /**
     * After the base `finish`, resets the top background to transparent and plays the down-exit
     * animation, with 0 for the enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        mTopBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        overridePendingTransition(0, R.anim.exit_up_to_down);
    }

    /**
     * 软键盘状态变化时切换顶部背景的显示
     */
    @Override
    public void onKeyBoardStateChanged(int state) {
        // State 1 hides the top background. Every other state value shows it again.
        if (state == 1) {
            mTopBg.setVisibility(View.GONE);
        } else {
            mTopBg.setVisibility(View.VISIBLE);
        }
    }

}
