/*
 * Shows the repair items and fees for one order, lets the user add a fixed fee to an item or open
 * the repair and floor choosers for it, and submits the task's work status at the end. Loading is
 * a chain: loadRepairAccessories fetches the item list and fills the type list, and only then does
 * loadShowRepairAccessories fetch the cost summary and reveal the content. Each change path reruns
 * that whole chain from its first request: an accepted fixed fee, a result code of 4098 from a
 * launched screen, or the event tag "action_updata_repair". The intent extras read in initData are
 * used by every request, so initData has to run before the first load.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.RepairTypeAdapter;
import com.ralrarex.parttime.adapter.WaitPayAdapter;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.bean.ShowRepairAccessoriesInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择维修配件界面
 *
 */
public class SelectRepairAccessoriesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部标题
     */
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    /**
     * 左标题按钮
     */
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    /**
     * 右标题按钮
     */
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    /**
     * 其他右标题按钮
     */
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    /**
     * RL标题按钮布局
     */
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * 订单加载失败重新加载按钮
     */
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    /**
     * 订单加载失败控件
     */
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    /**
     * 选择的维修类型列表
     */
    @BindView(R.id.list_select_repair_type)
    NoScrollListView mListSelectRepairType;
    /**
     * 显示维修费用
     */
    @BindView(R.id.listview_show_repair_list)
    NoScrollListView mListviewShowRepairList;
    /**
     * 维修金额
     */
    @BindView(R.id.ll_repair_accessories_cost)
    LinearLayout mLlRepairAccessoriesCost;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    /**
     * Content container, made visible in loadShowRepairAccessories once a cost summary with status
     * 200 has arrived.
     */
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    /**
     * Order number from the "no" extra; every request in this screen sends it as the order key,
     * and the type adapter also receives it.
     */
    private String orderNo;
    /**
     * Task id from the "task_id" extra; only commitTask uses it.
     */
    private String taskId;
    /**
     * Work status from the "status" extra, 3 when the extra is absent, sent as work_status by
     * commitTask.
     */
    private int status;
    /**
     * Value of the "qd_no" extra; showCommitDialog compares it with one literal to choose the
     * confirmation text.
     */
    private String qdNo;
    // 维修相关信息
    private RepairAccessoryInfoBean repairAccessoryInfo;
    /**
     * Created again after each successful item-list load, so its two listeners are attached again
     * each time.
     */
    private RepairTypeAdapter repairTypeAdapter;
    @BindView(R.id.tv_checked_content)
    TextView mTvCheckedContent;
    @BindView(R.id.tv_repair_wait_price)
    TextView mTvRepairWaitPrice;
    @BindView(R.id.bnt_commit_order)
    Button mBntCommitOrder;
    @BindView(R.id.rl_commit_order)
    RelativeLayout mRlCommitOrder;
    // 选择维修返回的信息
    private ShowRepairAccessoriesInfoBean showRepairInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_accessories);
        // Binding must come before initData, because initData sets text and listeners on the bound
        // views.
        ButterKnife.bind(this);
        initData();
        reloadData();
    }


    /**
     * Both retry buttons call this, so a retry restarts from the item list and the summary is
     * fetched after it again.
     */
    private void reloadData() {
        loadRepairAccessories();
    }


    /**
     * On a network error the error panel is shown, and its retry button hides the panel and starts
     * the chain again. On a non-200 status only the server message is shown, and the lists from
     * any earlier load stay as they were.
     */
    private void loadRepairAccessories() {
        showLoadingDialog();
        Map<String, String> params = new HashMap();
        params.put("no", orderNo);
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v1/order/load-repair-accessory")
                .params(params);
        builder.build().execute(new JsonCallback<RepairAccessoryInfoBean>() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeLoadingDialog();
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        reloadData();
                    }
                });
            }

            @Override
            public void onResponse(RepairAccessoryInfoBean response, int id) {
                closeLoadingDialog();
                if (response.getStatus() != 200) {
                    Toast.makeText(SelectRepairAccessoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored before the adapter is built, because submitFixPrice looks up items in
                // this response by the adapter's position.
                repairAccessoryInfo = response;
                setupRepairTypeList();
                // The summary is requested only after the item list succeeds, so it is never
                // fetched on its own.
                loadShowRepairAccessories();
            }
        });
    }

    private void loadShowRepairAccessories() {
        Map<String, String> params = new HashMap();
        params.put("no", orderNo);
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v1/order/get-repair-accessories-v2")
                .params(params);
        builder.build().execute(new JsonCallback<ShowRepairAccessoriesInfoBean>() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                // Closes the loading dialog as soon as this second request starts, so no dialog
                // stays on screen while the summary loads.
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // No dialog is closed here because onBefore has already closed it.
                mLlLoadError.setVisibility(View.VISIBLE);
                mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLlLoadError.setVisibility(View.GONE);
                        reloadData();
                    }
                });
            }

            @Override
            public void onResponse(ShowRepairAccessoriesInfoBean response, int id) {
                // A null response is dropped silently, which leaves the content container as it
                // was.
                if (response == null) {
                    return;
                }
                if (response.getStatus() != 200) {
                    Toast.makeText(SelectRepairAccessoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                showRepairInfo = response;
                updateRepairSummary();
                mLlBg.setVisibility(View.VISIBLE);
            }
        });
    }

    private void updateRepairSummary() {
        // Both values are read from the nested data object of the summary, so this must run only
        // after showRepairInfo has been set.
        WaitPayAdapter adapter = new WaitPayAdapter(showRepairInfo.getData().getData(), mListviewShowRepairList, this);
        mListviewShowRepairList.setAdapter(adapter);
        // The amount is shown as returned with the yuan sign in front: a waitpay price of 35.5 is
        // shown as ￥35.5.
        mTvRepairWaitPrice.setText("￥" + showRepairInfo.getData().getWaitpay_price());
    }

    private void setupRepairTypeList() {
        List<RepairAccessoryInfoBean.DataEntity> data = repairAccessoryInfo.getData();
        // The adapter gets the list straight from the response, so adapter positions match the
        // indexes that submitFixPrice uses.
        repairTypeAdapter = new RepairTypeAdapter(this, mListSelectRepairType, data, orderNo);
        mListSelectRepairType.setAdapter(repairTypeAdapter);
        // 点击回调
        repairTypeAdapter.setFixPriceListener(new RepairTypeAdapter.OnFixPriceChosenListener() {
            @Override
            public void onFixPriceChosen(int pos, RepairAccessoryInfoBean.DataEntity.FixPriceEntity fix) {
                submitFixPrice(pos, fix);
            }
        });
        repairTypeAdapter.setActionListener(new RepairTypeAdapter.OnRepairActionListener() {
            @Override
            public void onItemAction(Activity activity, RepairAccessoryInfoBean.DataEntity data, String action, int position, String type) {
                // The type string picks the screen to open; a type other than "repair" or "floor"
                // does nothing.
                if ("repair".equals(type)) {
                    NewSelectRepairAccessoriesCostActivity.launchForResult(activity, action, position, data.getGoods_id());
                } else if ("floor".equals(type)) {
                    SelectFloorActivity.launch(activity, data, action, position);
                    // 增加动画效果 从下到上
                    overridePendingTransition(R.anim.enter_down_to_up, 0);
                }

            }
        });
    }

    // 提交附加费用
    private void submitFixPrice(int position, RepairAccessoryInfoBean.DataEntity.FixPriceEntity fix) {
        // The position from the adapter selects the item, and the same position is sent as "index"
        // below.
        RepairAccessoryInfoBean.DataEntity data = repairAccessoryInfo.getData().get(position);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("goods_id", data.getGoods_id());
            JSONArray array = new JSONArray();
            JSONObject pjson = new JSONObject();
            // Exactly one fee is sent, with a quantity of 1. With fee id 7 at position 2, the
            // "fix" parameter becomes [{"goods_id":<the item's goods
            // id>,"fix":[{"fid":"7","num":"1"}]}] and "index" becomes "2".
            pjson.put("fid", "" + fix.getId());
            pjson.put("num", "1");
            array.put(pjson);
            json.put("fix", array);
            jsonArray.put(json);
        } catch (JSONException e) {
            Toast.makeText(this, R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            ErrorReporter.report(this, e);
            return;
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("no", orderNo);
        map.put("fix", jsonArray.toString());
        map.put("index", "" + position);
        map.put("t", "type");
        showLoadingDialog();
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v1/order/set-repair-accessory")
                .params(map);
        builder.build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the dialog is closed, so the lists keep the state they
                // had before the fee was chosen.
                closeLoadingDialog();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                closeLoadingDialog();
                if (response.getStatus() == 200) {
                    // On success the whole chain is reloaded, so the new fee appears in both the
                    // item list and the cost summary.
                    loadRepairAccessories();
                } else {
                    Toast.makeText(ContextHolder.getContext(), R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initData() {
        orderNo = getIntent().getStringExtra("no");
        taskId = getIntent().getStringExtra("task_id");
        // If the extra is missing, the status defaults to 3.
        status = getIntent().getIntExtra("status", 3);
        qdNo = getIntent().getStringExtra("qd_no");
        // 顶部bar
        mTvActivityTitle.setText("费用结算");
        // 监听
        mIvLeftTitleButton.setOnClickListener(this);
        mBntCommitOrder.setOnClickListener(this);
        // Lets onEventBus below receive the repair-update tag that other screens post.
        useEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.bnt_commit_order:
                // 提交维修信息
                showCommitDialog();
                break;
        }
    }

    private void showCommitDialog() {
        // Returns without a message when there is no order number or no cost summary yet, so the
        // commit button does nothing until the summary has loaded.
        if (orderNo == null || showRepairInfo == null || showRepairInfo.getData() == null) {
            return;
        }
        // For the one matching qdNo value, the text gives only the total price and a payment note;
        // otherwise it gives both the total price and the amount the user still owes.
        showConfirmDialog("费用结算提示", "uyes_jd".equals(qdNo) ? "你本次提交的总费用为￥" + showRepairInfo.getData().getTotal_price() + "\n此单为京东维修单，提交成功后请通知用户前往京东APP支付，或工程师代客支付" :
                "你本次提交的总费用为￥" + showRepairInfo.getData().getTotal_price() + "\n用户仍需支付￥" + showRepairInfo.getData().getWaitpay_price(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a which value of 1 commits; every other value shows a cancel toast.
                        if (which == 1) {
                            commitTask();
                        } else {
                            Toast.makeText(SelectRepairAccessoriesActivity.this, "取消提交", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the task id, the order number and the status extra. A 200 response posts an event and
     * closes this screen, another status shows the server message, and a network error only closes
     * the dialog.
     */
    private void commitTask() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("order_id", orderNo);
        map.put("work_status", status + "");
        Logger.log("commit", "mTaskId: " + taskId + " mNo:" + orderNo + " work_status:4");
        PostRequestBuilder mBuilder = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v2/task/set-workstatus")
                .params(map);
        mBuilder.build().execute(new JsonCallback<BaseInfoBean>() {

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                closeLoadingDialog();
                if (response.getStatus() == 200) {
                    // Posted before finish so that other screens can refresh with the tag "updata"
                    // before this screen goes away.
                    EventBus.getDefault().post(new EventBusBean("updata"));
                    finish();
                } else {
                    Toast.makeText(SelectRepairAccessoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeLoadingDialog();
            }
        });
    }

    // 接收其他界面返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 维修配件选择界面返回后重新加载
        if (resultCode == 4098) {
            loadRepairAccessories();
        }
    }

    @Override
    protected void onEventBus(EventBusBean event) {
        super.onEventBus(event);
        // Other event tags are passed to the superclass and are otherwise ignored here.
        if ("action_updata_repair".equals(event.getTag())) {
            loadRepairAccessories();
        }
    }
}
