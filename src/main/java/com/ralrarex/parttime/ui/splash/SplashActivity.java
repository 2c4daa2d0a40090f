/*
 * Runs the launch sequence: consent, permissions, network check, update check, location and the
 * jump to the next screen. The consent dialog leads to the permission request, and only the
 * storage permission result, granted or ignored, calls startLoading. startLoading runs the update
 * request and location lookup side by side. The update response sets the flags that
 * navigateAfterDelay reads, so navigation waits for it or for its failure. A newer version shows a
 * blocking dialog instead, and navigation then continues only from that dialog's buttons.
 */
package com.ralrarex.parttime.ui.splash;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.dialog.AgreementConfirmDialog;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.AppUtil;
import com.ralrarex.parttime.upgrade.DownloadView;
import com.ralrarex.global.upgrade.AppUpdater;
import com.ralrarex.global.upgrade.VersionInfo;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ChannelUtils;
import com.ralrarex.global.utils.NetWorkUtil;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.PermissionSettingUtils;
import com.ralrarex.global.utils.UtilsPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.global.utils.LocationHelper;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.utils.H5Router;

import io.reactivex.functions.Consumer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;

@Route(path = "/splash/splash")
public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    /**
     * Created once by initLocation and set back to null once a usable fix is saved or the activity
     * is destroyed.
     */
    private LocationHelper locationHelper;
    /**
     * Filled from the update response but not read anywhere in this class.
     */
    private int gpsStrict = 1;
    private String versionName;
    /**
     * Holds the result of the last network check in startLoading; onNetChange restarts loading
     * only while this is false.
     */
    private boolean networkAvailable = true;
    private String webUrl;
    private String webTitle;
    /**
     * 1 means the server asked for a web page after the splash, which then takes priority over
     * role routing; it stays 0 if the update request fails.
     */
    private int jumpWebview;
    /**
     * Also saved to AppPreferences; 1 sends role selection to a web page instead of
     * SelcetRoleActivity.
     */
    private int useWebSelectRole;

    /**
     * Reset to 0 after the second failed fix, so each later restart of the helper gets two more
     * tries.
     */
    private int locationFailCount;//定位失败计数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        showVersion();
        checkAgreement();
    }

    private void checkAgreement() {
        // Consent is stored as the int 1 under "agreement"; any other value, including the default
        // 0, shows the dialog again.
        boolean isAgreement = UtilsPreferences.getInstance().getInt("agreement", 0) == 1;
        if (isAgreement) {
            requestPermissions();
        } else {
            AgreementConfirmDialog agreementConfirmDialog = new AgreementConfirmDialog(this);
            agreementConfirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Button 1 is taken as acceptance; any other button closes the app before any
                    // permission is asked.
                    if (which == 1) {
                        UtilsPreferences.getInstance().setInt("agreement", 1);
                        requestPermissions();
                    } else {
                        finish();
                    }
                }
            });
            agreementConfirmDialog.show();
        }
    }

    private void showVersion() {
        mTvVersionName.setText("v" + AppUtil.getVersionName(this));
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per name, but only the storage result is handled; the
        // other four are asked for and their answers ignored.
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        switch (permission.name) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                if (permission.granted) {
                                    // Error reporting is set up only once storage access is
                                    // granted, just before loading begins.
                                    ErrorReporter.init(ChannelUtils.loadChannel(), ChannelUtils.getUmengAppKey(), SplashActivity.this);
                                    startLoading();
                                } else {
                                    showPermissionDenied("\u5173\u95ed\u8bfb\u5199\u6743\u9650\uff0c\u5e94\u7528\u5c06\u65e0\u6cd5\u4f7f\u7528,\u9700\u6253\u5f00\u8bfb\u5199\u6743\u9650");
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Set when the user is sent to system settings. The next onResume clears it and reruns the
     * consent and permission flow so a newly granted permission is picked up.
     */
    private boolean gotoSettingPending;

    private void showPermissionDenied(String message) {
        // The settings button sets the pending flag so onResume reruns the consent and permission
        // flow; the other button continues loading without the permission.
        showConfirmDialog("\u6e29\u99a8\u63d0\u793a", message, R.string.text_goto_setting, R.string.text_ignorewarning, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    gotoSettingPending = true;
                    PermissionSettingUtils.openPermissionSettings(SplashActivity.this);
                } else {
                    startLoading();
                }
            }
        });
    }

    /**
     * Kept as a field so onNetChange can remove the pending retry before calling startLoading
     * itself, avoiding two parallel loads.
     */
    private final Runnable retryLoading = new Runnable() {
        @Override
        public void run() {
            startLoading();
        }
    };

    public void startLoading() {
        // With no network this retries every 3000 ms until a network is found or onNetChange fires
        // first.
        networkAvailable = NetWorkUtil.isNetworkAvailable(this);
        if (!networkAvailable) {
            Toast.makeText(ContextHolder.getContext(), "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff01", Toast.LENGTH_SHORT).show();
            mUiHandler.postDelayed(retryLoading, 3000);
            return;
        }

        AppPreferences.getInstance().setBoolean("open_debug", false);
        checkUpdate();
        // The update request and the location lookup are started together; navigation depends only
        // on the update path, not on getting a location.
        startLocating();
    }

    private void checkUpdate() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            // The installed version name is sent to the server and later compared with the
            // server's version.
            versionName = packInfo.versionName;

            String updateUrl = "https://api.service.example/v1/app/check-update";
            // The request is tagged with this activity so onDestroy can cancel it and a late
            // callback does not navigate from a closed screen.
            OkHttpUtils.getHeadBuilder().url(updateUrl)
                    .addParams("version", versionName)
                    .tag(this)
                    .build().execute(new JsonCallback<VersionInfo>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    proceed();
                }

                @Override
                public void onResponse(final VersionInfo response, int id) {

                    // A missing body or data block is treated like a failed request: the app
                    // continues with the default flags.
                    if (response == null || response.getData() == null) {
                        proceed();
                        return;
                    }

                    final VersionInfo.DataBean data = response.getData();
                    gpsStrict = data.getApp_gps_strict();
                    jumpWebview = data.getJump_webview();
                    // Saved to preferences so later screens can read the same choice.
                    useWebSelectRole = data.getUse_web_select_rolu();
                    AppPreferences.getInstance().setUseWebSelectRole(useWebSelectRole);
                    if (jumpWebview == 1) {
                        webTitle = data.getWeb_title();
                        webUrl = data.getWeb_url();
                    }
                    // Versions are compared part by part as numbers, so "1.9.0" is older than
                    // "1.10.0".
                    if (data.getNew_version_code() != null && AppUpdater.compareVersion(versionName, data.getNew_version_code()) < 0) {
                        // proceed is not called on this path; the update dialog decides whether
                        // startup continues.
                        showUpdateDialog(data);
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Written on a background thread so the file write does not delay
                                // the dialog.
                                cacheVersionInfo(data);
                            }
                        });
                    } else {
                        proceed();
                    }
                }

                @Override
                public void onFinish(int id) {
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ErrorReporter.report(this, e);
            proceed();
        }
    }

    /**
     * Serializes the version data into the private file "VersionInfo"; closing the object stream
     * also closes the file stream, and the finally block covers the case where the object stream
     * was never created.
     */
    private void cacheVersionInfo(VersionInfo.DataBean data) {
        FileOutputStream fos = null;
        try {
            fos = openFileOutput("VersionInfo", MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.close();
        } catch (Exception e) {
            // Runs off the main thread while the update dialog is showing, so startup is not
            // continued from here.
            e.printStackTrace();
            ErrorReporter.report(this, e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    public void showUpdateDialog(final VersionInfo.DataBean data) {
        String message;
        // Update option "1" is an optional update; any other value gets the message saying the app
        // needs the newest version.
        if ("1".equals(data.getUpdate_option())) {
            message = "\u53d1\u73b0\u65b0\u7248\u672c:V" + data.getNew_version_code() + "\uff0c" + "\u786e\u5b9a\u66f4\u65b0\uff1f" + "\n";
        } else {
            message = "\u53d1\u73b0\u65b0\u7248\u672c:V" + data.getNew_version_code() + "\uff0c" + "\u53ea\u6709\u66f4\u65b0\u5230\u6700\u65b0\u7248\u672c\u624d\u80fd\u4f7f\u7528!" + "\n";
        }

        if (data.getOuter_updata() == 1) {
            message += "\u4e0d\u80fd\u5728\u7ebf\u66f4\u65b0\u7684\u7528\u6237\uff0c\u8bf7\u9009\u62e9\u6d4f\u89c8\u5668\u4e0b\u8f7d\u5347\u7ea7\uff01";
        }

        String content = "";
        try {
            // If re-encoding fails, content stays empty and the dialog shows no message.
            content = new String((message + data.getVersion_desc()).getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ErrorReporter.report(this, e);
        }
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("\u5347\u7ea7\u63d0\u9192");
        dialog.setMessageText(content);
        // Not cancelable, so the dialog can only be left through a button; a mandatory update
        // without the browser option shows only the confirm button.
        dialog.setCancelable(false);
        dialog.setConfirmText(R.string.text_sure);
        if ("1".equals(data.getUpdate_option())) {
            dialog.setCancelText(R.string.text_cancel);
        } else if (data.getOuter_updata() == 1) {
            dialog.setCancelText("\u6d4f\u89c8\u5668\u4e0b\u8f7d");
        } else {
            dialog.setCancelVisibility(View.GONE);
        }
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm passes the version data to DownloadView in a Bundle under "versionInfo";
                // this path does not call proceed.
                if (which == 1) {
                    Logger.log("updata", "ok");

                    Intent intent = new Intent(SplashActivity.this, DownloadView.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("versionInfo", data);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // Only a mandatory update with the browser option reaches here; it opens
                    // update_url, then closes the splash after 1000 ms. If the URL cannot be
                    // opened, it falls back to the in-app download screen.
                    if (data.getOuter_updata() == 1 && !"1".equals(data.getUpdate_option())) {
                        Uri uri;
                        try {
                            uri = Uri.parse(data.getUpdate_url());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            SplashActivity.this.startActivity(intent);
                            Toast.makeText(ContextHolder.getContext(), "\u8bf7\u7559\u610f\u6d4f\u89c8\u5668\u4e0b\u8f7d\u8fdb\u5ea6\uff01", Toast.LENGTH_LONG).show();
                            mUiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(SplashActivity.this, DownloadView.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("versionInfo", data);
                            intent.putExtra("bundle", bundle);
                            SplashActivity.this.startActivity(intent);
                        }
                    } else {
                        Logger.log("updata", "no");
                        // Declining an optional update continues normal startup.
                        proceed();
                    }
                }
            }
        });
        // Skipped if the activity is already finishing, because a dialog on a finishing activity
        // cannot be shown.
        if (!isFinishing()) dialog.show();
    }

    //网络切换
    @Override
    protected void onNetChange(String type) {
        Logger.log("test", "onNetChange");
        // Acts only when the last check found no network and the new type is not "none", so a
        // normal network change during loading does not start a second load.
        if (!networkAvailable && !"none".equals(type)) {
            Toast.makeText(ContextHolder.getContext(), "\u7f51\u7edc\u5207\u6362\uff0c\u6b63\u5728\u91cd\u65b0\u52a0\u8f7d", Toast.LENGTH_SHORT).show();
            mUiHandler.removeCallbacks(retryLoading);
            startLoading();
        }
    }

    private void proceed() {
        navigateAfterDelay();
    }

    /**
     * Waits 1000 ms and then picks one destination before finishing the splash. Example:
     * jumpWebview 0, role 3 and a non-empty token leads to NewMainActivity; role 5 with a token
     * falls through to MainActivity; an empty token always leads to role selection, whatever the
     * role.
     */
    private void navigateAfterDelay() {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int role = AppPreferences.getInstance().getMasterRole();
                String accessToken = AppPreferences.getInstance().getAccessToken();
                if (jumpWebview == 1) {
                    H5Router.openH5(AppConfig.buildUrl(webUrl), webTitle);
                } else {
                    if (role == -1 || TextUtils.isEmpty(accessToken)) {
                        //选择角色
                        if (useWebSelectRole == 1) {
                            // The web role page is built from the H5 host, the same base used by
                            // AppConfig.buildUrl for the server-provided page.
                            H5Router.openH5(AppConfig.buildUrl(AppConfig.getH5Host() + "/identity.html"), "");
                        } else {
                            SelcetRoleActivity.start(SplashActivity.this);
                        }
                    } else if (role == 1) {
                        MainActivity.start(SplashActivity.this);
                    } else if (role == 2 || role == 3) {
                        NewMainActivity.start(SplashActivity.this);
                    } else {
                        MainActivity.start(SplashActivity.this);
                    }
                }
                finish();
            }
        }, 1000);
    }

    private void startLocating() {
        initLocation();
    }

    private boolean locationPending = true;

    private void initLocation() {
        // Prevents a second helper when startLoading runs again after a network retry.
        if (locationHelper != null) return;
        locationHelper = new LocationHelper(this);
        // The helper is only created here; starting it is left to onResume, which calls start
        // whenever a helper exists.
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                Logger.log("Location", "latlng:" + location.getLatitude() + "," + location.getLongitude());
                locationPending = false;
                // A fix whose latitude and longitude are both Double.MIN_VALUE is counted as a
                // failure rather than saved.
                if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                    locationFailCount += 1;//记录失败次数
                    if (locationFailCount == 2) {
                        //定位失败2次则停止定位
                        locationFailCount = 0;
                        // stop keeps the helper object, so the next onResume can start it again;
                        // release is used only after success or on destroy.
                        locationHelper.stop();
                    }
                } else {
                    if (locationHelper != null) {
                        locationHelper.release();
                        locationHelper = null;
                    }

                    // Coordinates are saved as plain decimal strings built by concatenating with
                    // an empty string.
                    AppPreferences.getInstance().setLng(location.getLongitude() + "");
                    AppPreferences.getInstance().setLat(location.getLatitude() + "");
                }
            }

            @Override
            public void onLocationFailed() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels the update request tagged in checkUpdate so its callbacks cannot call proceed
        // after the activity is gone.
        OkHttpUtils.getInstance().cancel(this);
        if (locationHelper != null) {
            locationHelper.release();
            locationHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (locationHelper != null) locationHelper.start();
        // The flag is cleared before the check so a second resume without another trip to settings
        // does not repeat the flow.
        if (gotoSettingPending) {
            gotoSettingPending = false;
            checkAgreement();
        }
        super.onResume();
    }
}
