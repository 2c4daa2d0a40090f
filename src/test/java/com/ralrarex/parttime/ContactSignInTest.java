package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.main.MainService;
import com.ralrarex.parttime.ui.order.contact.ContactActivity;
import com.ralrarex.parttime.ui.order.signin.SignInActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: contact the customer and book a visit (job 7); sign in at the door (job 8). */
public class ContactSignInTest extends AppTest {

    @Test
    public void bookInstallOrderFromDetailShowsBookedTime() throws Exception {
        Activity detail = openDetail("W1002");
        detail.findViewById(R.id.tv_status).performClick();
        Intent contactIntent = nextStarted(detail);
        assertEquals(ContactActivity.class.getName(), contactIntent.getComponent().getClassName());

        final Activity contact = Robolectric.buildActivity(ContactActivity.class, contactIntent).setup().get();
        final GridView days = waitForView(contact, R.id.gridview);
        int first = firstDay(days);
        String day = (String) ((com.ralrarex.parttime.view.clander_view.CalendarAdapter) days.getAdapter()).getDateAt(first);
        days.performItemClick(days.getChildAt(first), first, first);
        GridView hours = (GridView) contact.findViewById(R.id.gridview_time);
        hours.getChildAt(2).findViewById(R.id.tv_item_name).performClick();
        contact.findViewById(R.id.tv_confirm).performClick();
        clickView(R.id.tv_confirm);
        waitForShown("预约成功！");

        Intent back = nextStarted(contact);
        assertEquals(InstallOrderDetailActivity.class.getName(), back.getComponent().getClassName());
        JsonObject booked = serverWork("W1002");
        assertEquals(202, booked.get("work_status").getAsInt());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(day)), booked.get("book_day").getAsString());
        Activity again = Robolectric.buildActivity(InstallOrderDetailActivity.class, back).setup().get();
        final TextView desc = waitForView(again, R.id.tv_countdown_desc);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return desc.getText().toString().startsWith("上门时间：");
            }
        });
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("10:00"));
    }


    @Test
    public void signInFarNeedsRemarkNearMovesOrderOn() throws Exception {
        Activity detail = openDetail("W1003");
        loadConfig();
        // the customer's point as the app draws it (LocationHelper.convertCoordinate of loc_point)
        double lat = 22.5189 + 0.006, lng = 113.9435 + 0.0065;
        setFix(lat + 0.05, lng);
        detail.findViewById(R.id.tv_status).performClick();
        Intent signIntent = nextStarted(detail);
        assertEquals(SignInActivity.class.getName(), signIntent.getComponent().getClassName());
        final Activity signIn = Robolectric.buildActivity(SignInActivity.class, signIntent).setup().get();
        final TextView commit = (TextView) signIn.findViewById(R.id.tv_commit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return commit.isEnabled();
            }
        });
        assertEquals("异常签到", commit.getText().toString());
        assertEquals("异常", ((TextView) signIn.findViewById(R.id.tv_location_status)).getText().toString());
        commit.performClick();
        waitForToast("请填写异常原因!");
        assertEquals(202, serverWork("W1003").get("work_status").getAsInt());

        // the master walks to the door and locates again
        setFix(lat + 0.0005, lng);
        signIn.findViewById(R.id.ll_reload_location).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return commit.isEnabled() && "立即签到".equals(commit.getText().toString());
            }
        });
        // the app drops a second tap on the same view within 500 ms
        Thread.sleep(500);
        commit.performClick();
        waitForShown("签到成功");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return signIn.isFinishing();
            }
        });
        JsonObject signed = serverWork("W1003");
        assertEquals(2, signed.get("work_status").getAsInt());
        assertEquals("正常签到", signed.getAsJsonObject("begin_logs").get("title").getAsString());
    }

    // ---- helpers ----

    /** The home screen's MainService loads the server's config (sign-in distance limits...) into pref "config". */
    private static void loadConfig() throws Exception {
        Robolectric.buildService(MainService.class).create().get().loadConfig();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppPreferences.getInstance().getConfig() != null;
            }
        });
    }

    /** The position the device reports from now on. */
    private static void setFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The order as the server now holds it (its detail endpoint, with the logged-in token). */
    static JsonObject serverWork(String workId) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/v3/work/detail")
                .header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken())
                .post(new FormBody.Builder().add("work_id", workId).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static Activity openDetail(String workId) throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallOrderDetailActivity.class).putExtra("work_id", workId);
        final Activity detail = Robolectric.buildActivity(InstallOrderDetailActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                TextView status = (TextView) detail.findViewById(R.id.tv_status);
                return status != null && status.isShown() && status.getText().length() > 0;
            }
        });
        return detail;
    }

    /** The first selectable day of a calendar grid. */
    private static int firstDay(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!"".equals(((com.ralrarex.parttime.view.clander_view.CalendarAdapter) adapter).getDateAt(i))) return i;
        }
        throw new AssertionError("no day");
    }

    @SuppressWarnings("unchecked")
    private static <T> T waitForView(final Activity activity, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id) != null && activity.findViewById(id).isShown();
            }
        });
        return (T) activity.findViewById(id);
    }

    /** The next screen started by the activity or, for screens started from a plain context, by the application. */
    private static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                if (started[0] == null) started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits for a toast showing this text, plain or in the app's own toast view. */
    private static void waitForShown(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                if (text.equals(ShadowToast.getTextOfLatestToast())) return true;
                android.widget.Toast t = ShadowToast.getLatestToast();
                return t != null && t.getView() != null && texts(t.getView()).contains(text);
            }
        });
    }
}
