package com.ralrarex.parttime;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ARouter, set up by MyApplication, finds its route tables and opens routed screens. */
public class RouteTest extends FreshAppTest {

    @Test
    public void routedPathsOpenTheirScreens() throws Exception {
        ARouter.getInstance().build("/order/DetailActivity").withString("work_id", "5001").navigation();
        Intent detail = startedFromApp();
        assertEquals(InstallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("work_id"));

        ARouter.getInstance().build("/h5/newActivity").withString("url", "http://h5.example/a.html").navigation();
        Intent h5 = startedFromApp();
        assertEquals(AndroidH5Activity.class.getName(), h5.getComponent().getClassName());
    }

    /** ARouter runs its interceptors off the main thread, then starts the screen from the application. */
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
}
