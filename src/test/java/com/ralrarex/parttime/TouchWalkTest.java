package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: each control is tapped at its
 * centre through its window, and must show, have a size, lie on the screen and be the view the
 * touch goes to.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class TouchWalkTest extends HomeTest {

    @Test
    public void fromTheStartByTouch() throws Exception {
        setFix(22.5431, 114.0579);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity role = show(waitForStarted(splash));
        tap(role.findViewById(R.id.iv_maintain));
        // the home screen sends a user without a token to log-in
        Activity login = show(waitForStarted(show(waitForStarted(role))));
        assertTrue(login instanceof LoginActivity);
        type(login.findViewById(R.id.et_phone_num), "13800000001");
        tap(login.findViewById(R.id.btn_countdown));
        waitForToast("发送成功");
        type(login.findViewById(R.id.et_verify_code), server.code("13800000001"));
        tap(login.findViewById(R.id.cb_read_protocol));
        tap(login.findViewById(R.id.btn_login));

        final Activity home = show(waitForStarted(login));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancle));
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        tap(home.findViewById(R.id.rl_notify));
        tap(show(startedFromApp(com.ralrarex.parttime.ui.h5.AndroidH5Activity.class)).findViewById(R.id.iv_left_title_button));
        for (String tab : new String[]{"已完成", "奖罚明细", "结算中心", "轻松学堂", "个人中心", "待抢单", "待预约", "服务中", "待上门"}) {
            pause();
            tap(tabView(grid, tab, R.id.iv_tab));
            show(waitForStarted(home));
        }

        // the list of orders to visit: the tab panel and back, then an order's detail
        Activity list = lastShown;
        tap(list.findViewById(R.id.iv_more));
        Dialog tabs = ShadowDialog.getLatestDialog();
        tap(tabs.findViewById(R.id.iv_cancle));
        assertTrue(!tabs.isShowing());
        pause();
        tap(list.findViewById(R.id.iv_search));
        show(waitForStarted(list));
        View today = page((ViewPager) list.findViewById(R.id.viewpager), 0);
        RecyclerView rows = (RecyclerView) today.findViewById(R.id.lv_order_list);
        pause();
        tap(rows.getChildAt(0).findViewById(R.id.ll_goods_info));
        Activity detail = show(waitForStarted(list));
        tap(detail.findViewById(R.id.tv_status));
    }

    private Activity lastShown;

    /** The screen the intent starts, once it has loaded. */
    private Activity show(Intent intent) throws Exception {
        lastShown = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        final long until = System.currentTimeMillis() + 1000;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        return lastShown;
    }

    /** Types into a field after tapping it. */
    private static void type(View field, String text) {
        tap(field);
        ((EditText) field).setText(text);
    }

    /** Taps the view at its centre, as a finger would, once a check says the finger can get there. */
    static void tap(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " doesn't show", view.isShown());
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // below the screen in a scrolling view: the user scrolls it up first
        for (View v = view; at[1] + view.getHeight() > root.getHeight() && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof ScrollView) {
                ((ScrollView) v.getParent()).scrollBy(0, at[1] + view.getHeight() - root.getHeight());
                view.getLocationInWindow(at);
            }
        }
        int w = view.getWidth(), h = view.getHeight();
        assertTrue(name + " is " + w + "x" + h + " px", w > 0 && h > 0);
        assertTrue(name + " at " + at[0] + "," + at[1] + " is off the " + root.getWidth() + "x" + root.getHeight() + " screen",
                at[0] >= 0 && at[1] >= 0 && at[0] + w <= root.getWidth() && at[1] + h <= root.getHeight());
        float x = at[0] + w / 2f, y = at[1] + h / 2f;
        View hit = hit(root, x, y);
        assertTrue(name + ": the touch goes to " + hit, hit != null && (within(hit, view) || within(view, hit)));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The view a touch at this point of the window goes to: the top-most clickable one under it. */
    private static View hit(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) return true;
        }
        return false;
    }
}
