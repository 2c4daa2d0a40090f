/*
 * Runs the app's startup sequence. onCreate asks for five runtime permissions, and the
 * storage-permission result triggers startLoading whether or not it is granted. With a network
 * present and a saved token, the user profile and latest notices are refreshed into UserPrefs, and
 * the update check runs in any case. A newer version shows an upgrade dialog; otherwise startup
 * moves on to location, and the location callback stores the fix and opens MainActivity one second
 * later. Network requests are tagged with this activity so onDestroy can cancel them along with
 * the pending jump and the location client.
 */
package com.ralrarex.parttime;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.global.upgrade.AppUpdater;
import com.ralrarex.parttime.location.LocationHelper;
import com.ralrarex.parttime.util.ErrorReporter;
import com.ralrarex.parttime.util.NetworkUtils;
import com.ralrarex.parttime.util.NoticeHandler;
import com.ralrarex.parttime.util.AppContextProvider;
import com.ralrarex.parttime.util.SettingsNavigator;
import com.ralrarex.parttime.util.UserPrefs;
import com.ralrarex.parttime.bean.NotifyBean;
import com.ralrarex.parttime.bean.UserProfileBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.ConfirmDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.executor.TaskExecutor;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.upgrade.DownloadView;
import com.ralrarex.parttime.upgrade.VersionInfo;

import io.reactivex.functions.Consumer;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**     
 * 类说明   ：启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created once by initLocationClient and set back to null whenever it is destroyed, so
     * onResume and onDestroy act on it only while a session exists.
     */
    private LocationHelper locationClient;

    /**
     * Handler and jumpRunnable are created only when a fix is accepted; onDestroy uses them to
     * drop a jump that has not run yet.
     */
    private Handler handler;

    private Runnable jumpRunnable;

    /**
     * Cleared on every location callback, whether the fix failed or not.
     */
    private boolean waitingForLocation = true;

    /**
     * Set only when ACCESS_FINE_LOCATION is granted in onCreate; the failure handler reads it to
     * choose between the settings dialog and a retry toast.
     */
    private boolean locationPermitted;

    /**
     * Counts failed fixes; the failure handler acts only when it reaches 2 and then resets it, so
     * failures run 1 (ignored), 2 (handled), 1 (ignored), 2 (handled).
     */
    private int locationFailCount;

    /**
     * Defaults to 1 and is replaced by app_gps_strict from the update check; only the value 1
     * leads to the settings dialog after failed fixes, and it stays 1 if the check fails.
     */
    private int gpsStrictMode = 1;

    /**
     * Installed version name, kept so the update callback can compare it with the server's
     * version.
     */
    private String versionName;

    /**
     * Starts true so onNetChange ignores network events until startLoading has actually found the
     * network missing.
     */
    private boolean networkAvailable = true;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_splash);
        RxPermissions rxPermissions = new RxPermissions (this);
        // requestEach delivers a separate result for each permission, and the switch reacts only
        // to location and storage; the other three are requested without handling here.
        rxPermissions.requestEach ( Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE )
                        .subscribe ( new Consumer< com.tbruyelle.rxpermissions2.Permission > () {
                            @Override
                            public void accept ( com.tbruyelle.rxpermissions2.Permission permission ) throws Exception {
                                switch ( permission.name ) {

                                    case Manifest.permission.ACCESS_FINE_LOCATION:
                                        // A refused location permission only shows a toast and
                                        // does not block startup; the flag is consulted later when
                                        // fixes fail.
                                        if ( permission.granted ) {
                                            locationPermitted = true;
                                        } else if ( permission.shouldShowRequestPermissionRationale ) {
                                            Toast.makeText (AppContext2.getContext (), "app需要定位权限！", Toast.LENGTH_SHORT).show ();
                                        } else {
                                            Toast.makeText (AppContext2.getContext (), "app需要定位权限，请前往权限管理授权后打开！", Toast.LENGTH_SHORT)
                                                 .show ();
                                        }
                                        break;

                                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                        //获得存储权限后再初始化，然后开始加载
                                        if ( permission.granted ) {
                                            ErrorReporter.init (AppContextProvider.getContext (), SplashActivity.this);
                                        }
                                        // Loading starts even when storage is refused, so startup
                                        // from onCreate depends on this result arriving, not on it
                                        // being granted.
                                        startLoading ();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        } );
    }

    public void startLoading () {
        // The result is kept so onNetChange can restart loading once connectivity returns; with no
        // network nothing else starts, not even the location step.
        networkAvailable = NetworkUtils.isNetworkAvailable (this);
        if ( !networkAvailable ) {
            Toast.makeText (AppContext2.getContext (), "当前网络不可用！", Toast.LENGTH_SHORT).show ();
        } else {
            //去除调试模式
            UserPrefs.getInstance ().putBoolean ("open_debug", false);
            // Profile and notices need a saved token, while the update check runs either way and
            // is what eventually leads to the location step.
            String token = UserPrefs.getInstance ().getToken ();
            if ( !TextUtils.isEmpty (token) ) {
                loadUserProfile ();
                // The notice URL is cleared before the request, so a failed or empty response
                // leaves no notice URL from an earlier launch.
                UserPrefs.getInstance ().setLatestNoticeUrl ("");
                loadLatestNotices ();
            }
            checkAppVersion ();
        }
    }

    /**
     * 获取最新公告信息
     */
    private void loadLatestNotices () {
        Map< String, String > params = new HashMap<> ();
        // The server is asked only for notices newer than the stored timestamp.
        params.put ("latest_time", UserPrefs.getInstance ().getLatestTime ());
        ((PostRequestBuilder) OkHttpUtils
                        .post ()
                        .url ("http://api.jobs.example/v2/notice/latest-list"))
                        .params (params)
                        .showErrorToast (false)
                        .tag (this)
                        .build ()
                        .execute (new ResultCallback< NotifyBean > () {
                            @Override
                            public void onAfter (int id) {
                                // Stores the current time in whole seconds, e.g. 1234567 ms
                                // becomes 1234, for the next latest_time parameter.
                                UserPrefs.getInstance ().setLatestTime (System.currentTimeMillis () / 1000L);
                            }

                            @Override
                            public void onError (Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse (NotifyBean result, int id) {
                                // Only status 200 with a data list is used; any other response
                                // leaves the stored notice count unchanged.
                                if ( result.getStatus () == 200 ) {
                                    if ( result.getData () != null ) {
                                        List< NotifyBean.DataEntity > list = result.getData ();
                                        if ( list.size () <= 0 ) {
                                            UserPrefs.getInstance ().setNoticeCount (0);
                                        } else {
                                            // Every notice is shown, but only the first one's URL
                                            // is kept, and the count stores how many come after
                                            // it: 3 notices give a count of 2.
                                            for ( int i = 0; i < list.size (); i++ ) {
                                                NotifyBean.DataEntity dataEntity = list.get (i);
                                                NoticeHandler.showNotice (SplashActivity.this, dataEntity);
                                                if ( i == 0 ) {
                                                    UserPrefs.getInstance ().setLatestNoticeUrl (dataEntity.getUrl ());
                                                    UserPrefs.getInstance ().setNoticeCount (list.size () - 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } );
    }

    private void loadUserProfile () {
        OkHttpUtils.post ().url ("http://api.jobs.example/v2/user/profile").showErrorToast (false).tag (this).build ().execute (new ResultCallback< UserProfileBean > () {
            @Override
            public void onError (Call call, Exception e, int id) {

            }

            @Override
            public void onResponse (UserProfileBean result, int id) {
                // Nothing is written unless the response and its data exist; app type and apin are
                // updated only when the nested object is present, so earlier values are kept
                // otherwise.
                if ( result != null && result.getData () != null ) {
                    UserPrefs.getInstance ().setRole (result.getData ().getRole ());
                    UserPrefs.getInstance ().setMasterId (result.getData ().getMaster_id ());
                    if ( result.getData ().getJdWang() != null ) {
                        UserPrefs.getInstance ().setJdAppType (result.getData ().getJdWang().getAppType ());
                        UserPrefs.getInstance ().setJdApin (result.getData ().getJdWang().getApin ());
                    }
                    UserPrefs.getInstance ().setMasterType (result.getData ().getMaster_type ());
                }
            }
        } );
    }

    /**
     * 检查更新
     */
    private void checkAppVersion () {

        try {
            PackageManager packageManager = getPackageManager ();
            PackageInfo packInfo = packageManager.getPackageInfo (getPackageName (), 0);
            // The installed versionName is sent as the version parameter and kept for the
            // comparison in onResponse.
            versionName = packInfo.versionName;
            OkHttpUtils.post ().url ("https://api.jobs.example/v1/app/check-update").addParams ("version", versionName).tag (this).build ().execute (new ResultCallback< VersionInfo > () {
                @Override
                public void onAfter (int id) {
                }

                @Override
                public void onError (Call call, Exception e, int id) {
                    // A failed check must not stall the splash, so startup goes straight on to
                    // location.
                    continueStartup ();
                }

                @Override
                public void onResponse (VersionInfo result, int id) {
                    if ( result == null || result.getData () == null ) {
                        continueStartup ();
                        return;
                    }
                    final VersionInfo.DataBean data = result.getData ();
                    // Read before the version comparison so the strict-GPS setting applies even
                    // when no update is offered.
                    gpsStrictMode = data.getApp_gps_strict ();
                    if ( data.getNew_version_code () != null ) {
                        // A negative result is treated as the installed version being behind the
                        // server's; startup then stops here and waits for the dialog's answer.
                        int i = AppUpdater.compareVersion (versionName, data.getNew_version_code ());
                        if ( i < 0 ) {
                            showUpdateDialog (data);
                            // The update data is serialized on the executor while the dialog is on
                            // screen.
                            TaskExecutor.getInstance () .execute ( new Runnable () {
                                @Override
                                public void run () {
                                    saveVersionInfo (data);
                                }
                            } );
                            return;
                        }
                    }
                    continueStartup ();
                }
            } );
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace ();
            ErrorReporter.reportError (this, e);
            // Without package info no check can be made, so startup continues.
            continueStartup ();
        }
    }

    /**
     * 保存版本信息
     */
    private void saveVersionInfo (VersionInfo.DataBean dataBean) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any earlier VersionInfo file with this single object.
            fos = openFileOutput ("VersionInfo", MODE_PRIVATE);
            oos = new ObjectOutputStream (fos);
            oos.writeObject (dataBean);
            oos.close ();
        } catch ( Exception e ) {
            e.printStackTrace ();
            ErrorReporter.reportError (this, e);
        } finally {
            // Closing the object stream also closes the file stream beneath it, so the file stream
            // is closed directly only when the object stream was never created.
            try {
                if ( oos != null ) {
                    oos.close ();
                } else if ( fos != null ) {
                    fos.close ();
                }
            } catch ( Exception ignored ) {
            }
        }
    }

    /**
     * 显示升级弹框
     */
    public void showUpdateDialog (final VersionInfo.DataBean data) {
        String msg;
        // Update option "1" makes the update optional and asks for confirmation; any other value
        // says the app can only be used after updating.
        String expendMsg = "1".equals (data.getUpdate_option ()) ? "发现新版本:V" + data.getNew_version_code () + "，确定更新？\n"
                                                                : "发现新版本:V" + data.getNew_version_code () + "，只有更新到最新版本才能使用!\n";
        try {
            msg = new String ((expendMsg + data.getVersion_desc ()).getBytes (), "UTF-8");
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace ();
            ErrorReporter.reportError (this, e);
            msg = "";
        }
        ConfirmDialog confirmDialog = new ConfirmDialog (this);
        confirmDialog.setTitle ("升级提醒");
        confirmDialog.setMessage (msg);
        // The dialog cannot be dismissed without a button, and for a forced update the cancel
        // button is hidden too, leaving only confirm.
        confirmDialog.setCancelable (false);
        confirmDialog.setConfirmText (R.string.text_sure);
        if ( "1".equals (data.getUpdate_option ()) ) {
            confirmDialog.setCancelText (R.string.text_cancel);
        } else {
            confirmDialog.setCancelVisibility (View.GONE);
        }
        confirmDialog.setButtonListener (new DialogInterface.OnClickListener () {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                // Button value 1 opens DownloadView with the update data in a bundle under
                // versionInfo and does not resume startup; any other button resumes startup.
                if ( which == 1 ) {
                    LogUtils.d ("updata", "ok");
                    Intent intent = new Intent (SplashActivity.this, DownloadView.class);
                    Bundle bundle = new Bundle ();
                    bundle.putSerializable ("versionInfo", data);
                    intent.putExtra ("bundle", bundle);
                    startActivity (intent);
                } else {
                    LogUtils.d ("updata", "no");
                    continueStartup ();
                }
            }
        } );
        // Skips showing when the activity is already finishing, since the response can arrive
        // after it has been closed.
        if ( !isFinishing () ) {
            confirmDialog.show ();
        }
    }

    @Override
    protected void onNetChange (String netState) {
        LogUtils.d ( "test", "onNetChange");
        // Reloads only when the earlier check found no network and the new state is not none;
        // after a successful check networkAvailable stays true, so later changes are ignored.
        if ( !networkAvailable && !"none".equals (netState) ) {
            Toast.makeText (AppContext2.getContext (), "网络切换，正在重新加载", Toast.LENGTH_SHORT).show ();
            startLoading ();
        }
    }

    /**
     * Shared continuation for every non-update result of the version check and for declining an
     * optional update.
     */
    private void continueStartup () {
        startLocation ();
    }

    private void startLocation () {
        initLocationClient ();
    }

    private void initLocationClient () {
        // The null check keeps a single helper and callback, so a second call during an active
        // session does nothing; the client is started from onResume.
        if ( locationClient == null ) {
            locationClient = new LocationHelper (this);
            locationClient.setLocationCallback (new LocationHelper.LocationCallback () {
                @Override
                public void onReceiveLocation (BDLocation location) {
                    LogUtils.d ("Location", "latlng:" + location.getLatitude () + "," + location.getLongitude ());
                    waitingForLocation = false;
                    // The code treats a fix whose latitude and longitude both equal 4.9E-324 as a
                    // failure.
                    if ( location.getLatitude() == 4.9E-324 && location.getLongitude() == 4.9E-324 ) {
                        //定位失败累计两次才进行处理
                        locationFailCount += 1;
                        // The first failure returns and waits for the next callback; the second
                        // resets the counter and is handled.
                        if ( locationFailCount != 2 ) {
                            return;
                        }
                        locationFailCount = 0;
                        // In strict mode, a device below Android M or without the location grant
                        // gets the settings dialog; otherwise a retry toast appears and the failed
                        // fix falls through like a normal one. With strict mode off, failures also
                        // fall through.
                        if ( gpsStrictMode == 1 ) {
                            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !locationPermitted ) {
                                // The client is stopped, not destroyed, so onResume can start it
                                // again when the user comes back from settings.
                                locationClient.stop ();
                                showConfirmDialog ("温馨提示", "关闭定位功能，应用将无法使用，建议您在设置中开启定位功能", R.string.text_goto_setting, R.string.text_ignorewarning, new DialogInterface.OnClickListener () {
                                    @Override
                                    public void onClick (DialogInterface dialogInterface, int i) {
                                        // Button value 1 opens the system settings; the other
                                        // button closes the splash.
                                        if ( i == 1 ) {
                                            SettingsNavigator.openSettings (SplashActivity.this);
                                        } else {
                                            finish ();
                                        }
                                    }
                                } );
                                // Reports the permission failure as an event carrying the stored
                                // master name and mobile.
                                HashMap< String, String > params = new HashMap<> ();
                                params.put ("error", "permission_name:" + Manifest.permission.ACCESS_FINE_LOCATION + ";master_name:"+ UserPrefs.getInstance ().getMasterName ()+";master_mobile:"+ UserPrefs.getInstance ().getMasterMobile ());
                                ErrorReporter.reportEvent (AppContext2.getContext (), "event_permission_error", params);
                                return;
                            } else {
                                Toast.makeText (AppContext2.getContext (), "定位失败，正在重试！", Toast.LENGTH_SHORT).show ();
                            }
                        }
                    }
                    // The client is destroyed before the jump so no further callbacks arrive, and
                    // it is nulled so onResume and onDestroy skip it.
                    if ( locationClient != null ) {
                        locationClient.destroy ();
                        locationClient = null;
                    }
                    // Coordinates are stored as decimal strings built by string concatenation.
                    UserPrefs.getInstance ().setLongitude (location.getLongitude () + "");
                    UserPrefs.getInstance ().setLatitude (location.getLatitude () + "");
                    handler = new Handler ();
                    jumpRunnable = new Runnable () {
                        @Override
                        public void run () {
                            MainActivity.start (SplashActivity.this, true);
                            finish ();
                        }
                    };
                    // MainActivity opens after a one-second delay, and the splash then finishes so
                    // back does not return to it.
                    handler.postDelayed (jumpRunnable, 1000);
                }
            } );
        }
    }

    @Override
    protected void onDestroy () {
        // Cancels the notice, profile and update requests, which are all tagged with this
        // activity.
        OkHttpUtils.getInstance ().cancelTag (this);
        if ( handler != null ) {
            // Removes a pending jump so MainActivity is not started after this activity is
            // destroyed.
            handler.removeCallbacks (jumpRunnable);
        }
        if ( locationClient != null ) {
            locationClient.destroy ();
            locationClient = null;
        }
        super.onDestroy ();
    }

    @Override
    protected void onResume () {
        // Starts the client again if it exists, e.g. after it was stopped and the user returned
        // from location settings.
        if ( locationClient != null ) {
            locationClient.start ();
        }
        super.onResume ();
    }
}
