package com.ralrarex.parttime;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.dialog.RejectOrderDialog;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.OrderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5, 6: grab an order, the order detail and its status button. */
public class GrabDetailStatusTest extends AppTest {

    /** This class's tests start from the seed state, whatever the classes run before changed there. */
    @BeforeClass
    public static void freshServer() throws Exception {
        server.stop();
        server = new StandInServer(0, new File("stubs/server/data.json")).start();
        System.setProperty("ApiRedirect", "127.0.0.1:" + server.port());
    }

    @Test
    public void grabbedOrdersLeaveThePoolForTheMastersList() throws Exception {
        Activity main = home();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        HomeListsTest.tabView(grid, "待抢单", R.id.iv_tab).performClick();
        OrderListActivity grab = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView rows = (RecyclerView) grab.findViewById(R.id.recyclerview);
        HomeListsTest.waitForText(rows, "W2001");
        String pool = HomeListsTest.rows(rows);
        assertTrue(pool, pool.contains("W2002") && pool.contains("W2003") && pool.contains("立即抢单"));

        // a plain grab
        row(rows, "W2001").findViewById(R.id.tv_status).performClick();
        waitForCustomToast("抢单成功！");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !HomeListsTest.rows(rows).contains("W2001");
            }
        });
        // a grab the server warns about: confirmed, then posted again with is_confirm=1
        pause();
        row(rows, "W2002").findViewById(R.id.tv_status).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("超过15公里");
            }
        });
        ShadowToast.reset();
        clickView(R.id.tv_confirm);
        waitForCustomToast("抢单成功！");
        assertEquals(1, rows.getAdapter().getItemCount());

        // both now are the master's orders to book
        HomeListsTest.tabView(grid, "待预约", R.id.iv_tab).performClick();
        OrderListActivity contact = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) contact.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        HomeListsTest.waitForText(HomeListsTest.page(pager, 2), "W1001");
        String mine = HomeListsTest.rows(HomeListsTest.page(pager, 2));
        assertTrue(mine, mine.contains("W2001") && mine.contains("W2002") && !mine.contains("W2003"));
    }

    /** The master's home screen after choosing role 1 and logging in. */
    private static Activity home() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, HomeListsTest.start(R.id.iv_maintain, "13800000001")).setup().get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        ShadowDialog.reset();
        return main;
    }

    /** The shown row of a list that carries this text. */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in:\n" + texts(rows));
    }

    /** A user's pause between taps (the buttons ignore a second tap within 500 ms). */
    private static void pause() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Waits for a toast with its own view (CustomToast) showing this text. */
    private static void waitForCustomToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Toast toast = ShadowToast.getLatestToast();
                return toast != null && toast.getView() != null && texts(toast.getView()).contains(text);
            }
        });
    }
}
