package com.ralrarex.parttime;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.UtilsPreferences;
import com.ralrarex.parttime.ui.order.cart.ShopCartManager;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test class gets its own stand-in server, seeded afresh, in the test
 * JVM on a free port of this machine, and the ApiRedirect setting sends the app's requests there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0, new File("stubs/server/data.json")).start();
        System.setProperty("ApiRedirect", "127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh install. Robolectric gives it a new application and new files; what the
     * app keeps in statics from an earlier test's application is dropped: the preference and cart
     * singletons (bound to that application's files), FileProvider's roots (its directories) and
     * ButterKnife's click guard (re-armed by a post on that test's looper). ARouter follows each
     * application through the host's ShadowARouter.
     */
    @Before
    public void freshInstall() throws Exception {
        for (Class<?> holder : new Class<?>[]{AppPreferences.class, UtilsPreferences.class, ShopCartManager.class}) {
            setStatic(holder, "instance", null);
        }
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * What a test leaves in flight is cancelled before the next one: answered later, from a server
     * that no longer knows the token, its 401 would log the next test out.
     */
    @After
    public void cancelRequests() throws Exception {
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
            }
        });
        // The default EventBus goes with the test's process: its subscribers (the application and the
        // screens of this test) would otherwise still get the next test's events, and refresh or toast.
        // Dropped after the test, as the next test's application registers on a new one when it starts;
        // here, once the looper has run above (a screen it registers there would outlive the test).
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> holder, String name, Object value) throws Exception {
        Field field = holder.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The permissions the app asks for at start are granted, as a user would. */
    @Before
    public void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A form POST to the stand-in server with this token (or none); the whole envelope. */
    static JsonObject post(String token, String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path).post(form.build());
        if (token != null) request.header("Authorization", "Bearer " + token);
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /**
     * Runs the main looper until the condition holds, for up to 10 s: each round lets the app's clock
     * on by 100 ms (so its delayed posts run) and gives the network threads a moment.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity starts, once it has started one. */
    protected static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = Shadows.shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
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

    /** Waits until the screen shows this text. */
    static void waitForText(Activity activity, String text) throws Exception {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** The position the device reports from now on. */
    static void setFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Logs in through the app's own log-in screen, with the role already chosen (the screen sends a user
     * with none to the role choice) and the code the server sent to this phone; returns the screen
     * that log-in opened (not yet created).
     */
    protected static Intent loginAs(String mobile) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(mobile);
        login.findViewById(R.id.btn_countdown).performClick();
        waitForToast("发送成功");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.code(mobile));
        ((CheckBox) login.findViewById(R.id.cb_read_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return waitForStarted(login);
    }

    /** The detail screen of an order of the logged-in master, as a list row opens it, once it shows the order. */
    static Activity detail(String workId) throws Exception {
        Activity detail = Robolectric.buildActivity(InstallOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InstallOrderDetailActivity.class).putExtra("work_id", workId)).setup().get();
        waitForText(detail, workId);
        ShadowDialog.reset();
        return detail;
    }

    /** The text of the order detail's status button. */
    static String statusButton(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_status)).getText().toString();
    }

    /** A user's pause between taps (the buttons ignore a second tap within 500 ms of the wall clock). */
    static void pause() throws InterruptedException {
        Thread.sleep(600);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickView(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Every text a screen shows, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
