/*
 * Sends two route paths through ARouter from a bare activity and checks which screens the started
 * intents name, and for the detail route the work_id it carries.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** ARouter, set up by MyApplication, finds its route tables and opens routed screens. */
public class RouteTest extends HomeTest {

    @Test
    public void routedPathsOpenTheirScreens() throws Exception {
        // A plain activity as the navigation context has the started intent recorded on its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/order/DetailActivity").withString("work_id", "5001").navigation(from);
        Intent detail = waitForStarted(from);
        assertEquals(InstallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("work_id"));

        // For the h5 route only the target class is checked; the url extra is not read back.
        ARouter.getInstance().build("/h5/newActivity").withString("url", "http://h5.example/a.html").navigation(from);
        Intent h5 = waitForStarted(from);
        assertEquals(AndroidH5Activity.class.getName(), h5.getComponent().getClassName());
    }
}
