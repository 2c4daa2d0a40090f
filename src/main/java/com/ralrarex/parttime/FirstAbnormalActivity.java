/*
 * Lets a worker report a problem with an order or a work item. On start it reads the order number
 * and work id and fetches the list of problem types, the current work status and a preselected
 * entry. It then shows the types as a list, next to a text box and a picture grid. Pictures come
 * from the camera or a picker; camera shots are compressed first, and each picture is uploaded to
 * object storage, with its URL collected in the grid adapter. Submitting validates the chosen type
 * against the work status, then posts type, text and picture URLs to the v3 work-exception
 * endpoints when a work id is present, else to the v1 order endpoints.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.parttime.adapter.AbnormalAdapter;
import com.ralrarex.parttime.adapter.PictureGridAdapter;
import com.ralrarex.parttime.util.ErrorReporter;
import com.ralrarex.parttime.util.OssUploader;
import com.ralrarex.parttime.bean.AbnormalBean;
import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.ChooseWayForPictureDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.AppConstants;
import com.ralrarex.parttime.framework.utils.CameraUtils;
import com.ralrarex.parttime.framework.utils.ImageFileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class FirstAbnormalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes given to the camera helper and startActivityForResult; onActivityResult tells
     * the two picture sources apart by them.
     */
    private static final int REQUEST_TAKE_PHOTO = 4000;
    private static final int REQUEST_SELECT_PICTURE = 5000;
    /**
     * Type ids compared with the selected entry's abn_id in validateInput: 108 needs description
     * text in both validation branches, 101 only when content is not required.
     */
    private static final int TYPE_ID_CHANGE_DATE = 101;
    private static final int TYPE_ID_OTHER_SECOND = 108;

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
    @Bind(R.id.listview)
    NoScrollListView mListview;
    @Bind(R.id.et_exception_content)
    EditText mEtExceptionContent;
    @Bind(R.id.gridview_pic)
    NoScrollGridView mGridviewPic;
    @Bind(R.id.ll_abnormal)
    LinearLayout mLlAbnormal;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    private String orderNo;
    private AbnormalBean abnormalBean;
    private AbnormalAdapter abnormalAdapter;
    private PictureGridAdapter picAdapter;
    /**
     * Set in initAdapters from the work status, true only for statuses 2 and 3; it switches
     * validateInput to its stricter branch.
     */
    private boolean contentRequired;
    private List<AbnormalBean.DataEntity.ListEntity> abnormalList;
    /**
     * Index into abnormalList of the chosen type; it starts at the entry found by name on load, or
     * 0 when no name matches, and follows each list click.
     */
    private int selectedIndex;
    /**
     * Local path of the picture in progress, shared by takePhoto, onActivityResult and
     * uploadPicture; every upload outcome sets it back to null.
     */
    private String picturePath;
    private String uploadedUrl;
    private ChooseWayForPictureDialog pictureDialog;
    private String workId;
    /**
     * Position of the entry found by name on load, handed to AbnormalAdapter; stays 0 if no name
     * matches.
     */
    private int otherIndex;

    /**
     * The extras go under "orderId" and "work_id", the keys initArgs reads; either id may be null,
     * but initArgs closes the screen when both are empty.
     */
    public static void start(Activity activity, String orderNo, String workId) {
        Intent intent = new Intent(activity, FirstAbnormalActivity.class);
        intent.putExtra("orderId", orderNo);
        intent.putExtra("work_id", workId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_abnormal);
        // Binding has to come before initArgs, which sets listeners and the title on the bound
        // views.
        ButterKnife.bind(this);

        initArgs();
        // The commit button is already wired by initArgs; until this request succeeds abnormalList
        // is null and validateInput returns false, so pressing it sends nothing.
        loadAbnormalTypes();
    }

    /**
     * Only non-empty ids are sent, and the same workId test as in submit picks the v3 endpoint
     * over v1.
     */
    private void loadAbnormalTypes() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(orderNo)) {
            params.put("no", orderNo);
        }
        if (!TextUtils.isEmpty(workId)) {
            params.put("work_id", workId);
        }

        String url = "http://api.service.example/v1/order/load-exception-type";
        if (!TextUtils.isEmpty(workId)) {
            url = "http://api.service.example/v3/work-exception/load-exception-type";
        }

        OkHttpUtils
                .newUploadRequest()
                .url(url)
                .params(params)
                .build()
                .execute(new ResultCallback<AbnormalBean>() {
                    @Override
                    public void onResponse(AbnormalBean response, int id) {
                        // On status 200 the response is kept and the list is scanned for the first
                        // entry whose name matches the fixed name, ignoring case. Its position
                        // becomes both the adapter's marked entry and the initial selection. Any
                        // other status only shows the server's message, leaving abnormalList null.
                        if (response.getStatus() == 200) {
                            abnormalBean = response;

                            for (int i = 0; i < response.getData().getList().size(); i++) {
                                if (response.getData().getList().get(i).getName().equalsIgnoreCase("其他")) {
                                    otherIndex = i;
                                    selectedIndex = i;
                                    break;
                                }
                            }

                            mTvCommit.setClickable(true);
                            initAdapters();
                        } else {
                            Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request changes no state: abnormalList stays null and validateInput
                    // keeps rejecting submission.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Must run after abnormalBean is set, since it reads the work status and type list from it.
     * For example, status 2 or 3 sets contentRequired to true, while 5 or any other value sets it
     * to false.
     */
    private void initAdapters() {
        int workStatus = abnormalBean.getData().getWork_status();
        switch (workStatus) {
            case 2:
            case 3:
                contentRequired = true;
                break;

            case 5:
            default:
                contentRequired = false;
                break;
        }

        abnormalList = abnormalBean.getData().getList();
        abnormalAdapter = new AbnormalAdapter(abnormalList, otherIndex);
        mListview.setAdapter(abnormalAdapter);
        // A click makes that entry the selection and replaces the text box contents with the
        // entry's preset value.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                abnormalAdapter.setSelectedPosition(position);
                mEtExceptionContent.setText(abnormalList.get(position).getValue());
            }
        });

        picAdapter = new PictureGridAdapter(this, mGridviewPic);
        mGridviewPic.setAdapter(picAdapter);
        picAdapter.setOnAddPictureListener(new PictureGridAdapter.OnAddPictureListener() {
            @Override
            public void onAddPicture() {
                // The dialog is created once and then reused; its click listener is replaced on
                // every open, with choice 0 starting the camera and choice 1 the picture picker.
                if (pictureDialog == null) {
                    pictureDialog = new ChooseWayForPictureDialog(FirstAbnormalActivity.this);
                }

                pictureDialog.setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;

                            case 1:
                                openPictureSelector();
                                break;
                        }
                    }
                });
                pictureDialog.show();
            }
        });
    }

    private void openPictureSelector() {
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    private void takePhoto() {
        // The file name is the current time in whole seconds, e.g. 1234567 ms gives 1234.jpg in
        // the image directory. The path is kept in picturePath because the camera writes the photo
        // there and onActivityResult reads it back.
        picturePath = AppConstants.StoragePaths.imageDir + System.currentTimeMillis() / 1000 + ".jpg";
        CameraUtils.openCamera(this, REQUEST_TAKE_PHOTO, picturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // The compressed file's path replaces picturePath before uploading. If
                    // compression fails, the upload still goes ahead with the local path derived
                    // from the original file, and the error is reported.
                    Luban.compress(this, picturePath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String path) {
                            picturePath = path;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AppContext2.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            picturePath = ImageFileUtils.getLocalPath(picturePath);
                            uploadPicture();

                            ErrorReporter.report(FirstAbnormalActivity.this, e);
                        }
                    });

                    break;

                case REQUEST_SELECT_PICTURE:
                    // The picker hands back its path in the "action_select_picture" extra; if that
                    // is missing or empty, uploadPicture does nothing.
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
            }
        }
    }

    /**
     * Does nothing for an empty path. Otherwise it shows the loading dialog and starts an
     * image/jpeg upload whose outcome arrives in callbacks. Success, failure and an exception
     * thrown while starting each clear picturePath.
     */
    private void uploadPicture() {
        if (!TextUtils.isEmpty(picturePath)) {
            showLoadingDialog();

            try {
                OssUploader.upload("image/jpeg", picturePath, new SaveCallback() {
                    @Override
                    public void onSuccess(String requestId) {
                        closeLoadingDialog();
                        // The picture's URL is the fixed host prefix followed by the id the
                        // success callback delivers.
                        uploadedUrl = "http://pic.service.example/" + requestId;

                        LogUtils.log("test", uploadedUrl);

                        // The grid is changed through runOnUiThread because views may only be
                        // changed on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                picAdapter.addPicture(uploadedUrl);
                            }
                        });

                        //上传成功，把picturePath清空
                        picturePath = null;
                    }

                    @Override
                    public void onProgress(String requestId, int currentSize, int totalSize) {

                    }

                    @Override
                    public void onFailure(String requestId, OSSException e) {
                        // The error display, which receives the failed path and the loading
                        // dialog, runs on the main thread, and picturePath is cleared only after
                        // that call has used it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OssUploader.showUploadError(picturePath, mLoadingDialog);
                                picturePath = null;
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Reached when starting the upload throws; it clears the path and closes the
                // dialog opened above before telling the user.
                picturePath = null;
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads both ids under the keys that start writes. When both are empty the screen is asked to
     * finish; onCreate still goes on to call loadAbnormalTypes afterwards.
     */
    private void initArgs() {
        orderNo = getIntent().getStringExtra("orderId");
        workId = getIntent().getStringExtra("work_id");

        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);

        mTvActivityTitle.setText(R.string.text_abnormal_report);

        if (TextUtils.isEmpty(workId) && TextUtils.isEmpty(orderNo)) {
            Toast.makeText(this, R.string.tip_invalid_argument, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks act only when isValidClick from the base class accepts the view; the back arrow
        // closes the screen and the commit text submits.
        if (isValidClick(v)) {
            switch (v.getId()) {
                case R.id.iv_left_title_button:
                    finish();
                    break;

                case R.id.tv_commit:
                    submit();
                    break;
            }
        }
    }

    /**
     * Sends nothing unless validateInput passes. Example: work id W, type 101, text x and two
     * picture URLs give work_id=W, type=101, content=x and img as the JSON array string
     * ["u1","u2"]. Empty fields are left out.
     */
    private void submit() {
        if (validateInput()) {
            showLoadingDialog();

            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(orderNo)) {
                params.put("no", orderNo);
            }

            if (!TextUtils.isEmpty(workId)) {
                params.put("work_id", workId);
            }

            params.put("type", abnormalList.get(selectedIndex).getAbn_id() + "");
            if (!TextUtils.isEmpty(mEtExceptionContent.getText())) {
                params.put("content", mEtExceptionContent.getText().toString());
            }

            ArrayList<String> pictures = picAdapter.getPictures();
            if (pictures.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < pictures.size(); ++i) {
                    jsonArray.put(pictures.get(i));
                }

                params.put("img", jsonArray.toString());
            }

            String url = "http://api.service.example/v1/order/exception-add";
            if (!TextUtils.isEmpty(workId)) {
                url = "http://api.service.example/v3/work-exception/exception-add";
            }

            OkHttpUtils
                    .newUploadRequest()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new ResultCallback<BaseInfoBean>() {
                        // Closes the loading dialog that was shown at the start of submit.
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
                            // A status other than 200 only shows the server's message and keeps
                            // the screen open. On 200 a centred custom toast confirms success, an
                            // EventBus event carrying "updata" is posted, and mUiHandler finishes
                            // the screen 1000 ms later.
                            if (response.getStatus() != 200) {
                                Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                View toastLayout = LayoutInflater.from(AppContext2.getContext()).inflate(R.layout.toast_custom_layout, null);
                                ImageView iv_icon = (ImageView) toastLayout.findViewById(R.id.iv_icon);
                                TextView tv_msg = (TextView) toastLayout.findViewById(R.id.tv_msg);

                                iv_icon.setImageResource(R.drawable.icon_ok);
                                tv_msg.setText("异常上报成功!");
                                Toast toast = new Toast(FirstAbnormalActivity.this);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(toastLayout);
                                toast.show();

                                EventBus.getDefault().post(new EventBusBean("updata"));

                                mUiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }
                        }
                    });
        }
    }

    /**
     * Returns false without a message when the type list is missing or empty. When contentRequired
     * is set, a type other than 108 with an empty preset value needs at least one picture, while
     * type 108 or a type with a preset value needs text. For example, status 2, type 101, an empty
     * value and no pictures fails with a request for a picture. Otherwise only types 108 and 101
     * need text, both checked against one emptiness flag.
     */
    private boolean validateInput() {
        if (abnormalList != null && abnormalList.size() > 0) {
            if (contentRequired) {//需要判断是否需要上传图片
                //如果异常类型不是其他，并且异常描述为空，才需要有异常图片
                if (abnormalList.get(selectedIndex).getAbn_id() != TYPE_ID_OTHER_SECOND && TextUtils.isEmpty(abnormalList.get(selectedIndex).getValue())) {
                    if (picAdapter.getPictures().size() == 0) {
                        Toast.makeText(AppContext2.getContext(), "请上传异常图片!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if (TextUtils.isEmpty(mEtExceptionContent.getText())) {
                    Toast.makeText(AppContext2.getContext(), "请填写异常信息！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                boolean flag = TextUtils.isEmpty(mEtExceptionContent.getText());

                //如果是其他需要判断填写异常信息
                if (abnormalList.get(selectedIndex).getAbn_id() == TYPE_ID_OTHER_SECOND) {
                    if (flag) {
                        Toast.makeText(AppContext2.getContext(), "请填写异常信息！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                //改约需要判断填写日期
                if (abnormalList.get(selectedIndex).getAbn_id() == TYPE_ID_CHANGE_DATE) {
                    if (flag) {
                        Toast.makeText(AppContext2.getContext(), "请填写改约日期！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }
}
