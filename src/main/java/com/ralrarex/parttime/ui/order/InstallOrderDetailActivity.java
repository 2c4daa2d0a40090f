/*
 * An order detail screen, reached by route "/order/DetailActivity" or the launch helpers, that
 * hosts a detail fragment and handles completion photos and an external completion link.
 * parseIntent takes the work id, notice title and text, complete flag and msf url from extras or a
 * push message; it runs on creation and on every new intent, and each run can show the notice and
 * open the link. EventBus events either update the fragment or start camera or gallery picking.
 * Results 4000 and 5000 lead to compress-and-upload, which posts an "upload_pic" event with the
 * image URL; result 9999 calls FinishWorkUtils.finishWork.
 */
package com.ralrarex.parttime.ui.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.baidu.mapapi.model.LatLng;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.bean.PushMsg;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.PushUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.fragment.InstallDetailFragment;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.new_order.NewOrderDetailFragment;
import com.ralrarex.parttime.utils.FinishWorkUtils;
import com.ralrarex.parttime.utils.ImageUploader;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 维修详情
 */
@Route(path = "/order/DetailActivity")
public class InstallOrderDetailActivity
        extends BaseActivity
        implements View.OnClickListener {

    private String workId;
    private String title;
    private String text;
    /**
     * Holds the local file for the current capture or selection, and is cleared once an upload
     * attempt ends.
     */
    private String picPath;// 上传图片的路径
    private String uploadedPicUrl;
    private String msfUrl;

    /**
     * Only ever set to true by an intent, so a later intent without the extra keeps an earlier
     * true.
     */
    private boolean goToComplete = false;

    private InstallDetailFragment detailFragment;
    private int workType;

    /**
     * Starts this screen for a work id, with go_to_complete forwarded to the fragment's arguments.
     */
    public static void launchForComplete(Context context, String workId, boolean goComplete) {
        Intent intent = new Intent(context, InstallOrderDetailActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("go_to_complete", goComplete);
        context.startActivity(intent);
    }

    /**
     * 打开页面跳转到服务单后，打开msfUrl,执行完工操作
     */
    public static void launchWithMsfUrl(Context context, String workId, String msfUrl) {
        Intent intent = new Intent(context, InstallOrderDetailActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("msf_url", msfUrl);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.fl_install_detail)
    FrameLayout mFlInstallDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_order_detail);
        ButterKnife.bind(this);
        // ARouter injection runs after view binding and before the intent is parsed.
        ARouter.getInstance().inject(this);

        // On recreation the saved intent may still carry msf_url, so it is removed first and the
        // external link is not reopened.
        if (savedInstanceState != null) {
            getIntent().removeExtra("msf_url");
        }
        // Parsing must come before setupDetailFragment, because the fragment arguments copy workId
        // and goToComplete.
        parseIntent(getIntent());
        initTitleBar();
        setupDetailFragment();
        Logger.log("onCreate",workId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // The existing fragment is reused and only receives the new work id; a new go_to_complete
        // value is not passed on.
        detailFragment.setWorkId(workId);
        Logger.log("onNewIntent",workId);
    }

    private void setupDetailFragment() {
        workType = AppPreferences.getInstance().getMasterRole();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Role 1 gets InstallDetailFragment, and any other role gets NewOrderDetailFragment, which
        // must be a subtype because both are stored in the same field.
        if (workType == 1) {
            detailFragment = new InstallDetailFragment();
        } else {
            detailFragment = new NewOrderDetailFragment();
        }
        Bundle args = new Bundle();
        args.putString("work_id", workId);
        args.putBoolean("go_to_complete", goToComplete);
        detailFragment.setArguments(args);
        transaction.replace(R.id.fl_install_detail, detailFragment).commit();
    }

    private void parseIntent(Intent intent) {
        // Each extra except msf_url overwrites its field only when present and non-empty, so a
        // later intent keeps earlier values for any other extras it lacks.
        String tempId = intent.getStringExtra("work_id");
        if (!TextUtils.isEmpty(tempId)) {
            workId = tempId;
        }
        String tempTitle = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(tempTitle)) {
            title = tempTitle;
        }
        String tempText = intent.getStringExtra("text");
        if (!TextUtils.isEmpty(tempText)) {
            text = tempText;
        }
        boolean tempGoComplete = intent.getBooleanExtra("go_to_complete", false);
        if (tempGoComplete) {
            goToComplete = tempGoComplete;
        }
        String tempMsfUrl = intent.getStringExtra("msf_url");
        // Reset on every parse, so only a URL in the current intent is opened; removing the extra
        // afterwards stops a repeat from the same intent.
        msfUrl = null;
        if (!TextUtils.isEmpty(tempMsfUrl)) {
            msfUrl = tempMsfUrl;
        }
        intent.removeExtra("msf_url");

        PushMsg msg = PushUtils.parsePushMsg(intent);
        // A parsed push message overrides work id, title and text, even where its values are
        // empty.
        if (msg != null) {
            workId = msg.getId();
            title = msg.getTitle();
            text = msg.getText();
        }

        // This runs on every parse, so a title or text kept from an earlier intent can show the
        // notice again.
        showNoticeDialog();
        openMsfUrl();
    }

    private void initTitleBar() {
        // Besides the title bar, this registers the activity for EventBus, which onEventBus
        // depends on.
        super.useEventBus();
        mTvActivityTitle.setText(R.string.text_order_details);
        mIvLeftTitleButton.setOnClickListener(this);
    }

    private void showNoticeDialog() {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            showWarnDialog(title, text, R.string.text_i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        if (!isValidClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventBus(EventBusBean t) {
        super.onEventBus(t);
        switch (t.getTag()) {
            case "updata":
                if (detailFragment != null) {
                    detailFragment.reloadIfError();
                }
                break;
            case "time_tick":
                // Countdown ticks and engineer location updates reach the fragment only for role
                // 1.
                if (detailFragment != null && workType == 1) {
                    detailFragment.updateCountdown();
                }
                break;
            case "master_location":
                if (detailFragment != null && workType == 1) {
                    //工程师定位的回调
                    double lng = t.getLatlng().longitude;
                    double lat = t.getLatlng().latitude;
                    detailFragment.showDistance(new LatLng(lat, lng));
                }
                break;
            case "detaails_click_event": {
                // 选择完工图片的来源
                String msg = t.getMsg();
                // An empty message defaults to "0", so it means camera; values other than 0 and 1
                // start nothing.
                msg = TextUtils.isEmpty(msg) ? "0" : msg;

                Logger.log(" CompletePic", "CompletePic-details");

                switch (Integer.parseInt(msg)) {
                    case 0:
                        takePhoto();  //拍照上传
                        break;
                    case 1:
                        openPictureSelector();    //相册上传
                        break;
                }
            }
            break;

        }
    }

    private void openPictureSelector() {
        Logger.log(" CompletePic", "selectPic-CompletePic-details");
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), 5000); //从相册上传图片
    }

    private void takePhoto() {
        Logger.log(" CompletePic", "takePhoto-CompletePic-details");
        // The file name is the current time in whole seconds, so 5250 ms gives "5.jpg" in the temp
        // directory.
        this.picPath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Request code 4000 is the one onActivityResult treats as a finished camera capture of
        // picPath.
        MediaPermissionHelper.requestStorageThenCamera(this, 4000, picPath);
    }

    private void uploadPic() {
        // With no path set there is nothing to upload and no loading dialog appears.
        if (!TextUtils.isEmpty(picPath)) {
            showLoadingDialog();
            try {
                ImageUploader.uploadFile("image/jpeg", picPath, new SaveCallback() {
                    @Override
                    public void onSuccess(String key) {
                        closeLoadingDialog();
                        // The returned object key is appended to the picture host, and the URL is
                        // posted as "upload_pic" on the UI thread.
                        uploadedPicUrl = "http://pic.service.example/" + key;
                        Logger.log("test", uploadedPicUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusBean(uploadedPicUrl, "upload_pic"));
                            }
                        });
                        picPath = null;
                    }

                    @Override
                    public void onFailure(String key, OSSException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the first upload fails, ImageUploader.uploadImage retries
                                // with the same path and loading dialog, and only then is the path
                                // cleared.
                                ImageUploader.uploadImage(picPath, mLoadingDialog);
                                picPath = null;
                            }
                        });
                    }

                    @Override
                    public void onProgress(String key, int currentSize, int totalSize) {
                    }
                });
            } catch (Exception e) {
                // A synchronous exception from starting the upload clears the path, closes the
                // dialog and shows a failure toast.
                picPath = null;
                closeLoadingDialog();
                Toast.makeText(ContextHolder.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for all three request codes, so cancelling does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4000:
                    // The captured file is compressed first; on error a BitmapUtils compression
                    // replaces it, the upload still runs and the error is reported.
                    Luban.compress(this, picPath, new Luban.CompressListener() {

                        @Override
                        public void onComplete(String newFile) {
                            picPath = newFile;
                            uploadPic();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            picPath = BitmapUtils.compressImage(picPath);
                            uploadPic();
                            ErrorReporter.report(InstallOrderDetailActivity.this, e);
                        }
                    });
                    break;
                case 5000:
                    // The picture selector returns the chosen file path in
                    // "action_select_picture".
                    this.picPath = data.getStringExtra("action_select_picture");
                    uploadPic();
                    break;
                case 9999:
                    // Returning OK from the external link completes the work for the current
                    // workId.
                    FinishWorkUtils.finishWork(workId, this);
                    break;
            }
        }
    }

    /**
     * A URL that cannot be parsed or opened ends in a toast instead of a crash; a result comes
     * back under 9999.
     */
    private void openMsfUrl() {
        try {
            if (!TextUtils.isEmpty(msfUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(msfUrl);
                intent.setData(content_url);
                startActivityForResult(intent, 9999);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ContextHolder.getContext(), "喵师傅跳转失败，请重试！", Toast.LENGTH_SHORT).show();
        }

    }

}
