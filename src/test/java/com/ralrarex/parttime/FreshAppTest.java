package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.ui.splash.SelcetRoleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the order-screen tests: each class starts from the server's seed state, and each test
 * from a fresh process as far as the app's per-process singletons go (Robolectric gives every test
 * a new application, while these singletons would keep the first test's).
 */
public abstract class FreshAppTest extends AppTest {

    @BeforeClass
    public static void freshServer() throws Exception {
        server.stop();
        server = new StandInServer(0, new File("stubs/server/data.json")).start();
        System.setProperty("ApiRedirect", "127.0.0.1:" + server.port());
    }

    /**
     * A fresh process and a new install as far as the app's singletons go: the requests a test left
     * in flight are cancelled and let finish (answered later without a token, a 401 would log the
     * next test out), ARouter is pointed at this test's application (it keeps the first one it was
     * given), and the app's prefs are emptied. Done before each test, and after it for the classes
     * that follow.
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        final okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
            }
        });
        set("com.alibaba.android.arouter.launcher._ARouter", "mContext", RuntimeEnvironment.getApplication());
        set("com.ralrarex.global.utils.AppPreferences", "instance", null);
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preference", 0)
                .edit().clear().commit();
    }

    private static void set(String type, String name, Object value) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Picks the role on the app's role screen (which opens the home screen; without a token that
     * one goes to log-in), then logs in; returns the home screen log-in opened.
     */
    static Intent start(int roleView, String mobile) throws Exception {
        Activity select = Robolectric.buildActivity(SelcetRoleActivity.class).setup().get();
        select.findViewById(roleView).performClick();
        shadowOf(select).getNextStartedActivity();
        return loginAs(mobile);
    }

    /** The view of a tab in the grid, found by the tab's title. */
    static View tabView(RecyclerView grid, String title, int id) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_tab_title)).getText().toString())) return item.findViewById(id);
        }
        throw new AssertionError("no tab " + title);
    }

    /** The texts of every row of the list (or of the order list in this view), each row bound as the list binds it. */
    static String rows(View view) {
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) view.findViewById(R.id.lv_order_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            sb.append(texts(holder.itemView)).append("----\n");
        }
        return sb.toString();
    }

    /** The view of a page of the day tabs. */
    static View page(ViewPager pager, int index) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }



    /** Waits until the view shows this text; on time-out says what it shows. */
    static void waitForText(final View root, final String text) throws Exception {
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return texts(root).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
    }

    /** The last start of this service, by any part of the app. */
    static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) found = next;
        }
        return found;
    }

    /** The next start of this screen from the application (ARouter starts its screens there). */
    static Intent startedFromApp(final Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent().getClassName().equals(screen.getName())) started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }
}
