/*
 * Exercises the personal-center screens of a logged-in master. Each test logs in through loginAs,
 * builds a screen under Robolectric, waits for server data to render, and checks texts, started
 * intents, toasts and AppPreferences values. Private helpers walk the view tree to find a text or
 * a clickable view, filter shown dialogs down to guide dialogs, and read the server's JSON
 * collections by reflection to confirm what was stored. The role and the guide flags live in the
 * shared preferences singleton, so tests set them before building a screen.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarex.global.mine.SettingActivity;
import com.ralrarex.global.mine.resident_point.ResidentPointManageActivity;
import com.ralrarex.parttime.ui.settlementcenter.bank.BankActivity;
import com.ralrarex.global.mine.feedback.FeedbackActivity;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.ui.guide.GuideActivity;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.mine.MineActivity;
import com.ralrarex.parttime.ui.mine.ServiceQualityActivity;
import com.ralrarex.parttime.ui.mine.TwoDimensionCodeActivity;
import com.ralrarex.parttime.ui.mine.jd_register.JDRegisterActivity;
import com.ralrarex.parttime.ui.mine.mystudy.MyStudyActicity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal center, feedback, my QR code, study, settings and guides. */
public class MineSettingsTest extends AppTest {

    /** The home screen's 个人中心 tab opens Mine, which shows the server's profile and links to its screens. */
    @Test
    public void mineShowsServerProfileAndOpensItsScreens() throws Exception {
        Activity main = loggedInHome();
        clickItemWithText(main, "个人中心");
        // Mine is started from home, so its intent is read from home's shadow and then built.
        Intent mineIntent = waitForStarted(main);
        assertEquals(MineActivity.class.getName(), mineIntent.getComponent().getClassName());
        final Activity mine = Robolectric.buildActivity(MineActivity.class, mineIntent).setup().get();
        // The profile name appears only after the server replies, so the test polls for it before
        // reading the other fields.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(mine.getWindow().getDecorView()).contains("张师傅");
            }
        });
        String shown = texts(mine.getWindow().getDecorView());
        assertTrue(shown, shown.contains("4000000000"));
        // Prefixing a newline and requiring one after it makes 98% match only as a complete line,
        // so a longer value such as 198% would fail.
        assertTrue(shown, ("\n" + shown).contains("\n98%\n"));
        // Loading the profile also stores the username and city in preferences.
        assertEquals("zhangsf", AppPreferences.getInstance().getUsername());
        assertEquals("深圳市", AppPreferences.getInstance().getString("master_city_name", ""));

        // All links are clicked on one Mine instance. clickAndGetStarted takes one intent per
        // click, so the checks don't see each other's intents.
        assertEquals(FeedbackActivity.class.getName(), clickAndGetStarted(mine, R.id.ll_container_feedback).getComponent().getClassName());
        Intent qr = clickAndGetStarted(mine, R.id.ll_my_two_dimension_code);
        assertEquals(TwoDimensionCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen gets the username as extra num.
        assertEquals("zhangsf", qr.getStringExtra("num"));
        assertEquals(MyStudyActicity.class.getName(), clickAndGetStarted(mine, R.id.ll_my_study).getComponent().getClassName());
        assertEquals(JDRegisterActivity.class.getName(), clickAndGetStarted(mine, R.id.ll_jdwang_master).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), clickAndGetStarted(mine, R.id.ll_setting).getComponent().getClassName());
        assertEquals(BankActivity.class.getName(), clickAndGetStarted(mine, R.id.ll_my_bank_card).getComponent().getClassName());
        // a type-1 master with role 1 has a resident point
        assertEquals(ResidentPointManageActivity.class.getName(),
                clickAndGetStarted(mine, R.id.ll_container_setting_resident_point).getComponent().getClassName());

        // the service phone: the call dialog
        mine.findViewById(R.id.ll_container_contact).performClick();
        // The contact row opens a dialog rather than starting a screen.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择拨打电话方式？"));

        // the (unreached) service-quality screen shows the server's rates
        final Activity quality = Robolectric.buildActivity(ServiceQualityActivity.class).setup().get();
        // Built directly from its class. The rate is matched as a whole line once loaded.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ("\n" + texts(quality.getWindow().getDecorView())).contains("\n96%\n");
            }
        });
    }

    /** Feedback with its type checked is stored on the server with that category. */
    @Test
    public void feedbackIsStoredWithItsCategory() throws Exception {
        final Activity feedback = loggedIn(FeedbackActivity.class);
        final AbsListView list = (AbsListView) feedback.findViewById(R.id.lv_feedback);
        // The four feedback types come from the server, so they must load before a type can be
        // checked.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("派单太少");
        // Clicks position 1. The server stores it as category 2, checked below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        feedback.findViewById(R.id.tv_commit).performClick();
        // Submitting is asynchronous, so the test polls the feedbacks collection until the write
        // lands.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return serverList("feedbacks").size() == 1;
            }
        });
        JsonObject stored = serverList("feedbacks").get(0).getAsJsonObject();
        assertEquals("2", stored.get("category").getAsString());
        assertEquals("派单太少", stored.get("content").getAsString());
        assertEquals("1001", stored.get("master_id").getAsString());
        // The screen closes itself only after the submit succeeds.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
    }

    /** No text, then no type checked: the screen's own checks, nothing is sent. */
    @Test
    public void feedbackChecksTextAndType() throws Exception {
        final Activity feedback = loggedIn(FeedbackActivity.class);
        final AbsListView list = (AbsListView) feedback.findViewById(R.id.lv_feedback);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        // The count before lets the end prove nothing was added.
        int before = serverList("feedbacks").size();
        feedback.findViewById(R.id.tv_commit).performClick();
        // The empty-text check comes before the type check.
        assertEquals(feedback.getString(com.ralrarex.global.R.string.tip_must_input_feedback), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("派单太少");
        // a type checked and unchecked again counts as none
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The second click on the same item unchecks it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // the screen takes one tap per half second
        Thread.sleep(600);
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work for a second, so a request, had one been queued, would
        // reach the server before the count is compared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(before, serverList("feedbacks").size());
        assertFalse(feedback.isFinishing());
    }

    /** My QR code shows the image the server drew for the master's name. */
    @Test
    public void myQrCodeShowsTheServersImage() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoDimensionCodeActivity.class).putExtra("num", "zhangsf");
        final Activity qr = Robolectric.buildActivity(TwoDimensionCodeActivity.class, intent).setup().get();
        // The image arrives from the server asynchronously, and a non-null drawable marks that it
        // loaded.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) qr.findViewById(R.id.iv_pic)).getDrawable() != null;
            }
        });
        // The error panel stays hidden when the image loads.
        assertEquals(View.GONE, qr.findViewById(R.id.ll_load_error).getVisibility());
    }

    /** The study list comes from the server; an item opens its page. */
    @Test
    public void studyListOpensItsPages() throws Exception {
        final Activity study = loggedIn(MyStudyActicity.class);
        final AbsListView grid = (AbsListView) study.findViewById(R.id.gridview_study);
        // The adapter is set only once the list arrives, hence the null check before counting.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        assertTrue(texts(grid.getAdapter().getView(1, null, grid)).contains("安装服务礼仪"));
        // Clicking position 1 opens an H5 page with that item's title and url as extras.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent page = shadowOf(study).getNextStartedActivity();
        assertEquals(AndroidH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("安装服务礼仪", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/study/etiquette.html"));
    }

    /** Settings: guide toggle, check update, inside-login unlock and logout. */
    @Test
    public void settingsToggleCheckUnlockAndLogout() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        // as after a QR inside-login
        AppPreferences.getInstance().setInsideLogin(true);
        final Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) setting.findViewById(R.id.tv_app_version)).getText().toString());

        // the guide switch slid to off
        View sliding = setting.findViewById(R.id.sliding_button);
        // A down and an up at the same x flip the switch. The off state is saved as tips_status
        // false.
        touch(sliding, MotionEvent.ACTION_DOWN, 1);
        touch(sliding, MotionEvent.ACTION_UP, 1);
        assertEquals("关闭了操作指引！", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.getInstance().getBoolean("tips_status", true));

        setting.findViewById(R.id.ll_container_update).performClick();
        // The update check asks the server, and the toast follows its reply.
        waitForToast("已是最新版本");

        // The long press on the title clears the inside-login flag set above.
        setting.findViewById(R.id.tv_activity_title).performLongClick();
        assertEquals("恭喜你，解锁了app操作限制！！！", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.getInstance().isInsideLogin());

        setting.findViewById(R.id.ll_loginout).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认退出当前帐号?"));
        clickView(R.id.tv_confirm);
        // Logout starts log-in from the application, so startedFromApp polls the application's
        // shadow.
        Intent login = startedFromApp();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(AppPreferences.getInstance().getAccessToken());
        assertEquals(-1, AppPreferences.getInstance().getMasterRole());
        // Settings finishes itself after logout.
        assertTrue(setting.isFinishing());
    }

    /** Each one-shot guide shows once; the onboarding pager's last page leads home. */
    @Test
    public void guidesShowOnce() throws Exception {
        // as on a fresh install (the flags default to true)
        for (String key : new String[]{"message_notify", "guide_search", "guide_main_tab", "confirm_bill", "remaining_date"}) {
            // A flag of true means that guide has not been shown yet.
            AppPreferences.getInstance().setBoolean(key, true);
        }
        loggedInHome();
        // Home shows only the message guide and clears its flag, so the second home shows none.
        assertEquals(1, guideDialogs().size());
        assertFalse(AppPreferences.getInstance().getBoolean("message_notify", true));
        // ShadowDialog.reset forgets earlier dialogs, so the next count covers only new ones.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, guideDialogs().size());

        // The search and tab guides belong to the order list opened with this type extra.
        Intent toVisit = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", "待预约");
        Robolectric.buildActivity(OrderListActivity.class, toVisit).setup();
        List<Dialog> shown = guideDialogs();
        assertEquals(1, shown.size());
        // the search guide, closed, is followed by the tab guide
        shown.get(0).findViewById(R.id.iv_cancle).performClick();
        // Closing the search guide shows the tab guide, giving two guide dialogs shown in total.
        assertEquals(2, guideDialogs().size());
        ShadowDialog.reset();
        Robolectric.buildActivity(OrderListActivity.class, toVisit).setup();
        assertEquals(0, guideDialogs().size());

        // the settlement center, with a bill to confirm: the confirm guide, then the remaining-days guide
        ShadowDialog.reset();
        // The confirm guide waits for bill data from the server, hence the poll.
        Robolectric.buildActivity(NewSettlementCenterActivity.class).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return guideDialogs().size() == 1;
            }
        });
        guideDialogs().get(0).findViewById(R.id.iv_cancle).performClick();
        assertEquals(2, guideDialogs().size());
        ShadowDialog.reset();
        // On the second visit, once the bill panel is visible the screen has had its chance to
        // show guides, and none appear.
        final Activity center = Robolectric.buildActivity(NewSettlementCenterActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return center.findViewById(R.id.ll_confirm_bill).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, guideDialogs().size());

        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide);
        // Jumps to the last page without animation. Idling the looper lets the page's fragment
        // create its view.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        // The touches go to the last page's image view, which reacts to the swipe.
        View last = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.iv_guide);
        // a swipe moves past the threshold several times before the finger lifts: home opens once
        touch(last, MotionEvent.ACTION_DOWN, 300);
        // x falls from 300 to 200 across several moves. Each step could start home, yet only one
        // intent may result.
        touch(last, MotionEvent.ACTION_MOVE, 250);
        touch(last, MotionEvent.ACTION_MOVE, 220);
        touch(last, MotionEvent.ACTION_UP, 200);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A second intent would mean the swipe started home twice.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The first-open flag is cleared so onboarding does not run again.
        assertFalse(AppPreferences.getInstance().getBoolean("key_first_open", true));
        assertTrue(guide.isFinishing());
    }

    /**
     * Logs in 13800000001 as role 1 and builds home from the intent loginAs returned.
     */
    private static Activity loggedInHome() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        Intent home = loginAs("13800000001");
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /**
     * Logs in the same way but builds the given screen with no intent.
     */
    private static <T extends Activity> T loggedIn(Class<T> screen) throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * getShownDialogs lists every dialog shown since the last reset, so counts here are
     * cumulative, not just what is open now.
     */
    private static List<Dialog> guideDialogs() {
        List<Dialog> guides = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NewGuideDialog) guides.add(d);
        }
        return guides;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what this click
     * started, or null if it started nothing.
     */
    private static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // One pointer at (x, 1) with down time and event time both now, and meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1, 0));
    }

    /** Waits until the screen shows the text, then clicks what the user taps for it (the item's clickable view). */
    private static void clickItemWithText(final Activity activity, final String text) throws Exception {
        // A one-element array lets the anonymous Callable hand the found view out.
        final View[] found = new View[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = findText(activity.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        // Climbs from the text view through its ancestors. At each level it searches that whole
        // subtree for a clickable view, so the nearest subtree holding one wins.
        for (View v = found[0]; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View clickable = findClickable(v);
            if (clickable != null) {
                clickable.performClick();
                return;
            }
        }
        // Reached only when no subtree up to the root holds a visible view with a click listener.
        throw new AssertionError("nothing to click for " + text);
    }

    private static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too.
        // Depth-first, the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View findClickable(View view) {
        // Only the view's own visibility gates the return. Children of an invisible group are
        // still searched, and a parent with a listener is returned before its children.
        if (view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findClickable(((ViewGroup) view).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A collection of the stand-in server's state (a backend operator's view), read in place. */
    private static JsonArray serverList(String name) throws Exception {
        // Reads the server's private field state and its root JsonObject by reflection, so these
        // names must match the server class.
        Field state = server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(server);
        Field root = s.getClass().getDeclaredField("root");
        root.setAccessible(true);
        // Holds the state object's monitor while reading root, so the read does not interleave
        // with code that synchronizes on it. The returned array is the live one.
        synchronized (s) {
            return ((JsonObject) root.get(s)).getAsJsonArray(name);
        }
    }

    /** ARouter and the logout start screens from the application. */
    private static Intent startedFromApp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        // Polls because the start may happen after queued work runs. Each poll consumes any intent
        // it finds.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
