/*
 * Lets the user pick one floor ("highsky") option for an order's accessory and submits the choice.
 * The start method packs the accessory entry, order number and index into intent extras. onCreate
 * binds the views, sets up the background and listeners, and then reads the extras to build the
 * adapter from the entry's highsky price list. On confirm, the adapter's selection becomes a
 * one-element JSON array that is posted along with the order number and index. A status of 200
 * closes the screen and broadcasts an update event through EventBus.
 */
package com.ralrarex.parttime;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.adapter.FloorAdapter;
import com.ralrarex.parttime.util.ErrorReporter;
import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.Hashtable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectFloorActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.iv_cancle)
    ImageView mIvCancle;
    @Bind(R.id.listview)
    NoScrollListView mListview;
    /**
     * Extra key that start writes and loadIntentData reads, so the two stay in step.
     */
    private static String INDEX_KEY = "index";
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.ll_top_bg)
    LinearLayout mLlTopBg;
    private RepairAccessoryInfoBean.DataEntity accessoryData;
    private String orderNo;
    private FloorAdapter floorAdapter;
    /**
     * Passed through unchanged and sent as the "index" request parameter.
     */
    private int floorIndex;

    /**
     * The entry is read back with getSerializableExtra, so whatever is passed here must arrive as
     * a Serializable.
     */
    public static void start(Activity activity, RepairAccessoryInfoBean.DataEntity nameList, String no,int index) {
        Intent intent = new Intent(activity, SelectFloorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("list", nameList);
        intent.putExtra("no", no);
        intent.putExtra(INDEX_KEY, index);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_floor);
        // Binding must come before initViews and initAdapter, because both use the bound fields.
        ButterKnife.bind(this);
        initViews();
        loadIntentData();
    }

    private void loadIntentData() {
        // If the "list" extra is absent, this is null and initAdapter throws when it calls
        // getHighsky_price.
        accessoryData = (RepairAccessoryInfoBean.DataEntity) getIntent().getSerializableExtra("list");
        orderNo = getIntent().getStringExtra("no");
        // Defaults to 0 when the caller gave no index.
        floorIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter holds the selection that submitAccessory later reads through
        // getSelectedPosition and getSelectedItem.
        floorAdapter = new FloorAdapter(this, mListview, accessoryData.getHighsky_price());
        mListview.setAdapter(floorAdapter);
    }

    private void initViews() {
        // Window.setStatusBarColor exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
           Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        //0.5秒后再出现半透明背景
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLlTopBg.setBackgroundColor(getResources().getColor(R.color.background_gray_translucent));
            }
        },500);
        mIvCancle.setOnClickListener(this);
        // Tapping the top background area closes the screen, the same as the cancel icon.
        mLlTopBg.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the translucent background as the screen closes, so it does not show during the
        // exit animation.
        mLlTopBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Uses no enter animation for the screen underneath and plays exit_up_to_down for this
        // one; it must follow super.finish to apply.
        overridePendingTransition(0, R.anim.exit_up_to_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
            case R.id.ll_top_bg://退出;
                this.finish();
                break;
            case R.id.tv_confirm:
                submitAccessory();
                break;
        }
    }

    private void submitAccessory() {
        int position = floorAdapter.getSelectedPosition();
        // A position of -1 means nothing is selected, so only a hint is shown and no request is
        // sent.
        if (position == -1) {
            Toast.makeText(this, R.string.text_select_floor_tishi, Toast.LENGTH_SHORT).show();
        } else {
            JSONArray jsonArray = new JSONArray();
            // For a selected item with id 7, the array becomes
            // [{"goods_id":…,"hid":"7","num":"1"}], with hid and num sent as strings.
            RepairAccessoryInfoBean.DataEntity.HighskyEntity selectedItem = floorAdapter.getSelectedItem();
            try {
                JSONObject highskyJson = new JSONObject();
                highskyJson.put("goods_id", accessoryData.getGoods_id());
                highskyJson.put("hid", selectedItem.getId() + "");
                highskyJson.put("num", "1");
                jsonArray.put(highskyJson);
            } catch (JSONException e) {
                Toast.makeText(this, R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                ErrorReporter.report(this,e);
                // Returning here happens before showLoadingDialog, so no dialog is left open.
                return;
            }
            showLoadingDialog();
            Hashtable<String, String> params = new Hashtable<>();
            params.put("no", orderNo);
            params.put("high_sky", jsonArray.toString());
            // Tells the endpoint which kind of accessory this is; the value is always "highsky"
            // from this screen.
            params.put("t", "highsky");
            params.put("index", floorIndex+"");
            PostRequestBuilder builder = OkHttpUtils.post().url("https://api.service.example/v1/order/set-repair-accessory");
            builder.params(params).build()
                    .execute(new com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback<BaseInfoBean>() {

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            closeLoadingDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(BaseInfoBean response, int id) {
                            // Checks the status field in the response body, not the HTTP code; any
                            // other value shows the server's message and keeps the screen open.
                            if (response.getStatus() == 200) {
                                Toast.makeText(SelectFloorActivity.this, R.string.tip_commit_success, Toast.LENGTH_SHORT).show();
                                SelectFloorActivity.this.finish();
                                // Broadcasts "action_updata_repair" so that subscribers can
                                // refresh their repair data after a successful submit.
                                EventBus.getDefault().post(new EventBusBean("action_updata_repair"));
                            } else {
                                Toast.makeText(SelectFloorActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
