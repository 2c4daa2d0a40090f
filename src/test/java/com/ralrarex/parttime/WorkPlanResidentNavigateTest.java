/*
 * Exercises work-plan leave and additions, the plan notice raised through the home service, the
 * schedule report, resident-point setup from a map search, and the H5 page's JavaScript bridge for
 * navigation, copying, calling and texting, all under Robolectric. Tests check what the screens
 * show and also read the server's stored JSON: serverState reaches the server's private state and
 * its root object by reflection, and serverList and serverObject take named members from it.
 * RecyclerViews are laid out at a fixed size before slot, rowWith or waitForRows read their
 * children, so rows exist as views. tap idles the main looper after each click so the next tap is
 * taken.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.mine.resident_point.ResidentPointManageActivity;
import com.ralrarex.global.mine.resident_point.SettingResidentPointActivity;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.dialog.LeaveDialog;
import com.ralrarex.parttime.fragment.WorkPlanFragment;
import com.ralrarex.parttime.dialog.WorkPlanDialog;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.MainService;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.dialog.LoadDataDialog;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.h5.H5ActivityJsBridge;
import com.ralrarex.parttime.ui.mine.WorkPlanActivity;
import com.ralrarex.parttime.view.WorkPlanStateView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work plan and leave, schedule report, resident point, navigate to and call the customer. */
public class WorkPlanResidentNavigateTest extends AppTest {

    @Test
    public void leaveTakenShowsInThePlan() throws Exception {
        logIn();
        // The plan is opened by its ARouter path; startedFromApp takes the Intent from the
        // application's started-activity queue, checked to name WorkPlanActivity before building
        // it.
        ARouter.getInstance().build("/mine/work_plan").navigation();
        Intent opened = startedFromApp();
        assertEquals(WorkPlanActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(WorkPlanActivity.class, opened).setup().get();
        final View page = planPage(screen, 1);
        waitForRows((RecyclerView) page.findViewById(R.id.rv_work_plan));

        // leave for the morning of the fourth day (the first days of this period can't be taken off)
        tap(page.findViewById(R.id.tv_leave));
        // The leave button must open a LeaveDialog, which has its own slot list.
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave instanceof LeaveDialog);
        RecyclerView slots = (RecyclerView) leave.findViewById(R.id.rv_work_plan);
        waitForRows(slots);
        WorkPlanStateView morning = slot(slots, 4, R.id.tv_time1);
        // The slot's time id is read before tapping; the server keys slots as "1001:" plus this
        // id.
        String id = morning.getTimeId();
        tap(morning.findViewById(R.id.fl_container));
        // The first confirm in the leave dialog only opens a question dialog; the second confirm,
        // on that question, sends the leave.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定在所选择的时段请假吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitForToast("请假成功");

        // A slot taken as leave is stored as 2; planDialogRules shows an added working slot is
        // stored as 1.
        assertEquals(2, serverObject("work_plan").getAsJsonObject("slots").get("1001:" + id).getAsInt());
        // the plan reloaded from the server shows that morning as leave
        final RecyclerView plan = (RecyclerView) page.findViewById(R.id.rv_work_plan);
        // The page reloads the plan from the server; waiting for the leave icon at position 4 and
        // then seeing the work icon at position 5 shows only the chosen slot changed.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownIcon(slot(plan, 4, R.id.tv_time1)) == R.drawable.icon_leave;
            }
        });
        assertEquals(R.drawable.icon_work, shownIcon(slot(plan, 5, R.id.tv_time1)));
    }

    @Test
    public void planNoticePopsUpOnTheHome() throws Exception {
        // the plan notice is for the masters of type 2 (role 2)
        AppPreferences.getInstance().setMasterRole(2);
        // loginAs returns the Intent for the home screen, used to build NewMainActivity.
        Intent home = loginAs("13800000002");
        Robolectric.buildActivity(NewMainActivity.class, home).setup();
        // Robolectric records started services without running them, so the test waits for the
        // MainService Intent and then creates and starts the service itself with flags 0 and start
        // id 1.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                return started != null && MainService.class.getName().equals(started.getComponent().getClassName());
            }
        });
        Robolectric.buildService(MainService.class, new Intent(RuntimeEnvironment.getApplication(), MainService.class)).create().startCommand(0, 1);
        final Dialog[] notice = new Dialog[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Every shown dialog is scanned; the last WorkPlanDialog still showing is kept.
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WorkPlanDialog && d.isShowing()) notice[0] = d;
                return notice[0] != null;
            }
        });
        assertTrue(texts(notice[0].getWindow().getDecorView()).contains("请在每周日前提交下周出工计划。"));
        tap(notice[0].findViewById(R.id.tv_confirm));
        // Confirming dismisses the notice.
        assertFalse(notice[0].isShowing());
    }

    @Test
    public void planDialogRules() throws Exception {
        logIn();
        FragmentActivity screen = Robolectric.buildActivity(WorkPlanActivity.class).setup().get();
        View page = planPage(screen, 1);
        final RecyclerView plan = (RecyclerView) page.findViewById(R.id.rv_work_plan);
        waitForRows(plan);

        // leave: the first days of this period are not open to leave, and a free slot can't be taken off
        tap(page.findViewById(R.id.tv_leave));
        Dialog leave = ShadowDialog.getLatestDialog();
        RecyclerView slots = (RecyclerView) leave.findViewById(R.id.rv_work_plan);
        waitForRows(slots);
        WorkPlanStateView first = slot(slots, 1, R.id.tv_time1);
        // The first slot is labelled as not open to leave.
        assertEquals("不可请假", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // Neither this closed slot nor the free evening slot becomes a choice, which the confirm
        // below proves.
        tap(first.findViewById(R.id.fl_container));
        tap(slot(slots, 4, R.id.tv_time3).findViewById(R.id.fl_container));
        // nothing chosen: confirming asks nothing and sends nothing
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The latest dialog is still the leave dialog, so no question dialog opened and nothing
        // was sent.
        assertEquals(leave, ShadowDialog.getLatestDialog());
        // Cancelling closes the leave dialog before the add dialog is opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));

        // adding: a free evening becomes a working slot
        tap(page.findViewById(R.id.tv_add_word));
        Dialog add = ShadowDialog.getLatestDialog();
        RecyclerView free = (RecyclerView) add.findViewById(R.id.rv_work_plan);
        waitForRows(free);
        // Position 2's evening slot is free, so the add dialog lets it be chosen.
        WorkPlanStateView evening = slot(free, 2, R.id.tv_time3);
        String id = evening.getTimeId();
        tap(evening.findViewById(R.id.fl_container));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要新增所选时间段为可上工时间段吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitForToast("增加成功");
        // The added slot is stored as 1 under "1001:" plus its time id.
        assertEquals(1, serverObject("work_plan").getAsJsonObject("slots").get("1001:" + id).getAsInt());
    }

    @Test
    public void scheduleReportIsStored() throws Exception {
        logIn();
        final Activity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        final ListView days = (ListView) report.findViewById(R.id.listview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The report list is ready when its adapter holds seven days.
                return days.getAdapter() != null && days.getAdapter().getCount() == 7;
            }
        });
        // nothing chosen: the server refuses, the screen stays
        report.findViewById(R.id.tv_commit).performClick();
        waitForToast("请先选择时间段");
        // The screen stays open after the refusal.
        assertFalse(report.isFinishing());

        // the afternoon of the first day, as a user ticks it
        View firstDay = days.getAdapter().getView(0, null, days);
        // The date is the part of child 0's text before the first space.
        String date = ((TextView) ((android.view.ViewGroup) firstDay).getChildAt(0)).getText().toString().split(" ")[0];
        ((android.view.ViewGroup) firstDay).getChildAt(2).performClick();
        // a second tap on the same button counts after half a second
        waitFor(600);
        report.findViewById(R.id.tv_commit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The wait ends only when the latest dialog is showing and holds the success text.
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("恭喜你,报备成功！");
            }
        });
        clickView(R.id.tv_confirm);
        // Confirming the success dialog finishes the report screen.
        assertTrue(report.isFinishing());
        int found = 0;
        // Records are counted for master 1001 on that date: exactly one must exist and its period
        // must be the afternoon.
        for (JsonElement e : serverList("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if ("1001".equals(s.get("master_id").getAsString()) && date.equals(s.get("date").getAsString())) {
                assertEquals("下午", s.get("period").getAsString());
                found++;
            }
        }
        assertEquals(1, found);
    }

    @Test
    public void residentPointChosenFromSearchIsStored() throws Exception {
        // MainActivity is built from the Intent logIn returns.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn()).setup().get();
        // the home screen's prompt to set the resident points
        EventBus.getDefault().post(new EventBusBean("请设置您的常驻点", "action_resident_point"));
        clickView(R.id.tv_confirm);
        Intent manageIntent = waitForStarted(main);
        final Activity manage = Robolectric.buildActivity(ResidentPointManageActivity.class, manageIntent).setup().get();
        final RecyclerView list = (RecyclerView) manage.findViewById(R.id.rv_resident_point_list);
        waitForRows(list);
        assertTrue(texts(list).contains("福田区"));

        // the unset point (福田区) opens the map screen
        int unset = rowWith(list, "福田区");
        list.findViewHolderForAdapterPosition(unset).itemView.performClick();
        Intent settingIntent = waitForStarted(manage);
        // The start Intent carries the point's area code under "adCode".
        assertEquals("440304", settingIntent.getStringExtra("adCode"));
        final Activity setting = Robolectric.buildActivity(SettingResidentPointActivity.class, settingIntent).setup().get();
        final RecyclerView pois = (RecyclerView) setting.findViewById(R.id.rv_search_content);
        waitForRows(pois);

        EditText search = (EditText) setting.findViewById(R.id.et_search);
        search.setText("华强北");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would, with no button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Laid out on every check, because the search results arrive after the first
                // layout and need child views.
                layout(pois);
                return texts(pois).contains("华强北");
            }
        });
        pois.findViewHolderForAdapterPosition(rowWith(pois, "华强北")).itemView.performClick();
        // A short real-time pause between picking the result and confirming.
        waitFor(200);
        setting.findViewById(R.id.btn_comfirn).performClick();
        waitForToast("设置成功");
        assertTrue(setting.isFinishing());

        JsonObject point = null;
        for (JsonElement e : serverList("resident_points")) {
            // The edited point is the one with id "2"; if several matched, the last would be kept.
            if ("2".equals(e.getAsJsonObject().get("id").getAsString())) point = e.getAsJsonObject();
        }
        assertNotNull(point);
        assertTrue(point.get("address").getAsString().contains("华强北"));
        // The stored latitude must be within 0.001 of 22.5460.
        assertEquals(22.5460, point.get("lat").getAsDouble(), 1e-3);

        // back on the list, the point shows its address
        Activity again = Robolectric.buildActivity(ResidentPointManageActivity.class).setup().get();
        final RecyclerView after = (RecyclerView) again.findViewById(R.id.rv_resident_point_list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A newly built manage screen reloads the points, so the address must come from
                // the server.
                layout(after);
                return texts(after).contains("华强北");
            }
        });
    }

    @Test
    public void navigateWithNoMapAppCopyAndCallTheCustomer() throws Exception {
        logIn();
        // the order pages are H5 pages; they reach the app through its JS bridge
        ARouter.getInstance().build("/h5/newActivity").withString("url", "http://h5.example/h5/order-detail.html").navigation();
        final Activity page = Robolectric.buildActivity(AndroidH5Activity.class, startedFromApp()).setup().get();
        // Robolectric's WebView shadow keeps interfaces added by addJavascriptInterface; the one
        // named "android" is the bridge, and the test calls its methods directly as the page's
        // script would.
        H5ActivityJsBridge android = (H5ActivityJsBridge) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("android");

        // no map app here, on a mobile network: the app offers to download Baidu Maps first
        android.navigation("深圳市南山区科技园南区1栋101");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前环境下载会耗费流量"));
        // Cancelling the data-use warning leaves navigation without a map app.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // so the page copies the address for another map app
        android.copyText("深圳市南山区科技园南区1栋101");
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the address given to copyText.
        assertEquals("深圳市南山区科技园南区1栋101", clip.getText().toString());

        // calling the customer: the user picks the dial pad
        android.callPhone("13900001001");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择拨打电话方式？"));
        // The cancel button of the call-choice dialog is the dial-pad choice: it starts
        // ACTION_DIAL with a tel: URI, which opens the dialer without placing the call.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        Intent dial = waitForStarted(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());
        // a text message opens the SMS composer with the text
        android.sendSms("13900001001", "师傅已出发");
        Intent sms = waitForStarted(page);
        // The SMS composer is reached through an smsto: URI with the text in the "sms_body" extra.
        assertEquals("smsto:13900001001", sms.getDataString());
        assertEquals("师傅已出发", sms.getStringExtra("sms_body"));
    }

    @Test
    public void navigateAndCallChecks() throws Exception {
        logIn();
        ARouter.getInstance().build("/h5/newActivity").withString("url", "http://h5.example/h5/order-detail.html").navigation();
        final Activity page = Robolectric.buildActivity(AndroidH5Activity.class, startedFromApp()).setup().get();
        H5ActivityJsBridge android = (H5ActivityJsBridge) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("android");

        // An empty phone number or address is refused with a toast before any dialog opens.
        android.callPhone("");
        assertEquals("电话号码为空，请联系客服！", ShadowToast.getTextOfLatestToast());
        android.navigation("");
        assertEquals("用户地址数据有误,请联系技术部!", ShadowToast.getTextOfLatestToast());
        // on Wi-Fi the download of Baidu Maps starts at once and ends in the installer
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager now reports a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        android.navigation("深圳市南山区科技园南区1栋101");
        // On Wi-Fi there is no data-use warning: a LoadDataDialog naming the map app opens at
        // once, the download ends in an APK-type install Intent, and the dialog is gone by then.
        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof LoadDataDialog);
        assertTrue(texts(download.getWindow().getDecorView()).contains("百度地图"));
        Intent install = waitForStarted(page);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(download.isShowing());
        // offline: nothing to navigate with
        shadowOf(cm).setActiveNetworkInfo(null);
        android.navigation("深圳市南山区科技园南区1栋101");
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The master of role 1 logs in, as after choosing the role on the role screen. */
    private static Intent logIn() throws Exception {
        // Returns the Intent from loginAs so a test can build the home screen from it.
        AppPreferences.getInstance().setMasterRole(1);
        return loginAs("13800000001");
    }

    /**
     * Depth-first search returning the first WebView in child order, or null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the Intent from the queue, so each call yields the next
     * start; the one-element array carries it out of the Callable.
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

    /**
     * Reflection reads the server's private field "state", then that object's field "root";
     * callers cast the root to JsonObject.
     */
    private static Object serverState() throws Exception {
        Field stateField = StandInServer.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(server);
        Field root = state.getClass().getDeclaredField("root");
        root.setAccessible(true);
        return root.get(state);
    }

    private static JsonArray serverList(String name) throws Exception {
        return ((JsonObject) serverState()).getAsJsonArray(name);
    }

    private static JsonObject serverObject(String name) throws Exception {
        return ((JsonObject) serverState()).getAsJsonObject(name);
    }

    /** The plan page of the given type (1 this period, 2 the next). */
    private static View planPage(FragmentActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Picks the WorkPlanFragment whose "type" argument matches; with none, the test fails
            // with an AssertionError naming the type.
            if (f instanceof WorkPlanFragment && f.getArguments().getInt("type") == type) return f.getView();
        }
        throw new AssertionError("no plan page " + type);
    }

    /** A tap, then the frame after it (ButterKnife's click guard re-arms there). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void layout(RecyclerView rv) {
        // Exactly 1080 by 5000 pixels, so the list creates child views for the rows that fit in
        // that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
    }

    private static void waitForRows(final RecyclerView rv) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(rv);
                // Laid out on every check; the list counts as loaded only with more than one
                // adapter item and more than one child view.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1;
            }
        });
    }

    private static void waitFor(long ms) throws Exception {
        // The deadline is fixed once, so the wait lasts at least ms milliseconds of wall-clock
        // time.
        final long end = System.currentTimeMillis() + ms;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }

    private static WorkPlanStateView slot(RecyclerView rv, int position, int id) {
        // Laying out first makes the view holder for the position exist before it is looked up.
        layout(rv);
        return (WorkPlanStateView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int shownIcon(WorkPlanStateView view) {
        ImageView icon = (ImageView) view.findViewById(R.id.iv_status);
        // 0 when the status icon is hidden, otherwise the resource id its drawable was created
        // from.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    private static int rowWith(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Returns the adapter position of the first child whose text contains the given text,
            // anywhere in it; with none, the test fails.
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAdapterPosition(rv.getChildAt(i));
        }
        throw new AssertionError("no row with " + text);
    }
}
