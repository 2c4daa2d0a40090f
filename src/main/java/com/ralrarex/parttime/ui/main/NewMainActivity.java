/*
 * Main screen that hosts three pages in a ViewPager switched by a bottom navigation bar, and sends
 * the user to login and closes itself when no access token is stored. It listens on the event bus
 * for notice text, work-plan notices and notifications, each shown as a dialog, and for a details
 * click whose message chooses between taking a photo and picking a picture. Both photo routes
 * store a file path in photoPath and come back through onActivityResult: a camera result is
 * compressed first, then uploadPhoto uploads the file and, on success, posts an "upload_pic" event
 * carrying the resulting URL. photoPath is the state shared across these steps and is cleared
 * after each upload attempt.
 */
package com.ralrarex.parttime.ui.main;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.bean.NotificationNewBean;
import com.ralrarex.global.dialog.NotificationDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.PlanNoticeBean;
import com.ralrarex.parttime.binding.MainNavBinding;
import com.ralrarex.parttime.dialog.NotifyDialog;
import com.ralrarex.parttime.dialog.WorkPlanDialog;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.h5.AndroidH5Fragment;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.utils.AliPushUtils;
import com.ralrarex.parttime.utils.ImageUploader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/NewMainActivity")
public class NewMainActivity extends BaseActivity {
    private MainNavBinding binding;
    /**
     * The pager adapter reads this list by position, so its order must match the navigation items:
     * 0 main, 1 star level, 2 personal center.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewMainActivity.class));
    }

    /**
     * Path of the image being processed. It is set by takePhoto or by the picker result, replaced
     * by the compressed file's path, and reset to null once an upload attempt ends.
     */
    private String photoPath;
    /**
     * Built from the object key returned by a successful upload, then sent as the message of the
     * "upload_pic" event.
     */
    private String uploadedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new1_main);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new1_main);
        initMain();
    }

    public void initMain() {
        // Only a null token leads to login; the early return skips all remaining setup, so no
        // fragments, service, event bus or push binding are set up for a logged-out user.
        if (null == AppPreferences.getInstance().getAccessToken()) {
            com.ralrarex.parttime.ui.login.LoginActivity.start(this);
            finish();
            return;
        }
        // The fragment list must be filled before initBottomNav, because the adapter set there
        // reads it immediately.
        initFragments();
        initBottomNav();
        // 启动主页面service
        MainService.startService(this);
        // 事件总线
        useEventBus();
        // 绑定账号信息
        AliPushUtils.bindUserAccount(getApplicationContext());
    }

    private void initFragments() {
        // Clearing first keeps repeated calls from adding duplicate pages.
        fragments.clear();
        fragments.add(new MainFragment());
        // 执照星级
        AndroidH5Fragment starTab = new AndroidH5Fragment();
        Bundle receivebundle = new Bundle();
        receivebundle.putString("title", "");
        // Each web tab receives an empty title and a page URL that is built from the configured
        // web host and passed through AppConfig.buildUrl.
        receivebundle.putString("url", AppConfig.buildUrl(AppConfig.getH5Host() + "/star-level-manager.html"));
        starTab.setArguments(receivebundle);
        fragments.add(starTab);
        //个人中心
        AndroidH5Fragment personalTab = new AndroidH5Fragment();
        Bundle personalbundle = new Bundle();
        personalbundle.putString("title", "");
        personalbundle.putString("url", AppConfig.buildUrl(AppConfig.getH5Host() + "/home-page.html"));
        personalTab.setArguments(personalbundle);
        fragments.add(personalTab);
    }

    private void initBottomNav() {
        // Selecting a tab moves the pager to the same index; reselecting and unselecting do
        // nothing.
        binding.navigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // Items are cleared before being re-added so the bar never holds duplicates; initialise
        // must come after all addItem calls.
        binding.navigationBar.clearAll();
        binding.navigationBar.setFirstSelectedPosition(0);
        BottomNavigationItem serviceItem = new BottomNavigationItem(R.drawable.icon_nav_index_pre, "服务信息");
        serviceItem.setInactiveIconResource(R.drawable.icon_nav_index_nor);
        serviceItem.setActiveColor(ContextHolder.getColor(R.color.text_color_3));
        serviceItem.setInActiveColor(ContextHolder.getColor(R.color.text_color_9));
        BottomNavigationItem starItem = new BottomNavigationItem(R.drawable.icon_tab_start_pre, "执照星级");
        starItem.setInactiveIconResource(R.drawable.icon_tab_start_nor);
        starItem.setActiveColor(ContextHolder.getColor(R.color.text_color_3));
        starItem.setInActiveColor(ContextHolder.getColor(R.color.text_color_9));
        BottomNavigationItem mineItem = new BottomNavigationItem(R.drawable.icon_nav_mine_pre, "个人中心");
        mineItem.setInactiveIconResource(R.drawable.icon_nav_mine_nor);
        mineItem.setActiveColor(ContextHolder.getColor(R.color.text_color_3));
        mineItem.setInActiveColor(ContextHolder.getColor(R.color.text_color_9));
        binding.navigationBar.addItem(serviceItem);
        binding.navigationBar.addItem(starItem);
        binding.navigationBar.addItem(mineItem);
        binding.navigationBar.initialise();
        // FragmentPagerAdapter gets pages from the prebuilt list instead of creating new
        // instances, so each position always maps to the same fragment object.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });
        // A limit of 3 covers all three pages, so none of them is destroyed when the user moves
        // between tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    protected void onEventBus(EventBusBean event) {
        super.onEventBus(event);
        switch (event.getTag()) {
            case "action_notify":
                if (!TextUtils.isEmpty(event.getMsg())) {
                    //展示提示弹窗
                    new NotifyDialog(this, event.getMsg()).show();
                }
                break;

            // The message must be a decimal integer; an empty or null message defaults to "0",
            // which takes a photo.
            case "detaails_click_event"://详情点击
                String s = event.getMsg();
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                Logger.log(" CompletePic", "CompletePic-details");
                // 0 opens the camera flow, 1 opens the picture selector, and any other number is
                // ignored.
                switch (Integer.parseInt(s)) {
                    // 拍照
                    case 0:
                        takePhoto();
                        break;

                    // 相片
                    case 1:
                        openPictureSelector();
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanNoticeBean bean) {
        if (null == bean) return;
        // Only notice types 1 and 2 open the work-plan dialog; other types are ignored.
        if (bean.getData().getType() == 1 || bean.getData().getType() == 2) {
            WorkPlanDialog taskPlanDialog = new WorkPlanDialog(NewMainActivity.this, bean);
            taskPlanDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NotificationNewBean bean) {
        if (null == bean) {
            return;
        }

        // The dialog shows the notice text, is centered, and cannot be dismissed by touching
        // outside it.
        NotificationDialog customDialog = new NotificationDialog(this, R.style.dialog, bean.getData().getNotice());
        customDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = customDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // With center gravity, y moves the window 200 pixels vertically from the center.
            lp.y = 200;
            dialogWindow.setAttributes(lp);
        }
        // The dialog is not shown while the activity is finishing, because showing a dialog on a
        // closing window can fail.
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    private void openPictureSelector() {
        Logger.log(" CompletePic", "selectPic-CompletePic-details");
        Intent intent = new Intent(NewMainActivity.this, PictureSelectorActivity.class);
        // Request code 5000 is handled in onActivityResult, which reads the chosen path from the
        // "action_select_picture" extra.
        startActivityForResult(intent, 5000);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Logger.log(" CompletePic", "takePhoto-CompletePic-details");
        // The file name is the current time in whole seconds, so two photos taken within the same
        // second get the same path.
        photoPath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Storage permission is requested before the camera; request code 4000 brings the result
        // back to onActivityResult.
        MediaPermissionHelper.requestStorageThenCamera(NewMainActivity.this, 4000, photoPath);
    }

    private void uploadPhoto() {
        // Without a path there is nothing to upload, so this also makes repeat calls after
        // photoPath has been cleared do nothing.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        showLoadingDialog();
        try {
            ImageUploader.uploadFile("image/jpeg", photoPath, new SaveCallback() {
                @Override
                public void onSuccess(String objectKey) {
                    closeLoadingDialog();
                    // The public URL is the image host followed by the uploaded object key.
                    uploadedUrl = "http://pic.app.example/" + objectKey;
                    Logger.log("test", uploadedUrl);
                    // The result is posted to the event bus from the UI thread using
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventBusBean(uploadedUrl, "upload_pic"));
                        }
                    });
                    // Clearing the path ends this upload, so a later uploadPhoto call without a
                    // new image returns at once.
                    photoPath = null;
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {

                }

                @Override
                public void onFailure(String objectKey, OSSException e) {
                    // On failure, a second upload route through ImageUploader.uploadImage runs on
                    // the UI thread with the same path and the loading dialog, and the path is
                    // cleared afterward.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUploader.uploadImage(photoPath, mLoadingDialog);
                            photoPath = null;
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the upload clears the path, closes the loading
            // dialog and shows a failure toast.
            photoPath = null;
            closeLoadingDialog();
            Toast.makeText(ContextHolder.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; in that case photoPath keeps the last camera
        // target path.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 4000:
                // The camera file is compressed with Luban before upload; if compression fails, a
                // toast is shown, BitmapUtils produces a fallback file that is uploaded instead,
                // and the error is reported.
                Luban
                        .compress(this, photoPath, new Luban.CompressListener() {
                            @Override
                            public void onComplete(String path) {
                                photoPath = path;
                                uploadPhoto();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                                photoPath = BitmapUtils.compressImage(photoPath);
                                uploadPhoto();
                                ErrorReporter.report(NewMainActivity.this, e);
                            }
                        });
                break;

            case 5000:
                // The picker returns a file path that is uploaded directly, without the
                // compression step used for camera photos.
                photoPath = data.getStringExtra("action_select_picture");
                uploadPhoto();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
