/*
 * Shows one of three order-list fragments in the rl_order_list container, chosen by the status
 * string in the "type" intent extra, and switches among them when a new intent arrives. The master
 * role from AppPreferences decides whether the search and more buttons appear and whether one-time
 * guide dialogs are shown. The activity also runs a photo flow for its fragments: a "click_event"
 * EventBus message picks camera or gallery, onActivityResult compresses camera shots,
 * uploadPicture sends the file through ImageUploader, and the resulting URL is posted back with
 * tag "upload_pic". onCreate must call readTypeExtra before initViews and showFragmentByStatus,
 * because both read orderStatus.
 */
package com.ralrarex.parttime.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.dialog.MainTabDialog;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.fragment.InstallOrderListFragment;
import com.ralrarex.parttime.fragment.NewContactFragment;
import com.ralrarex.parttime.fragment.RobOrderFragment;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;
import com.ralrarex.parttime.utils.FinishWorkUtils;
import com.ralrarex.parttime.utils.ImageUploader;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据订单状态显示对应的列表：待抢单、待预约(contact)、待上门(tohome)、服务中/待完成(inservice)
 */
@Route(path = "/order/list")
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Status text from the "type" extra, used as the title, as the switch key for the fragment
     * choice and in the guide check; it stays null if the extra was missing or empty at creation.
     */
    private String orderStatus;
    /**
     * Master role read in initViews; only the value 1 enables the search and more buttons and the
     * guide dialogs.
     */
    private int userType;
    /**
     * Full picture URL built from the uploaded object's key and posted to subscribers with tag
     * "upload_pic".
     */
    private String uploadedPicUrl;

    //上传图片和拍照用到的字段
    private String picturePath;

    /**
     * Passes the status under the extra key "type", the same key that readTypeExtra and
     * onNewIntent read.
     */
    public static void start(Context context, String orderStatus) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", orderStatus);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.rl_order_list)
    FrameLayout mRlOrderList;

    /**
     * Created lazily by showFragmentByStatus, so null means not yet added; contactFragment serves
     * both "待预约" and "待上门".
     */
    private NewContactFragment contactFragment;
    private InstallOrderListFragment installOrderFragment;
    private RobOrderFragment robOrderFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // Views are bound first and the status is read next, so initViews can set the title text
        // from orderStatus.
        readTypeExtra();
        initViews();
        showFragmentByStatus();
        // Runs after initViews, which is where userType is loaded.
        if (userType == 1) {
            showGuideDialogs();//显示引导页
        }
    }

    /**
     * Each guide appears at most once, tracked by preference flags that default to true and are
     * cleared when shown. If the search guide applies (its flag is set and the status is one where
     * search is offered), the main-tab guide is chained to its dismissal; otherwise the main-tab
     * guide shows at once if its flag is still set.
     */
    private void showGuideDialogs() {
        /*显示引导页面*/
        if (AppPreferences.getInstance().getBoolean("guide_search", true)
                && ("待预约".equals(orderStatus) || "待上门".equals(orderStatus) || "服务中".equals(orderStatus))) {
                    NewGuideDialog dialog = new NewGuideDialog(this, R.layout.guide_search);
                    dialog.setListener(new NewGuideDialog.NewGuideListener() {
                        @Override
                        public void onDismiss() {
                            // The flag is read again at dismissal time rather than when the chain
                            // is set up.
                            if (AppPreferences.getInstance().getBoolean("guide_main_tab", true)) {
                                new NewGuideDialog(OrderListActivity.this, R.layout.guide_main_tab).show();
                                AppPreferences.getInstance().setBoolean("guide_main_tab", false);
                            }
                        }
                    });
                    dialog.show();
                //显示完提示后将状态置为false;
                AppPreferences.getInstance().setBoolean("guide_search", false);
        } else if (AppPreferences.getInstance().getBoolean("guide_main_tab", true)) {
            new NewGuideDialog(this, R.layout.guide_main_tab).show();
            AppPreferences.getInstance().setBoolean("guide_main_tab", false);
        }
    }

    /**
     * Index handed to SearchOrderActivity: 0 for "待预约", 1 for "待上门", 2 for "待完成" or "服务中". "待抢单"
     * leaves the previous value, which starts at 0.
     */
    private int tabType;

    /**
     * Keeps at most one fragment of each kind in rl_order_list. Each is created and added on first
     * use and shown on later calls; either way the other two are hidden. A status matching no case
     * changes nothing.
     * orderStatus must be non-null, since a switch on a null String throws NullPointerException.
     */
    private void showFragmentByStatus() {
        switch (orderStatus) {
            case "待抢单":
                // The grab-order list never shows search, whatever the role.
                mIvSearch.setVisibility(View.GONE);
                if (robOrderFragment == null) {
                    robOrderFragment = new RobOrderFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.rl_order_list, robOrderFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(robOrderFragment).commit();
                    // When an existing fragment is shown again, it is asked to reload if its
                    // earlier load failed.
                    robOrderFragment.reloadIfError();
                }
                if (installOrderFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(installOrderFragment).commit();
                }
                if (contactFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(contactFragment).commit();
                }
                break;
            case "待预约":
            case "待上门":
                // Only role 1 gets the search icon back after "待抢单" has hidden it.
                if (userType == 1) {
                    mIvSearch.setVisibility(View.VISIBLE);
                }
                String tab;
                if (orderStatus.equals("待预约")) {
                    tab = "contact";
                    tabType = 0;
                } else {
                    tab = "tohome";
                    tabType = 1;
                }
                // The first creation passes the tab both in the arguments and as the fragment tag.
                // Later calls reuse the same instance and switch it with setType, so the tag keeps
                // the first tab's value.
                if (contactFragment == null) {
                    contactFragment = new NewContactFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", tab);
                    contactFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.rl_order_list, contactFragment, tab).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(contactFragment).commit();
                    contactFragment.setType(tab);
                }
                if (installOrderFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(installOrderFragment).commit();
                }
                if (robOrderFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(robOrderFragment).commit();
                }
                break;
            case "待完成":
            case "服务中":
                tabType = 2;
                if (userType == 1) {
                    mIvSearch.setVisibility(View.VISIBLE);
                }
                if (installOrderFragment == null) {
                    installOrderFragment = new InstallOrderListFragment();
                    Bundle bundle = new Bundle();
                    // Both "待完成" and "服务中" load the "inservice" list with index 2.
                    bundle.putString("type", "inservice");
                    bundle.putInt("index", 2);
                    installOrderFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.rl_order_list, installOrderFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(installOrderFragment).commit();
                    installOrderFragment.reloadIfError();
                }
                if (contactFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(contactFragment).commit();
                }
                if (robOrderFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(robOrderFragment).commit();
                }
                break;
        }
    }

    /**
     * A null or empty extra is ignored, leaving orderStatus at its current value, which is null on
     * first creation.
     */
    private void readTypeExtra() {
        String orderStatus = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(orderStatus)) {
            this.orderStatus = orderStatus;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike readTypeExtra, the extra is assigned without an empty check. Fragments that
        // already exist are reused, not recreated.
        orderStatus = intent.getStringExtra("type");
        mTvActivityTitle.setText(orderStatus);
        showFragmentByStatus();
    }

    private void initViews() {
        useEventBus();
        mTvActivityTitle.setText(orderStatus);
        mIvLeftTitleButton.setOnClickListener(this);
        // The role is loaded here. For any role other than 1, neither button is shown and neither
        // gets a click listener.
        userType = AppPreferences.getInstance().getMasterRole();
        if (userType == 1) {
            mIvSearch.setVisibility(View.VISIBLE);
            mIvMore.setVisibility(View.VISIBLE);
            mIvSearch.setOnClickListener(this);
            mIvMore.setOnClickListener(this);
        } else {
            mIvSearch.setVisibility(View.GONE);
            mIvMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.iv_search:
                // The activity stops receiving events while search is open; onResume registers it
                // again when it returns to the foreground.
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                // On Lollipop and later, the search icon is used as a shared element named
                // "search" for the transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SearchOrderActivity.startWithTransition(this, mIvSearch, "search", tabType);
                } else {
                    SearchOrderActivity.start(this, tabType);
                }
                break;
            case R.id.iv_more:
                try {
                    // Snapshots the window through the drawing cache and disables the cache after
                    // copying the bitmap. If anything throws, for example when getDrawingCache
                    // returns null, the dialog is opened without a background bitmap.
                    getWindow().getDecorView().setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(getWindow().getDecorView().getDrawingCache());
                    getWindow().getDecorView().setDrawingCacheEnabled(false);
                    MainTabDialog mainTabDialog = new MainTabDialog(this, bitmap);
                    mainTabDialog.show();
                } catch (Exception e) {
                    MainTabDialog mainTabDialog = new MainTabDialog(this);
                    mainTabDialog.show();
                }
                break;
        }
    }

    /**
     * Set by the "action_finish_msf_work_id" event and passed to FinishWorkUtils when request 9999
     * returns RESULT_OK; it is null if no such event arrived.
     */
    private String workId;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result code is checked separately from RESULT_OK and for any request code; it posts
        // an "updata" event to refresh subscribers.
        if (resultCode == 0x1111) {
            Logger.log("activity", "activity接收到了");
            //刷新
            EventBus.getDefault().post(new EventBusBean("updata"));
        }
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 9999:
                    FinishWorkUtils.finishWork(workId, this);
                    break;
                case 5000:
                    // PictureSelectorActivity returns the path under "action_select_picture", and
                    // that file is uploaded without compression.
                    picturePath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;
                case 4000:
                    // For the camera request, picturePath was set by takePhoto before launch. If
                    // it is empty, the shot is dropped with a toast.
                    if (TextUtils.isEmpty(picturePath)) {
                        Toast.makeText(ContextHolder.getContext(), "图片路径有误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On success the compressed file replaces picturePath before upload. On error
                    // the code falls back to BitmapUtils.compressImage, uploads that result anyway
                    // and then reports the throwable.
                    Luban.compress(this, picturePath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String result) {
                            picturePath = result;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            picturePath = BitmapUtils.compressImage(picturePath);
                            uploadPicture();
                            ErrorReporter.report(OrderListActivity.this, e);
                        }
                    });
                    break;

            }
        }
    }

    /**
     * "click_event" chooses the picture source from its message: empty or "0" takes a photo, "1"
     * opens the selector, and other integers do nothing. "action_finish_msf_work_id" only stores
     * the work id for a later request 9999.
     */
    protected void onEventBus(final EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);

        switch (eventBusBean.getTag()) {
            case "click_event":
                String s1 = eventBusBean.getMsg();
                if (TextUtils.isEmpty(s1)) {
                    s1 = "0";
                }

                Logger.log(" CompletePic", "CompletePic-main");

                switch (Integer.parseInt(s1)) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        openPictureSelector();
                        break;
                }
            break;
            case "action_finish_msf_work_id":
                workId = eventBusBean.getMsg();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard avoids registering twice, which EventBus rejects. It also restores the
        // registration dropped when search was opened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void openPictureSelector() {
        Logger.log(" CompletePic", "selectPic-CompletePic-main");

        Intent intent = new Intent(this, PictureSelectorActivity.class);
        startActivityForResult(intent, 5000);
    }

    private void takePhoto() {
        Logger.log(" CompletePic", "takePhoto-CompletePic-main");
        // The file name comes from the current time in seconds inside the temp directory. It is
        // kept in the field so that the 4000 result can locate the captured file.
        picturePath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        MediaPermissionHelper.requestStorageThenCamera(this, 4000, picturePath);
    }

    /**
     * An empty path shows a toast and uploads nothing. Otherwise a loading dialog is shown and the
     * file is sent as image/jpeg. Success closes the dialog, builds the URL from the object key,
     * posts it and clears the path. On failure the stack trace is logged and the fallback uploader
     * is handed the path and the loading dialog.
     */
    private void uploadPicture() {
        if (!TextUtils.isEmpty(picturePath)) {
            showLoadingDialog();
            // 上传图片
            try {
                ImageUploader.uploadFile("image/jpeg", picturePath, new SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        closeLoadingDialog();
                        uploadedPicUrl = "http://pic.photohost.example/" + objectKey;
                        Logger.log("test",uploadedPicUrl);
                        // The post is moved to the main thread whatever thread the upload callback
                        // runs on. It reads uploadedPicUrl, not picturePath, so clearing the path
                        // right after does not affect it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusBean(uploadedPicUrl, "upload_pic"));
                            }
                        });
                        picturePath = null;
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {}

                    @Override
                    public void onFailure(String objectKey, OSSException exception) {
                        StringWriter writer = new StringWriter();
                        exception.printStackTrace(new PrintWriter(writer));
                        Logger.log("Exception", writer.toString());
                        exception.printStackTrace();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The path is passed to the fallback uploader before it is
                                // cleared.
                                ImageUploader.uploadImage(picturePath, mLoadingDialog);
                                picturePath = null;
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // A synchronous throw from uploadFile gets the same cleanup as a finished upload:
                // the path is cleared and the dialog closed. The user sees a toast and the error
                // is reported.
                picturePath = null;
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
                ErrorReporter.report(this, e);
            }
        }  else {
            Toast.makeText(ContextHolder.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }
}
