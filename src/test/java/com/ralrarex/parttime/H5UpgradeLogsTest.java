/*
 * Robolectric tests for the app's web pages and the JS bridge objects those pages call, invoked
 * here directly as Java methods, and for the upgrade flow from the splash's update dialog to the
 * downloaded apk, the crash handler's restart limit and the plug-in apk download. The H5 helpers
 * log in, open a page through H5Router, then find its WebView and the object registered on it as
 * "android". Started activities and services are drained from Robolectric's queues, so each read
 * returns the next one not yet seen. The server object's private state (state.root and
 * state.uploads) is read and changed in place by reflection. Tests that change the version entry
 * copy it first and write each saved key back in finally, so later tests see the earlier values.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrarex.global.StoragePaths;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.H5Interaction.JDWebActivity;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.h5.H5ActivityJsBridge;
import com.ralrarex.parttime.ui.mine.MineActivity;
import com.ralrarex.parttime.ui.mine.WorkPlanActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.ui.order.master_loaction.MasterService;
import com.ralrarex.parttime.utils.H5Router;

import com.google.gson.JsonObject;
import com.ralrarex.framework.debugview.LogFileWriter;
import com.ralrarex.global.framework.crash.CrashHandler;
import com.ralrarex.global.h5.H5JsBridge;
import com.ralrarex.global.h5.LoadH5Activity;
import com.ralrarex.global.mine.SettingActivity;
import com.ralrarex.parttime.ui.splash.SplashActivity;
import com.ralrarex.parttime.ui.upgrade.DownloadMMasterActivity;
import com.ralrarex.parttime.utils.MMasterChecker;
import com.ralrarex.parttime.upgrade.DownloadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages and their JS bridge, app upgrade download, crash and debug logs. */
public class H5UpgradeLogsTest extends AppTest {

    /** A page opened through H5Router calls the bridge named "android"; each call reaches its screen. */
    @Test
    public void h5PageBridgeOpensScreens() throws Exception {
        // Each bridge call below is followed by reading the intent it started, so calls and
        // intents pair up in order.
        final AndroidH5Activity page = openH5Page();
        H5ActivityJsBridge bridge = bridgeOf(page);

        // Routes given by path go through ARouter, which starts them from the application, so they
        // are read with startedFromApp.
        bridge.toActivity("/mine/work_plan");
        assertEquals(WorkPlanActivity.class.getName(), startedFromApp().getComponent().getClassName());

        // The JSON's path picks the screen and the entries of params become intent extras.
        bridge.toActivityFromJson("{\"path\":\"/order/DetailActivity\",\"params\":{\"work_id\":\"W1002\"}}");
        Intent detail = startedFromApp();
        assertEquals(InstallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("W1002", detail.getStringExtra("work_id"));

        bridge.toOrderDetail("W1003");
        assertEquals("W1003", startedFromApp().getStringExtra("work_id"));

        bridge.toAbnormalActivity("W1003", "O1003");
        Intent abnormal = startedFromApp();
        assertEquals(AbnormalActivity.class.getName(), abnormal.getComponent().getClassName());
        // The order id reaches the abnormal screen under the BundleInputKey_OrderId extra.
        assertEquals("O1003", abnormal.getStringExtra("BundleInputKey_OrderId"));

        bridge.toH5Activity("http://h5.example/b.html", "B");
        Intent h5 = startedFromApp();
        assertEquals(AndroidH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://h5.example/b.html", h5.getStringExtra("url"));

        bridge.startSOLActivity("B202611", "1", "2026-11");
        // The first argument is passed on as bill_id.
        assertEquals("B202611", startedFromApp().getStringExtra("bill_id"));

        // toNewActivity starts the class named in its argument from the page itself, so it is read
        // from the page's shadow, not the application's.
        bridge.toNewActivity(MineActivity.class.getName());
        assertEquals(MineActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        bridge.finishActivity();
        assertTrue(page.isFinishing());
    }

    /** The bridge's data calls: prefs, clipboard, saved picture, SMS, location callback, title, log-in conflict. */
    @Test
    public void h5PageBridgeKeepsDataAndCallsBack() throws Exception {
        final AndroidH5Activity page = openH5Page();
        H5ActivityJsBridge bridge = bridgeOf(page);
        WebView webView = webViewOf(page);

        bridge.setString("h5_key", "h5_value");
        // The bridge's setString and getString use the same AppPreferences store the app reads.
        assertEquals("h5_value", AppPreferences.getInstance().getString("h5_key", ""));
        assertEquals("h5_value", bridge.getString("h5_key"));
        assertEquals(AppPreferences.getInstance().getMasterType(), bridge.getMasterType());

        bridge.copyText("O1001");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O1001", clipboard.getText().toString());

        // a 1x1 png as the page sends it
        bridge.savePic("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", "qr_share");
        waitForToast("图片已保存到相册");
        // The picture is saved under StoragePaths.imageDir as the given name plus .jpg, and the
        // test only checks that the file is not empty.
        assertTrue(new File(StoragePaths.imageDir, "qr_share.jpg").length() > 0);

        bridge.sendSms("13900001001", "师傅明天上午到");
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // sendSms opens the SMS app with a smsto: URI holding the number.
        assertEquals("smsto:13900001001", sms.getDataString());

        bridge.setCallback("{\"key\":\"title\",\"value\":\"页面标题\"}");
        assertTrue(texts(page.getWindow().getDecorView()).contains("页面标题"));
        // Cut-off JSON is refused with 非法参数.
        bridge.setCallback("{\"key\":");
        assertEquals("非法参数", ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the next check see only the toast from the colour call, not the
        // one just before it.
        ShadowToast.reset();
        bridge.setCallback("{\"key\":\"title_bar_color\",\"value\":\"blue-ish\"}");
        // A title_bar_color value that is not a usable colour is refused with the same toast.
        assertEquals("非法参数", ShadowToast.getTextOfLatestToast());

        // the device knows where it is
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5405);
        fix.setLongitude(113.9535);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's location manager returns this fix to the app, so the bridge has a location
        // to report.
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        bridge.location("onFix");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String last = shadowOf(webViewOf(page)).getLastLoadedUrl();
                // The result reaches the page as a javascript: URL that calls the named callback,
                // loaded into the WebView some time after the call.
                return last != null && last.startsWith("javascript:onFix(");
            }
        });
        // The reported latitude is also kept in AppPreferences, as a string.
        assertEquals("22.5405", AppPreferences.getInstance().getLat());

        bridge.startMasterLocation();
        // startedServices drains the queue, so MasterService must have been started by this call
        // or earlier in the test.
        assertTrue(startedServices().contains(MasterService.class.getName()));

        bridge.tokenInvalid();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号登录异常");
            }
        });
        // After tokenInvalid the login-conflict dialog shows and the stored access token is gone.
        assertNull(AppPreferences.getInstance().getAccessToken());
    }

    /** The location reaches the page's callback as two quoted arguments. */
    @Test
    public void h5PageGetsLocationAsTwoArguments() throws Exception {
        final AndroidH5Activity page = openH5Page();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5405);
        fix.setLongitude(113.9535);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        bridgeOf(page).location("onFix");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String last = shadowOf(webViewOf(page)).getLastLoadedUrl();
                return last != null && last.startsWith("javascript:onFix(");
            }
        });
        // The callback gets latitude and longitude as two single-quoted string arguments in that
        // order, not one joined value.
        assertEquals("javascript:onFix('22.5405','113.9535')", shadowOf(webViewOf(page)).getLastLoadedUrl());
    }

    /** The system recreates the page while the album is open: the picked picture still reaches the page. */
    @Test
    public void h5PageKeepsPictureCallbackWhenRecreated() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        // The page is opened the same way openH5Page does, but the controller is kept here so the
        // activity can be recreated.
        H5Router.openH5("http://127.0.0.1:" + server.port() + "/h5/home-page.html", "主页");
        Intent intent = startedFromApp();
        ActivityController<AndroidH5Activity> first = Robolectric.buildActivity(AndroidH5Activity.class, intent).setup();
        // albumClicked records onPic as the callback for the picture, and the idle loop runs the
        // work it posts.
        bridgeOf(first.get()).albumClicked("{\"callback\":\"onPic\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Bundle saved = new Bundle();
        // The first page is saved into a Bundle and destroyed, as the system does when it reclaims
        // a screen in the background.
        first.pause().stop().saveInstanceState(saved).destroy();
        // The new page starts from the saved Bundle, which must carry the callback for the result
        // below to reach the page.
        final AndroidH5Activity page = Robolectric.buildActivity(AndroidH5Activity.class, intent).setup(saved).get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        // Only the file's existence matters; its three bytes are not checked.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The new instance never started the picker itself, so the result is delivered with
        // request code 5000 directly.
        shadowOf(page).callOnActivityResult(5000, Activity.RESULT_OK, new Intent().putExtra("action_select_picture", picture.getPath()));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String last = shadowOf(webViewOf(page)).getLastLoadedUrl();
                // The picture is uploaded and its http URL is passed to onPic.
                return last != null && last.startsWith("javascript:onPic('http");
            }
        });
    }

    /** A picture picked for the page is uploaded and handed back to the page; the JD page verifies an order. */
    @Test
    public void h5PageUploadsPictureAndJdPageVerifies() throws Exception {
        final AndroidH5Activity page = openH5Page();
        H5ActivityJsBridge bridge = bridgeOf(page);

        bridge.albumClicked("{\"callback\":\"onPic\"}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // albumClicked opens PictureSelectorActivity; receiveResult answers that exact intent with
        // its request code.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("action_select_picture", picture.getPath()));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String last = shadowOf(webViewOf(page)).getLastLoadedUrl();
                return last != null && last.startsWith("javascript:onPic('http");
            }
        });

        // app_type and apin are set before JDWebActivity is built, since its first load uses them.
        AppPreferences.getInstance().setString("app_type", "jd");
        AppPreferences.getInstance().setString("apin", "apin-1");
        Intent jd = new Intent(RuntimeEnvironment.getApplication(), JDWebActivity.class).putExtra(JDWebActivity.extraName, "O1002");
        final Activity jdPage = Robolectric.buildActivity(JDWebActivity.class, jd).setup().get();
        WebView jdView = (WebView) jdPage.findViewById(R.id.web_h5);
        // The page starts on the verification URL, with the order number passed under extraName.
        assertTrue(shadowOf(jdView).getLastLoadedUrl().startsWith("https://wang.jd.com/mobile/versheet.htm?"));
        // a link to another site opens in the browser, away from the page's bridge
        shadowOf(jdView).getWebViewClient().shouldOverrideUrlLoading(jdView, "https://other.example/");
        assertEquals("https://other.example/", shadowOf(jdPage).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(jdView).getLastLoadedUrl().startsWith("https://wang.jd.com/"));
        // The page's object is registered as "wangapp"; calling verSuccess finishes the page,
        // shows 核销成功 and marks the order verified on the server.
        Object wang = shadowOf((WebView) jdPage.findViewById(R.id.web_h5)).getJavascriptInterface("wangapp");
        ((com.ralrarex.parttime.H5Interaction.MyJavaScriptInterface) wang).verSuccess("", "", "", "", "", "");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return jdPage.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("核销成功"));
        assertEquals("1", serverWork("O1002").get("_verified").getAsString());
    }

    /** The push pages' screen (LoadH5Activity) and its own bridge, also named "android". */
    @Test
    public void pushPageBridgeOpensScreensAndKeepsData() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        // Push pages open through the /web/H5Activity route, which resolves to LoadH5Activity.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/H5Activity")
                .withString("url", "http://127.0.0.1:" + server.port() + "/h5/notify-center.html").navigation();
        Intent intent = startedFromApp();
        assertEquals(LoadH5Activity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LoadH5Activity.class, intent).setup().get();
        android.view.ViewGroup container = (android.view.ViewGroup) page.findViewById(R.id.rl_content);
        // On this screen the WebView is the last child of rl_content, and its "android" object is
        // an H5JsBridge.
        H5JsBridge bridge = (H5JsBridge) shadowOf((WebView) container.getChildAt(container.getChildCount() - 1)).getJavascriptInterface("android");

        bridge.toActivity("/user_center/setting");
        assertEquals(SettingActivity.class.getName(), startedFromApp().getComponent().getClassName());
        bridge.toNewActivity(MineActivity.class.getName());
        assertEquals(MineActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.setString("push_key", "push_value");
        assertEquals("push_value", AppPreferences.getInstance().getString("push_key", ""));
        assertEquals("push_value", bridge.getString("push_key"));
        bridge.finishActivity();
        assertTrue(page.isFinishing());
    }

    /** A newer version on the server leads from the splash's update dialog to the downloaded apk. */
    @Test
    public void splashUpdateDownloadsTheNewApk() throws Exception {
        // The seed makes the bytes the same on every run; 40000 bytes is 39 KiB with a rest, which
        // the progress text below shows as 39K.
        byte[] apk = new byte[40000];
        new java.util.Random(7).nextBytes(apk);
        JsonObject version = serverState("version");
        // A deep copy keeps the earlier values apart from the edits made below.
        JsonObject before = version.deepCopy();
        try {
            // the backend publishes 2.0.0 as an optional update and serves its apk
            version.addProperty("new_version_code", "2.0.0");
            version.addProperty("update_option", "1");
            version.addProperty("version_desc", "修复问题");
            version.addProperty("update_url", "https://download.example/download/parttime-2.0.0.apk");
            // The server serves the apk from its uploads map, keyed by the path the update_url
            // ends with.
            serverUploads().put("download/parttime-2.0.0.apk", apk);

            final Activity splash = startSplashUntilUpdateDialog();
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本:V2.0.0，确定更新？"));
            clickView(R.id.tv_confirm);
            // Confirming the update starts DownloadView with the download intent.
            Intent download = waitForStarted(splash);
            assertEquals(DownloadView.class.getName(), download.getComponent().getClassName());
            // the answer is cached for a later start (written off the main thread)
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return new File(splash.getFilesDir(), "VersionInfo").length() > 0;
                }
            });

            final Activity view = Robolectric.buildActivity(DownloadView.class, download).setup().get();
            // Once the download is done, DownloadView starts an install intent typed as an Android
            // package.
            Intent install = waitForStarted(view);
            assertEquals("application/vnd.android.package-archive", install.getType());
            File file = new File(view.getFilesDir(), view.getPackageName() + ".apk");
            assertArrayEquals(apk, java.nio.file.Files.readAllBytes(file.toPath()));
            // 40000 bytes shown as whole KiB is 39K of 39K, at 100%.
            assertEquals("已下载39K/39K   100%", ((TextView) view.findViewById(R.id.progress_text)).getText().toString());
        } finally {
            // Each saved key is written back, undoing this test's edits for later tests.
            for (String key : before.keySet()) version.add(key, before.get(key));
        }
    }

    /**
     * An uncaught exception goes to the CrashHandler MyApplication installed: its trace is
     * written to today's log file and the app is restarted, twice at most.
     */
    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionIsLoggedAndRestartsTwice() throws Exception {
        // the handler MyApplication installed (Bugly's, set up after it, stands in front of it)
        Thread.UncaughtExceptionHandler handler = CrashHandler.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The current security manager is kept so finally can put it back.
        SecurityManager before = System.getSecurityManager();
        // the handler ends the process; here the exit is stopped so the test goes on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // System.exit becomes a SecurityException carrying the exit status, so the test
                // thread goes on.
                throw new SecurityException("exit " + status);
            }

            // Any other permission check passes, including the one made when the old manager is
            // put back.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // Three crashes in a row exercise the restart count: two restarts, then the give-up
            // case.
            for (int crash = 1; crash <= 3; crash++) {
                try {
                    handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-" + crash));
                } catch (SecurityException exit) {
                    // The handler exits with status 1 after each crash.
                    assertEquals("exit 1", exit.getMessage());
                }
                // The trace is appended to the log file LogFileWriter names, so each crash's entry
                // is searched for in the whole file.
                String log = new String(java.nio.file.Files.readAllBytes(new File(LogFileWriter.getLogFilePath()).toPath()), "UTF-8");
                assertTrue(log.contains("java.lang.IllegalStateException: crash-" + crash));
                // The trace's frames include this test class, which threw nothing itself but
                // called the handler.
                assertTrue(log.contains("at " + getClass().getName()));
                // restarts after the first two crashes, then gives up and resets the count
                assertEquals(crash < 3 ? crash : 0, AppPreferences.getInstance().getInt("reStart", -1));
                if (crash < 3) {
                    // Each restart is an alarm whose PendingIntent opens SplashActivity.
                    org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
                    assertEquals(SplashActivity.class.getName(),
                            shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
                    // Cancelling this alarm lets the next round see only the alarm from its own
                    // crash.
                    alarms.cancel(alarm.operation);
                }
            }
            // After the third crash no restart alarm is left.
            assertNull(shadowOf(alarms).getNextScheduledAlarm());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** A mandatory update can't be put off; in browser mode putting it off opens the download in the browser. */
    @Test
    public void updateModesFollowTheServersOptions() throws Exception {
        JsonObject version = serverState("version");
        JsonObject before = version.deepCopy();
        try {
            version.addProperty("new_version_code", "2.0.0");
            // update_option 0 makes the update mandatory: the dialog has no cancel button and
            // can't be dismissed.
            version.addProperty("update_option", "0");
            version.addProperty("update_url", "https://download.example/download/parttime-2.0.0.apk");
            startSplashUntilUpdateDialog();
            Dialog mandatory = ShadowDialog.getLatestDialog();
            assertTrue(texts(mandatory.getWindow().getDecorView()).contains("只有更新到最新版本才能使用!"));
            assertEquals(View.GONE, mandatory.findViewById(R.id.tv_cancel).getVisibility());
            assertFalse(shadowOf(mandatory).isCancelable());

            // update_option stays 0 while outer_updata turns on browser mode, which relabels the
            // cancel button as 浏览器下载.
            version.addProperty("outer_updata", 1);
            final Activity splash = startSplashUntilUpdateDialog();
            Dialog browser = ShadowDialog.getLatestDialog();
            assertEquals("浏览器下载", ((TextView) browser.findViewById(R.id.tv_cancel)).getText().toString());
            assertEquals("确定", ((TextView) browser.findViewById(R.id.tv_confirm)).getText().toString());
            // That button opens update_url in the browser with a VIEW intent, shows a toast and
            // finishes the splash.
            clickView(R.id.tv_cancel);
            Intent view = waitForStarted(splash);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://download.example/download/parttime-2.0.0.apk", view.getDataString());
            assertEquals("请留意浏览器下载进度！", ShadowToast.getTextOfLatestToast());
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return splash.isFinishing();
                }
            });
        } finally {
            // Each saved key is written back, undoing this test's edits for later tests.
            for (String key : before.keySet()) version.add(key, before.get(key));
        }
    }

    /** The msf plug-in apk: the checker's download dialog leads to the apk, handed to the installer through the FileProvider. */
    @Test
    public void msfApkIsDownloadedAndInstalled() throws Exception {
        // A seeded random apk of 5000 bytes is served by the server as app_release.apk.
        byte[] apk = new byte[5000];
        new java.util.Random(3).nextBytes(apk);
        serverUploads().put("app_release.apk", apk);
        Activity from = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The checker returns false and shows its download dialog, which comes before the
        // DownloadMMasterActivity start checked below.
        assertFalse(MMasterChecker.checkMMasterVersion(from));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先下载喵师傅APP！"));
        clickView(R.id.tv_confirm);
        Intent download = waitForStarted(from);
        assertEquals(DownloadMMasterActivity.class.getName(), download.getComponent().getClassName());
        Activity view = Robolectric.buildActivity(DownloadMMasterActivity.class, download).setup().get();
        Intent install = waitForStarted(view);
        // The install intent points at mmaster.apk through the app's FileProvider authority.
        assertEquals("content://com.ralrarex.parttime.fileprovider/files/mmaster.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, java.nio.file.Files.readAllBytes(new File(view.getFilesDir(), "mmaster.apk").toPath()));
    }

    /** Starts the splash, accepts the agreement if it asks, and waits for the update dialog. */
    private static Activity startSplashUntilUpdateDialog() throws Exception {
        // Clearing dialogs makes the first dialog read below one this splash showed.
        ShadowDialog.reset();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        // A showing dialog that is not the update dialog is taken to be the agreement, and is
        // accepted so the version check can go on.
        if (first != null && first.isShowing() && !texts(first.getWindow().getDecorView()).contains("升级提醒")) {
            clickView(R.id.tv_confirm); // the agreement
        }
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级提醒");
            }
        });
        return splash;
    }

    /** The stand-in server's state (a backend operator's view), read in place. */
    private static Object serverField(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass would not be found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static JsonObject serverState(String name) throws Exception {
        // The returned object belongs to the server, so edits to it change what the server
        // answers.
        return ((JsonObject) serverField(serverField(server, "state"), "root")).getAsJsonObject(name);
    }

    private static JsonObject serverWork(String orderId) throws Exception {
        // The works array is scanned for the first entry whose order_id matches; no match fails
        // the test.
        for (com.google.gson.JsonElement e : ((JsonObject) serverField(serverField(server, "state"), "root")).getAsJsonArray("works")) {
            if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no order " + orderId);
    }

    @SuppressWarnings("unchecked")
    private static java.util.Map<String, byte[]> serverUploads() throws Exception {
        // The map returned is the server's own, so put adds a file the server will serve.
        return (java.util.Map<String, byte[]>) serverField(serverField(server, "state"), "uploads");
    }

    private AndroidH5Activity openH5Page() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        // The page's URL points at the local server's port, so the page loads from the test
        // server.
        H5Router.openH5("http://127.0.0.1:" + server.port() + "/h5/home-page.html", "主页");
        Intent intent = startedFromApp();
        return Robolectric.buildActivity(AndroidH5Activity.class, intent).setup().get();
    }

    private static WebView webViewOf(Activity page) {
        // The first WebView among rl_content's children is taken.
        android.view.ViewGroup content = (android.view.ViewGroup) page.findViewById(R.id.rl_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) return (WebView) content.getChildAt(i);
        }
        throw new AssertionError("no WebView");
    }

    private static H5ActivityJsBridge bridgeOf(Activity page) {
        // The page registers the bridge under the name "android".
        return (H5ActivityJsBridge) shadowOf(webViewOf(page)).getJavascriptInterface("android");
    }

    private static java.util.List<String> startedServices() {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent service;
        // Each read removes a service from Robolectric's queue, so this returns only services
        // started since the last drain.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(service.getComponent().getClassName());
        }
        return names;
    }

    /** ARouter starts screens from the application. */
    private static Intent startedFromApp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // A one-element array holds the result because the anonymous Callable can only capture
        // final locals.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll takes the next intent the application started, so the wait ends at the
                // first one to appear.
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
