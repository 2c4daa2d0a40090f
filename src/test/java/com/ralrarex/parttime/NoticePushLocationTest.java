/*
 * Exercises the app's notices, push routing and master location service under Robolectric,
 * checking results the way a user or the server would see them. Each test logs in through logIn,
 * sets up a screen or service, and then sends broadcasts, EventBus events or location fixes. It
 * then polls with waitUntil until dialogs, started intents, notifications, SQLite files or the
 * server's own collections show the result. The helpers consume the shadow application's queues of
 * started activities and services, so the order of calls decides which intent each one sees. The
 * location tests move the default time zone so the local clock reads noon, and restore it in a
 * finally block.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.ListView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralrarex.global.dialog.NotificationDialog;
import com.ralrarex.global.h5.LoadH5Activity;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.PopupView;
import com.ralrarex.parttime.dialog.NotifyDialog;
import com.ralrarex.parttime.receiver.MyMessageReceiver;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.MainService;
import com.ralrarex.parttime.ui.notify.NotifyActivity;
import com.ralrarex.parttime.ui.notify.NotifyDetailsActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.ui.order.master_loaction.MasterService;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;
import com.ralrarex.global.bean.EventBusBean;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, push messages, the master location service. */
public class NoticePushLocationTest extends AppTest {

    /**
     * Follows the notices through three routes: the popup after MainService runs, a push text sent
     * over EventBus, and the notice list. Then it checks that the detail screen needs a token.
     */
    @Test
    public void homePopupNoticeListAndDetail() throws Exception {
        // the notice for everyone pops up once per master: not yet shown to this one
        for (JsonElement n : serverList("notices")) n.getAsJsonObject().remove("_shown_1001");
        // Setting up the home screen with the login intent queues MainService, which
        // runMainService then picks up and runs.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        runMainService();
        // the popup notice the server holds for everyone
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Polled because the popup appears only after MainService has fetched the notice.
                return ShadowDialog.getLatestDialog() instanceof NotificationDialog;
            }
        });
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("春节期间服务安排"));
        // Tapping the popup content must open the H5 screen, whose url is the notice detail path
        // with the current access token appended; the token is read at assert time, so it must not
        // change between login and here.
        clickView(R.id.ll_content);
        Intent h5 = startedFromApp();
        assertEquals(AndroidH5Activity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("url").endsWith("/v2/notice/detail?id=1&access_token=" + AppPreferences.getInstance().getAccessToken()));

        // a push broadcast text shows the notice page in a dialog; its tap opens the detail screen
        EventBus.getDefault().post(new EventBusBean("notice/detail?id=2", "action_notify"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof NotifyDialog;
            }
        });
        // The tap inside the dialog's page starts NotifyDetailsActivity from the home screen, not
        // from the application queue.
        clickView(R.id.webview);
        assertEquals(NotifyDetailsActivity.class.getName(), waitForStarted(main).getComponent().getClassName());

        // the notice list: the master's own notice and the one for everyone
        final Activity list = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.notify_listview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listView.getAdapter() != null && listView.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second row, and its detail intent keeps the relative url as the server
        // gave it, with no host or token added.
        listView.performItemClick(null, 1, 1);
        Intent detail = waitForStarted(list);
        assertEquals("notice/detail?id=2", detail.getStringExtra("url"));

        // with no token the detail sends the user to log in
        AppPreferences.getInstance().setAccessToken(null);
        // The token is cleared before the screen is built, so its check sends the user to
        // LoginActivity and the screen finishes itself.
        Activity noToken = Robolectric.buildActivity(NotifyDetailsActivity.class, detail).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted(noToken).getComponent().getClassName());
        assertTrue(noToken.isFinishing());
    }

    /**
     * Each aliPush call returns the intent behind the newest notification's tap, so every
     * assertion checks which screen one push type opens.
     */
    @Test
    public void pushRoutedByType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting up the home screen is what binds the push account checked next.
        Robolectric.buildActivity(MainActivity.class, logIn()).setup();
        // the home screen binds the push account to the master's phone
        assertEquals("13800000001", pushAccount());

        assertEquals(LoadH5Activity.class.getName(), aliPush("{\"type\":3,\"title\":\"活动\",\"url\":\"http://h5.example/act.html\"}").getComponent().getClassName());
        Intent settle = aliPush("{\"type\":35,\"title\":\"账单已出\",\"text\":\"请核对11月账单\"}");
        assertEquals(NewSettlementCenterActivity.class.getName(), settle.getComponent().getClassName());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请核对11月账单"));
        // Confirms and closes the settlement dialog before the next push arrives.
        clickView(R.id.tv_confirm);
        assertEquals(MainActivity.class.getName(), aliPush("{\"type\":5,\"title\":\"新工单\"}").getComponent().getClassName());
        // Master type 2 is set before the type 105 push, so the routing to the grab-order list is
        // checked for that master type only.
        AppPreferences.getInstance().setMasterType(2);
        Intent grab = aliPush("{\"type\":105,\"title\":\"新工单\"}");
        assertEquals(OrderListActivity.class.getName(), grab.getComponent().getClassName());
        assertEquals("待抢单", grab.getStringExtra("type"));
        assertEquals(AndroidH5Activity.class.getName(), aliPush("{\"type\":103,\"title\":\"公告\"}").getComponent().getClassName());
        Intent abnormal = aliPush("{\"type\":101,\"id\":\"5001\",\"title\":\"异常已处理\",\"text\":\"请查看\"}");
        assertEquals(AbnormalActivity.class.getName(), abnormal.getComponent().getClassName());
        assertEquals("5001", abnormal.getStringExtra("work_id"));
        // and a floating window over the screen shows it
        boolean floating = false;
        // The abnormal-order popup is a view added to the window manager, not a dialog, so it is
        // searched for among the shadow window manager's views.
        for (android.view.View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            floating |= v instanceof PopupView && texts(v).contains("异常已处理");
        }
        assertTrue(floating);
        Intent order = aliPush("{\"type\":2,\"id\":\"5002\",\"title\":\"工单改约\"}");
        assertEquals(InstallOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5002", order.getStringExtra("work_id"));
        // each push vibrates
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // the older XG receiver: a shown notice is stored, a text message is routed the same way
        Intent shown = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setComponent(new ComponentName(app, com.ralrarex.parttime.xg_receiver.MessageReceiver.class));
        // A FEEDBACK_SHOWED feedback with msgId 77 must write a row to push_message in push.db;
        // stored is polled until that row appears.
        shown.putExtra("feedback", XGPushBaseReceiver.FEEDBACK_SHOWED).putExtra("msgId", 77L).putExtra("title", "新消息").putExtra("content", "内容").putExtra("activity", "");
        app.sendBroadcast(shown);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stored(77) != null;
            }
        });
        assertEquals("新消息", stored(77));
        Intent text = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setComponent(new ComponentName(app, com.ralrarex.parttime.xg_receiver.MessageReceiver.class));
        text.putExtra("title", "工单").putExtra("content", "{\"type\":2,\"id\":\"5003\",\"title\":\"工单\"}");
        // The count is taken before the broadcast, so waitForNotification waits for the
        // notification this message creates.
        int before = notifications().size();
        app.sendBroadcast(text);
        Intent xg = waitForNotification(before);
        assertEquals(InstallOrderDetailActivity.class.getName(), xg.getComponent().getClassName());
        assertEquals("5003", xg.getStringExtra("work_id"));

        // log-out unbinds the push account and clears the token
        EventBus.getDefault().post(new com.ralrarex.global.bean.LogoutBean());
        assertEquals(null, AppPreferences.getInstance().getAccessToken());
        assertEquals(null, pushAccount());
    }

    /**
     * Checks that percent-encoded text in a pushed page address survives intact, and that the
     * page's location callback is called with the right arguments.
     */
    @Test
    public void pushPageWithEncodedAddressOpensAndGetsPosition() throws Exception {
        logIn();
        // a push page whose address carries percent-encoded text, as query strings often do
        String json = "{\"type\":3,\"title\":\"活动\",\"url\":\"http://h5.example/act.html?name=%E6%B4%BB%E5%8A%A8\"}";
        // The JSON is encoded with Uri.encode so its quotes and the % signs inside it survive in
        // the msg query parameter.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoadH5Activity.class)
                .setData(android.net.Uri.parse("page?msg=" + android.net.Uri.encode(json)));
        LoadH5Activity page = Robolectric.buildActivity(LoadH5Activity.class, push).setup().get();
        // The page keeps the address exactly as sent and appends the token as a further query
        // parameter.
        assertTrue(page.url.startsWith("http://h5.example/act.html?name=%E6%B4%BB%E5%8A%A8&token="));
        android.view.ViewGroup container = (android.view.ViewGroup) page.findViewById(R.id.rl_content);
        // The WebView is taken as the last child of the content container.
        android.webkit.WebView web = (android.webkit.WebView) container.getChildAt(container.getChildCount() - 1);
        // the page's location callback gets latitude and longitude as two arguments
        page.callJsLocation("onLocation", 22.5, 113.9);
        // The two doubles become quoted string arguments of a javascript: URL: ("onLocation",
        // 22.5, 113.9) gives "javascript:onLocation('22.5','113.9')".
        assertEquals("javascript:onLocation('22.5','113.9')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Several notifications for different orders must each keep their own work_id. A PendingIntent
     * matching an earlier one could otherwise carry the newer extras.
     */
    @Test
    public void eachPushNotificationOpensItsOwnOrder() throws Exception {
        Robolectric.buildActivity(MainActivity.class, logIn()).setup();
        assertEquals("5002", aliPush("{\"type\":2,\"id\":\"5002\",\"title\":\"工单改约\"}").getStringExtra("work_id"));
        // Taken while it is the only notification in this test.
        Notification first = notifications().get(0);
        assertEquals("5004", aliPush("{\"type\":2,\"id\":\"5004\",\"title\":\"工单改约\"}").getStringExtra("work_id"));
        // the earlier notice still opens its own order
        assertEquals("5002", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("work_id"));
        // so does each notice of the older XG receiver
        for (String id : new String[]{"5003", "5005"}) {
            Intent text = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), com.ralrarex.parttime.xg_receiver.MessageReceiver.class));
            int before = notifications().size();
            RuntimeEnvironment.getApplication().sendBroadcast(text.putExtra("title", "工单").putExtra("content", "{\"type\":2,\"id\":\"" + id + "\",\"title\":\"工单\"}"));
            assertEquals(id, waitForNotification(before).getStringExtra("work_id"));
        }
        Set<String> opened = new HashSet<>();
        // Gathers the work_id behind every notification now shown; the set is the failure message,
        // so a failing run lists which orders were opened.
        for (Notification n : notifications()) opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("work_id"));
        assertTrue(opened.toString(), opened.contains("5003"));
    }

    @Test
    public void locationServiceStoresFixesAndUploadsThem() throws Exception {
        // Working hours hold only while the local time is noon, so the zone is restored in the
        // finally block even if an assertion fails.
        TimeZone zone = noonLocalTime();
        try {

            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(MainActivity.class, logIn()).setup();
            // the server's config asks for the master's location: MainService starts the location service
            runMainService();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
                    // Started services other than MasterService are taken off the queue so the
                    // next poll sees the following one; MasterService itself is only peeked and
                    // left in place.
                    if (started != null && !MasterService.class.getName().equals(started.getComponent().getClassName())) {
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                    }
                    return started != null && MasterService.class.getName().equals(started.getComponent().getClassName());
                }
            });
            // The server's count before any upload, so the assertion below measures only this
            // test's uploads.
            int before = serverList("positions").size();
            setFix(22.5405, 113.9535);
            // Created by hand, because Robolectric does not run started services itself; the first
            // fix has no earlier fix to compare with and is stored.
            ServiceController<MasterService> service = Robolectric.buildService(MasterService.class).create();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return rows() == 1;
                }
            });
            // a fix 10 m or less from the last is not stored; a farther one is
            setFix(22.54055, 113.9535);
            // Advances the main looper's clock by 61 seconds, so work posted with up to that delay
            // runs before the row count is read.
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            assertEquals(1, rows());
            // 0.01 degrees of latitude, about 1.1 km away, so it is stored as the second row.
            setFix(22.5505, 113.9635);
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            assertEquals(2, rows());

            // every fifth minute tick the stored fixes are uploaded, and the local copy is emptied
            for (int i = 0; i < 5; i++) app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return rows() == 0;
                }
            });
            assertEquals(before + 2, serverList("positions").size());
            // Index before + 1 is the second upload, the farther fix, and it carries the logged-in
            // master's id.
            JsonObject last = serverList("positions").get(before + 1).getAsJsonObject();
            assertEquals(22.5505, last.get("lat").getAsDouble(), 1e-6);
            assertEquals("1001", last.get("master_id").getAsString());
            service.destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Fixes are not stored while no one is logged in. A fix stored under a token the server
     * rejects stays in the local table after the failed upload.
     */
    @Test
    public void fixesKeptWithoutLoginOrWhenTheUploadIsRefused() throws Exception {
        TimeZone zone = noonLocalTime();
        try {
            Application app = RuntimeEnvironment.getApplication();
            logIn();
            // logged out: fixes are not stored
            AppPreferences.getInstance().setAccessToken(null);
            setFix(22.5405, 113.9535);
            ServiceController<MasterService> service = Robolectric.buildService(MasterService.class).create();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // One second of looper time with no token leaves the table empty or absent; rows
            // reports both as 0.
            assertEquals(0, rows());

            // a session the server no longer knows: the fix is stored, its upload refused, and it stays
            AppPreferences.getInstance().setAccessToken("0123456789abcdef0123456789abcdef");
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            assertEquals(1, rows());
            final int before = serverList("positions").size();
            for (int i = 0; i < 5; i++) app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            // There is no event that marks a refused upload, so waitUntil serves as a fixed
            // 1.5-second wait before checking that nothing changed.
            final long until = System.currentTimeMillis() + 1500;
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return System.currentTimeMillis() > until;
                }
            });
            assertEquals(1, rows());
            assertEquals(before, serverList("positions").size());
            service.destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ---- helpers ----

    /** The service tracks only in working hours (7:30 to 23:59): the test's clock reads noon local time. */
    private static TimeZone noonLocalTime() {
        // The caller's zone, returned so it can be restored.
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes to add to UTC to reach 12:00, kept in 0..1439: at 09:15 UTC, 720 - 555 + 1440 =
        // 1605, and 1605 % 1440 = 165.
        int offset = (12 * 60 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) + 24 * 60) % (24 * 60);
        // Moves the offset into -719..720: at 20:00 UTC the raw 960 becomes -480, which gives
        // GMT-08:00 instead of an offset past a day.
        if (offset > 12 * 60) offset -= 24 * 60;
        // Builds a custom GMT zone ID, for example GMT+02:45 for an offset of 165 minutes; seconds
        // are ignored, so local time is noon to the minute.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return zone;
    }

    /** The account the push channel (the Aliyun push stand-in) has bound. */
    private static Object pushAccount() throws Exception {
        // Reads the private account field of the push service object by reflection; the log-out
        // check expects it to be null.
        Object service = PushServiceFactory.getCloudPushService();
        Field account = service.getClass().getDeclaredField("account");
        account.setAccessible(true);
        return account.get(service);
    }

    /** The master of role 1 logs in, as after choosing the role on the role screen. */
    private static Intent logIn() throws Exception {
        // The role is stored before loginAs runs, and the returned intent is the one the home
        // screen is set up with.
        AppPreferences.getInstance().setMasterRole(1);
        return loginAs("13800000001");
    }

    /** A collection the stand-in server holds (read from its state, as the server sees it). */
    private static JsonArray serverList(String name) throws Exception {
        // Reaches the server's root JSON through its private state and root fields.
        Field stateField = StandInServer.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(server);
        Field root = state.getClass().getDeclaredField("root");
        root.setAccessible(true);
        JsonObject o = (JsonObject) root.get(state);
        // A missing collection is created empty, so counting it before the first write gives 0.
        // The returned array is the live one, so a change such as removing a notice's shown flag
        // changes the server's state.
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** MainService, started by the home screen, does its work (config, popup notice, plan notice). */
    private static void runMainService() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll takes one entry off the started-service queue, so services queued
                // before MainService are dropped.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                return started != null && MainService.class.getName().equals(started.getComponent().getClassName());
            }
        });
        // Runs onCreate and then onStartCommand with flags 0 and start ID 1, since Robolectric
        // only records the start request.
        Robolectric.buildService(MainService.class, new Intent(RuntimeEnvironment.getApplication(), MainService.class)).create().startCommand(0, 1);
    }

    /**
     * Polls the application's queue of started activities; each call consumes the entry it
     * returns.
     */
    private static Intent startedFromApp() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** A notification push as the Aliyun SDK delivers it: the url extra carries msg=<json>; returns the screen its tap opens. */
    private static Intent aliPush(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE).setComponent(new ComponentName(app, MyMessageReceiver.class));
        push.putExtra("type", "notification").putExtra("title", "t").putExtra("summary", "s").putExtra("url", "page?msg=" + json);
        // Counted before sending so that only a notification created by this push ends the wait.
        int before = notifications().size();
        app.sendBroadcast(push);
        return waitForNotification(before);
    }

    /**
     * Every notification posted so far, as the shadow NotificationManager recorded them.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private static Intent waitForNotification(final int before) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return notifications().size() > before;
            }
        });
        Notification latest = null;
        for (Notification n : notifications()) {
            // Keeps the largest when; with >=, a tie goes to the notification later in the list.
            if (latest == null || n.when >= latest.when) latest = n;
        }
        return shadowOf(latest.contentIntent).getSavedIntent();
    }

    private static String stored(long msgId) {
        // Opened read-only and closed in the finally block; returns null when no row has that
        // msg_id, which lets the caller poll until one appears.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("push.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select title from push_message where msg_id = ?", new String[]{String.valueOf(msgId)});
            String title = c.moveToFirst() ? c.getString(0) : null;
            c.close();
            return title;
        } finally {
            db.close();
        }
    }

    private static int rows() {
        // Returns 0 while position.db does not exist yet, so callers can poll before the service
        // has created it.
        if (!RuntimeEnvironment.getApplication().getDatabasePath("position.db").exists()) return 0;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("position.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select count(*) from position_info", null);
            c.moveToFirst();
            int n = c.getInt(0);
            c.close();
            return n;
        } finally {
            db.close();
        }
    }
}
