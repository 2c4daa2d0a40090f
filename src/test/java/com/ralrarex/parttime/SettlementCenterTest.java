/*
 * These tests drive the settlement-center screens under Robolectric, covering month bills, order
 * and fee objections, fees, subsidies, fines and invoices. Robolectric does not open the next
 * screen by itself, so each test takes the intent an activity started and builds the next activity
 * from it. A test logs in first, either through loginAs or WalletBankTest's logIn, and that login
 * state is shared by every activity the test builds after it. Loading is asynchronous, so the
 * private helpers poll with waitUntil until a list, a fragment page or a view state has the
 * expected content. Reopening a screen from the same intent shows whether a change was stored
 * rather than only drawn.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;
import com.ralrarex.parttime.ui.settlementcenter.PatnerAssignOrderActivity;
import com.ralrarex.parttime.ui.settlementcenter.complain.ComplainOrderActivity;
import com.ralrarex.parttime.ui.settlementcenter.complain.ComplainOrderDetailActivity;
import com.ralrarex.parttime.ui.settlementcenter.income.IncomeDetailsActivity;
import com.ralrarex.parttime.ui.settlementcenter.otherFee.OtherDissentFeeActivity;
import com.ralrarex.parttime.ui.settlementcenter.otherFee.OtherFeeActivity;
import com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions.SubsidiesOrDeductionsActivity;
import com.ralrarex.parttime.ui.settlementcenter.commission.BillOrderDetailsActivity;
import com.ralrarex.parttime.ui.settlementcenter.commission.SettlementOrderListActivity;
import com.ralrarex.parttime.ui.settlementcenter.fee_details.FeeDetailsActivity;
import com.ralrarex.parttime.ui.settlementcenter.fee_details.FeeOrderListActivity;
import com.ralrarex.parttime.ui.settlementcenter.fee_details.objection.ObjectionFeedbackActivity;
import com.ralrarex.parttime.ui.settlementcenter.invoice.InvoiceManageActivity;
import com.ralrarex.parttime.ui.settlementcenter.order.SettlementDissentOrderListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.ralrarex.parttime.WalletBankTest.clickable;
import static com.ralrarex.parttime.WalletBankTest.logIn;
import static com.ralrarex.parttime.WalletBankTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settlement center, bills, objections; fees and invoices. */
public class SettlementCenterTest extends AppTest {

    /**
     * The test goes from the home screen's tab to the center and picks 2026-08. It confirms that
     * month's bill, then checks both the live screen and a freshly built center for the confirmed
     * state.
     */
    @Test
    public void confirmingAPickedBillChangesItOnServerAndScreen() throws Exception {
        // The role goes into the shared preferences singleton before logging in, so the activities
        // built afterwards start with it already set.
        AppPreferences.getInstance().setMasterRole(1);
        Intent home = loginAs("13800000001");
        // the home screen's 结算中心 tab opens the settlement center
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        clickable(rowWith((RecyclerView) main.findViewById(R.id.recyclerview), "结算中心")).performClick();
        // This is only the intent the home screen asked to start. The center activity is built
        // from it on the next line.
        Intent toCenter = waitForStarted(main);
        assertEquals(NewSettlementCenterActivity.class.getName(), toCenter.getComponent().getClassName());
        Activity center = pickMonth(Robolectric.buildActivity(NewSettlementCenterActivity.class, toCenter).setup().get(), "2026-08");
        // For this month the bill is still unconfirmed, so the confirm panel must be visible
        // before anything is clicked.
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_confirm_bill).getVisibility());
        center.findViewById(R.id.tv_commit_bill).performClick();
        // Clicking the commit view alone does not confirm the bill. The tv_confirm click that
        // follows it is what the test waits on.
        clickView(R.id.tv_confirm);
        // the screen reloads the same month from the server, which now holds it confirmed
        waitUntilGone(center, R.id.ll_confirm_bill);
        assertTrue(texts(center.getWindow().getDecorView()).contains("已确认"));

        // A new center instance loads its state again, so a hidden panel here means the
        // confirmation was kept and does not just come from the first screen's memory.
        Activity again = openCenterAt("2026-08");
        assertEquals(View.GONE, again.findViewById(R.id.ll_confirm_bill).getVisibility());
    }

    @Test
    public void centerOfAMasterWithoutABillOffersARetry() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        // This phone number logs in a master who has no bill yet.
        loginAs("13800000003");
        // the server refuses (no bill yet): the screen stops loading and shows its error panel
        Activity center = Robolectric.buildActivity(NewSettlementCenterActivity.class).setup().get();
        // The toast is checked first. The error panel is then expected to be showing on the
        // LoadingLayout instead of the loading view.
        waitForToast("亲，您的账单正在统计中...");
        assertTrue(((LoadingLayout) center.findViewById(R.id.loading_layout)).isShowingError());
    }

    @Test
    public void objectionToABillOrderIsStoredAndShown() throws Exception {
        logIn("13800000001", 1);
        Activity center = Robolectric.buildActivity(NewSettlementCenterActivity.class).setup().get();
        // The list fills asynchronously, so the test waits for the row's text before rowWith looks
        // the row up.
        waitForText(center, "订单收入");
        clickable(rowWith((RecyclerView) center.findViewById(R.id.rv_settle_center_list), "订单收入")).performClick();
        Intent toOrders = waitForStarted(center);
        assertEquals(SettlementOrderListActivity.class.getName(), toOrders.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(SettlementOrderListActivity.class, toOrders).setup().get();
        ListView orders = (ListView) list.findViewById(R.id.listview);
        int row = rowOf(orders, "W1008");
        // The row position also serves as the item id, and a freshly inflated row view stands in
        // for the clicked child.
        orders.performItemClick(orders.getAdapter().getView(row, null, orders), row, row);

        // The details screen is a FragmentActivity with one fragment page per order. orderPage
        // finds the page whose arguments carry the work id W1008.
        FragmentActivity details = Robolectric.buildActivity(BillOrderDetailsActivity.class, waitForStarted(list)).setup().get();
        View order = orderPage(details, "W1008");
        waitForText(details, "工单号：W1008");
        order.findViewById(R.id.tv_dissent).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dissent)).setText("实际清洗了三台");
        clickView(R.id.tv_commit);
        waitForToast("提交成功");
        waitForText(details, "异议原因：实际清洗了三台");

        // the bill's order list now puts it under the objections
        Activity again = Robolectric.buildActivity(SettlementOrderListActivity.class, toOrders).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.listview);
        String objected = texts(shown.getAdapter().getView(rowOf(shown, "W1008"), null, shown));
        // The row's texts are passed as the failure message, so a failed check shows what the row
        // actually said.
        assertTrue(objected, objected.contains("异议订单") && objected.contains("异议"));
    }

    @Test
    public void feeObjectionIsStoredAndShown() throws Exception {
        logIn("13800000001", 1);
        Activity center = Robolectric.buildActivity(NewSettlementCenterActivity.class).setup().get();
        waitForText(center, "补贴");
        clickable(rowWith((RecyclerView) center.findViewById(R.id.rv_settle_center_list), "补贴")).performClick();
        Intent toFees = waitForStarted(center);
        assertEquals(FeeDetailsActivity.class.getName(), toFees.getComponent().getClassName());
        // The controller is kept so the fee screen can go through pause and resume later in this
        // test.
        ActivityController<FeeDetailsActivity> fees = Robolectric.buildActivity(FeeDetailsActivity.class, toFees).setup();
        waitForText(fees.get(), "远程补贴:300.00元");

        // a fee line leads to its orders
        clickable(rowWith((RecyclerView) fees.get().findViewById(R.id.recyclerview), "远程补贴:300.00元")).performClick();
        // The fee line click starts the order list, which is built from the intent the fee screen
        // started.
        Activity orders = Robolectric.buildActivity(FeeOrderListActivity.class, waitForStarted(fees.get())).setup().get();
        waitForText(orders, "W1008");

        fees.get().findViewById(R.id.tv_objection).performClick();
        Activity objection = Robolectric.buildActivity(ObjectionFeedbackActivity.class, waitForStarted(fees.get())).setup().get();
        RecyclerView items = (RecyclerView) objection.findViewById(R.id.recyclerview);
        // The item is selected first, and its description field is then filled in on the same row.
        clickable(rowWith(items, "补贴漏算")).performClick();
        ((EditText) rowWith(items, "补贴漏算").findViewById(R.id.et_desc)).setText("高空补贴少算一单");
        objection.findViewById(R.id.tv_commit).performClick();
        waitForToast("提交成功！");

        // The objection only shows on the fee screen after this pause and resume, so the test
        // relies on the screen reloading when it resumes.
        fees.pause().resume();
        RecyclerView shown = (RecyclerView) fees.get().findViewById(R.id.recyclerview_objection);
        // Only the lookup matters here; the returned row is not used.
        rowWith(shown, "高空补贴少算一单");
        assertEquals(View.VISIBLE, fees.get().findViewById(R.id.ll_objection_info).getVisibility());
    }

    @Test
    public void invoiceStatusSetFromTheAppIsWhatTheServerReturns() throws Exception {
        logIn("13800000001", 1);
        // The invoice button is clicked on the center after switching it to 2026-09.
        Activity center = openCenterAt("2026-09");
        center.findViewById(R.id.tv_invoice_manager).performClick();
        Intent toInvoice = waitForStarted(center);
        Activity invoice = Robolectric.buildActivity(InvoiceManageActivity.class, toInvoice).setup().get();
        // The prompt carries both the bill period and the amount, 2026-09 and 350.00 here.
        waitForText(invoice, "请开具2026-09账单金额350.00元的增值税普通发票");
        invoice.findViewById(R.id.tv_provide_invoice).performClick();
        waitForText(invoice, "抬头：示例科技有限公司");

        // A second instance built from the same intent must show the stored invoice title with the
        // action bar hidden. This proves the status came back from the server.
        Activity again = Robolectric.buildActivity(InvoiceManageActivity.class, toInvoice).setup().get();
        waitForText(again, "抬头：示例科技有限公司");
        assertEquals(View.GONE, again.findViewById(R.id.ll_invoice_manage_action).getVisibility());
    }

    @Test
    public void incomeDetailsLeadToOtherFeesAndTheirObjection() throws Exception {
        logIn("13800000001", 1);
        // The date extra picks the month that the income screen opens on.
        Intent toIncome = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity.class).putExtra("date", "2026-11");
        Activity income = Robolectric.buildActivity(IncomeDetailsActivity.class, toIncome).setup().get();
        waitForText(income, "680.00");
        income.findViewById(R.id.ll_other_fee).performClick();
        Intent toOther = waitForStarted(income);
        assertEquals(OtherFeeActivity.class.getName(), toOther.getComponent().getClassName());
        Activity other = Robolectric.buildActivity(OtherFeeActivity.class, toOther).setup().get();
        ListView lines = (ListView) other.findViewById(R.id.listview);
        // These rowOf calls act as checks that both fee lines are listed. The positions they
        // return are not used.
        rowOf(lines, "远程补贴：300.00");
        rowOf(lines, "超时罚款：120.00");

        other.findViewById(R.id.tv_objection).performClick();
        Intent toDissent = waitForStarted(other);
        Activity dissent = Robolectric.buildActivity(OtherDissentFeeActivity.class, toDissent).setup().get();
        // The view with id recyclerview is cast to a ListView, which is the type the list is used
        // as here.
        ListView items = (ListView) dissent.findViewById(R.id.recyclerview);
        int item = rowOf(items, "罚款不合理");
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        // the picked reason shows the selected icon, the others the plain one
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            ImageView check = (ImageView) items.getAdapter().getView(i, null, items).findViewById(R.id.iv_check);
            assertEquals(i == item ? R.drawable.icon_select_pre : R.drawable.icon_select_nor, shadowOf(check.getDrawable()).getCreatedFromResId());
        }
        ((EditText) dissent.findViewById(R.id.et_desc)).setText("超时是客户改约所致");
        dissent.findViewById(R.id.tv_commit).performClick();
        waitForToast("提交成功！");
        // back on the fee screen, which reloads the bill with its objection
        shadowOf(other).receiveResult(toDissent, 4103, null);
        waitForText(other, "超时是客户改约所致");
    }

    @Test
    public void incomeDetailsStayOnAPickedMonthWhenTheyReload() throws Exception {
        logIn("13800000001", 1);
        Intent toIncome = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailsActivity.class).putExtra("date", "2026-11");
        Activity income = Robolectric.buildActivity(IncomeDetailsActivity.class, toIncome).setup().get();
        waitForText(income, "680.00");
        // The date area opens the month history list, lv_history, on the income screen.
        income.findViewById(R.id.ll_date).performClick();
        ListView months = (ListView) income.findViewById(R.id.lv_history);
        int month = rowOf(months, "2026-08");
        months.performItemClick(months.getAdapter().getView(month, null, months), month, month);
        // 260.00 is the amount the screen shows once 2026-08 has loaded.
        waitForText(income, "260.00");
        // an objection confirmed elsewhere reloads the screen, as confirming the bill does
        EventBus.getDefault().post(new EventBusBean("action_updata_objection_confirm"));
        // The latest dialog is taken right after the post and treated as the reload's progress
        // dialog. When it stops showing, the reload is complete.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        // After the reload the date label must still read the picked month and must not go back to
        // 2026-11.
        assertEquals("2026-08", ((TextView) income.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void subsidiesOfABill() throws Exception {
        logIn("13800000001", 1);
        // The type extra selects subsidies, and bill_id names the bill whose items are listed.
        Intent toSubsidies = new Intent(RuntimeEnvironment.getApplication(), SubsidiesOrDeductionsActivity.class)
                .putExtra("type", "subsidies").putExtra("bill_id", "B202610");
        Activity subsidies = Robolectric.buildActivity(SubsidiesOrDeductionsActivity.class, toSubsidies).setup().get();
        View remote = rowWith((RecyclerView) subsidies.findViewById(R.id.recyclerview), "远程补贴：200.00");
        // the item's description shows with it
        assertTrue(texts(remote).contains("超远距离补贴"));
        assertTrue(texts(subsidies.getWindow().getDecorView()).contains("订单补贴"));
    }

    @Test
    public void billFinesAndPartnerOrdersOfAMonth() throws Exception {
        logIn("13800000001", 1);
        Intent toFines = new Intent(RuntimeEnvironment.getApplication(), ComplainOrderActivity.class)
                .putExtra("supply_bill_id", "B202611").putExtra("bill_Period", "2026-11").putExtra("type", "1");
        Activity fines = Robolectric.buildActivity(ComplainOrderActivity.class, toFines).setup().get();
        // The fines list for bill B202611 must include order W1009 with its 120.00 amount.
        View fine = rowWith((RecyclerView) fines.findViewById(R.id.swipe_target), "W1009");
        assertTrue(texts(fine).contains("120.00"));
        // The detail screen is opened directly by the fine's supply_bill_id F1, not from the list.
        Intent toFine = new Intent(RuntimeEnvironment.getApplication(), ComplainOrderDetailActivity.class).putExtra("supply_bill_id", "F1");
        Activity detail = Robolectric.buildActivity(ComplainOrderDetailActivity.class, toFine).setup().get();
        waitForText(detail, "预约超时未上门");

        Intent toPartner = new Intent(RuntimeEnvironment.getApplication(), PatnerAssignOrderActivity.class).putExtra("bill_period", "2026-11");
        Activity partner = Robolectric.buildActivity(PatnerAssignOrderActivity.class, toPartner).setup().get();
        // This serves as a check that partner order W1009 is listed for 2026-11.
        rowOf((ListView) partner.findViewById(R.id.listview), "W1009");
    }

    @Test
    public void objectionAndInvoiceChecks() throws Exception {
        logIn("13800000001", 1);
        // fee objection: an item must be chosen, and a chosen item described
        Intent toObjection = new Intent(RuntimeEnvironment.getApplication(), ObjectionFeedbackActivity.class)
                .putExtra("type", "2").putExtra("bill_id", "B202611");
        Activity objection = Robolectric.buildActivity(ObjectionFeedbackActivity.class, toObjection).setup().get();
        RecyclerView items = (RecyclerView) objection.findViewById(R.id.recyclerview);
        // The test waits for the item to load, so the first commit fails because nothing is
        // selected rather than because the list is empty.
        rowWith(items, "金额有误");
        objection.findViewById(R.id.tv_commit).performClick();
        waitForToast("请先选择异议项！");
        clickable(rowWith(items, "金额有误")).performClick();
        Thread.sleep(600);
        objection.findViewById(R.id.tv_commit).performClick();
        // With an item selected but no text entered, the toast names the item. Here that gives
        // 金额有误 followed by the missing-content message.
        waitForToast("金额有误异议项目,未填写具体异议内容！");

        // an order objection needs a reason
        Intent toDissent = new Intent(RuntimeEnvironment.getApplication(), SettlementDissentOrderListActivity.class)
                .putExtra("work_id", "W1008").putExtra("price", "120");
        Activity dissent = Robolectric.buildActivity(SettlementDissentOrderListActivity.class, toDissent).setup().get();
        // The commit is clicked before any reason is chosen.
        dissent.findViewById(R.id.tv_commit).performClick();
        waitForToast("请选择异议原因！");

        // a month without a bill yet has nothing to invoice
        Intent toInvoice = new Intent(RuntimeEnvironment.getApplication(), InvoiceManageActivity.class)
                .putExtra("bill_period", "2026-12").putExtra("bill_id", "");
        // 2026-12 is a month that has no bill yet, so the screen shows the same statistics message
        // the center gives.
        Activity invoice = Robolectric.buildActivity(InvoiceManageActivity.class, toInvoice).setup().get();
        waitForText(invoice, "亲，您的账单正在统计中...");
    }

    /** The settlement center, switched to a month through its history picker. */
    private static Activity openCenterAt(String month) throws Exception {
        // The center is built without intent extras and then switched through its own history
        // picker.
        return pickMonth(Robolectric.buildActivity(NewSettlementCenterActivity.class).setup().get(), month);
    }

    private static Activity pickMonth(Activity center, String month) throws Exception {
        // The test waits for the default month 2026-11 to show, so the first load has finished
        // before the picker is opened.
        waitForText(center, "2026-11");
        center.findViewById(R.id.iv_date).performClick();
        final ListView history = (ListView) center.findViewById(R.id.lv_history_bill);
        // The history adapter may still be null, or empty, until the history list has loaded.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return history.getAdapter() != null && history.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            // Each history item is a Map whose data value is matched by prefix. There is no break,
            // so every row starting with the month is clicked.
            String row = String.valueOf(((Map<?, ?>) history.getAdapter().getItem(i)).get("data"));
            if (row.startsWith(month)) history.performItemClick(history.getAdapter().getView(i, null, history), i, i);
        }
        final TextView period = (TextView) center.findViewById(R.id.tv_bill_time);
        final String wanted = month;
        // The switch counts as done only when tv_bill_time reads exactly the month, for example
        // 2026-08.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return wanted.equals(period.getText().toString());
            }
        });
        return center;
    }

    /** The position of the list row that shows this text, once the list has it. */
    private static int rowOf(final ListView list, final String text) throws Exception {
        // A one-element array lets the polling callback write the result. The value -1 means no
        // row has been found yet.
        final int[] row = {-1};
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    // The loop keeps going after a match, so the last row containing the text
                    // wins. A null adapter simply ends the loop for this round.
                    if (texts(list.getAdapter().getView(i, null, list)).contains(text)) row[0] = i;
                }
                return row[0] >= 0;
            }
        });
        return row[0];
    }

    /** The page of the order detail pager that shows this order. */
    private static View orderPage(final FragmentActivity activity, final String workId) throws Exception {
        // Same pattern as rowOf, with null meaning no page has been found yet.
        final View[] page = new View[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // Only fragments that already have a view and arguments are considered. If
                    // several match, the last one found is kept.
                    if (f.getView() != null && f.getArguments() != null && workId.equals(f.getArguments().getString("work_id"))) page[0] = f.getView();
                }
                return page[0] != null;
            }
        });
        return page[0];
    }

    /**
     * The test polls until the view is GONE; INVISIBLE does not count.
     */
    private static void waitUntilGone(final Activity activity, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.GONE;
            }
        });
    }
}
