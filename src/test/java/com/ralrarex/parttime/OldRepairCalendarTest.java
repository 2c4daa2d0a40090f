/*
 * Drives four old-order screens as master role 1 against the test server, each built straight from
 * an intent, and reads back what the server stored. The totals test prices order O5011 on the type
 * screen, then on the fee screen with its floor screen. The parts test reads that order's goods
 * back from the server and prices the wardrobe's parts. The status-button test charges the check
 * price from a list row's dialog. The calendar test books the next visit of order W5004. Because
 * methods run in name order, the calendar test runs first and the status-button test last, so its
 * 60 is the last total written to W5011.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.bean.ShowRepairAccessoriesInfoBean;
import com.ralrarex.parttime.dialog.PayRepairTypeDialog;
import com.ralrarex.parttime.dialog.SubscribeDefeatedDialog;
import com.ralrarex.parttime.ui.old_order.oldRepair.SelectFloorActivity;
import com.ralrarex.parttime.ui.old_order.oldRepair.SelectRepairAccessoriesActivity;
import com.ralrarex.parttime.ui.old_order.oldRepair.SelectRepairTypeActivty;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.lv_mi.SelectTimeCalendarActivity;
import com.ralrarex.parttime.view.StatusView;
import com.ralrarex.parttime.view.clander_view.CalendarAdapter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old furniture repair pricing screens, reached only by their
 * intents, and the next visit time of SelectTimeCalendarActivity.
 */
// one server for the class: the totals are checked before the parts test adds to the same order
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OldRepairCalendarTest extends AppTest {

    @Test
    public void oldRepairTotalPriceAndFloorFeeStoredOnTheServer() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000003");

        // the total: a check costs the configured price; a repair needs the total typed first
        final Activity type = Robolectric.buildActivity(SelectRepairTypeActivty.class, new Intent()
                .putExtra("no", "O5011").putExtra("task_id", "T5011")).setup().get();
        // The check's price is shown before anything is chosen; waiting for it means the screen's
        // config load has finished.
        waitForText(type, "￥60");
        // Switches to a repair, which needs a typed total before confirming.
        type.findViewById(R.id.rl_repair).performClick();
        // Clearing old toasts makes the next read come only from this confirm.
        ShadowToast.reset();
        type.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先输入维修总费用", ShadowToast.getTextOfLatestToast());
        ((EditText) type.findViewById(R.id.et_repair_price)).setText("180");
        // With a total typed, the first confirm is followed by a second tv_confirm press through
        // clickView, and the screen finishes after the submit.
        type.findViewById(R.id.tv_confirm).performClick();
        clickView(R.id.tv_confirm);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return type.isFinishing();
            }
        });
        // The detail endpoint holds the typed total as it was entered.
        assertEquals("180", OrderScreenTest.serverWork("W5011").get("total_price").getAsString());

        // the fees: a fix type of the sofa, then the wardrobe's floor on the floor screen
        final Activity fees = Robolectric.buildActivity(SelectRepairAccessoriesActivity.class, new Intent()
                .putExtra("no", "O5011").putExtra("task_id", "T5011").putExtra("status", 3).putExtra("qd_no", "uyes")).setup().get();
        final ListView goods = (ListView) fees.findViewById(R.id.list_select_repair_type);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both goods and a waiting fee of ￥0, so the later fee checks start from
                // zero rather than from a total left over from an earlier load.
                return goods.getAdapter() != null && goods.getAdapter().getCount() == 2
                        && "￥0".equals(((TextView) fees.findViewById(R.id.tv_repair_wait_price)).getText().toString());
            }
        });
        // The sofa is goods row 0; its fix types are a nested list inside the row.
        ListView sofaFixes = (ListView) row(goods, 0).findViewById(R.id.listview_repair_type);
        // Adding the first fix type raises the waiting fee from ￥0 to ￥50.
        sofaFixes.getAdapter().getView(0, null, sofaFixes).findViewById(R.id.btn_add).performClick();
        waitForText(fees.findViewById(R.id.tv_repair_wait_price), "￥50");

        // The wardrobe is goods row 1; its high-altitude cost area opens the floor screen instead
        // of adding a fee in place.
        row(goods, 1).findViewById(R.id.ll_item_repair_high_altitude_cost).performClick();
        Intent toFloor = waitForStarted(fees);
        assertEquals(SelectFloorActivity.class.getName(), toFloor.getComponent().getClassName());
        // The floor screen is built from the fee screen's own intent, so it gets the same order
        // extras.
        Activity floor = Robolectric.buildActivity(SelectFloorActivity.class, toFloor).setup().get();
        ShadowToast.reset();
        // Confirming with no floor chosen is refused with a toast.
        floor.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择楼层", ShadowToast.getTextOfLatestToast());
        ListView floors = (ListView) floor.findViewById(R.id.listview);
        // Position 1 of the floor list is the "5米以上" choice, checked on the next line before it is
        // picked.
        View fiveMetres = floors.getAdapter().getView(1, null, floors);
        assertEquals("5米以上", ((TextView) fiveMetres.findViewById(R.id.tv_floor)).getText().toString());
        fiveMetres.findViewById(R.id.rl_select).performClick();
        // The confirm submits the floor, shows "提交成功" and finishes the floor screen.
        floor.findViewById(R.id.tv_confirm).performClick();
        waitForToast("提交成功");
        assertTrue(floor.isFinishing());

        // the fee screen reloads on the floor screen's event: 50 for the fix and 60 for the floor
        waitForText(fees.findViewById(R.id.tv_repair_wait_price), "￥110");
        // A freshly drawn wardrobe row shows the floor fee: 50 for the sofa fix plus 60 for the
        // floor gives the ￥110 waited for above.
        assertEquals("￥60", ((TextView) row(goods, 1).findViewById(R.id.tv_gaokong_price)).getText().toString());
        // The server's copy must agree: total 110 and both goods listed.
        JsonObject stored = OrderScreenTest.serverPost("v1/order/get-repair-accessories-v2", "no", "O5011").getAsJsonObject("data");
        assertEquals("110", stored.get("total_price").getAsString());
        assertEquals(2, stored.getAsJsonArray("data").size());
    }

    @Test
    public void partsPricedByTheMasterStoredForTheGoods() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000003");

        // the extras as the fee screen has them: the wardrobe (goods 1) and its current parts
        Gson gson = new Gson();
        // Goods index 1 is the wardrobe priced by the fee test that ran before this one; the same
        // 1 goes in the "index" extra.
        RepairAccessoryInfoBean.DataEntity wardrobe = gson.fromJson(OrderScreenTest.serverPost(
                "v1/order/load-repair-accessory", "no", "O5011"), RepairAccessoryInfoBean.class).getData().get(1);
        ArrayList<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity> parts = new ArrayList<>();
        // Goods are matched to the wardrobe by name, and only the matching rows' wait-pay parts
        // are passed as "data"; with no match the list stays empty.
        for (ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity row : gson.fromJson(OrderScreenTest.serverPost(
                "v1/order/get-repair-accessories-v2", "no", "O5011"), ShowRepairAccessoriesInfoBean.class).getData().getData()) {
            if (wardrobe.getName().equals(row.getName())) parts.addAll(row.getWait_pay().getParts());
        }
        final Activity cost = Robolectric.buildActivity(SelectRepairAccessoriesCostActivity.class, new Intent()
                .putExtra("list", wardrobe).putExtra("no", "O5011").putExtra("index", 1).putExtra("data", parts)).setup().get();
        assertEquals("衣柜", ((TextView) cost.findViewById(R.id.tv_good_name)).getText().toString());

        // the add panel's checks: a name, a count, a price not below the cost
        cost.findViewById(R.id.btn_add).performClick();
        // The press above opened the add panel; clearing toasts lets each refused press below be
        // read alone.
        ShadowToast.reset();
        cost.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入配件名称", ShadowToast.getTextOfLatestToast());
        // Name and price are filled but the count is empty, so the count check refuses it.
        fillPart(cost, "门把手", "10", "", "6");
        cost.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入有效的配件数量", ShadowToast.getTextOfLatestToast());
        // A part cost of 12 above the price of 10 is refused; the next try with cost 6 is accepted
        // and makes one row.
        fillPart(cost, "门把手", "10", "2", "12");
        cost.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入有效的价格", ShadowToast.getTextOfLatestToast());
        fillPart(cost, "门把手", "10", "2", "6");
        cost.findViewById(R.id.btn_add).performClick();
        assertEquals(1, ((ListView) cost.findViewById(R.id.listview_item_repair_cost)).getAdapter().getCount());

        // a second part still in the panel goes along with the submit
        fillPart(cost, "铰链", "15", "1", "5");
        // The hinge still typed in the panel counts at confirm: 2 × 10 for the handles plus 1 × 15
        // gives the 35 in the dialog.
        cost.findViewById(R.id.tv_confirm).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你本次提交的配件费总额是35元"));
        clickView(R.id.tv_confirm);
        waitForToast("提交成功");
        assertTrue(cost.isFinishing());
        // The finishing screen's result code is checked as the value 4098.
        assertEquals(4098, shadowOf(cost).getResultCode());
        JsonObject stored = OrderScreenTest.serverPost("v1/order/load-repair-accessory", "no", "O5011").getAsJsonArray("data").get(1).getAsJsonObject();
        // The server records the 35 under the wardrobe's selected_hasparts.
        assertEquals(35, stored.get("selected_hasparts").getAsInt());
    }

    @Test
    public void statusButtonOfRepairOrderPostsTheCheckPrice() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        Intent main = loginAs("13800000003");
        @SuppressWarnings("unchecked")
        Activity host = Robolectric.buildActivity((Class<Activity>) Class.forName(main.getComponent().getClassName()), main).setup().get();

        // an old list row's status button: a repair (sid 10) at status 3 asks for the repair type
        StatusView status = new StatusView(host);
        status.bind("list", host, 10, 3, "13900005011", "O5011", "T5011", 0, 0, 0, null, 2, "W5011",
                1, 0, 0, 0, "", "", "", 0, "uyes", 1, 0);
        // A one-element array lets the anonymous listener hand back the code it receives.
        final int[] changed = {-1};
        status.setChangeStatusListener(new StatusView.ChangeStatusListener() {
            public void onStatusChanged(int statusCode) {
                changed[0] = statusCode;
            }
        });
        CompletedRewardsTest.click(status);
        Dialog type = null;
        // Of all dialogs shown so far, the last PayRepairTypeDialog is the one this click opened.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PayRepairTypeDialog) type = shown;
        }
        waitForText(type.getWindow().getDecorView(), "￥60");

        // a check is charged at the configured price
        CompletedRewardsTest.click(type.findViewById(R.id.tv_confirm));
        // With the check left chosen, the confirm dialog names the configured ￥60.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你本次提交的总费用为￥60元"));
        clickView(R.id.tv_confirm);
        // The listener reporting status 3 marks the post as done before the server is read.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return changed[0] == 3;
            }
        });
        // This overwrites the 180 the totals test stored for W5011.
        assertEquals("60", OrderScreenTest.serverWork("W5011").get("total_price").getAsString());
    }

    @Test
    public void nextVisitTimePostedFromTheCalendarScreen() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        Intent main = loginAs("13800000003");
        @SuppressWarnings("unchecked")
        Activity host = Robolectric.buildActivity((Class<Activity>) Class.forName(main.getComponent().getClassName()), main).setup().get();

        // the second-visit dialog of a (curtain) order row; with no windows left to measure it goes
        // straight to the calendar screen
        SubscribeDefeatedDialog dialog = new SubscribeDefeatedDialog(host, "W5004", 3);
        // The dialog loads its causes from the server after it is shown.
        dialog.show();
        final GridView causes = (GridView) dialog.findViewById(R.id.gridview_cause);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return causes.getAdapter().getCount() == 3;
            }
        });
        // Cause 1 is the reason later stored as second_reason.
        shadowOf(causes).performItemClick(1);
        // Clearing queued starts lets the next read return only what the confirm starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent toCalendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectTimeCalendarActivity.class.getName(), toCalendar.getComponent().getClassName());

        // The calendar is built from the dialog's intent, so it carries the order's work_id and
        // reason.
        final Activity calendar = Robolectric.buildActivity(SelectTimeCalendarActivity.class, toCalendar).setup().get();
        waitForText(calendar, "请选择下次上门时间");
        // the screen can't be left before a time is chosen
        ShadowToast.reset();
        // Back is refused while no time is picked, and the screen stays open.
        calendar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请先选择下次预约或二次上门时间！", ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
        // Confirming with no day picked gives its own toast.
        calendar.findViewById(R.id.button_confirm).performClick();
        assertEquals("请选择下次预约时间", ShadowToast.getTextOfLatestToast());

        // the day after the first one offered, at 10, confirmed
        GridView days = (GridView) calendar.findViewById(R.id.grid_view_day);
        // firstDay skips the grid cells that carry no date, so next is the second day offered.
        int next = OrderScreenTest.firstDay(days) + 1;
        // The adapter gives the day in "yyyy-M-d" form, reformatted for the comparison below.
        String day = ((CalendarAdapter) days.getAdapter()).getDateAt(next);
        shadowOf(days).performItemClick(next);
        GridView hours = (GridView) calendar.findViewById(R.id.grid_view_hour);
        // Hour cell 2 is the one stored as "10:00"; the tap goes to the cell's text view, not
        // through the grid.
        hours.getAdapter().getView(2, null, hours).findViewById(R.id.tv_item_name).performClick();
        calendar.findViewById(R.id.button_confirm).performClick();
        // The screen's confirm opens a dialog whose tv_confirm sends the booking.
        clickView(R.id.tv_confirm);
        waitForToast("提交成功");
        assertTrue(calendar.isFinishing());
        // After the booking the calendar opens the order's detail for the same work_id.
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(InstallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("W5004", detail.getStringExtra("work_id"));

        JsonObject work = OrderScreenTest.serverWork("W5004");
        // The server stores the day zero-padded, so the adapter's form is parsed and formatted
        // again.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(day)), work.get("book_day").getAsString());
        assertEquals("10:00", work.get("book_period").getAsString());
        assertEquals("用户临时有事", work.get("second_reason").getAsString());
    }

    /** Types a part into the parts screen's add panel. */
    private static void fillPart(Activity cost, String name, String price, String num, String partCost) {
        ((EditText) cost.findViewById(R.id.autotv_accessories_name)).setText(name);
        ((EditText) cost.findViewById(R.id.autotv_accessories_price)).setText(price);
        ((EditText) cost.findViewById(R.id.autotv_accessories_num)).setText(num);
        ((EditText) cost.findViewById(R.id.autotv_cost_accessories_price)).setText(partCost);
    }

    /** A row of the fee screen's goods list as the list draws it now. */
    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter inflate and bind a fresh row on every call, so the
        // row holds the adapter's current data and its bound click listeners; it is not the view
        // on screen.
        return adapter.getView(position, null, list);
    }
}
