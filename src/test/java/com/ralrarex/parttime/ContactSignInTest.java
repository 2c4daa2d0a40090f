/*
 * Exercises booking, rescheduling, blocked contact, second visit and sign-in for orders, from each
 * order's detail screen through to the server's stored record. Most tests open a detail by work
 * id, tap its status or action view, and build the started screen from the intent it produced.
 * They then work its day and period grids and confirm the follow-up dialog, and finally read the
 * order back with serverWork to check work_status and booking fields. Sign-in tests call
 * loadConfig and set a location fix with setFix, except for the one that checks the
 * missing-position case, before the screen locates. The period-greying rule is tested on its own
 * in periodsCloseOnlyOnToday, which drives NewSelectTimeAdapter directly.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.bean.SubscribeBean;
import com.ralrarex.parttime.dialog.ComeAgainDialog;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.contact.ContactActivity;
import com.ralrarex.parttime.ui.order.contact.maintain.FixMaintainContactActivity;
import com.ralrarex.parttime.ui.order.contact.maintain.MaintainContactActivity;
import com.ralrarex.parttime.ui.order.contact.maintain.adapter.NewSelectTimeAdapter;
import com.ralrarex.parttime.ui.order.contact.maintain.fragment.ContactHinderFragment;
import com.ralrarex.parttime.ui.order.signin.SignInActivity;
import com.ralrarex.parttime.view.clander_view.NewClanderDialog;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contact the customer and book a visit; sign in at the door. */
public class ContactSignInTest extends OrderScreenTest {

    @Test
    public void bookInstallOrderFromDetailShowsBookedTime() throws Exception {
        Activity detail = openDetail("W5001");
        // For W5001 the status view opens the install contact screen, ContactActivity.
        detail.findViewById(R.id.tv_status).performClick();
        Intent contactIntent = nextStarted(detail);
        assertEquals(ContactActivity.class.getName(), contactIntent.getComponent().getClassName());

        final Activity contact = Robolectric.buildActivity(ContactActivity.class, contactIntent).setup().get();
        final GridView days = waitForView(contact, R.id.gridview);
        // firstDay gives the grid position of the first offered day; getDateAt returns that day in
        // the unpadded year-month-day form parsed further down.
        int first = firstDay(days);
        String day = ((CalendarAdapter) days.getAdapter()).getDateAt(first);
        days.performItemClick(days.getChildAt(first), first, first);
        GridView hours = (GridView) contact.findViewById(R.id.gridview_time);
        // The third hour cell, index 2, is the 10:00 slot that the detail text must later contain.
        hours.getChildAt(2).findViewById(R.id.tv_item_name).performClick();
        // The screen's own confirm opens a confirmation dialog, and clickView presses that
        // dialog's tv_confirm to send the booking.
        contact.findViewById(R.id.tv_confirm).performClick();
        clickView(R.id.tv_confirm);
        waitForShown("预约成功！");

        Intent back = nextStarted(contact);
        assertEquals(InstallOrderDetailActivity.class.getName(), back.getComponent().getClassName());
        JsonObject booked = serverWork("W5001");
        // A successful booking leaves the order with work_status 202.
        assertEquals(202, booked.get("work_status").getAsInt());
        // The calendar's unpadded date is reformatted before the comparison, so a single-digit
        // month or day gains a leading zero, matching the server's book_day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(day)), booked.get("book_day").getAsString());
        Activity again = Robolectric.buildActivity(InstallOrderDetailActivity.class, back).setup().get();
        final TextView desc = waitForView(again, R.id.tv_countdown_desc);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The countdown text starts with 上门时间： only once the booked order has loaded on
                // the reopened detail.
                return desc.getText().toString().startsWith("上门时间：");
            }
        });
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("10:00"));
    }


    @Test
    public void signInFarNeedsRemarkNearMovesOrderOn() throws Exception {
        Activity detail = openDetail("W5003");
        loadConfig();
        // the customer's point as the app draws it (LocationHelper.convertCoordinate of loc_point)
        double lat = 22.5189 + 0.006, lng = 113.9435 + 0.0065;
        // 0.05 degrees of latitude is about 5.5 km, far enough from the customer's point that the
        // screen must offer 异常签到 and mark the location 异常.
        setFix(lat + 0.05, lng);
        detail.findViewById(R.id.tv_status).performClick();
        Intent signIntent = nextStarted(detail);
        assertEquals(SignInActivity.class.getName(), signIntent.getComponent().getClassName());
        final Activity signIn = Robolectric.buildActivity(SignInActivity.class, signIntent).setup().get();
        final TextView commit = (TextView) signIn.findViewById(R.id.tv_commit);
        // The commit button is enabled only after the screen has a location, and its label is read
        // after that.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return commit.isEnabled();
            }
        });
        assertEquals("异常签到", commit.getText().toString());
        assertEquals("异常", ((TextView) signIn.findViewById(R.id.tv_location_status)).getText().toString());
        commit.performClick();
        // A far sign-in without a reason is refused with a toast, and the order stays at 202.
        waitForToast("请填写异常原因!");
        assertEquals(202, serverWork("W5003").get("work_status").getAsInt());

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
        JsonObject signed = serverWork("W5003");
        // A normal sign-in moves the order to work_status 2, and its begin_logs title records
        // 正常签到.
        assertEquals(2, signed.get("work_status").getAsInt());
        assertEquals("正常签到", signed.getAsJsonObject("begin_logs").get("title").getAsString());
    }

    @Test
    public void signInWithoutAPositionHasNoAddress() throws Exception {
        Activity detail = openDetail("W5010");
        loadConfig();
        // a config that limits only install orders leaves this repair order the default limit
        JsonObject config = new Gson().toJsonTree(AppPreferences.getInstance().getConfig()).getAsJsonObject();
        config.getAsJsonObject("data").getAsJsonObject("order").remove("maintain_gps_limit");
        AppPreferences.getInstance().setConfig(config.toString());
        // No setFix is made in this test before the sign-in screen locates.
        detail.findViewById(R.id.tv_status).performClick();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, nextStarted(detail)).setup().get();
        final TextView commit = (TextView) signIn.findViewById(R.id.tv_commit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return commit.isEnabled();
            }
        });
        // the geocoder's answer for the SDK's "no position" point has come
        pause();
        assertEquals("异常签到", commit.getText().toString());
        assertEquals("暂未获取到地址(回传签到地址)", ((TextView) signIn.findViewById(R.id.tv_loaction_addr)).getText().toString());
    }

    @Test
    public void bookMaintenanceOrderThenReschedule() throws Exception {
        Activity detail = openDetail("W5002");
        detail.findViewById(R.id.tv_status).performClick();
        Intent contactIntent = nextStarted(detail);
        assertEquals(MaintainContactActivity.class.getName(), contactIntent.getComponent().getClassName());
        Activity contact = Robolectric.buildActivity(MaintainContactActivity.class, contactIntent).setup().get();
        // The second offered day with period index 1 must be stored with book_period 下午.
        pickDayAndPeriod(contact, 1, 1);
        waitForShown("预约成功！");
        JsonObject booked = serverWork("W5002");
        assertEquals(202, booked.get("work_status").getAsInt());
        String day = booked.get("book_day").getAsString();
        // book_day and today are zero-padded year-month-day strings, so comparing them as strings
        // gives date order; the booked day may be today or later.
        assertTrue(day, day.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) >= 0);
        assertEquals("下午", booked.get("book_period").getAsString());

        // the booked order now offers 改约
        Intent back = nextStarted(contact);
        Activity again = Robolectric.buildActivity(InstallOrderDetailActivity.class, back).setup().get();
        final TextView change = waitForView(again, R.id.tv_change_subscribe_or_again_tohome);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Once the booked order has loaded, the action view reads 改约 and opens the
                // maintenance reschedule screen.
                return "改约".equals(change.getText().toString());
            }
        });
        change.performClick();
        Intent fixIntent = nextStarted(again);
        assertEquals(FixMaintainContactActivity.class.getName(), fixIntent.getComponent().getClassName());
        Activity fix = Robolectric.buildActivity(FixMaintainContactActivity.class, fixIntent).setup().get();
        // The third offered day is later than the second one booked above, so book_day must
        // increase, and period index 0 must be stored as 上午.
        pickDayAndPeriod(fix, 2, 0);
        waitForShown("改约成功！");
        JsonObject rebooked = serverWork("W5002");
        assertTrue(rebooked.get("book_day").getAsString().compareTo(day) > 0);
        assertEquals("上午", rebooked.get("book_period").getAsString());
    }

    @Test
    public void cleanerSignsInAndReturnsHome() throws Exception {
        // Logs in as a different master with role 2 and opens order W6001, whose detail screen is
        // the cleaner's.
        final Activity detail = openDetailAs("13800000004", 2, "W6001");
        loadConfig();
        setFix(22.5189 + 0.006, 113.9435 + 0.0065);
        // the cleaner's detail (data binding) has one sign-in icon: the clickable image without an id;
        // it takes a tap once the order is bound (it shows the order's number)
        final View[] signInButton = new View[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The icon is searched for on every check, and it is accepted only once it is
                // shown and the page's texts include W6001.
                signInButton[0] = signInIcon(detail.getWindow().getDecorView());
                return signInButton[0] != null && signInButton[0].isShown()
                        && texts(detail.getWindow().getDecorView()).contains("W6001");
            }
        });
        signInButton[0].performClick();
        Intent signIntent = nextStarted(detail);
        assertEquals(SignInActivity.class.getName(), signIntent.getComponent().getClassName());
        final Activity signIn = Robolectric.buildActivity(SignInActivity.class, signIntent).setup().get();
        final TextView commit = (TextView) signIn.findViewById(R.id.tv_commit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return commit.isEnabled() && "立即签到".equals(commit.getText().toString());
            }
        });
        commit.performClick();
        // The cleaner's flow answers with its own toast text and then starts NewMainActivity
        // instead of returning to the detail.
        waitForToast("签到成功～");
        Intent home = nextStarted(signIn);
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, serverWork("W6001").get("work_status").getAsInt());
    }

    @Test
    public void calendarRescheduleBeyondSevenDaysAwaitsReview() throws Exception {
        Activity detail = openDetail("W5010");
        loadConfig();
        String today = serverWork("W5010").get("book_day").getAsString();
        // as the old detail opens it for 改约: not a new booking, from the current visit day
        NewClanderDialog calendar = new NewClanderDialog(detail, "W5010", false, false, today);
        calendar.show();
        // Nine days past the first offered day is more than 7 days from the current visit day, so
        // the confirmation must carry the review note.
        pickCalendarDay(calendar, 9);
        calendar.findViewById(R.id.tv_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("改约时间与原时间相差超过7天需客服审核"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("改约申请已提交，请等待客服审核");
            }
        });
        // A change that awaits review leaves book_day as it was.
        assertEquals(today, serverWork("W5010").get("book_day").getAsString());

        // two days on: no warning, and the new day stands
        final String[] booked = new String[1];
        NewClanderDialog near = new NewClanderDialog(detail, "W5010", false, false, today);
        near.show();
        // The listener is set after show() but before confirm, and it records the work id and
        // whether the change awaits review.
        near.setOnBookingListener(new NewClanderDialog.OnBookingListener() {
            public void onBooked(String workId, boolean awaitingReview) {
                booked[0] = workId + (awaitingReview ? " review" : " done");
            }
        });
        pickCalendarDay(near, 1);
        // The app drops a second tap on the same view within 500 ms, so the test waits that long
        // before confirming.
        Thread.sleep(500);
        near.findViewById(R.id.tv_confirm).performClick();
        confirm = ShadowDialog.getLatestDialog();
        assertTrue(!texts(confirm.getWindow().getDecorView()).contains("需客服审核"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return booked[0] != null;
            }
        });
        // awaitingReview is false for the near day, so the listener's record reads "W5010 done".
        assertEquals("W5010 done", booked[0]);
        assertTrue(serverWork("W5010").get("book_day").getAsString().compareTo(today) > 0);
    }

    @Test
    public void blockedContactNeedsReasonAndNextTime() throws Exception {
        Activity detail = openDetail("W5009");
        detail.findViewById(R.id.tv_status).performClick();
        final FragmentActivity contact = Robolectric.buildActivity(MaintainContactActivity.class, nextStarted(detail)).setup().get();
        // the 预约受阻 tab
        final View[] tab = new View[1];
        // The 预约受阻 tab is the ContactHinderFragment that has a view. The wait also needs its cause
        // grid to have cells, since both taps below depend on them.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : contact.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ContactHinderFragment && f.getView() != null) tab[0] = f.getView();
                }
                return tab[0] != null && ((GridView) tab[0].findViewById(R.id.gridview_cause)).getChildCount() > 0;
            }
        });
        View confirm = tab[0].findViewById(R.id.tv_confirm);
        // The checks come in order: a missing cause is reported first, then a missing next booking
        // time.
        confirm.performClick();
        waitForToast("请选择受阻原因！");

        GridView causes = (GridView) tab[0].findViewById(R.id.gridview_cause);
        causes.performItemClick(causes.getChildAt(0), 0, 0);
        Thread.sleep(500);
        confirm.performClick();
        waitForToast("请选择下次预约时间");

        final GridView days = (GridView) tab[0].findViewById(R.id.gridview_time);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return days.getChildCount() > 1;
            }
        });
        // Day index 1 is tapped, so the wait requires at least two day cells.
        days.performItemClick(days.getChildAt(1), 1, 1);
        Thread.sleep(500);
        confirm.performClick();
        clickView(R.id.tv_confirm);
        waitForShown("提交成功！");
        JsonObject work = serverWork("W5009");
        // A submitted blocked contact moves the order to work_status 100, with
        // contact_failure_reason stored as "2" for the first cause.
        assertEquals(100, work.get("work_status").getAsInt());
        assertEquals("2", work.get("contact_failure_reason").getAsString());
    }

    @Test
    public void secondVisitChecksThenPosts() throws Exception {
        Activity detail = openDetail("W5007");
        final TextView again = (TextView) detail.findViewById(R.id.tv_change_subscribe_or_again_tohome);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return again.isShown() && "需二次上门".equals(again.getText().toString());
            }
        });
        again.performClick();
        Dialog dialog = null;
        // The last ComeAgainDialog among the shown dialogs is used; other dialogs may be on screen
        // too.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ComeAgainDialog) dialog = shown;
        }
        final GridView causes = (GridView) dialog.findViewById(R.id.gridview_cause);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The dialog offers exactly three causes; index 2 is stored as 其他原因.
                return causes.getChildCount() == 3;
            }
        });
        View confirm = dialog.findViewById(R.id.tv_confirm);
        confirm.performClick();
        waitForToast("请选择需二次上门原因");

        causes.performItemClick(causes.getChildAt(2), 2, 2);
        Thread.sleep(500);
        confirm.performClick();
        waitForToast("请选择二次上门时间");

        final GridView hours = (GridView) dialog.findViewById(R.id.gridview_hour);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return hours.getChildCount() > 0;
            }
        });
        // The last hour cell of the first offered day is tapped, which the later check expects to
        // be 18:00.
        hours.getChildAt(hours.getChildCount() - 1).findViewById(R.id.tv_item_name).performClick();
        Thread.sleep(500);
        confirm.performClick();
        waitForToast("请填写详细原因！");
        // Without a written reason nothing is sent, and the order stays at 302.
        assertEquals(302, serverWork("W5007").get("work_status").getAsInt());

        ((EditText) dialog.findViewById(R.id.et_reason)).setText("用户要求更换安装位置");
        Thread.sleep(500);
        confirm.performClick();
        // the picked day and hour (the first day offered, its last hour), confirmed
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(" 18:00"));
        clickView(R.id.tv_confirm);
        waitForShown("提交成功！");
        JsonObject work = serverWork("W5007");
        assertEquals(202, work.get("work_status").getAsInt());
        assertEquals("其他原因", work.get("second_reason").getAsString());
        // The first offered day is today, so book_day must equal today's zero-padded date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), work.get("book_day").getAsString());
        assertEquals("18:00", work.get("book_period").getAsString());
    }

    /** On the maintenance contact screen's success tab: the n-th offered day and a period, 确定, then 确认预约. */
    /** Periods the server closes are greyed only for today, not for the same day of another month. */
    @Test
    public void periodsCloseOnlyOnToday() throws Exception {
        NewSelectTimeAdapter periods = new NewSelectTimeAdapter();
        // One period is given, with can_select 0, which is the server's mark for a closed period.
        periods.setPeriods(new Gson().<java.util.List<SubscribeBean.DataEntity.PeriodList>>fromJson("[{\"period\":\"上午\",\"desc\":\"09:00-12:00\",\"can_select\":0}]",
                new TypeToken<java.util.List<SubscribeBean.DataEntity.PeriodList>>() {}.getType()));
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        // One view holder is created with a bare FrameLayout as parent, then bound twice under
        // different selected dates.
        RecyclerView.ViewHolder holder = periods.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The date is built unpadded, e.g. month 3 day 5 becomes "Y-3-5", and the closed period
        // must be disabled for today.
        periods.setSelectedDate(year + "-" + month + "-" + day);
        periods.onBindViewHolder(holder, 0);
        assertFalse(holder.itemView.findViewById(R.id.tv_item_name).isEnabled());
        // month % 12 + 1 turns 12 into 1 and adds one to the year, so December moves to January of
        // the next year; on that day the same period must be enabled.
        periods.setSelectedDate((month == 12 ? year + 1 : year) + "-" + (month % 12 + 1) + "-" + day);
        periods.onBindViewHolder(holder, 0);
        assertTrue(holder.itemView.findViewById(R.id.tv_item_name).isEnabled());
    }

    private static void pickDayAndPeriod(Activity contact, final int nthDay, int period) throws Exception {
        final RecyclerView days = waitForView(contact, R.id.rv_select_date);
        final java.util.List<TextView> cells = new java.util.ArrayList<TextView>();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                cells.clear();
                for (int i = 0; i < days.getChildCount(); i++) {
                    TextView cell = (TextView) days.getChildAt(i).findViewById(R.id.tvtext);
                    // Cells with empty text are skipped, so nthDay counts only the days that are
                    // offered.
                    if (cell.getText().length() > 0) cells.add(cell);
                }
                return cells.size() > nthDay;
            }
        });
        cells.get(nthDay).performClick();
        final RecyclerView periods = (RecyclerView) contact.findViewById(R.id.rv_select_time);
        // the grids rebind on the next frame
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !days.hasPendingAdapterUpdates() && !periods.hasPendingAdapterUpdates();
            }
        });
        // The period cell at the given index is tapped, then the screen's confirm, then the
        // dialog's confirm through clickView.
        periods.getChildAt(period).findViewById(R.id.tv_item_name).performClick();
        contact.findViewById(R.id.tv_confirm).performClick();
        clickView(R.id.tv_confirm);
    }

    private static View signInIcon(View view) {
        // The first image view, depth first, that has no id and a click listener is taken as the
        // sign-in icon.
        if (view instanceof ImageView && view.getId() == View.NO_ID && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = signInIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The n-th offered day of a calendar dialog and its 10点 slot. */
    private static void pickCalendarDay(Dialog calendar, int nthDay) throws Exception {
        final GridView days = (GridView) calendar.findViewById(R.id.gridview);
        final GridView hours = (GridView) calendar.findViewById(R.id.gridview_time);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return days.getChildCount() > 0 && hours.getChildCount() > 0;
            }
        });
        // nthDay counts from the first offered day, not from the start of the grid.
        int position = firstDay(days) + nthDay;
        days.performItemClick(days.getChildAt(position), position, position);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The hour grid is re-laid out after a day is picked, so index 2 is tapped only
                // when no layout is pending.
                return !hours.isLayoutRequested();
            }
        });
        hours.getChildAt(2).findViewById(R.id.tv_item_name).performClick();
    }
}
