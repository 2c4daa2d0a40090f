/*
 * Runs the fee-settlement screen for one order. It lists repair types with selectable fix prices,
 * shows the chosen accessories and the amount still owed, and submits the work status. onCreate
 * binds views, reads the start extras in initViews, then starts a two-step load. loadRepairInfo
 * fetches the type data; on success it fills the type list and calls loadShowInfo, which fills the
 * accessory list and price and reveals the page. Picking a fix price, returning with result code
 * 0x1002, or an "action_updata_repair" event restarts that chain. Committing goes through a
 * confirmation dialog, then posts the work status and finishes on success.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Context;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.adapter.RepairListAdapter;
import com.ralrarex.parttime.adapter.RepairTypeAdapter;
import com.ralrarex.parttime.report.ErrorReporter;
import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.bean.ShowRepairAccessoriesInfoBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.LogUtils;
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
 * Description:费用结算
 */
public class SelectRepairAccessoriesActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.list_select_repair_type)
    NoScrollListView mListSelectRepairType;
    @Bind(R.id.listview_show_repair_list)
    NoScrollListView mListviewShowRepairList;
    @Bind(R.id.ll_repair_accessories_cost)
    LinearLayout mLlRepairAccessoriesCost;
    @Bind(R.id.tv_checked_content)
    TextView mTvCheckedContent;
    @Bind(R.id.tv_repair_wait_price)
    TextView mTvRepairWaitPrice;
    @Bind(R.id.bnt_commit_order)
    Button mBntCommitOrder;
    @Bind(R.id.rl_commit_order)
    RelativeLayout mRlCommitOrder;
    @Bind(R.id.ll_bg)
    LinearLayout mLlBg;
    /**
     * Holds the last successful type response. setRepairAccessory indexes its data by adapter
     * position, so positions always refer to the list from the most recent load.
     */
    private RepairAccessoryInfoBean repairInfo;
    private RepairTypeAdapter typeAdapter;
    private String orderNo;
    /**
     * Stays null until loadShowInfo succeeds, and confirmCommit does nothing while it is null or
     * has no data.
     */
    private ShowRepairAccessoriesInfoBean showInfo;


    /**
     * The extra keys here must match the ones read in initViews. The status value is sent back
     * unchanged by commitWorkStatus.
     */
    public static void start(Context context, String no,
                             String taskId, int workStatus, String qdNo) {
        Intent intent = new Intent(context, SelectRepairAccessoriesActivity.class);
        intent.putExtra("no", no);
        intent.putExtra("task_id", taskId);
        intent.putExtra("status", workStatus);
        intent.putExtra("qd_no", qdNo);
        context.startActivity(intent);
    }

    private String taskId;
    private int workStatus;
    private String qdNo;


    /**
     * setContentView must come before ButterKnife.bind, because bind searches the inflated layout.
     * initViews must come before reload, because the first request sends orderNo, which initViews
     * reads from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_accessories);
        ButterKnife.bind(this);
        initViews();
        reload();
    }

    /**
     * 重试的加载数据
     */
    private void reload() {
        loadRepairInfo();
    }


    private void loadRepairInfo() {
        // loadShowInfo does not open a dialog of its own; it only closes one in its onAfter.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("no", orderNo);

        OkHttpUtils.postString()
                .url("https://api.service.example/v1/order/load-repair-accessory")
                .params(map)
                .build()
                .execute(new ResultCallback<RepairAccessoryInfoBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The retry listener is replaced on every error. Pressing it hides the
                        // error layout before reloading, so a second failure shows it again.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                mLlLoadError.setVisibility(View.GONE);
                                reload();
                            }

                        });
                    }

                    @Override
                    public void onResponse(RepairAccessoryInfoBean response, int i) {
                        // A non-200 status shows the server message and stops the chain:
                        // loadShowInfo is not called and the lists keep their previous content.
                        if (response.getStatus() != 200) {
                            Toast.makeText(SelectRepairAccessoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            repairInfo = response;
                            // The type list is filled before the second request, so it stays
                            // visible even if loadShowInfo then fails.
                            setupTypeList();
                            loadShowInfo();
                        }
                    }
                });
    }


    private void loadShowInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("no", orderNo);
        OkHttpUtils.postString()
                .url("https://api.service.example/v1/order/get-repair-accessories-v2")
                .params(map)
                .build()
                .execute(new ResultCallback<ShowRepairAccessoriesInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                mLlLoadError.setVisibility(View.GONE);
                                reload();
                            }

                        });
                    }

                    @Override
                    public void onResponse(ShowRepairAccessoriesInfoBean response, int i) {
                        // A null response is ignored without any message or error layout.
                        if (response != null) {
                            if (response.getStatus() != 200) {
                                Toast.makeText(SelectRepairAccessoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                showInfo = response;
                                showRepairList();
                                // The background layout becomes visible only after both requests
                                // have succeeded.
                                mLlBg.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }


    /**
     * 展示补配件列表
     */
    private void showRepairList() {
        // A new adapter replaces the old one on every successful load, so the list always reflects
        // the latest server data.
        RepairListAdapter listAdapter = new RepairListAdapter(showInfo.getData().getData(), mListviewShowRepairList, this);
        mListviewShowRepairList.setAdapter(listAdapter);
        // The amount is shown as a yen sign followed by the server value. For example, a
        // waitpay_price of 120 gives "￥120".
        mTvRepairWaitPrice.setText("￥" + showInfo.getData().getWaitpay_price());
    }


    /**
     * Runs after every successful loadRepairInfo, building a fresh adapter and re-attaching both
     * listeners to it.
     */
    private void setupTypeList() {
        List<RepairAccessoryInfoBean.DataEntity> typeList
                = repairInfo.getData();
        typeAdapter = new RepairTypeAdapter(this, mListSelectRepairType,
                typeList, orderNo);
        mListSelectRepairType.setAdapter(typeAdapter);
        typeAdapter.setOnFixPriceSelectedListener(new RepairTypeAdapter.OnFixPriceSelectedListener() {
            @Override
            public void onFixPriceSelected(int position, RepairAccessoryInfoBean.DataEntity.FixPriceEntity entity) {
                setRepairAccessory(position, entity);
            }
        });
        typeAdapter.setOnAccessorySelectListener(new RepairTypeAdapter.OnAccessorySelectListener() {
            @Override
            public void onAccessorySelect(Activity activity, RepairAccessoryInfoBean.DataEntity item,
                          String no, int index, String t) {
                // The t value picks the next screen. "repair" opens the cost screen with the
                // item's goods id and index. "floor" opens the floor picker with a bottom-up enter
                // animation. Any other value does nothing.
                if ("repair".equals(t)) {
                    NewSelectRepairAccessoriesCostActivity.start(activity, no,
                            index, item.getGoods_id());
                } else if ("floor".equals(t)) {
                    SelectFloorActivity.start(activity, item, no, index);
                    overridePendingTransition(R.anim.enter_down_to_up, 0);
                }
            }
        });
    }


    private void setRepairAccessory(int position,
                                    RepairAccessoryInfoBean.DataEntity.FixPriceEntity entity) {

        // position comes from the type adapter, so it must be within the list returned by the most
        // recent loadRepairInfo.
        RepairAccessoryInfoBean.DataEntity item
                = repairInfo.getData().get(position);
        // Builds a one-element array with one fix of quantity 1. For a fix price id of 7 it yields
        // [{"goods_id":…,"fix":[{"fid":"7","num":"1"}]}], sent as a string in the "fix" parameter.
        JSONArray dataArray = new JSONArray();
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("goods_id", item.getGoods_id());
            JSONArray fix = new JSONArray();
            JSONObject contentItem = new JSONObject();
            contentItem.put("fid", entity.getId() + "");
            contentItem.put("num", "1");
            fix.put(contentItem);
            contentObj.put("fix", fix);
            dataArray.put(contentObj);
        } catch (JSONException e) {
            Toast.makeText(this, R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            ErrorReporter.report(this, e);
            return;
        }

        // Sends four parameters: order number, fix payload, the type's list position and the fixed
        // mode "type".
        Map<String, String> map = new HashMap<>(4);
        map.put("no", orderNo);
        map.put("fix", dataArray.toString());
        map.put("index", position + "");
        map.put("t", "type");
        showLoadingDialog();
        OkHttpUtils.postString()
                .url("https://api.service.example/v1/order/set-repair-accessory")
                .params(map)
                .build()
                .execute(new ResultCallback<BaseInfoBean>() {
                    /**
                     * 请求错误的回调方法
                     */
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int i) {
                        // On success the whole two-step load is rerun, so both the type list and
                        // the prices are refreshed from the server.
                        if (response.getStatus() == 200) {
                            loadRepairInfo();
                        } else {
                            // Uses the application context and a generic error string, not the
                            // server's message.
                            Toast.makeText(AppContext2.getContext(),
                                    R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initViews() {
        // Each string extra is null if the activity was started without it. A null orderNo blocks
        // confirmCommit.
        orderNo = getIntent().getStringExtra("no");
        taskId = getIntent().getStringExtra("task_id");
        // Falls back to 3 when no "status" extra was passed.
        workStatus = getIntent().getIntExtra("status", 3);
        qdNo = getIntent().getStringExtra("qd_no");
        mTvActivityTitle.setText("费用结算");
        mIvLeftTitleButton.setOnClickListener(this);
        mBntCommitOrder.setOnClickListener(this);
        useEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the screen and the commit button opens the confirmation. Other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;

            case R.id.bnt_commit_order:
                confirmCommit();
                break;

            default:
                break;
        }
    }

    /**
     * 提交前，给客户的提示框
     */
    private void confirmCommit() {
        // Commit is silently ignored until the order number and the second load's data are
        // present.
        if (orderNo != null && showInfo != null && showInfo.getData() != null) {
            // qdNo "uyes_jd" picks a message telling the engineer how that channel's user pays.
            // Any other value shows the total and the remaining amount. For example, a total of
            // 200 with 50 unpaid reads "…￥200" then "…￥50".
            showConfirmDialog("费用结算提示", "uyes_jd".equals(qdNo)? "你本次提交的总费用为￥" + showInfo.getData().getTotal_price() + "\n此单为京东维修单，提交成功后请通知用户前往京东APP支付，或工程师代客支付"
                    : "你本次提交的总费用为￥" + showInfo.getData().getTotal_price() + "\n用户仍需支付￥" + showInfo.getData().getWaitpay_price(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only which == 1 submits; every other button value shows the "cancel submit"
                    // toast.
                    if (which == 1) {
                        commitWorkStatus();
                    } else {
                        Toast.makeText(SelectRepairAccessoriesActivity.this, "取消提交", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }

    /**
     * 提交，将要结单
     */
    private void commitWorkStatus() {

        showLoadingDialog();
        // work_status sends the value passed to start, or 3 if none was given.
        Map<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        map.put("order_id", orderNo);
        map.put("work_status", workStatus + "");
        LogUtils.log("commit", "mTaskId: " + taskId + " mNo:" + orderNo + " work_status:4");

        OkHttpUtils.postString()
                .url("https://api.service.example/v2/task/set-workstatus")
                .params(map)
                .build()
                .execute(new ResultCallback<BaseInfoBean>() {
                    /**
                     * 请求错误的回调方法
                     */
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onAfter(int id) {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int i) {
                        if (response.getStatus() == 200) {
                            // On success it posts an EventBusBean tagged "updata" on the default
                            // bus, then closes this screen. Failures show the server message and
                            // leave the screen open.
                            EventBus.getDefault().post(new EventBusBean("updata"));
                            finish();
                        } else {
                            Toast.makeText(SelectRepairAccessoriesActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; any request code with 0x1002 triggers a reload.
        if (resultCode == 0x1002) {
            loadRepairInfo();
        }
    }

    @Override
    protected void onEventBus(EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);
        // Only the "action_updata_repair" tag reloads. Other tags are handled just by the base
        // class call above.
        if ("action_updata_repair".equals(eventBusBean.getTag())) {
            loadRepairInfo();
        }
    }
}
