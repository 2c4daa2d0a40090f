/*
 * Opens a map app on a destination address. navigate checks the address and the network, then
 * looks for an installed Baidu Map. If none is installed, it offers the APK download, starting at
 * once on Wi-Fi and only after confirmation on mobile data. If Baidu Map is found, it starts
 * navigation straight away. startNavigation builds either a Baidu geocoder intent or an AMap
 * viewGeo intent, and onAppSelected is the dialog callback that leads into it. The activity and
 * dialog fields are held only while navigate runs.
 */
package com.ralrarex.parttime.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.NetWorkUtil;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.dialog.LoadDataDialog;
import com.ralrarex.parttime.dialog.NavigateAppDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapNavigator implements NavigateAppDialog.OnAppSelectedListener {
    private static MapNavigator instance;
    private NavigateAppDialog navigateDialog;
    private Activity activity;
    private boolean useBaiduMap;

    /**
     * Lazily created shared instance; each navigate call overwrites its fields.
     */
    public static MapNavigator getInstance() {
        if (instance == null) {
            synchronized (MapNavigator.class) {
                if (instance == null) {
                    instance = new MapNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * The packageName argument is used as the destination address text that gets URI-encoded into
     * the map intent.
     */
    public void navigate(final Activity activity, String packageName) {
        navigateDialog = new NavigateAppDialog(activity);
        navigateDialog.setOnAppSelectedListener(this);
        this.activity = activity;
        if (TextUtils.isEmpty(packageName)) {
            Toast.makeText(ContextHolder.getContext(), "用户地址数据有误,请联系技术部!", Toast.LENGTH_SHORT).show();
        } else if (!NetWorkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(ContextHolder.getContext(), "请先连接网络", Toast.LENGTH_SHORT).show();
        } else {
            // queryMapApps collects only com.baidu.BaiduMap, so this list is either empty or holds
            // Baidu Map.
            List<NavigateAppDialog.AppInfo> infos = queryMapApps();
            if (infos.isEmpty()) {
                // On Wi-Fi the Baidu Map APK download starts straight away; on other networks the
                // user is first warned about data use.
                if (NetWorkUtil.isWifiConnected(activity)) {
                    LoadDataDialog loadDataDialog = new LoadDataDialog(activity);
                    loadDataDialog.show();
                    loadDataDialog.startDownload(activity, R.drawable.icon_baidu, "百度地图", "https://gdown.baidu.com/data/wisegame/ea32e93f2a215cde/baiduditu_751.apk");
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.setTitle("下载提示");
                    confirmDialog.setMessageText("当前环境下载会耗费流量,建议在wifi环境下载。");
                    confirmDialog.setCancelText(R.string.text_wait_load);
                    confirmDialog.setConfirmText(R.string.text_load);
                    confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only which == 1 starts the download; any other button closes the
                            // dialog without downloading.
                            if (which == 1) {
                                LoadDataDialog loadDataDialog = new LoadDataDialog(activity);
                                loadDataDialog.show();
                                loadDataDialog.startDownload(activity, R.drawable.icon_baidu, "百度地图",
                                        "https://gdown.baidu.com/data/wisegame/ea32e93f2a215cde/baiduditu_751.apk");
                            }
                        }
                    });
                    confirmDialog.show();
                }
            } else if (infos.size() == 1) {
                // Because only Baidu Map is ever collected, this flag is true and the Baidu intent
                // is built.
                startNavigation(infos.get(0).name.equalsIgnoreCase("com.baidu.BaiduMap"), packageName);
            }
        }
        // Clearing these at the end keeps the static singleton from holding on to the Activity
        // after the call returns.
        navigateDialog = null;
        this.activity = null;
    }

    private List<NavigateAppDialog.AppInfo> queryMapApps() {
        List<NavigateAppDialog.AppInfo> targetApps = new ArrayList<>();
        PackageManager pm = ContextHolder.getContext().getPackageManager();
        // Scans all installed packages visible to the app and keeps Baidu Map, loading its label
        // and icon for display.
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        for (int index = 0; index < apps.size(); index++) {
            PackageInfo packageInfo = apps.get(index);
            if (packageInfo.packageName.equalsIgnoreCase("com.baidu.BaiduMap")) {
                NavigateAppDialog.AppInfo appInfo = new NavigateAppDialog.AppInfo();
                appInfo.name = packageInfo.packageName;
                Logger.log("test", packageInfo.packageName);
                appInfo.label = packageInfo.applicationInfo.loadLabel(ContextHolder.getContext().getPackageManager()).toString();
                appInfo.icon = packageInfo.applicationInfo.loadIcon(ContextHolder.getContext().getPackageManager());
                targetApps.add(appInfo);
            }
        }
        return targetApps;
    }

    private void startNavigation(boolean isBaiDuMap, String packageName) {
        this.useBaiduMap = isBaiDuMap;
        try {
            Intent intent;
            if (isBaiDuMap) {
                intent = Intent.parseUri("intent://map/geocoder?address=" + Uri.encode(packageName) + "&src=轻松到家技师版#Intent" +
                        ";scheme=bdapp;package=com.baidu.BaiduMap;end", 1);
            } else {
                String uri = "androidamap://viewGeo?sourceApplication=轻松到家技师版&addr=" + Uri.encode(packageName);
                intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                // Pinning the AMap package means a missing app raises ActivityNotFoundException,
                // which the catch below turns into a toast.
                intent.setPackage("com.autonavi.minimap");
            }
            activity.startActivity(intent);
        } catch (URISyntaxException e) {
            ErrorReporter.report(ContextHolder.getContext(), e);
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(ContextHolder.getContext(), e);
            Toast.makeText(ContextHolder.getContext(), R.string.tip_not_install, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAppSelected(View view, NavigateAppDialog.AppInfo appInfo) {
        // The dialog callback chooses the intent type from the selected app's name and passes that
        // entry's packageName field on as the address.
        startNavigation(appInfo.name.equalsIgnoreCase("com.baidu.BaiduMap"), appInfo.packageName);
    }

}
