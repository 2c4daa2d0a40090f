/*
 * Lets a worker attach completion photos to a task and submit them. Tapping the grid's add cell
 * opens a dialog offering camera or gallery, and the result returns through onActivityResult. A
 * camera shot is compressed first; each picture is then uploaded and its resulting URL is added to
 * the grid adapter. The picturePath field carries the local file between these steps. Commit
 * gathers the adapter's URLs into a JSON array and posts them with the task id, order id and work
 * status taken from the launching intent.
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
import android.widget.Button;
import android.widget.GridView;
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
import com.ralrarex.parttime.adapter.ImageGridAdapter;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.utils.ImageUploader;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.framework.app.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 上传完工图片界面
 */
public class CompletePicActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.buttom_line)
    TextView mButtomLine;

    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;

    //完成时上传图片的网格
    @Bind(R.id.gridview_pic)
    GridView mGridviewPic;

    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;

    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;

    //提交按钮
    @Bind(R.id.ll_commit)
    LinearLayout mLlCommit;

    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;

    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;

    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;

    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;

    /**
     * Shows the pictures and also holds their uploaded URLs; commitPictures reads the list from
     * here through getPicUrls.
     */
    private ImageGridAdapter pictureAdapter;

    /**
     * Created on the first add click and reused for every later one.
     */
    private ChooseWayForPictureDialog chooseWayDialog;//选择相机或相册的对话框

    /**
     * Set by takePhoto before the camera opens, or taken from the picker's result. It is replaced
     * by the compressed file when compression succeeds and set to null after each upload attempt.
     */
    private String picturePath;//图片路径
    private String uploadedUrl;//上传成功后的图片地址

    /**
     * Read from the intent extras and sent unchanged; either one is null if its extra is missing.
     */
    private String taskId,orderId;//作业id,订单id
    /**
     * Defaults to 0 when the launching intent has no work_status extra.
     */
    private int workStatus;//作业状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_pic);
        // Must run after setContentView and before initViews, because initViews uses the bound
        // fields at once.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        taskId = getIntent().getStringExtra("task_id");
        orderId = getIntent().getStringExtra("order_id");
        workStatus = getIntent().getIntExtra("work_status",0);
        mIvLeftTitleButton.setOnClickListener(this);

        //提交
        mLlCommit.setOnClickListener(this);
        mTvActivityTitle.setText(R.string.text_upload_complete_pic);
        pictureAdapter = new ImageGridAdapter(this, mGridviewPic);
        mGridviewPic.setAdapter(pictureAdapter);
        pictureAdapter.setAddListener(new ImageGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                if (chooseWayDialog == null) {
                    chooseWayDialog = new ChooseWayForPictureDialog(CompletePicActivity.this);
                }
                // The listener is set again on every add click, replacing the previous one. Index
                // 0 starts the camera, 1 opens the gallery, and any other index does nothing.
                chooseWayDialog.setOnPickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: //拍照
                                takePhoto();
                                break;
                            case 1: //相册
                                openPictureSelector();
                                break;
                        }
                    }
                });
                chooseWayDialog.show();
            }
        });
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {
        Intent intent = new Intent(CompletePicActivity.this, PictureSelectorActivity.class);
        // Request code 5000 is handled in onActivityResult as a gallery return.
        startActivityForResult(intent, 5000);
    }

    /**
     * 调用相机
     */
    private  void takePhoto()
    {
        // The file name is the current time in whole seconds. For example, 1700000123456 ms
        // divided by 1000 gives 1700000123, so the path ends in "1700000123.jpg".
        picturePath = StoragePaths.imageDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Request code 4000 is the one onActivityResult treats as a camera return, and it
        // compresses picturePath in that case.
        MediaPermissionHelper.requestStorageThenCamera(this, 4000, picturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves picturePath as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4000: //拍照返回
                    // Compression finishes in a callback; only then does the upload start, with
                    // the compressed file's path.
                    Luban.compress(this, picturePath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String path) {
                            picturePath = path;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable t) {
                            Toast.makeText(CompletePicActivity.this, "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            // If Luban fails, BitmapUtils.compressImage is used instead and the
                            // upload still runs. The error is reported after the upload has
                            // started.
                            picturePath = BitmapUtils.compressImage(picturePath);
                            uploadPicture();
                            ErrorReporter.report(CompletePicActivity.this, t);
                        }
                    });
                    break;
                case 5000: //选择图片返回
                    // The picker returns the chosen file's path in the "action_select_picture"
                    // extra.
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture() {
        // A null or empty path skips the upload entirely, so no loading dialog appears.
        if (!TextUtils.isEmpty(picturePath)) {
            showLoadingDialog();
            try {
                // Only exceptions thrown while starting the upload reach the catch below; upload
                // outcomes arrive through the callback methods.
                ImageUploader.uploadFile("image/jpeg", picturePath, new SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                            closeLoadingDialog();
                            // The stored object key is appended to a fixed host prefix to form the
                            // public URL.
                            uploadedUrl = "http://pic.example/" + objectKey;
                            Logger.log("test",uploadedUrl);
                            // The adapter is updated on the UI thread because this callback may
                            // arrive on another thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pictureAdapter.addPic(uploadedUrl);
                                }
                            });
                            picturePath = null;
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {

                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                            // A failed upload is handed to ImageUploader.uploadImage on the UI
                            // thread, together with the same path and the loading dialog. The path
                            // is cleared only after it has been passed on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUploader.uploadImage(picturePath,mLoadingDialog);
                                    picturePath = null;
                                }
                            });
                    }
                });
            } catch (Exception e) {
                    // If starting the upload throws, the path is cleared, the dialog closed and a
                    // failure toast shown.
                    picturePath = null;
                    closeLoadingDialog();
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // isValidClick gates both the commit and the back button.
        if (isValidClick(view)) {
            switch (view.getId()) {
                //提交
                case R.id.ll_commit:
                    commitPictures();
                    break;
                //返回
                case R.id.iv_left_title_button:
                    finish();
                    break;
            }
        }
    }
    /**
     * 提交照片到服务端
     */
    private void commitPictures() {
        if (pictureAdapter != null) {
            ArrayList<String> selectedPics = pictureAdapter.getPicUrls();
            // An empty list stops the submit with a toast, so no request is sent.
            if (selectedPics.size() == 0) {
                Toast.makeText(ContextHolder.getContext(), "请上传至少一张完工图片", Toast.LENGTH_SHORT).show();
                return;
            }
            //创建json格式的字符串
            JSONArray jsonArray = new JSONArray();
            // Builds a JSON array of URL strings; two uploads give a value like ["u1","u2"] for
            // finish_pics.
            for (int i = 0;i < selectedPics.size();i ++){
                   jsonArray.put(selectedPics.get(i));
            }
            String finishPicString = jsonArray.toString();
            //调用接口
            Map<String, String> params = new HashMap<>();
            params.put("task_id", taskId);
            params.put("order_id",orderId);
            // Concatenating with an empty string sends the status as decimal text, for example 3
            // becomes "3".
            params.put("work_status", workStatus+"");
            params.put("finish_pics", finishPicString);
            Logger.log("pic",finishPicString);
            OkHttpUtils.post().url("http://api.example/v2/task/finish-task")
                    .params(params).build().enqueue(new JsonCallback<BaseInfoBean>() {
                @Override
                public void onSuccess(BaseInfoBean infoBean, int requestIid) {
                    // Only a parsed response with status 200 counts as success. A null response
                    // does nothing at all.
                    if (infoBean != null && infoBean.getStatus() == 200) {
                       // Saves the submitted status and order id to preferences before the event
                       // is posted.
                       AppPreferences.getInstance().setWorkStatus(workStatus);
                       AppPreferences.getInstance().setOrderId(orderId);
                        //提示订单完成
                        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.toast_custom_layout, null);
                        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                        TextView tv_prompt = (TextView) view.findViewById(R.id.tv_msg);
                        iv_icon.setImageResource(R.drawable.icon_ok);
                        tv_prompt.setText("图片上传成功,订单已完成!");
                        Toast toast = new Toast(CompletePicActivity.this);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(view);
                        toast.show();
                        //1.更新状态   2.关闭当前界面
                        EventBus.getDefault().post(new EventBusBean("updata"));
                        // Waits 1000 ms so the success toast is visible before the screen closes.
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                    } else {
                        // Any other status shows the server's message.
                        if (infoBean != null){
                        Toast.makeText(ContextHolder.getContext(), infoBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Network errors leave the screen as it is and show no message.
                @Override
                public void onError(Call call, Exception exception, int requestId) {

                }
            });
        }
    }
}
