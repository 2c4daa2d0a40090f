/*
 * Presents a bottom sheet where the user picks one floor (high-sky) price option for an accessory
 * and submits it against an order. launch passes in the accessory entity, the order number and the
 * goods index. onCreate binds the views, wires the three click targets, reads the extras and
 * builds a FloorSelectAdapter over the entity's high-sky prices. Confirm sends the single
 * selection to the server. On status 200 the screen closes and an EventBus event tells other
 * screens to refresh their repair data. Cancel, or a tap on the top background, closes the screen
 * with a slide-down exit animation.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.FloorSelectAdapter;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.Hashtable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectFloorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by launch and readExtras, so the writer and the reader of the goods index use the
     * same key.
     */
    private static String indexExtraKey = "index";
    @BindView(R.id.ll_top_bg)
    LinearLayout mLlTopBg;
    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;
    @BindView(R.id.listview)
    NoScrollListView mListview;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    private RepairAccessoryInfoBean.DataEntity accessoryData;
    private String orderNo;
    private FloorSelectAdapter highskyAdapter;
    /**
     * Taken from the "index" extra and falls back to 0 when the extra is absent; it is sent
     * unchanged as the request's "index" parameter.
     */
    private int selectedIndex;

    /**
     * Starts the screen with startActivity, not for a result, so the caller learns of a successful
     * submit only through the EventBus event.
     */
    public static void launch(Activity activity, RepairAccessoryInfoBean.DataEntity mItemData, String orderNo, int goodsIndex) {
        Intent intent = new Intent(activity, SelectFloorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("list", mItemData);
        intent.putExtra("no", orderNo);
        intent.putExtra(indexExtraKey,goodsIndex);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_floor);
        ButterKnife.bind(this);

        // setupViews has to run first: readExtras calls setupAdapter, which needs mListview
        // already bound.
        setupViews();
        readExtras();
    }

    private void readExtras() {
        accessoryData = (RepairAccessoryInfoBean.DataEntity) getIntent().getSerializableExtra("list");
        orderNo = getIntent().getStringExtra("no");
        selectedIndex = getIntent().getIntExtra(indexExtraKey,0);
        setupAdapter();
    }

    private void setupAdapter() {
        // The "list" extra must be present, because accessoryData is dereferenced here to get the
        // high-sky price list the adapter shows.
        highskyAdapter = new FloorSelectAdapter(this, mListview, accessoryData.getHighsky_price());
        mListview.setAdapter(highskyAdapter);
    }

    private void setupViews() {
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        // mUiHandler comes from BaseActivity. The top area is dimmed to translucent gray 500 ms
        // after setup, not at once.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLlTopBg.setBackgroundColor(getResources().getColor(R.color.background_gray_translucent));
            }
        }, 500);

        mIvCancle.setOnClickListener(this);
        mLlTopBg.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

    }

    @Override
    public void finish() {
        super.finish();
        // Clears the dim before the exit animation plays. overridePendingTransition(0, ...) gives
        // the screen below no entry animation while this one slides down.
        mLlTopBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        overridePendingTransition(0, R.anim.exit_up_to_down);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
            //取消
            case R.id.iv_cancle:
            // Falls through from iv_cancle, so the cancel icon and the dimmed top area both close
            // the screen.
            case R.id.ll_top_bg:
                finish();
                break;
            //确认
            case R.id.tv_confirm:
                submitAccessory();
                break;
            default:
                break;
        }
    }

    private void submitAccessory() {
        // A selected position of -1 means no floor is chosen. The user sees a hint and no request
        // is sent.
        if(highskyAdapter.getSelectedPosition() == -1){
            Toast.makeText(SelectFloorActivity.this, R.string.text_select_floor_tishi, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        RepairAccessoryInfoBean.DataEntity.HighskyEntity highSkyFloor = highskyAdapter.getSelectedFloor();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goods_id", accessoryData.getGoods_id());
            // The floor id is turned into a string, and "num" is fixed at "1", so each submit
            // carries exactly one floor entry.
            jsonObject.put("hid",highSkyFloor.getId()+"");
            jsonObject.put("num", "1");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            Toast.makeText(SelectFloorActivity.this, R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            ErrorReporter.report(this,e);
            return;
        }

        // The dialog opened here is closed in onAfter, which the callback receives once the
        // request has finished.
        showLoadingDialog();
        Hashtable<String, String> hashtable = new Hashtable();
        hashtable.put("no", orderNo);
        hashtable.put("high_sky", jsonArray.toString());
        // "t" marks this submission as a high-sky entry, and "high_sky" carries the one-element
        // JSON array built above.
        hashtable.put("t", "highsky");
        hashtable.put("index",selectedIndex+"");
        OkHttpUtils.getHeadBuilder().url("http://api.repairs.example/v1/order/set-repair-accessory").params(hashtable).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onResponse(BaseInfoBean baseInfoBean, int i) {
                // Only status 200 counts as success. Any other status shows the server's message
                // and leaves the screen open so the user can try again.
                if (baseInfoBean.getStatus() == 200) {
                    Toast.makeText(SelectFloorActivity.this, R.string.tip_commit_success, Toast.LENGTH_SHORT).show();
                    finish();

                    //通知更新维修信息
                    EventBusBean updataActionBean = new EventBusBean("action_updata_repair");
                    // Posting after finish() still works, because finish only schedules the close.
                    // Subscribers get the "action_updata_repair" action and can reload repair
                    // details.
                    EventBus.getDefault().post(updataActionBean);

                } else {
                    Toast.makeText(SelectFloorActivity.this, baseInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onAfter(int i) {
                super.onAfter(i);
                closeLoadingDialog();
            }

            // A transport failure shows no message and leaves the screen open; onAfter still
            // closes the loading dialog.
            @Override
            public void onError(Call call, Exception e, int i) {

            }
        });

    }
}
