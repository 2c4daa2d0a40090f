/*
 * Shows the smart-curtain measurement sets of one work order, lets the worker fill each set and
 * attach photos, then validates every set and posts the result. onCreate reads the launch extras,
 * and requestMeasureData fetches the sets into the adapter and their count into setCount. The
 * commit button is enabled only after that fetch succeeds. Commit passes the adapter's collected
 * maps to validateAndSubmit, which stops at the first bad field and records the failing set in
 * currentSetIndex so the warning can jump to it; otherwise it calls submitMeasureData. Photos go
 * through the source chooser, a camera or gallery result and an upload, and the resulting URL is
 * written back to the row and field stored by onSelectPicture.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.parttime.adapter.CurtainMeasureAdapter;
import com.ralrarex.parttime.util.ErrorReporter;
import com.ralrarex.parttime.util.OssUploader;
import com.ralrarex.parttime.util.ToastUtils;
import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.CurtainMeasureUiBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.ChooseWayForPictureDialog;
import com.ralrarex.parttime.dialog.ConfirmDialog;
import com.ralrarex.parttime.dialog.WarnDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.AppConstants;
import com.ralrarex.parttime.framework.utils.CameraUtils;
import com.ralrarex.parttime.framework.utils.ImageFileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.view.ImgDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能描述：提交智能窗帘测量数据的流程
 */
public class CurtainMeasureActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate, so none of these views
     * may be used before that call.
     */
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
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Created on the first showPictureDialog and reused afterwards; this activity is its listener,
     * so the chosen index arrives in onClick(DialogInterface, int).
     */
    private ChooseWayForPictureDialog pictureDialog;
    /**
     * Index picked in the source chooser: 0 is the camera, 1 is the gallery, and any other value
     * starts nothing.
     */
    private int pictureSource;
    /**
     * Local file to upload. It is set before camera capture, replaced by the compressed or
     * original file or by the gallery result, and set to null after an upload failure.
     */
    private String picturePath;
    private String uploadedPicUrl;
    private CurtainMeasureAdapter measureAdapter;
    /**
     * Upload target captured by onSelectPicture. uploadPicture reads these fields only when the
     * upload succeeds, so a new selection made before then retargets the pending picture.
     */
    private CurtainMeasureAdapter.ViewHolder selectedHolder;
    private int selectedIndex = -1;
    private int selectedField;

    private String workId;
    private int fromPosition;
    private String fromType;
    /**
     * Stays -1 unless the activity was started through startForReason. A value above 0 together
     * with a non-null reasonEntity is reason mode: nums and reason_id are sent, back exits without
     * confirmation, and a successful submit opens time selection.
     */
    private int completeNum;
    private String timeJson;
    /**
     * Index of the set last examined by validateAndSubmit; the warning dialog's button reads it to
     * focus and scroll to that set.
     */
    private int currentSetIndex;
    /**
     * Set count reported by the server; it stays -1 until a fetch succeeds.
     */
    private int setCount = -1;
    private GetBlockBean.DataEntity.ReasonListEntity reasonEntity;

    /**
     * 从工单列表或详情进入
     */
    public static void startForWork(Context from, String workId, int fromPosition, String fromType){
        // Opens the screen for a work order from a list or a detail page. from_type "list" picks
        // the list event after submit, any other value picks the detail event, and from_position
        // is echoed back inside that event.
        Intent i = new Intent(from, CurtainMeasureActivity.class);
        i.putExtra("work_id", workId);
        i.putExtra("from_position", fromPosition);
        i.putExtra("from_type", fromType);
        from.startActivity(i);
    }

    /**
     * 带原因和时间列表进入，提交后跳转选择时间
     */
    public static void startForReason (Context from, String workId, int nums, GetBlockBean.DataEntity.ReasonListEntity entity, List<GetBlockBean.DataEntity.TimeEntity> timeList) {
        // Starts reason mode. The time list is carried as Gson JSON in json_time and passed on
        // unchanged to SelectTimeCalendarActivity, and the reason entity is carried as a
        // Serializable extra. from_type and from_position are not set here, so they read back as
        // null and -1.
        Gson gson = new Gson();
        Intent i = new Intent(from, CurtainMeasureActivity.class);
        i.putExtra("work_id", workId);
        i.putExtra("complete_num", nums);
        i.putExtra("json_time", gson.toJson(timeList));
        Bundle bundle = new Bundle();
        bundle.putSerializable("reason_entity", entity);
        i.putExtras(bundle);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_measure);
        ButterKnife.bind(this);

        // Extras are read before initViews and the fetch because requestMeasureData needs workId
        // and completeNum. Missing int extras read as -1.
        workId = getIntent().getStringExtra("work_id");
        fromType = getIntent().getStringExtra("from_type");
        fromPosition = getIntent().getIntExtra("from_position", -1);
        completeNum = getIntent().getIntExtra("complete_num", -1);
        reasonEntity = (GetBlockBean.DataEntity.ReasonListEntity) getIntent().getSerializableExtra("reason_entity");
        timeJson = getIntent().getStringExtra("json_time");
        initViews();
        requestMeasureData();
    }

    private void initViews(){
        mTvActivityTitle.setText("提交测量数据");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        // Kept disabled until requestMeasureData succeeds, so validation never runs while setCount
        // is still -1.
        mTvCommit.setEnabled(false);
        // The adapter starts with no data. Its preview callback shows the picture in a dialog that
        // closes when the image is tapped. Its select callback records the target row, set and
        // field before opening the source chooser.
        measureAdapter = new CurtainMeasureAdapter(null, new CurtainMeasureAdapter.OnMeasureListener() {
            @Override
            public void onPreviewPicture(String path) {
                final ImgDialog dialog = new ImgDialog(CurtainMeasureActivity.this, R.style.dialog_evaluation, R.layout.dialog_img, path);

                dialog.setListener(new ImgDialog.ImageClickListener() {
                    @Override
                    public void onImageClick() {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

            @Override
            public void onSelectPicture(CurtainMeasureAdapter.ViewHolder holder, int cardIndex, int requiredPicBtnType) {
                // Must be stored before the chooser opens, because the upload finishes
                // asynchronously and reads these fields to know where the URL goes.
                selectedHolder = holder;
                selectedIndex = cardIndex;
                selectedField = requiredPicBtnType;
                showPictureDialog();
            }
        });
        mListView.setAdapter(measureAdapter);
    }

    private void showPictureDialog(){
        if (pictureDialog == null){
            pictureDialog = new ChooseWayForPictureDialog(this);
            pictureDialog.setClickListener(this);
        }
        pictureDialog.show();
    }

    private void requestMeasureData(){
        // A null or empty workId stops here with a toast, so the list stays empty and commit stays
        // disabled.
        if (TextUtils.isEmpty(workId)){
            Toast.makeText(AppContext2.getContext(), "工单号为空，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String,String>params = new HashMap<>();
        params.put("work_id", workId);
        // nums is sent only when completeNum is positive, i.e. only for a reason-mode launch.
        if (completeNum != -1 && completeNum > 0)
            params.put("nums", String.valueOf(completeNum));
        PostRequestBuilder task = OkHttpUtils
                .newUploadRequest()
                .url("http://api.service.example/v3/lm/measure-data");
        task.params(params).build().execute(new ResultCallback<CurtainMeasureUiBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(CurtainMeasureUiBean response, int id) {
                // On status 200 the set count and data go to the adapter and commit is enabled.
                // Any other status leaves commit disabled and shows the server message, or a
                // generic text when that message is empty.
                if (response.getStatus() == 200){
                    setCount = response.getData().getNums();
                    measureAdapter.setData(response.getData());
                    mTvCommit.setEnabled(true);
                }else {
                    if (TextUtils.isEmpty(response.getMessage()))
                        Toast.makeText(AppContext2.getContext(), "拉取错误，请重试", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The loading dialog is closed here rather than in onSuccess.
                closeLoadingDialog();
            }
        });
    }

    /**
     * json is the list of per-set maps built by validateAndSubmit. reason_id and nums are added
     * only in reason mode, that is when completeNum is above 0 and reasonEntity is present.
     */
    private void submitMeasureData(String json){
        showLoadingDialog();
        Map<String,String>params = new HashMap<>();
        params.put("work_id", workId);
        params.put("data", json);
        if (completeNum > 0 && reasonEntity != null) {
            params.put("reason_id", String.valueOf(reasonEntity.getReason_id()));
            params.put("nums", String.valueOf(completeNum));
        }

        PostRequestBuilder task = OkHttpUtils
                .newUploadRequest()
                .url("http://api.service.example/v3/lm/receive-data");
        task.params(params).build().execute(new ResultCallback<BaseInfoBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(BaseInfoBean response, int id) {
                if (response.getStatus() == 200){
                    Toast.makeText(AppContext2.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    // In reason mode, the response data is used as the new work id for the
                    // time-selection screen. Otherwise the originating page is told which position
                    // was committed: the list action when fromType is "list", and the detail
                    // action for any other value, including null.
                    if (completeNum > 0 && reasonEntity != null){
                        LogUtils.log("dev-map", "new work_id:" + response.getData());
                        SelectTimeCalendarActivity.start(CurtainMeasureActivity.this, response.getData().toString(),
                                reasonEntity, timeJson, completeNum);
                        EventBus.getDefault().post(new EventBusBean("updata"));
                    }else {
                        if ("list".equals(fromType)){
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(fromPosition), "action_lm_commit_from_list"));
                        } else {
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(fromPosition), "action_lm_commit_from_detail"));
                        }
                    }
                    // The screen finishes only on status 200; any other status keeps the screen
                    // open with the entered data intact.
                    finish();
                }else {
                    if (TextUtils.isEmpty(response.getMessage()))
                        Toast.makeText(AppContext2.getContext(), "提交错误，请重试", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_title_button:
                // 带原因进入时直接退出，否则先确认是否放弃填写的数据
                if (completeNum >= 1 && reasonEntity != null) {
                    finish();
                } else {
                    showExitConfirm();
                }
                break;

            case R.id.tv_commit:
                // 提交之前必须检查所填数据是否符合要求
                validateAndSubmit(measureAdapter.collectData());
                break;
        }
    }

    /**
     * Checks sets 0 to setCount-1 in order and returns at the first problem, with a warning that
     * numbers the set as i+1. Each set is copied into a new HashMap, so adding or removing keys
     * leaves the maps returned by collectData untouched. A set passes when it has curtains,
     * install_location (asked only when curtains is 2), open_type, rail_num, rail_type, angle
     * (asked only when rail_type is 2), valid measure_data, material and all three photos.
     */
    private void validateAndSubmit(Map<Integer,Map<String,String>>dataMap){
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < setCount; i++) {
            // Assigned before any check, so the warning dialog focuses the set that actually
            // failed.
            currentSetIndex = i;
            // A missing key means no data was collected for that set. For example, with setCount 3
            // and keys 0 and 2 only, the loop stops at i = 1 and warns about set 2.
            if (!dataMap.containsKey(i)){
                showWarnDialog2("请填写第"+(i+1)+"套智能窗帘测量数据!");
                return;
            }else {
                data.add(new HashMap<String, String>(dataMap.get(i)));
                //1.校验窗帘项目是否都填写
                Map<String,String> entry0 = data.get(i);
                // The value "0" counts as unselected for every choice field checked in this loop.
                if (!entry0.containsKey("curtains") || entry0.get("curtains").equals("0")){
                    showWarnDialog2("第"+(i+1)+"套未选择\"有无窗帘\"");
                    return;
                }
                if (entry0.get("curtains").equals("2")) {
                    if (!entry0.containsKey("install_location") || entry0.get("install_location").equals("0")) {
                        showWarnDialog2("第" + (i + 1) + "套未选择\"安装意向\"");
                        return;
                    }
                } else {
                    // entry0 is the same map as data.get(i), so this forced value is also seen by
                    // the material check below, whose warning then names the ceiling material.
                    data.get(i).put("install_location", "1");
                }
                if (!entry0.containsKey("open_type") || entry0.get("open_type").equals("0")){
                    showWarnDialog2("第"+(i+1)+"套未选择\"开合方式\"");
                    return;
                }
                if (!entry0.containsKey("rail_num") || entry0.get("rail_num").equals("0")) {
                    showWarnDialog2("第" + (i + 1) + "套未选择\"导轨数量\"");
                    return;
                }

                if (!entry0.containsKey("rail_type") || entry0.get("rail_type").equals("0")){
                    showWarnDialog2("第"+(i+1)+"套未选择\"导轨分类\"");
                    return;
                }

                // rail_type "2" requires an angle; for any other rail type, an angle entry is
                // removed before submission.
                if (entry0.get("rail_type").equals("2")) {
                    if (!entry0.containsKey("angle") || entry0.get("angle").equals("0")){
                        showWarnDialog2("第"+(i+1)+"套未选择\"测量直角\"");
                        return;
                    }
                } else {
                    if (entry0.containsKey("angle"))
                        data.get(i).remove("angle");
                }

                // 测量数据
                if (!entry0.containsKey("measure_data") || TextUtils.isEmpty(entry0.get("measure_data"))){
                    showWarnDialog2("第"+(i+1)+"套未完善\"测量数据\"");
                    return;
                }else {
                    // 校验测量数据项是否都填写
                    Map<String,Object>map = new Gson().fromJson(entry0.get("measure_data"), new TypeToken<HashMap<String, Object>>(){}.getType());
                    // measure_data is parsed into a map whose values are each cast to String. Only
                    // the keys required by the rail type and curtains value are copied into obj,
                    // which then replaces measure_data. A rail_type other than 1 or 2 leaves the
                    // JSON as entered.
                    try {

                    // For rail type 1, L must be non-empty, not above 1000 and not 0; when
                    // curtains is "1", B must also be non-empty, not above 100 and not 0. For
                    // example, L "250" with B "12" gives {"L":"250","B":"12"}, while L "1200"
                    // fails the range check.
                    if (entry0.get("rail_type").equals("1")){
                        Map<String,Object>obj = new HashMap<>();
                        if (!map.containsKey("L") || TextUtils.isEmpty((String)map.get("L"))){
                            showWarnDialog2("第"+(i+1)+"套未填写\"测量数据L\"");
                            return;
                        }
                        if (Double.parseDouble((String)map.get("L")) > 1000) {
                            showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L\"输入值超范围，请核实数据单位");
                            return;
                        }
                        if (Double.parseDouble((String)map.get("L")) == 0.0) {
                            showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L\"不能为0");
                            return;
                        }
                        obj.put("L", map.get("L"));
                        if (entry0.get("curtains").equals("2")) {
                            data.get(i).put("measure_data", new Gson().toJson(obj));
                        }else if (entry0.get("curtains").equals("1")){
                            if (!map.containsKey("B") || TextUtils.isEmpty((String)map.get("B"))){
                                showWarnDialog2("第"+(i+1)+"套未完善\"测量数据B\"");
                                return;
                            }
                            if (Double.parseDouble((String)map.get("B")) > 100) {
                                showWarnDialog2("第"+(i+1)+"套"+"\"测量数据B\"输入值超范围，请核实数据单位");
                                return;
                            }
                            if (Double.parseDouble((String)map.get("B")) == 0.0) {
                                showWarnDialog2("第"+(i+1)+"套"+"\"测量数据B\"不能为0");
                                return;
                            }
                            obj.put("B", map.get("B"));
                            data.get(i).put("measure_data", new Gson().toJson(obj));
                        }
                        // machine_location is never submitted for rail type 1.
                        if (entry0.containsKey("machine_location"))
                            data.get(i).remove("machine_location");
                    } else if (entry0.get("rail_type").equals("2")){
                        Map<String, Object> obj = new HashMap<>();
                        if (!map.containsKey("L1") || TextUtils.isEmpty((String)map.get("L1"))){
                            showWarnDialog2("第"+(i+1)+"套未填写\"测量数据L1\"");
                            return;
                        }
                        if (Double.parseDouble((String)map.get("L1")) > 1000) {
                            showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L1\"输入值超范围，请核实数据单位");
                            return;
                        }
                        if (Double.parseDouble((String)map.get("L1")) == 0.0) {
                            showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L1\"不能为0");
                            return;
                        }
                        obj.put("L1", map.get("L1"));

                        if (!map.containsKey("L2") || TextUtils.isEmpty((String)map.get("L2"))){
                            showWarnDialog2("第"+(i+1)+"套未完善\"测量数据L2\"");
                            return;
                        }
                        if (Double.parseDouble((String)map.get("L2")) > 1000) {
                            showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L2\"输入值超范围，请核实数据单位");
                            return;
                        }
                        if (Double.parseDouble((String)map.get("L2")) == 0.0) {
                            showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L2\"不能为0");
                            return;
                        }
                        obj.put("L2", map.get("L2"));
                        // angle is certain to be present here because the rail_type 2 check above
                        // required it. Only angle 1 or 2 replaces measure_data, and only those two
                        // values demand a motor position.
                        if (entry0.get("angle").equals("1")
                                || entry0.get("angle").equals("2")) {
                            if (entry0.get("curtains").equals("2")) {
                                data.get(i).put("measure_data", new Gson().toJson(obj));
                            } else if (entry0.get("curtains").equals("1")) {
                                if (!map.containsKey("L3") || TextUtils.isEmpty((String)map.get("L3"))){
                                    showWarnDialog2("第"+(i+1)+"套未填写\"测量数据L3\"");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("L3")) > 1000) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L3\"输入值超范围，请核实数据单位");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("L3")) == 0.0) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L3\"不能为0");
                                    return;
                                }
                                obj.put("L3", map.get("L3"));

                                if (!map.containsKey("L4") || TextUtils.isEmpty((String)map.get("L4"))){
                                    showWarnDialog2("第"+(i+1)+"套未完善\"测量数据L4\"");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("L4")) > 1000) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L4\"输入值超范围，请核实数据单位");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("L4")) == 0.0) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据L4\"不能为0");
                                    return;
                                }
                                obj.put("L4", map.get("L4"));

                                if (!map.containsKey("B1") || TextUtils.isEmpty((String)map.get("B1"))){
                                    showWarnDialog2("第"+(i+1)+"套未填写\"测量数据B1\"");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("B1")) > 100) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据B1\"输入值超范围，请核实数据单位");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("B1")) == 0.0) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据B1\"不能为0");
                                    return;
                                }
                                obj.put("B1", map.get("B1"));

                                if (!map.containsKey("B2") || TextUtils.isEmpty((String)map.get("B2"))){
                                    showWarnDialog2("第"+(i+1)+"套未完善\"测量数据B2\"");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("B2")) > 100) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据B2\"输入值超范围，请核实数据单位");
                                    return;
                                }
                                if (Double.parseDouble((String)map.get("B2")) == 0) {
                                    showWarnDialog2("第"+(i+1)+"套"+"\"测量数据B2\"不能为0");
                                    return;
                                }
                                obj.put("B2", map.get("B2"));
                                data.get(i).put("measure_data", new Gson().toJson(obj));
                            }
                            // Required for rail type 2 with angle 1 or 2, whatever the curtains
                            // value.
                            if (!entry0.containsKey("machine_location") || entry0.get("machine_location").equals("0")){
                                showWarnDialog2("第"+(i+1)+"套未选择\"电机位置\"");
                                return;
                            }
                        }
                    }
                    } catch (NumberFormatException e) {
                        // Reached when Double.parseDouble rejects a value, for example "abc" or
                        // "12,5".
                        showWarnDialog2("第"+(i+1)+"套\"测量数据\"格式有误");
                        return;
                    }
                }
                // The warning asks for the ceiling material when install_location is 1, the wall
                // material when it is 2, and names both otherwise.
                if (!entry0.containsKey("material") || entry0.get("material").equals("0")){
                    if (entry0.containsKey("install_location") && entry0.get("install_location").equals("1"))
                        showWarnDialog2("第"+(i+1)+"套未选择\"天花材质\"");
                    else if (entry0.containsKey("install_location") && entry0.get("install_location").equals("2"))
                        showWarnDialog2("第"+(i+1)+"套未选择\"墙体材质\"");
                    else
                        showWarnDialog2("第"+(i+1)+"套未选择\"天花\\墙体材质\"");
                    return;
                }
                //2.校验图片是否都上传
                if (!entry0.containsKey("front_pic") || TextUtils.isEmpty(entry0.get("front_pic"))){
                    showWarnDialog2("第"+(i+1)+"套未上传\"确认函正面\"照片");
                }else {
                    if (!entry0.containsKey("back_pic") || TextUtils.isEmpty(entry0.get("back_pic"))){
                        showWarnDialog2("第"+(i+1)+"套未上传\"确认函反面\"照片");
                    }else {
                        if (!entry0.containsKey("install_pic") || TextUtils.isEmpty(entry0.get("install_pic"))){
                            showWarnDialog2("第"+(i+1)+"套未上传\"安装环境\"照片");
                        }else {
                            // All three photos are present, so the set passes and the loop
                            // continues. Each missing-photo branch above shows its warning and
                            // falls through to the return below.
                            String dataJson = new Gson().toJson(data);
                            LogUtils.log("dev-map", "commit data:"+dataJson);
                            continue;
                        }
                    }
                }
                return;
            }
        }
        // Reached only when every set passed, so data.size() equals setCount for any non-negative
        // count. With setCount 0 an empty list "[]" is submitted; with -1 the list is also empty,
        // so the size check fails and the toast is shown instead.
        String dataJson = new Gson().toJson(data);
        LogUtils.log("dev-map", "commit data length:"+dataJson);
        if (data.size() == setCount)
            submitMeasureData(dataJson);
        else
            ToastUtils.show(AppContext2.getContext(), "请检查数据并重新提交", 500);
    }

    /**
     * The button reads currentSetIndex when it is tapped, not when the dialog is built. It focuses
     * and scrolls to that set only if the adapter's focus is on a different set.
     */
    private void showWarnDialog2(String message){
        final WarnDialog warnDialog = new WarnDialog(this);
        warnDialog.setConfirmText(R.string.text_confirm);
        warnDialog.setMessage(message);
        warnDialog.setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                warnDialog.dismiss();
                // 跳转到未通过校验的那一套
                if (CurtainMeasureActivity.this.currentSetIndex != measureAdapter.getFocusedItem()) {
                    measureAdapter.focusItem(CurtainMeasureActivity.this.currentSetIndex);
                    mListView.setSelection(currentSetIndex);
                }
            }
        });
        warnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warnDialog.show();
    }

    private void showExitConfirm(){
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("确认不提交数据？");
        confirmDialog.setMessage("请提交成功再退出此页面，否则填写的数据将丢失！是否退出？");
        confirmDialog.setCancelText(R.string.text_cancel);
        confirmDialog.setConfirmText(R.string.text_confirm);
        confirmDialog.setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 finishes the activity; any other value keeps it open along with
                // the entered data.
                if (which == 1){
                    finish();
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside reason mode, back shows the exit confirmation and consumes the key. In reason
        // mode it falls through to the default handling, matching the title back button in
        // onClick.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (completeNum < 1 || reasonEntity == null) {
                showExitConfirm();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Receives the chooser's choice and forwards its index.
        onPictureSourceChosen(which);
    }

    public void onPictureSourceChosen(int which){
        pictureSource = which;

        // The camera path writes to a new file under the picture prefix, named by the current time
        // in seconds, using request code 4000. The gallery path opens the in-app picker with
        // request code 5000.
        if (which == 0){
            //拍照
            picturePath = AppConstants.StoragePaths.PICTURE_PATH_PREFIX
                    +  System.currentTimeMillis() / 1000 + ".jpg";
            CameraUtils.takePicture(this, 4000, picturePath);
        }else if (which == 1){
            //手机相册
            Intent intent = new Intent(this, PictureSelectorActivity.class);
            startActivityForResult(intent, 5000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are ignored, so picturePath keeps its previous value. Camera
        // results are compressed before upload, and gallery results carry the chosen path in the
        // action_select_picture extra.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 4000:
                    Luban.compress(this, picturePath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String path) {
                            picturePath = path;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Toast.makeText(CurtainMeasureActivity.this, "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            // When compression fails, the upload continues with the original file,
                            // and the error is reported after the upload has started.
                            picturePath = ImageFileUtils.resolveOriginalFile(picturePath);
                            uploadPicture();
                            ErrorReporter.report(CurtainMeasureActivity.this, throwable);
                        }
                    });

                    break;

                case 5000:
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
            }
        }
    }

    private void uploadPicture(){
        // An empty or null path uploads nothing.
        if (!TextUtils.isEmpty(picturePath)){
            showLoadingDialog();

            try{
                // The upload callbacks move adapter and dialog work to the UI thread with
                // runOnUiThread. On success, the URL is applied to the row, set and field stored
                // at that moment. If starting the upload throws, the path is cleared, the loading
                // dialog is closed and a toast is shown.
                OssUploader.upload("image/jpeg", picturePath, new SaveCallback() {
                    @Override
                    public void onSuccess(final String objectKey) {

                        // The returned object key is appended to the picture host to form the URL
                        // that is stored in the set.
                        uploadedPicUrl = "http://pic.service.example/" + objectKey;
                        LogUtils.log("dev", uploadedPicUrl);

                        // 拿到图片url
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                measureAdapter.applyPicture(selectedHolder, selectedIndex, selectedField, uploadedPicUrl);
                                closeLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {

                    }

                    @Override
                    public void onFailure(String s, final OSSException e) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // On failure, the upload helper receives the path and the loading
                                // dialog, and the path is cleared; the row keeps whatever picture
                                // it had before.
                                OssUploader.cancelUpload(picturePath, mLoadingDialog);
                                picturePath = null;
                            }
                        });
                    }
                });
            }catch (Exception e){
                picturePath = null;
                closeLoadingDialog();
                Toast.makeText(AppContext2.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
