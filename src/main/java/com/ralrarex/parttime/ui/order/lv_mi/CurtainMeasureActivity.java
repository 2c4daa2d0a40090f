/*
 * Lets a worker enter smart-curtain measurements for each window of a work order, attach a photo
 * per window and submit them. onCreate reads the launch extras. loadMeasureData then fetches the
 * per-window form, sets totalCount and fills CurtainMeasureAdapter; the commit button stays
 * disabled until that request succeeds. On commit, validateAndSubmit walks windows 0 to
 * totalCount-1, copies and trims each window's field map, and stops at the first gap with a
 * warning that scrolls to that window through the shared errorIndex. Photos go from the chooser
 * dialog through camera or gallery, onActivityResult, compression and upload, and land in the
 * adapter row remembered in selectedIndex.
 */
package com.ralrarex.parttime.ui.order.lv_mi;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.dialog.WarnDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.ToastUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.CurtainMeasureAdapter;
import com.ralrarex.parttime.bean.CurtainMeasureUiBean;
import com.ralrarex.parttime.bean.GetBlockBean;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.utils.ImageUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交智能窗帘测量数据界面
 */

public class CurtainMeasureActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call, so initViews
     * must run after it.
     */
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Holds each window's form state: getMeasureMap supplies the per-window field maps read on
     * commit, and addPicture writes uploaded photo URLs back into a row.
     */
    private CurtainMeasureAdapter adapter;
    /**
     * Created lazily on the first add-photo tap and then reused; its picks arrive in
     * onClick(DialogInterface, int) because this activity is registered as its listener.
     */
    private ChooseWayForPictureDialog pictureDialog;
    private String workId;
    /**
     * Set only by the list/detail launch; the value "list" selects which EventBus action is posted
     * after a successful submit.
     */
    private String fromType;
    /**
     * Row position in the calling screen, echoed back in the post-submit event; -1 when the extra
     * is absent.
     */
    private int fromPosition;
    /**
     * Completion-mode count, -1 when launched without it. Together with a non-null reasonEntity it
     * changes the submit parameters, the back behaviour and where the screen goes after success.
     */
    private int completeNum;
    private GetBlockBean.DataEntity.OptionListEntity reasonEntity;

    /**
     * URL of the last uploaded photo, built from the object name the upload returns.
     */
    private String pictureUrl;
    private int pictureSource;
    /**
     * File of the photo being processed: first the camera target, then the compressed output or
     * the gallery result; cleared after a failed upload.
     */
    private String picturePath;
    /**
     * Adapter row that asked for a photo. The upload result is attached to this row, so it must
     * stay unchanged between the tap and the upload callback.
     */
    private int selectedIndex = -1;
    /**
     * Number of windows reported by the server; -1 until loading succeeds. With -1 the validation
     * loop runs zero times and the final size check fails.
     */
    private int totalCount = -1;
    /**
     * Window currently being validated. It is shared with the NumberFormatException handler in
     * onClick and with showWarning, which scrolls to it when the warning is dismissed.
     */
    private int errorIndex;

    /**
     * @param workId       工单号
     * @param fromType     请求页面
     * @param fromPosition 选项位置
     */
    public static void start(Context context, String workId, int fromPosition, String fromType) {
        // List/detail mode: no complete_num extra is set, so onCreate leaves completeNum at -1 and
        // reasonEntity null.
        Intent intent = new Intent(context, CurtainMeasureActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("from_position", fromPosition);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    /**
     * @param completeNum  完成数量
     * @param reasonEntity 完成理由
     */
    public static void start(Context context, String workId, int completeNum, GetBlockBean.DataEntity.OptionListEntity reasonEntity) {
        // Completion mode: from_position and from_type are absent, so fromPosition reads as -1 and
        // fromType as null. The reason travels as a Serializable inside a Bundle.
        Intent intent = new Intent(context, CurtainMeasureActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("complete_num", completeNum);
        Bundle bundle = new Bundle();
        bundle.putSerializable("reason_entity", reasonEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_measure);
        ButterKnife.bind(this);
        // Extras must be read before loadMeasureData, which needs workId and completeNum for its
        // request.
        workId = getIntent().getStringExtra("work_id");
        fromType = getIntent().getStringExtra("from_type");
        // Missing ints default to -1, the sentinel the rest of the class tests against.
        fromPosition = getIntent().getIntExtra("from_position", -1);
        completeNum = getIntent().getIntExtra("complete_num", -1);
        reasonEntity = (GetBlockBean.DataEntity.OptionListEntity) getIntent().getSerializableExtra("reason_entity");

        // initViews must come first because the load callback hands its data to the adapter
        // created there.
        initViews();
        loadMeasureData();
    }

    private void initViews() {
        mTvActivityTitle.setText("提交测量数据");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        // Disabled until loadMeasureData succeeds, so commit cannot run while totalCount is still
        // -1.
        mTvCommit.setEnabled(false);

        // The adapter reports photo taps through this listener. Adding a photo remembers the row
        // and opens the source chooser; previewing shows the URL in a dialog that closes when the
        // image is tapped.
        adapter = new CurtainMeasureAdapter(this, new CurtainMeasureAdapter.PicActionListener() {
            @Override
            public void onAddPicture(int position) {
                selectedIndex = position;
                showPictureChooser();
            }

            @Override
            public void onPreviewPicture(String url) {
                final ImgDialog dialog = new ImgDialog(CurtainMeasureActivity.this, R.style.dialog_evaluation, R.layout.dialog_img, url);
                dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                    @Override
                    public void onImgClicked() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        mListView.setAdapter(adapter);
    }

    private void showPictureChooser() {
        // One chooser is reused; setOnPickListener(this) routes the chosen index to
        // selectPictureSource.
        if (pictureDialog == null) {
            pictureDialog = new ChooseWayForPictureDialog(this);
            pictureDialog.setOnPickListener(this);
        }
        pictureDialog.show();
    }

    //获取初始化数据
    private void loadMeasureData() {
        // Without a work order nothing is requested, so the list stays empty and commit stays
        // disabled.
        if (TextUtils.isEmpty(workId)) {
            Toast.makeText(ContextHolder.getContext(), "工单号为空，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("work_id", workId);
        // nums is sent only for a positive completion count. For example, completeNum 3 adds
        // nums=3, while the -1 default adds nothing.
        if (completeNum != -1 && completeNum > 0) { //完成数量
            params.put("nums", String.valueOf(completeNum));
        }
        OkHttpUtils.post().url("http://api.service.example/v3/lm/measure-data").params(params).build().execute(new JsonCallback<CurtainMeasureUiBean>() {
            @Override
            public void onAfter(int requestCode) {
                super.onAfter(requestCode);
                // onAfter closes the loading dialog opened above for every outcome, error
                // included.
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
            }

            @Override
            public void onResponse(CurtainMeasureUiBean response, int requestCode) {
                // Only status 200 fills the form. The response's nums becomes totalCount; for
                // example, 4 means windows 0 to 3 must pass validation.
                if (response.getStatus() == 200) {
                    totalCount = response.getData().getNums();
                    adapter.setData(response.getData());
                    mTvCommit.setEnabled(true);
                } else {
                    // Shows the server message when there is one, otherwise a generic retry text;
                    // commit stays disabled.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "拉取错误，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //提交测量数据
    private void submitMeasureData(String data) {
        // data is the JSON array built by validateAndSubmit, one object per window in window
        // order.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("work_id", workId);
        params.put("data", data);
        // In completion mode the reason's result_id and the count are added to the request.
        if (completeNum > 0 && reasonEntity != null) {  //完成数量、完成理由
            params.put("result_id", String.valueOf(reasonEntity.getResult_id()));
            params.put("nums", String.valueOf(completeNum));
        }
        OkHttpUtils.post().url("http://api.service.example/v3/lm/receive-data").params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int requestCode) {
                super.onAfter(requestCode);
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
            }

            @Override
            public void onResponse(BaseInfoBean response, int requestCode) {
                if (response.getStatus() == 200) {
                    Toast.makeText(ContextHolder.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    // Completion mode treats the response data as a new work order id and passes
                    // it, with the reason and count, to SelectTimeCalendarActivity; an "updata"
                    // event is posted for subscribers.
                    if (completeNum > 0 && reasonEntity != null) {
                        Logger.log("dev-map", "new work_id:" + response.getData());
                        SelectTimeCalendarActivity.start(CurtainMeasureActivity.this, response.getData().toString(), reasonEntity, completeNum);
                        EventBus.getDefault().post(new EventBusBean("updata"));
                    } else {
                        // Otherwise the order detail opens for completion, and the caller's row
                        // position is posted with an action chosen by fromType.
                        InstallOrderDetailActivity.launchForComplete(CurtainMeasureActivity.this, workId, false);
                        if ("list".equals(fromType)) {
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(fromPosition), "action_lm_commit_from_list"));
                        } else {
                            EventBus.getDefault().post(new EventBusBean(String.valueOf(fromPosition), "action_lm_commit_from_detail"));
                        }
                    }
                    // The screen closes only on success; on failure it stays open so the entered
                    // data is kept.
                    CurtainMeasureActivity.this.finish();
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), "提交错误，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title_button:
                // Completion mode leaves at once; the other mode asks first because unsubmitted
                // data would be lost.
                if (completeNum >= 1 && reasonEntity != null) {
                    this.finish();
                } else {
                    confirmExit();
                }
                break;
            case R.id.tv_commit:
                Map<Integer, Map<String, String>> measureMap = adapter.getMeasureMap();
                try {
                    validateAndSubmit(measureMap);
                } catch (NumberFormatException e) {
                    showWarning("第" + (errorIndex + 1) + "窗\"测量数据\"格式有误");
                }
                break;
        }
    }

    /**
     * Checks windows in order and returns at the first problem after showing a warning; only when
     * every window passes does it serialize the copied maps and submit. Field values are string
     * codes in which "0" means nothing was chosen.
     */
    private void validateAndSubmit(Map<Integer, Map<String, String>> measureMap) {
        List<Map<String, String>> list = new ArrayList<>();
        // Runs totalCount times, so with the -1 default it runs zero times.
        for (int i = 0; i < totalCount; i++) {
            errorIndex = i;   //当前窗
            String error;
            if (!measureMap.containsKey(i)) {
                error = "请填写第" + (i + 1) + "窗智能窗帘测量数据!";
                showWarning(error);
                return;
            }
            // A copy is edited so the adapter's own maps keep the fields removed or rewritten
            // below. values is that same copy, so later reads see these edits.
            list.add(new HashMap<>(measureMap.get(i)));
            Map<String, String> values = list.get(i);
            // curtains must be present and not "0"; the values "1" and "2" decide which
            // measurements are required below.
            if (values.containsKey("curtains") && !values.get("curtains").equals("0")) {    //判断窗帘
                //判断安装意向
                if (values.get("curtains").equals("2")) {
                    if (!values.containsKey("install_location") || values.get("install_location").equals("0")) {
                        error = "第" + (i + 1) + "窗未选择\"安装意向\"";
                        showWarning(error);
                        return;
                    }
                } else {
                    list.get(i).put("install_location", "1");
                }
                if (!values.containsKey("open_type") || values.get("open_type").equals("0")) {   //判断开合方式
                    error = "第" + (i + 1) + "窗未选择\"开合方式\"";
                    showWarning(error);
                    return;
                }
                if (!values.containsKey("rail_num") || values.get("rail_num").equals("0")) {   //判断导轨数量
                    error = "第" + (i + 1) + "窗未选择\"导轨数量\"";
                    showWarning(error);
                    return;
                }
                if (!values.containsKey("rail_type") || values.get("rail_type").equals("0")) {   //判断导轨类型
                    error = "第" + (i + 1) + "窗未选择\"导轨分类\"";
                    showWarning(error);
                    return;
                } else {
                    // rail_type "2" requires an angle choice; any other rail type drops angle from
                    // the submitted copy.
                    if (values.get("rail_type").equals("2")) {   //判断测量直角
                        if (!values.containsKey("angle") || values.get("angle").equals("0")) {
                            error = "第" + (i + 1) + "窗未选择\"测量直角\"";
                            showWarning(error);
                            return;
                        }
                    } else {
                        if (values.containsKey("angle")) {  //导轨分类不为2时不提交angle
                            list.get(i).remove("angle");
                        }
                    }
                }

                //判断测量数据
                if (!values.containsKey("measure_data") || TextUtils.isEmpty(values.get("measure_data"))) {
                    error = "第" + (i + 1) + "窗未完善\"测量数据\"";
                    showWarning(error);
                    return;
                }
                // Parsed into a generic map; each length is read back as a String and parsed as a
                // double.
                Map<String, Object> measureMap1 = new Gson().fromJson(values.get("measure_data"), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                // rail_type "1" needs L1, plus L2 unless rail_num is "1"; curtains "1" also needs
                // B. Only the checked keys are copied into dataMap, so measure_data is rewritten
                // with those keys alone.
                if (values.get("rail_type").equals("1")) {
                    Map<String, String> dataMap = new HashMap<>();  //测量数据
                    if (!measureMap1.containsKey("L1") || TextUtils.isEmpty((String) measureMap1.get("L1"))) {
                        error = "第" + (i + 1) + "窗未填写\"测量数据L1\"";
                        showWarning(error);
                        return;
                    } else if (Double.parseDouble((String) measureMap1.get("L1")) > 1000) {
                        error = "第" + (i + 1) + "窗\"测量数据L1\"输入值超范围，请核实数据单位";
                        showWarning(error);
                        return;
                    } else if (Double.parseDouble((String) measureMap1.get("L1")) == 0) {
                        error = "第" + (i + 1) + "窗\"测量数据L1\"不能为0";
                        showWarning(error);
                        return;
                    } else {
                        dataMap.put("L1", (String) measureMap1.get("L1"));
                    }
                    // A single rail needs only L1; any other rail_num value also requires L2.
                    if (!values.get("rail_num").equals("1")) {
                        if (!measureMap1.containsKey("L2") || TextUtils.isEmpty((String) measureMap1.get("L2"))) {
                            error = "第" + (i + 1) + "窗未完善\"测量数据L2\"";
                            showWarning(error);
                            return;
                        } else if (Double.parseDouble((String) measureMap1.get("L2")) > 1000) {
                            error = "第" + (i + 1) + "窗\"测量数据L2\"输入值超范围，请核实数据单位";
                            showWarning(error);
                            return;
                        } else if (Double.parseDouble((String) measureMap1.get("L2")) == 0) {
                            error = "第" + (i + 1) + "窗\"测量数据L2\"不能为0";
                            showWarning(error);
                            return;
                        } else {
                            dataMap.put("L2", (String) measureMap1.get("L2"));
                        }
                    }
                    // For curtains "2" only the L values are submitted; for "1" B is added, with a
                    // tighter upper limit of 100.
                    if (values.get("curtains").equals("2")) {
                        list.get(i).put("measure_data", new Gson().toJson(dataMap));
                    } else if (values.get("curtains").equals("1")) {
                        if (!measureMap1.containsKey("B") || TextUtils.isEmpty((String) measureMap1.get("B"))) {
                            error = "第" + (i + 1) + "窗未完善\"测量数据B\"";
                            showWarning(error);
                            return;
                        } else if (Double.parseDouble((String) measureMap1.get("B")) > 100) {
                            error = "第" + (i + 1) + "窗\"测量数据B\"输入值超范围，请核实数据单位";
                            showWarning(error);
                            return;
                        } else if (Double.parseDouble((String) measureMap1.get("B")) == 0) {
                            error = "第" + (i + 1) + "窗\"测量数据B\"不能为0";
                            showWarning(error);
                            return;
                        } else {
                            dataMap.put("B", (String) measureMap1.get("B"));
                        }
                        list.get(i).put("measure_data", new Gson().toJson(dataMap));
                    }
                    // machine_location is removed for rail_type "1", so it is never submitted for
                    // that type.
                    if (values.containsKey("machine_location")) {
                        list.get(i).remove("machine_location");
                    }
                } else if (values.get("rail_type").equals("2")) {
                    Map<String, String> dataMap = new HashMap<>();  //测量数据
                    if (!measureMap1.containsKey("L1") || TextUtils.isEmpty((String) measureMap1.get("L1"))) {
                        error = "第" + (i + 1) + "窗未填写\"测量数据L1\"";
                        showWarning(error);
                        return;
                    } else if (Double.parseDouble((String) measureMap1.get("L1")) > 1000) {
                        error = "第" + (i + 1) + "窗\"测量数据L1\"输入值超范围，请核实数据单位";
                        showWarning(error);
                        return;
                    } else if (Double.parseDouble((String) measureMap1.get("L1")) == 0) {
                        error = "第" + (i + 1) + "窗\"测量数据L1\"不能为0";
                        showWarning(error);
                        return;
                    } else {
                        dataMap.put("L1", (String) measureMap1.get("L1"));
                    }
                    if (!measureMap1.containsKey("L2") || TextUtils.isEmpty((String) measureMap1.get("L2"))) {
                        error = "第" + (i + 1) + "窗未完善\"测量数据L2\"";
                        showWarning(error);
                        return;
                    } else if (Double.parseDouble((String) measureMap1.get("L2")) > 1000) {
                        error = "第" + (i + 1) + "窗\"测量数据L2\"输入值超范围，请核实数据单位";
                        showWarning(error);
                        return;
                    } else if (Double.parseDouble((String) measureMap1.get("L2")) == 0) {
                        error = "第" + (i + 1) + "窗\"测量数据L2\"不能为0";
                        showWarning(error);
                        return;
                    } else {
                        dataMap.put("L2", (String) measureMap1.get("L2"));
                    }
                    // angle is present and non-zero here because the rail_type "2" check above
                    // returns otherwise. For any other angle code, measure_data is submitted as
                    // entered and no motor position is checked.
                    if (values.get("angle").equals("1") || values.get("angle").equals("2")) {
                        if (values.get("curtains").equals("2")) {
                            list.get(i).put("measure_data", new Gson().toJson(dataMap));
                        } else if (values.get("curtains").equals("1")) {
                            if (!measureMap1.containsKey("L3") || TextUtils.isEmpty((String) measureMap1.get("L3"))) {
                                error = "第" + (i + 1) + "窗未填写\"测量数据L3\"";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("L3")) > 1000) {
                                error = "第" + (i + 1) + "窗\"测量数据L3\"输入值超范围，请核实数据单位";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("L3")) == 0) {
                                error = "第" + (i + 1) + "窗\"测量数据L3\"不能为0";
                                showWarning(error);
                                return;
                            } else {
                                dataMap.put("L3", (String) measureMap1.get("L3"));
                            }
                            if (!measureMap1.containsKey("L4") || TextUtils.isEmpty((String) measureMap1.get("L4"))) {
                                error = "第" + (i + 1) + "窗未完善\"测量数据L4\"";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("L4")) > 1000) {
                                error = "第" + (i + 1) + "窗\"测量数据L4\"输入值超范围，请核实数据单位";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("L4")) == 0) {
                                error = "第" + (i + 1) + "窗\"测量数据L4\"不能为0";
                                showWarning(error);
                                return;
                            } else {
                                dataMap.put("L4", (String) measureMap1.get("L4"));
                            }
                            // B1 and B2 use the upper limit of 100, like B.
                            if (!measureMap1.containsKey("B1") || TextUtils.isEmpty((String) measureMap1.get("B1"))) {
                                error = "第" + (i + 1) + "窗未填写\"测量数据B1\"";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("B1")) > 100) {
                                error = "第" + (i + 1) + "窗\"测量数据B1\"输入值超范围，请核实数据单位";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("B1")) == 0) {
                                error = "第" + (i + 1) + "窗\"测量数据B1\"不能为0";
                                showWarning(error);
                                return;
                            } else {
                                dataMap.put("B1", (String) measureMap1.get("B1"));
                            }
                            if (!measureMap1.containsKey("B2") || TextUtils.isEmpty((String) measureMap1.get("B2"))) {
                                error = "第" + (i + 1) + "窗未完善\"测量数据B2\"";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("B2")) > 100) {
                                error = "第" + (i + 1) + "窗\"测量数据B2\"输入值超范围，请核实数据单位";
                                showWarning(error);
                                return;
                            } else if (Double.parseDouble((String) measureMap1.get("B2")) == 0) {
                                error = "第" + (i + 1) + "窗\"测量数据B2\"不能为0";
                                showWarning(error);
                                return;
                            } else {
                                dataMap.put("B2", (String) measureMap1.get("B2"));
                            }
                            list.get(i).put("measure_data", new Gson().toJson(dataMap));
                        }
                        // Required only inside the angle "1" or "2" branch, for both curtain
                        // values.
                        if (!values.containsKey("machine_location") || values.get("machine_location").equals("0")) {   //电机位置
                            error = "第" + (i + 1) + "窗未选择\"电机位置\"";
                            showWarning(error);
                            return;
                        }
                    }
                }

                //判断材质与上传图片
                if (!values.containsKey("material") || values.get("material").equals("0")) {   //判断材质
                    if (values.containsKey("install_location") && values.get("install_location").equals("1")) {   //天花
                        error = "第" + (i + 1) + "窗未选择\"天花材质\"";
                        showWarning(error);
                        return;
                    } else if (values.containsKey("install_location") && values.get("install_location").equals("2")) {    //墙体
                        error = "第" + (i + 1) + "窗未选择\"墙体材质\"";
                        showWarning(error);
                        return;
                    } else {
                        error = "第" + (i + 1) + "窗未选择\"天花\\墙体材质\"";
                        showWarning(error);
                        return;
                    }
                } else {
                    if (!values.containsKey("front_pic") || TextUtils.isEmpty(values.get("front_pic"))) {//判断上传图片
                        error = "第" + (i + 1) + "窗未上传照片";
                        showWarning(error);
                        return;
                    }
                }
                // Logs the list built so far after each window passes.
                Logger.log("dev-map", "commit data:" + new Gson().toJson(list));

            } else {
                error = "第" + (i + 1) + "窗未选择\"有无窗帘\"";
                showWarning(error);
                return;
            }
        }

        //提交数据
        final String dataJson = new Gson().toJson(list);
        Logger.log("dev-map", "commit data length:" + dataJson);
        // Guards against submitting a partial list. For example, totalCount -1 leaves the list
        // empty, so only the toast is shown.
        if (list.size() == totalCount) { //validate api data
            submitMeasureData(dataJson);
        } else {
            ToastUtils.showToast(ContextHolder.getContext(), "请检查数据并重新提交", 500);
        }
    }

    /**
     * Each call builds a new warning dialog. On dismiss, the list selects and scrolls to
     * errorIndex unless that row is already selected.
     */
    private void showWarning(String warningMessage) {
        final WarnDialog dialog = new WarnDialog(this);
        dialog.setConfirmText(R.string.text_confirm);
        dialog.setMessageText(warningMessage);
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                if (errorIndex != adapter.getSelectedPosition()) {
                    adapter.setSelectedPosition(errorIndex);
                    mListView.setSelection(errorIndex);
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void confirmExit() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("确认不提交数据？");
        dialog.setMessageText("请提交成功再退出此页面，否则填写的数据将丢失！是否退出？");
        dialog.setCancelText(R.string.text_cancel);
        dialog.setConfirmText(R.string.text_confirm);
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // which == 1 is treated as confirm and closes the screen; any other button leaves
                // the screen open.
                if (i == 1) {
                    CurtainMeasureActivity.this.finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Completion mode returns without a prompt. In the other mode the prompt is shown, and
            // the key event is consumed so the prompt decides.
            if (completeNum >= 1 && reasonEntity != null) {
                //返回
            } else {
                confirmExit();
                return true;
            }
        }
        // Other keys, and back in completion mode, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index from the chooser dialog: 0 takes a photo, 1 picks from the gallery, and other
        // values do nothing.
        selectPictureSource(which);
    }

    public void selectPictureSource(int source) {
        pictureSource = source;
        if (source == 0) {
            // The camera file is named by whole seconds since the epoch, so two shots within the
            // same second share a name.
            picturePath = StoragePaths.tempDir
                    + System.currentTimeMillis() / 1000 + ".jpg";
            // Request code 4000 must match the case in onActivityResult; the helper receives the
            // target path.
            MediaPermissionHelper.requestStorageThenCamera(this, 4000, picturePath);
        } else if (source == 1) {
            Intent pickIntent = new Intent(this, PictureSelectorActivity.class);
            // The gallery result comes back under 5000, with the path in the action_select_picture
            // extra.
            startActivityForResult(pickIntent, 5000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving the row without a new photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4000:
                    // Camera shots are compressed before upload. If compression fails, BitmapUtils
                    // compresses the original file instead, the upload still runs and the error is
                    // reported.
                    Luban.compress(this, picturePath, new Luban.CompressListener() {

                        @Override
                        public void onComplete(String outputFile) {
                            picturePath = outputFile;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(CurtainMeasureActivity.this,
                                    "压缩出错，正在重新上传！",
                                    Toast.LENGTH_SHORT).show();
                            picturePath = BitmapUtils.compressImage(picturePath);
                            uploadPicture();
                            ErrorReporter.report(CurtainMeasureActivity.this, e);
                        }
                    });
                    break;
                case 5000:
                    // Gallery picks are uploaded as returned, without compression.
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
            }
        }
    }

    private void uploadPicture() {
        // Does nothing for an empty path. Upload callbacks arrive off the UI thread, so adapter
        // and dialog changes are posted with runOnUiThread.
        if (!TextUtils.isEmpty(picturePath)) {
            showLoadingDialog();
            try {
                ImageUploader.uploadFile("image/jpeg", picturePath,
                        new SaveCallback() {

                            @Override
                            public void onSuccess(final String objectName) {
                                // The public URL is a fixed host followed by the object name
                                // returned by the upload.
                                pictureUrl = "http://pic.service.example/" + objectName;

                                Logger.log("dev", pictureUrl);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Attaches the URL to the row recorded in selectedIndex
                                        // when the photo was requested.
                                        adapter.addPicture(pictureUrl, selectedIndex); //更新图片地址
                                        closeLoadingDialog();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(String objectName, int currentSize, int totalSize) {

                            }

                            @Override
                            public void onFailure(String objectName, OSSException ossException) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The path is handed to ImageUploader.uploadImage,
                                        // together with the loading dialog, before it is cleared;
                                        // clearing it first would pass null.
                                        ImageUploader.uploadImage(picturePath, mLoadingDialog);
                                        picturePath = null;
                                    }
                                });
                            }
                        });
            } catch (Exception e) {
                // If the upload cannot start, the path is cleared, the loading dialog is hidden
                // and the user is told.
                picturePath = null;
                closeLoadingDialog();
                Toast.makeText(ContextHolder.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
