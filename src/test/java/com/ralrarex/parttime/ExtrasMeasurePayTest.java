/*
 * Drives order screens end to end under Robolectric against the test server, checking toasts,
 * dialogs, the app's cart database and the server's own records. Each test logs in first, and most
 * open an order detail by its route, then follow the intents it records into the next screens.
 * Each next screen is built by hand from the intent the previous one recorded, so every step first
 * waits for that intent and then for asynchronous loads to reach the views. Cart rows are read
 * straight from the app's SQLite file, and server state is read back with the logged-in token
 * through ask.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.add_project.hydropower.HydropowerAddServiceActivity;
import com.ralrarex.parttime.ui.order.add_project.maintain.MaintainAddServiceActivity;
import com.ralrarex.parttime.ui.order.lv_mi.CurtainMeasureActivity;
import com.ralrarex.parttime.ui.order.add_project.repair.AddFixPartActivity;
import com.ralrarex.parttime.ui.order.add_project.repair.AddRepairListActivity;
import com.ralrarex.parttime.ui.order.add_project.repair.AddRepairProjectActivity;
import com.ralrarex.parttime.ui.order.settlement.maintain.MaintainSettlementListActivity;
import com.ralrarex.parttime.ui.order.settlement.repair.RepairSettlementListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Curtain measuring, extra services and parts, old repair pricing, customer payment. */
public class ExtrasMeasurePayTest extends AppTest {

    /**
     * Maintenance order W1011: picks a service into the cart, saves to the settlement list,
     * confirms, then checks both payment routes.
     */
    @Test
    public void maintenanceItemsCartSettlementListAndPayment() throws Exception {
        logIn();
        final Activity detail = openDetail("W1011");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The label is tested for its "增加服务项目（" prefix, so the tap below waits until the
                // detail has filled it in from the loaded order.
                return ((TextView) detail.findViewById(R.id.tv_cus_add_service_project_type)).getText().toString().startsWith("增加服务项目（");
            }
        });
        detail.findViewById(R.id.ll_cus_add_service_project_type).performClick();
        Intent toAdd = waitForStarted(detail);
        // The add-service screen depends on the order kind; for W1011 it must be the maintenance
        // one.
        assertEquals(MaintainAddServiceActivity.class.getName(), toAdd.getComponent().getClassName());
        // The recorded intent is replayed into a real activity, because the shadow only records
        // starts and never launches the target.
        final Activity add = Robolectric.buildActivity(MaintainAddServiceActivity.class, toAdd).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CompletedRewardsTest.withText(add.findViewById(R.id.recycler_goods), "洗衣机") != null;
            }
        });
        // 洗衣机 / 滚筒清洗 (150 each) twice
        CompletedRewardsTest.clickableAround(CompletedRewardsTest.withText(add.findViewById(R.id.recycler_goods), "洗衣机")).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CompletedRewardsTest.withText(add.findViewById(R.id.recycler_models), "滚筒清洗") != null;
            }
        });
        CompletedRewardsTest.clickableAround(CompletedRewardsTest.withText(add.findViewById(R.id.recycler_models), "滚筒清洗")).performClick();
        // Choosing the model gives one unit; this extra tap makes two, so 2 × 150 gives the ￥300.0
        // asserted below.
        add.findViewById(R.id.add_amount).performClick();
        add.findViewById(R.id.add_commit).performClick();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("￥300.0", ((TextView) add.findViewById(R.id.value_receivables)).getText().toString());
        // Committing writes one cart row for the order, even though two units were added.
        assertEquals(1, cartRows("W1011"));

        add.findViewById(R.id.save).performClick();
        Intent toList = waitForStarted(add);
        assertEquals(MaintainSettlementListActivity.class.getName(), toList.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(MaintainSettlementListActivity.class, toList).setup().get();
        list.findViewById(R.id.check_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.pay_container).getVisibility() == View.VISIBLE;
            }
        });
        // The server reports the fee with two decimals ("300.00"), while the add screen showed
        // "￥300.0"; the wait below compares against the server's own string.
        final JsonObject check = ask("v4/work-extra/get-check-list", "order_id", "O1011").getAsJsonObject();
        assertEquals("300.00", check.get("total_fee").getAsString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ("￥" + check.get("total_fee").getAsString()).equals(((TextView) list.findViewById(R.id.value_pay)).getText().toString());
            }
        });
        // After confirming, the local cart rows for the order are gone, so the items now live only
        // on the server's check list.
        assertEquals(0, cartRows("W1011"));

        // the customer scans a QR drawn from the server's pay url
        list.findViewById(R.id.scan_pay).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the latest dialog is showing and contains the QR image view, not
                // merely until some dialog has appeared.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.image_view) != null;
            }
        });

        // paying for the customer with WeChat: the WeChat stand-in is not installed, nothing is sent
        ShadowDialog.getLatestDialog().dismiss();
        // The QR dialog is dismissed first, so that getLatestDialog below returns the payment
        // dialog and not the earlier one.
        CompletedRewardsTest.click(list.findViewById(R.id.replace_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ll_wx_pay).performClick();
        CompletedRewardsTest.click(pay.findViewById(R.id.tv_pay));
        // The WeChat choice stops at this toast, so the test ends without any payment request.
        assertEquals("请先在手机上安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Repair order W1012: item, part rules, cart row, a failed post that keeps the row, then a
     * successful post.
     */
    @Test
    public void repairItemPartCostCheckCartAndSettlementList() throws Exception {
        logIn();
        final Activity detail = openDetail("W1012");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_cus_add_service_project_type)).getText().toString().startsWith("增加服务项目（");
            }
        });
        detail.findViewById(R.id.ll_cus_add_service_project_type).performClick();
        Intent toProject = waitForStarted(detail);
        assertEquals(AddRepairProjectActivity.class.getName(), toProject.getComponent().getClassName());
        final Activity project = Robolectric.buildActivity(AddRepairProjectActivity.class, toProject).setup().get();
        final GridView goods = (GridView) project.findViewById(R.id.gridview_select_good);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
            }
        });
        // Taps the first goods and then the first model, whatever they are, since only the later
        // flow is checked.
        shadowOf(goods).performItemClick(0);
        final GridView models = (GridView) project.findViewById(R.id.gridview_select_good_model);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return models.getAdapter() != null && models.getAdapter().getCount() > 0;
            }
        });
        shadowOf(models).performItemClick(0);
        CompletedRewardsTest.click(project.findViewById(R.id.tv_go_to_add_part));
        Intent toList = waitForStarted(project);
        assertEquals(AddRepairListActivity.class.getName(), toList.getComponent().getClassName());
        final Activity repair = Robolectric.buildActivity(AddRepairListActivity.class, toList).setup().get();
        final GridView brands = (GridView) repair.findViewById(R.id.gridview_brand);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return brands.getAdapter() != null && brands.getAdapter().getCount() > 0;
            }
        });
        // Clearing toasts means the assertion below sees only the toast from this confirm tap, not
        // one left from loading.
        ShadowToast.reset();
        CompletedRewardsTest.click(repair.findViewById(R.id.tv_confirm));
        assertEquals("请选择品牌类型！", ShadowToast.getTextOfLatestToast());

        // the parts of the item: a part whose cost is above its price is refused
        CompletedRewardsTest.click(repair.findViewById(R.id.ll_select_repair_part));
        // The parts screen is started for a result, so its intent is taken from the result queue,
        // not from getNextStartedActivity.
        Intent toParts = shadowOf(repair).getNextStartedActivityForResult().intent;
        assertEquals(AddFixPartActivity.class.getName(), toParts.getComponent().getClassName());
        // the system hands the screen a copy of the caller's parts list (Robolectric would pass the list itself)
        Parcel sent = Parcel.obtain();
        toParts.writeToParcel(sent, 0);
        // The parcel is rewound to the start before createFromParcel reads it back; otherwise
        // reading would begin at the end of what was written.
        sent.setDataPosition(0);
        toParts = Intent.CREATOR.createFromParcel(sent);
        // on a phone of common height (on Robolectric's default 470dp the cart panel leaves the list no room)
        RuntimeEnvironment.setQualifiers("+h640dp");
        // The height qualifier must already be set when buildActivity runs, so that the layout is
        // inflated at 640dp.
        final Activity parts = Robolectric.buildActivity(AddFixPartActivity.class, toParts).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) parts.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
            }
        });
        // a listed part's count stops at 99
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the list has bound a row with a counter, since the count buttons
                // only exist once a row is laid out.
                return parts.findViewById(R.id.recyclerView).findViewById(R.id.add_or_lessen) != null;
            }
        });
        View counter = parts.findViewById(R.id.recyclerView).findViewById(R.id.add_or_lessen);
        // There are 100 taps from zero, so the hundredth tries to go to 100, is refused with the
        // toast, and the count stays at 99.
        for (int i = 0; i < 100; i++) {
            counter.findViewById(R.id.iv_add).performClick();
            // Runs the main-looper work queued within 400 ms after each tap, so each tap's effect
            // has settled before the next one.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
        assertEquals("最多只能添加99件！", ShadowToast.getTextOfLatestToast());
        assertEquals("99", ((TextView) counter.findViewById(R.id.tv_part_num)).getText().toString());
        CompletedRewardsTest.click(parts.findViewById(R.id.tv_add_repart_part));
        Dialog part = ShadowDialog.getLatestDialog();
        ((EditText) part.findViewById(R.id.autotv_part_name)).setText("电容");
        ((EditText) part.findViewById(R.id.et_part_price)).setText("25");
        ((EditText) part.findViewById(R.id.et_part_cost)).setText("30");
        CompletedRewardsTest.click(part.findViewById(R.id.tv_confirm));
        // A cost of 30 is above a price of 25, so the part is refused; the dialog stays open for
        // the user to correct it.
        assertEquals("配件成本不能高于单价！", ShadowToast.getTextOfLatestToast());
        assertTrue(part.isShowing());
        part.dismiss();

        // the item itself: brand, model, fault and level, kept in the cart
        shadowOf(brands).performItemClick(0);
        ((EditText) repair.findViewById(R.id.ed_model)).setText("2019 KFR-35GW");
        // The first fault, and below the first fix level, are picked so that every required choice
        // is filled before confirm.
        shadowOf((GridView) repair.findViewById(R.id.gridview_fault)).performItemClick(0);
        ((EditText) repair.findViewById(R.id.ed_fault_details)).setText("开机无反应");
        shadowOf((GridView) repair.findViewById(R.id.gridview_fix_level)).performItemClick(0);
        CompletedRewardsTest.click(repair.findViewById(R.id.tv_confirm));
        // A valid confirm finishes the repair screen and leaves exactly one cart row for W1012.
        assertTrue(repair.isFinishing());
        assertEquals(1, cartRows("W1012"));

        // back on the detail the item waits for the settlement list, which posts it
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The detail's fee button reads "立即确认" once the cart holds an item waiting to be
                // posted.
                return "立即确认".equals(((TextView) detail.findViewById(R.id.tv_check_fee_details)).getText().toString());
            }
        });
        CompletedRewardsTest.click(detail.findViewById(R.id.tv_check_fee_details));
        Intent toSettle = waitForStarted(detail);
        assertEquals(RepairSettlementListActivity.class.getName(), toSettle.getComponent().getClassName());
        final Activity settle = Robolectric.buildActivity(RepairSettlementListActivity.class, toSettle).setup().get();
        // a post that fails on the way keeps the item in the cart for another try
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        // The "ApiRedirect" property points the app's requests at the closed port, so the commit
        // below fails in transit.
        System.setProperty("ApiRedirect", "127.0.0.1:" + closed.getLocalPort());
        try {
            CompletedRewardsTest.click(settle.findViewById(R.id.tv_commit_data));
            waitForToast("服务器内部错误");
        } finally {
            // This runs in finally, so later requests in this and other tests reach the test
            // server again even if the wait above fails.
            System.setProperty("ApiRedirect", "127.0.0.1:" + server.port());
        }
        // The failed post left the cart row in place; the second commit below retries it.
        assertEquals(1, cartRows("W1012"));
        CompletedRewardsTest.click(settle.findViewById(R.id.tv_commit_data));
        // A one-element array lets the anonymous Callable hand the fetched check list out, because
        // it can only capture final locals.
        final JsonObject[] check = new JsonObject[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                check[0] = ask("v4/work-extra/get-check-list", "order_id", "O1012").getAsJsonObject();
                // This screen shows the half-width "¥", unlike the full-width "￥" of the other
                // screens. The wait ends only when the server holds one check entry and the screen
                // shows its total.
                return check[0].getAsJsonArray("check").size() == 1
                        && ("¥" + check[0].get("total_fee").getAsString()).equals(((TextView) settle.findViewById(R.id.tv_wait_price)).getText().toString());
            }
        });
        assertEquals("50.00", check[0].get("total_fee").getAsString());
        // Once the post succeeds the cart row is removed, so the retry leaves nothing behind.
        assertEquals(0, cartRows("W1012"));
    }

    /** Parts screen: a price with decimals is checked, not a crash; back after an edit asks first. */
    @Test
    public void partsScreenTakesDecimalPriceAndAsksBeforeDroppingEdits() throws Exception {
        logIn();
        // Opens the parts screen directly with the extras it reads, for order O1012, and an empty
        // bundle.
        Intent toParts = new Intent(RuntimeEnvironment.getApplication(), AddFixPartActivity.class);
        toParts.putExtra("order_id", "O1012");
        toParts.putExtra("goods_no", "KT01");
        toParts.putExtra("item_id", "101");
        toParts.putExtra("bundle", new Bundle());
        // This height has to be set before buildActivity, as in the repair test, or the list gets
        // no room.
        RuntimeEnvironment.setQualifiers("+h640dp");
        final Activity parts = Robolectric.buildActivity(AddFixPartActivity.class, toParts).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) parts.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
            }
        });
        CompletedRewardsTest.click(parts.findViewById(R.id.tv_add_repart_part));
        Dialog part = ShadowDialog.getLatestDialog();
        ((EditText) part.findViewById(R.id.autotv_part_name)).setText("电容");
        ((EditText) part.findViewById(R.id.et_part_price)).setText("25.5");
        ((EditText) part.findViewById(R.id.et_part_cost)).setText("30");
        CompletedRewardsTest.click(part.findViewById(R.id.tv_confirm));
        assertEquals("配件成本不能高于单价！", ShadowToast.getTextOfLatestToast());
        part.dismiss();

        // a listed part picked but not yet submitted: back asks before dropping it
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return parts.findViewById(R.id.recyclerView).findViewById(R.id.add_or_lessen) != null;
            }
        });
        // One tap on the first row's add button makes a pending, unsubmitted pick.
        parts.findViewById(R.id.recyclerView).findViewById(R.id.add_or_lessen).findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        parts.onBackPressed();
        // With an unsubmitted pick, back does not finish the screen and shows a confirmation
        // dialog instead.
        assertFalse(parts.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Curtain measuring for W1007: missing work id, exit warning, validation messages, a photo,
     * then the data as saved on the server.
     */
    @Test
    public void curtainMeasureChecksExitWarningAndDataPosted() throws Exception {
        logIn();
        final Activity detail = openDetail("W1007");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_status)).getText().length() > 0;
            }
        });
        CompletedRewardsTest.click(detail.findViewById(R.id.tv_status));
        Intent toMeasure = waitForStarted(detail);
        assertEquals(CurtainMeasureActivity.class.getName(), toMeasure.getComponent().getClassName());

        // without a work id nothing loads
        ShadowToast.reset();
        // An intent with no extras has no work id, so the screen only shows the toast and loads
        // nothing.
        Robolectric.buildActivity(CurtainMeasureActivity.class, new Intent(detail, CurtainMeasureActivity.class)).setup();
        assertEquals("工单号为空，请重试！", ShadowToast.getTextOfLatestToast());

        final Activity measure = Robolectric.buildActivity(CurtainMeasureActivity.class, toMeasure).setup().get();
        final ListView windows = (ListView) measure.findViewById(R.id.list_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The form is ready when one window row is listed and the submit button is
                // enabled.
                return windows.getAdapter().getCount() == 1 && measure.findViewById(R.id.tv_commit).isEnabled();
            }
        });
        // leaving asks first; submitting an empty form names the first missing choice
        measure.findViewById(R.id.iv_left_title_button).performClick();
        // The title-bar back button does not leave the page; it shows a dialog whose text includes
        // the warning.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请提交成功再退出此页面"));
        ShadowDialog.getLatestDialog().dismiss();
        windows.getAdapter().getView(0, null, windows);
        measure.findViewById(R.id.tv_commit).performClick();
        // With nothing chosen, validation reports the first missing group of window 1, which is
        // "有无窗帘".
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("第1窗未选择\"有无窗帘\""));
        ShadowDialog.getLatestDialog().dismiss();

        // one window: no curtain yet, on the ceiling, concrete, double opening, one straight rail, 850 long, a photo
        pick(windows, "有无窗帘", "无窗帘");
        pick(windows, "安装位置", "天花");
        pick(windows, "材质", "混凝土");
        pick(windows, "开合方式", "双开");
        pick(windows, "导轨数量", "单轨");
        pick(windows, "导轨类型", "直轨");
        // Fields are filled on a row obtained from the adapter, and the same row object is used
        // below to correct them.
        View row = windows.getAdapter().getView(0, null, windows);
        // a decimal field accepts a lone point: it is refused with a message, not a crash
        ((EditText) row.findViewById(R.id.et_l1)).setText(".");
        ((EditText) row.findViewById(R.id.et_new_l1)).setText(".");
        measure.findViewById(R.id.tv_commit).performClick();
        // A lone "." reaches validation and is refused with a format message for window 1.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("第1窗\"测量数据\"格式有误"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) row.findViewById(R.id.et_l1)).setText("850");
        ((EditText) row.findViewById(R.id.et_new_l1)).setText("850");
        GridView pics = (GridView) row.findViewById(R.id.gridview_pic);
        // The last cell of the picture grid is the add tile; tapping it and then the photo choice
        // starts the picker for a result.
        pics.getAdapter().getView(pics.getAdapter().getCount() - 1, null, pics).findViewById(R.id.ll_add_pic).performClick();
        clickView(R.id.fl_select_photo);
        Intent album = shadowOf(measure).getNextStartedActivityForResult().intent;
        java.io.File picture = java.io.File.createTempFile("window", ".jpg");
        // A tiny file with a .jpg suffix is written for the picker result to point at.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Delivers the picker result to the screen as if the picker returned the file's path under
        // "action_select_picture".
        shadowOf(measure).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("action_select_picture", picture.getPath()));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A fresh row is built on each poll, so the count reflects the adapter's current
                // data, not a stale view.
                GridView g = (GridView) windows.getAdapter().getView(0, null, windows).findViewById(R.id.gridview_pic);
                return g.getAdapter().getCount() > 1;
            }
        });
        CompletedRewardsTest.click(measure.findViewById(R.id.tv_commit));
        waitForToast("提交成功");

        JsonObject order = ask("v3/work/detail", "work_id", "W1007").getAsJsonObject();
        // The server marks the measurement committed (commit_data 1) and stores the first window's
        // choices and its first measured value, "850".
        assertEquals(1, order.get("commit_data").getAsInt());
        JsonObject window = order.getAsJsonObject("lm_measure_content").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("无窗帘", window.get("curtains").getAsString());
        assertEquals("直轨", window.get("rail_type").getAsString());
        assertEquals("混凝土", window.get("ceiling_material").getAsString());
        assertEquals("850", window.getAsJsonArray("measure_data").get(0).getAsJsonObject().get("value").getAsString());
    }

    /** Chooses an option of a group in the (only) window's form, as a tap on it. */
    private static void pick(ListView windows, String group, String option) {
        // Rows are built fresh from the adapter with no recycled view, so each call reads the
        // form's current state.
        View row = windows.getAdapter().getView(0, null, windows);
        ListView groups = (ListView) row.findViewById(R.id.list_grid_view);
        for (int g = 0; g < groups.getAdapter().getCount(); g++) {
            View groupView = groups.getAdapter().getView(g, null, groups);
            // Only groups whose title equals the group name are searched; an option is matched if
            // any text within its view is the option text.
            if (!group.equals(((TextView) groupView.findViewById(R.id.text_view)).getText().toString())) continue;
            GridView options = (GridView) groupView.findViewById(R.id.grid_view);
            for (int o = 0; o < options.getAdapter().getCount(); o++) {
                View optionView = options.getAdapter().getView(o, null, options);
                if (CompletedRewardsTest.withText(optionView, option) != null) {
                    optionView.performClick();
                    return;
                }
            }
        }
        // Reached only when no group of that title has the option, so a typo fails the test
        // instead of being skipped.
        throw new AssertionError("no option " + group + "/" + option);
    }

    /**
     * Order W1013: the JD payment page and the water/electric add-service screen.
     */
    @Test
    public void jdOrderPaysOnTheJdPageAndWaterElectricServiceCheck() throws Exception {
        logIn();
        final Activity detail = openDetail("W1013");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_status)).getText().length() > 0;
            }
        });
        CompletedRewardsTest.click(detail.findViewById(R.id.tv_status));
        Intent page = waitForStarted(detail);
        assertEquals(AndroidH5Activity.class.getName(), page.getComponent().getClassName());
        // The page must open exactly the pay URL the server gives for order O1013, with the title
        // "京东支付".
        assertEquals(ask("v1/order/get-jd-pay-url", "no", "O1013").getAsJsonObject().get("payUrl").getAsString(),
                page.getStringExtra("url"));
        assertEquals("京东支付", page.getStringExtra("title"));

        // a water/electric order adds its services on its own screen, which wants a service first
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_cus_add_service_project_type)).getText().toString().startsWith("增加服务项目（");
            }
        });
        detail.findViewById(R.id.ll_cus_add_service_project_type).performClick();
        Intent toAdd = waitForStarted(detail);
        assertEquals(HydropowerAddServiceActivity.class.getName(), toAdd.getComponent().getClassName());
        final Activity add = Robolectric.buildActivity(HydropowerAddServiceActivity.class, toAdd).setup().get();
        // Toasts are cleared so that the assertion sees the toast from saving with no service
        // chosen.
        ShadowToast.reset();
        add.findViewById(R.id.save).performClick();
        assertEquals("请选择维修服务！", ShadowToast.getTextOfLatestToast());

        // a part sold by a unit other than 米 or 个 (电机, per 台) is counted with the buttons
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CompletedRewardsTest.withText(add.findViewById(R.id.recycler_goods), "空调") != null;
            }
        });
        CompletedRewardsTest.clickableAround(CompletedRewardsTest.withText(add.findViewById(R.id.recycler_goods), "空调")).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return CompletedRewardsTest.withText(add.findViewById(R.id.recycler_category), "挂机清洗") != null;
            }
        });
        CompletedRewardsTest.clickableAround(CompletedRewardsTest.withText(add.findViewById(R.id.recycler_category), "挂机清洗")).performClick();
        final RecyclerView parts = (RecyclerView) add.findViewById(R.id.recycler_part);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The part list is complete at three entries, and the motor is the one at index 2.
                return parts.getAdapter().getItemCount() == 3;
            }
        });
        // The holder is created and bound by hand for position 2, so the test does not depend on
        // the RecyclerView having laid that row out.
        RecyclerView.ViewHolder motor = parts.getAdapter().createViewHolder(parts, parts.getAdapter().getItemViewType(2));
        parts.getAdapter().bindViewHolder(motor, 2);
        assertEquals("电机", ((TextView) motor.itemView.findViewById(R.id.part_count_name)).getText().toString());
        assertEquals("￥260/台", ((TextView) motor.itemView.findViewById(R.id.unit_price_count)).getText().toString());
        motor.itemView.findViewById(R.id.add_part_amount).performClick();
        // The motor is priced per 台 at 260, and one tap on its add button raises its count from 0
        // to 1.
        assertEquals("1", ((TextView) motor.itemView.findViewById(R.id.part_amount)).getText().toString());
    }

    private static void logIn() throws Exception {
        // The master role is stored before loginAs runs, so it is in place for the login and the
        // screens opened afterward.
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
    }

    /** The order's detail, opened by its route as the app opens it. */
    private static Activity openDetail(String workId) throws Exception {
        // The detail is opened through its route, which starts the activity through the
        // application, so the intent is read from the application's shadow.
        ARouter.getInstance().build("/order/DetailActivity").withString("work_id", workId).navigation();
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the wait keeps the
                // first non-null one in the array.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // Whatever component the route resolved to, the detail is built as
        // InstallOrderDetailActivity from the captured intent.
        return Robolectric.buildActivity(InstallOrderDetailActivity.class, started[0]).setup().get();
    }

    /** Rows of this order in the app's cart database. */
    private static int cartRows(String workId) {
        // The database is opened read-only, so the file must already exist; it is opened afresh on
        // each call so as to see rows the app has just written.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("shopcart.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select count(*) from shop_cart_info where work_id = ?", new String[]{workId});
        // count(*) always returns exactly one row, so moveToFirst lands on it and a missing order
        // simply gives 0.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    /** The server's answer (its data) to a request the test makes with the logged-in master's token. */
    private static JsonElement ask(String path, String... params) throws Exception {
        // Only the response's "data" member is returned; callers convert it to the object or array
        // they expect.
        return post(AppPreferences.getInstance().getAccessToken(), path, params).get("data");
    }
}
