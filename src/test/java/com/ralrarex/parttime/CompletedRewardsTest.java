/*
 * Drives the completed-orders and reward-and-punishment screens end to end under Robolectric,
 * checking what they show against the server's own data. Each test logs a master in with
 * homeAfterLogIn, taps a home tab with clickTab, and builds every next screen from the intent the
 * previous one started. Expected values come from ask, which sends its own request with the same
 * access token, so the assertions follow whatever the server holds rather than fixed literals. The
 * static helpers walk view trees depth first and skip views that are not VISIBLE to find tab rows,
 * texts and click targets. rows and texts flatten list content into strings for contains checks,
 * and each asynchronous answer is awaited through a Callable condition before anything is
 * asserted.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.adapter.CompleteOrderAdapter;
import com.ralrarex.parttime.bean.CompleteOrderBean;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.order.complete.CompleteOrderActivity;
import com.ralrarex.parttime.ui.order.complete.old.OrderHistoryActivity;
import com.ralrarex.parttime.ui.order.complete.old.OrderListCompleteActivity;
import com.ralrarex.parttime.ui.order.reward.ComplaintActivity;
import com.ralrarex.parttime.ui.order.reward.OrderRewardDetailsActivity;
import com.ralrarex.parttime.ui.order.reward.RewardListActivity;
import com.ralrarex.parttime.ui.settlementcenter.reward.BillRewardListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completed orders with monthly stats; rewards, punishments and appeals. */
public class CompletedRewardsTest extends AppTest {

    /**
     * Leaves the process as a fresh start finds it for the next test: the preferences and cart singletons
     * and ARouter keep the last test's application otherwise (role, token, cart database, where routes start).
     */
    @Test
    public void completedListDatesOldRecordsAndMonthStats() throws Exception {
        Activity main = homeAfterLogIn();
        clickTab(main, "已完成");
        Intent started = waitForStarted(main);
        assertEquals(CompleteOrderActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent the home
        // screen started, so the screen sends its own list request just as it would on a device.
        final Activity complete = Robolectric.buildActivity(CompleteOrderActivity.class, started).setup().get();
        final TextView summary = (TextView) complete.findViewById(R.id.summery_all);
        // The summary and the list are filled from one server answer, so a non-empty summary is
        // the sign that the data has been bound before the comparisons below.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return summary.getText().length() > 0;
            }
        });
        // total_info must match the summary text character for character; no formatting is applied
        // on the test side.
        JsonObject now = ask("v3/user/completed-work-lists").getAsJsonObject();
        assertEquals(now.getAsJsonObject("count").get("total_info").getAsString(), summary.getText().toString());
        String shown = rows((ListView) complete.findViewById(R.id.listview));
        // Every work_id of every day group has to appear somewhere in the rendered rows; the whole
        // shown text is the assertion message, so a failure prints what the list actually drew.
        for (JsonElement g : now.getAsJsonArray("list")) {
            for (JsonElement w : g.getAsJsonObject().getAsJsonArray("works")) {
                assertTrue(shown, shown.contains(w.getAsJsonObject().get("work_id").getAsString()));
            }
        }
        // a recycled row given a day without orders keeps none of the day before's order lines
        ListView listView = (ListView) complete.findViewById(R.id.listview);
        CompleteOrderAdapter byDay = (CompleteOrderAdapter) listView.getAdapter();
        // A null convertView forces a newly inflated row; the first day must have at least one
        // order line, or the recycling check below would prove nothing.
        View recycled = byDay.getView(0, null, listView);
        assertTrue(((ViewGroup) recycled.findViewById(R.id.ll_order)).getChildCount() > 0);
        // The adapter gets two days: the real first day and a day parsed from JSON with an empty
        // works array. Binding position 1 into the row made for position 0 imitates ListView
        // recycling, and ll_order must end with zero children, so binding has to clear the old
        // lines instead of only adding new ones.
        byDay.setItems(Arrays.asList((CompleteOrderBean.DataEntity.ListEntity) byDay.getItem(0),
                new Gson().fromJson("{\"title\":\"今天\",\"works\":[]}", CompleteOrderBean.DataEntity.ListEntity.class)));
        assertEquals(0, ((ViewGroup) byDay.getView(1, recycled, listView).findViewById(R.id.ll_order)).getChildCount());

        // the date panel: an earlier month with nothing finished shows the empty placeholder
        complete.findViewById(R.id.tv_history_order).performClick();
        // Position 2 of the date panel is an earlier month for which the server data holds no
        // finished orders; the placeholder becoming VISIBLE and the summary container becoming
        // GONE are both required.
        ListView dates = (ListView) complete.findViewById(R.id.lv_history);
        shadowOf(dates).performItemClick(2);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return complete.findViewById(R.id.ll_my_order_none).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, complete.findViewById(R.id.summery_container).getVisibility());

        // older records: per-day totals, then the orders of a day, and the month statistics dialog
        complete.findViewById(R.id.tv_MR_history_order).performClick();
        // The intent started by the older-records button is built directly as
        // OrderListCompleteActivity without checking its component.
        Activity stats = Robolectric.buildActivity(OrderListCompleteActivity.class, waitForStarted(complete)).setup().get();
        final ListView days = (ListView) stats.findViewById(R.id.lv_my_completed);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter() != null;
            }
        });
        // Only the first per-day entry is compared: its row is cut from rows() at the first empty
        // line, and it must show both finish_date and counts followed by 单, e.g. counts 3 gives
        // "3单".
        JsonArray perDay = ask("v3/user/finished-stats").getAsJsonArray();
        JsonObject first = perDay.get(0).getAsJsonObject();
        String firstRow = rows(days).split("\n\n")[0];
        assertTrue(firstRow, firstRow.contains(first.get("finish_date").getAsString()) && firstRow.contains(first.get("counts").getAsString() + "单"));

        // Tapping the first day must pass that same finish_date as the "date" extra of the screen
        // it starts.
        shadowOf(days).performItemClick(0);
        Intent history = waitForStarted(stats);
        assertEquals(first.get("finish_date").getAsString(), history.getStringExtra("date"));
        final Activity orders = Robolectric.buildActivity(OrderHistoryActivity.class, history).setup().get();
        final ListView list = (ListView) orders.findViewById(R.id.history_listview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // The day's order list must hold exactly counts rows, which ties the per-day total to the
        // orders behind it.
        assertEquals(first.get("counts").getAsInt(), list.getAdapter().getCount());

        stats.findViewById(R.id.tv_right_title_button).performClick();
        // The statistics dialog is taken as the most recently shown dialog; its total ends in 单
        // only after the month request has come back, which is why the test waits for that suffix.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) dialog.findViewById(R.id.tv_all_count)).getText().toString().endsWith("单");
            }
        });
        // The dialog shows the current month. Calendar.MONTH counts from zero, so 1 is added
        // before the request, e.g. MONTH 0 is sent as "1" for January.
        java.util.Calendar c = java.util.Calendar.getInstance();
        JsonObject month = ask("v3/user/finished-stats-by-time", "year", "" + c.get(java.util.Calendar.YEAR),
                "month", "" + (c.get(java.util.Calendar.MONTH) + 1)).getAsJsonObject();
        assertEquals(month.get("task_count").getAsInt() + "单", ((TextView) dialog.findViewById(R.id.tv_all_count)).getText().toString());
    }

    @Test
    public void rewardListFilterMonthStatsAndDayList() throws Exception {
        Activity main = homeAfterLogIn();
        clickTab(main, "奖罚明细");
        Intent started = waitForStarted(main);
        assertEquals(RewardListActivity.class.getName(), started.getComponent().getClassName());
        // The screen is cast to FragmentActivity because the month statistics are found later
        // through its support fragment manager.
        final FragmentActivity rewards = (FragmentActivity) Robolectric.buildActivity(RewardListActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) rewards.findViewById(R.id.rv_reward_list);
        // The unfiltered list is fetched before waiting, and its size is the item count the
        // RecyclerView must reach.
        final JsonObject all = ask("v3/order-reward/list").getAsJsonObject();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == all.getAsJsonArray("list").size();
            }
        });
        assertEquals("+\uffe5" + all.get("cur_reward_fee").getAsString(), ((TextView) rewards.findViewById(R.id.tv_reward)).getText().toString());
        assertEquals("-\uffe5" + all.get("cur_punish_fee").getAsString(), ((TextView) rewards.findViewById(R.id.tv_punishment)).getText().toString());

        // the filter: only punishments
        rewards.findViewById(R.id.tv_right_title_button).performClick();
        // (the dialog opens once the screen has its filter options: at once, or when the server answers)
        final Dialog[] opened = new Dialog[1];
        // The latest dialog is read again on every check, and it is accepted only once it shows
        // 处罚, so an older dialog or one without its options loaded is never used.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                opened[0] = ShadowDialog.getLatestDialog();
                return opened[0] != null && withText(opened[0].getWindow().getDecorView(), "处罚") != null;
            }
        });
        Dialog screening = opened[0];
        // Tapping 处罚 only marks the option; the filter takes effect when btn_confirm is pressed.
        withText(screening.getWindow().getDecorView(), "处罚").performClick();
        screening.findViewById(R.id.btn_confirm).performClick();
        // The expected list is requested with the search_param the punishment filter stands for
        // (type "2"). It must be non-empty and strictly shorter than the full list, so the filter
        // visibly narrows the rows.
        final JsonArray punished = ask("v3/order-reward/list", "search_param", "{\"type\":[\"2\"],\"node\":[]}").getAsJsonObject().getAsJsonArray("list");
        assertTrue(punished.size() > 0 && punished.size() < all.getAsJsonArray("list").size());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == punished.size();
            }
        });
        // Each punished record's customer_name must appear in the texts of the filtered
        // RecyclerView.
        String shown = texts(list);
        for (JsonElement r : punished) assertTrue(shown, shown.contains(r.getAsJsonObject().get("customer_name").getAsString()));

        // the month statistics, and the rewards of one day from it
        rewards.findViewById(R.id.ll_statistical).performClick();
        // month-count for cur_month returns one entry per day, which is the cell count the grid
        // must reach.
        final JsonArray perDay = ask("v3/order-reward/month-count", "month", all.get("cur_month").getAsString()).getAsJsonArray();
        final View[] grid = new View[1];
        // The month grid may sit in a fragment's own view or in one of its child fragments' views,
        // so both levels are searched. A grid is accepted only when its adapter count equals the
        // number of days, which shows the month's data is bound.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (android.support.v4.app.Fragment f : rewards.getSupportFragmentManager().getFragments()) {
                    if (f.getView() == null) continue;
                    View g = f.getView().findViewById(R.id.gridview);
                    if (g == null) g = f.getView().findViewWithTag("never");
                    if (g == null && f.getChildFragmentManager() != null) {
                        for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                            if (c.getView() != null && c.getView().findViewById(R.id.gridview) != null) g = c.getView().findViewById(R.id.gridview);
                        }
                    }
                    if (g != null && ((android.widget.GridView) g).getAdapter().getCount() == perDay.size()) grid[0] = g;
                }
                return grid[0] != null;
            }
        });
        // Tapping the first cell must start the day screen with that entry's date as its "date"
        // extra.
        shadowOf((android.widget.GridView) grid[0]).performItemClick(0);
        Intent day = waitForStarted(rewards);
        assertEquals(perDay.get(0).getAsJsonObject().get("date").getAsString(), day.getStringExtra("date"));
        Activity bill = Robolectric.buildActivity(BillRewardListActivity.class, day).setup().get();
        final RecyclerView dayList = (RecyclerView) bill.findViewById(R.id.rv_reward_list);
        // onDay is the size of the list filtered by both month and date, the count the day screen
        // must show.
        final int onDay = ask("v3/order-reward/list", "month", all.get("cur_month").getAsString(), "date", day.getStringExtra("date"))
                .getAsJsonObject().getAsJsonArray("list").size();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dayList.getAdapter() != null && dayList.getAdapter().getItemCount() == onDay;
            }
        });
        // a pull to refresh reloads the day from its first page instead of adding it again
        ((SmartRefreshLayout) bill.findViewById(R.id.refreshLayout)).autoRefresh();
        // Right after autoRefresh the adapter must be empty; the later wait for the same onDay
        // count proves the reload replaces the day's rows rather than appending a second copy.
        assertEquals(0, dayList.getAdapter().getItemCount());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dayList.getAdapter().getItemCount() == onDay;
            }
        });
    }

    @Test
    public void appealFromTheOrdersRewardDetail() throws Exception {
        Activity main = homeAfterLogIn();
        clickTab(main, "奖罚明细");
        // The started intent is not checked here; it is built directly as RewardListActivity.
        final Activity rewards = Robolectric.buildActivity(RewardListActivity.class, waitForStarted(main)).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // the list shows a row or two at a time: scrolled down as a user would
                ((RecyclerView) rewards.findViewById(R.id.rv_reward_list)).scrollBy(0, 200);
                // The leading "*" selects withText's contains match, so any row text that includes
                // 钱女士 is found.
                return withText(rewards.findViewById(R.id.rv_reward_list), "*钱女士") != null;
            }
        });
        // The text view itself has no listener; clickableAround climbs from it to the row that
        // takes the click.
        clickableAround(withText(rewards.findViewById(R.id.rv_reward_list), "*钱女士")).performClick();
        Intent detail = waitForStarted(rewards);
        // The row that contains 钱女士 belongs to order W1009 in the server data, and that id must
        // reach the detail screen.
        assertEquals("W1009", detail.getStringExtra("work_id"));
        final Activity order = Robolectric.buildActivity(com.ralrarex.parttime.ui.order.InstallOrderDetailActivity.class, detail).setup().get();
        // the reward block (shown by the layout before the order arrives) once it lists the order's rewards
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View v = order.findViewById(R.id.rl_reward);
                // isShown alone would pass before the order has loaded, because the layout already
                // shows the block; the child count of ll_reward_info confirms the rewards have
                // been filled in.
                return v != null && v.isShown() && ((ViewGroup) order.findViewById(R.id.ll_reward_info)).getChildCount() > 0;
            }
        });
        order.findViewById(R.id.tv_reward_details).performClick();
        Intent toDetails = waitForStarted(order);
        final Activity details = Robolectric.buildActivity(OrderRewardDetailsActivity.class, toDetails).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View v = details.findViewById(R.id.tv_complaint);
                return v != null && v.isShown();
            }
        });
        details.findViewById(R.id.tv_complaint).performClick();
        final Activity appeal = Robolectric.buildActivity(ComplaintActivity.class, waitForStarted(details)).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return withText(appeal.findViewById(R.id.rv_complain), "用户原因") != null;
            }
        });

        // the screen's own checks, in the order it makes them
        ShadowToast.reset();
        // Each confirm tap meets one missing input, in the order type, reason, then picture, and
        // each gets its own toast; click spaces the taps so none is dropped.
        click(appeal.findViewById(R.id.tv_confirm));
        assertEquals("请先选择申诉类型！", ShadowToast.getTextOfLatestToast());
        click(clickableAround(withText(appeal.findViewById(R.id.rv_complain), "用户原因")));
        click(appeal.findViewById(R.id.tv_confirm));
        assertEquals("请先描述申诉原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) appeal.findViewById(R.id.et_complain_reason)).setText("客户临时改约");
        click(appeal.findViewById(R.id.tv_confirm));
        assertEquals("请先添加申诉图片！", ShadowToast.getTextOfLatestToast());

        // a picture from the album, uploaded, then the appeal
        File picture = File.createTempFile("appeal", ".jpg");
        // A small temporary file with a .jpg suffix is written, so the album result points at a
        // file that exists on disk.
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        final android.widget.GridView pics = (android.widget.GridView) appeal.findViewById(R.id.gridview_pic);
        // The add cell is the last grid position, so its view is made at before - 1 and its
        // ll_add_pic is tapped.
        final int before = pics.getAdapter().getCount();
        pics.getAdapter().getView(before - 1, null, pics).findViewById(R.id.ll_add_pic).performClick();
        // clickView picks the album option from the picture chooser that the add cell opened.
        clickView(R.id.fl_select_photo);
        Intent album = shadowOf(appeal).getNextStartedActivityForResult().intent;
        // The screen's pending request for a result is answered with RESULT_OK and the file path
        // under "action_select_picture", as a picker would return it.
        shadowOf(appeal).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("action_select_picture", picture.getPath()));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The grid grows past its former count once the picture has been taken in.
                return pics.getAdapter().getCount() > before;
            }
        });
        click(appeal.findViewById(R.id.tv_confirm));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The appeal screen finishing is taken as the sign that the submission succeeded.
                return appeal.isFinishing();
            }
        });

        // The detail for W1009 is an array of reward records; the last one with a complain object
        // is kept, and a NullPointerException ends the test if none has one.
        JsonObject stored = null;
        for (JsonElement r : ask("v3/order-reward/detail", "work_id", "W1009").getAsJsonArray()) {
            if (r.getAsJsonObject().has("complain")) stored = r.getAsJsonObject();
        }
        assertEquals("客户临时改约", stored.getAsJsonObject("complain").get("complain_remark").getAsString());
        // can_complain falling to 0 means the same record cannot be appealed a second time.
        assertEquals(0, stored.get("can_complain").getAsInt());
        // Reopening the details with the same intent must show the stored reason with its 申诉原因：
        // prefix and hide the appeal button.
        final Activity again = Robolectric.buildActivity(OrderRewardDetailsActivity.class, toDetails).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(again.findViewById(R.id.recycclerview)).contains("申诉原因：客户临时改约");
            }
        });
        assertFalse(again.findViewById(R.id.tv_complaint).isShown());
    }

    /** Logs in master 1 (role 1, chosen first as on the role screen: the log-in screen needs a role); the home screen. */
    static Activity homeAfterLogIn() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        Intent home = loginAs("13800000001");
        final Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Home counts as ready once the 已完成 tab row can be found, since clickTab depends on that
        // same lookup.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tabItem(main.getWindow().getDecorView(), "已完成") != null;
            }
        });
        return main;
    }

    /** Clicks the home tab with this title, where the tab takes its clicks. */
    static void clickTab(Activity main, String title) {
        View item = tabItem(main.getWindow().getDecorView(), title);
        // The tab row may not hold the listener itself, so clickable searches the row and then its
        // descendants for the first visible view that has one.
        View clickable = clickable(item);
        clickable.performClick();
    }

    /** The row (child of the tab grid) showing this title. */
    private static View tabItem(View v, String title) {
        // Views that are invisible or gone are skipped together with their whole subtree, so a
        // hidden text with the same title never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tabItem(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The view is tested before its children, so an outer row with a listener wins over any
        // inner view.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user's tap, a moment after the last one (the app drops taps that come too quickly). */
    static void click(View v) throws InterruptedException {
        // The looper clock moves 1 second and the real clock 600 ms before the tap, so both the
        // main looper's queued work and wall time are past the app's quick-tap window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(600);
        v.performClick();
    }

    /** The shown text view with exactly this text (or, for "*text", containing it), or null. */
    static TextView withText(View v, String text) {
        // A null view is accepted, so findViewById results can be passed in directly. An exact
        // text match is tried first; with "*钱女士", a text such as "客户：钱女士" also matches.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || text.startsWith("*") && ((TextView) v).getText().toString().contains(text.substring(1)))) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view itself or the nearest parent that takes clicks. */
    static View clickableAround(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** The texts of every row the list's adapter makes, rows parted by an empty line. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Rows are made through getView with a null convertView, so rows that are not on screen
        // are included as well, each followed by a newline.
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        return sb.toString();
    }

    /** The server's answer (its data) to a request the test makes with the logged-in master's token. */
    private static JsonElement ask(String path, String... params) throws Exception {
        // The access token saved at log-in is used, so the test's request sees the same master's
        // data as the screens; only the response's "data" member is returned.
        return post(AppPreferences.getInstance().getAccessToken(), path, params).get("data");
    }

    /** The screen the app last started from its application context. */
    private static Intent startedFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
