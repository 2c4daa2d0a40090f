/*
 * Robolectric tests that drive the master's grab pool, the older and newer order detail screens
 * and the detail's status and reject buttons against the local test server. Every test begins with
 * home(), which builds MainActivity for a logged-in master, waits for the home grid to fill and
 * clears recorded dialogs. Screens are opened by tapping a home tab or list row, taking the intent
 * the tap started and building that activity from it. The helpers find list rows by their text,
 * open the pool list and wait for toasts that carry their own view. The server keeps its orders
 * between tests, so a grab or reject in one test changes what later tests find.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.dialog.RejectOrderDialog;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.order.reward.OrderRewardDetailsActivity;
import com.ralrarex.parttime.ui.old_order.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grab an order, the order detail and its status button. */
public class GrabDetailStatusTest extends HomeTest {

    /**
     * The pool first shows W2002 with its grab label; W2001 is then grabbed plainly and W2002
     * after the server's distance warning, and both must leave the pool and appear among the
     * master's orders.
     */
    @Test
    public void grabbedOrdersLeaveThePoolForTheMastersList() throws Exception {
        Activity main = home();
        // The home grid holds the tabs, and is needed again after grabbing to open 待预约.
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        final RecyclerView rows = grabPool(main);
        String pool = rows(rows);
        // The whole pool text is the assertion message, so a failure shows what the list held.
        assertTrue(pool, pool.contains("W2002") && pool.contains("立即抢单"));

        // a plain grab
        row(rows, "W2001").findViewById(R.id.tv_status).performClick();
        // The grab counts as done only when the success toast appears and the row has dropped out
        // of the list, which happens after the server replies.
        waitForCustomToast("抢单成功！");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !rows(rows).contains("W2001");
            }
        });
        // a grab the server warns about: confirmed, then posted again with is_confirm=1
        pause();
        row(rows, "W2002").findViewById(R.id.tv_status).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The warning arrives from the server, so the dialog is polled for until one shows
                // the distance text.
                return ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("超过15公里");
            }
        });
        // The first grab already showed 抢单成功！; clearing toasts makes the wait below match only the
        // toast from the confirmed second grab.
        ShadowToast.reset();
        clickView(R.id.tv_confirm);
        waitForCustomToast("抢单成功！");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !rows(rows).contains("W2002");
            }
        });

        // both now are the master's orders to book
        tabView(grid, "待预约", R.id.iv_tab).performClick();
        // Tapping the tab only records an intent; the list screen exists once it is built from
        // that intent.
        OrderListActivity contact = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) contact.findViewById(R.id.viewpager);
        // Page 2 of this list is expected to hold both grabbed orders.
        pager.setCurrentItem(2);
        final View all = page(pager, 2);
        // Page 2 loads from the server, so the test waits for W2001 and then checks W2002 in the
        // same loaded list.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(all).contains("W2001");
            }
        });
        String mine = rows(all);
        assertTrue(mine, mine.contains("W2002"));
    }

    /**
     * Another master accepts W2004 through the server API while the app's pool still lists it, so
     * the app's own grab must be refused.
     */
    @Test
    public void grabOfAnOrderAnotherMasterTookIsRefused() throws Exception {
        RecyclerView rows = grabPool(home());
        // the pool's last row
        rows.scrollToPosition(3);
        waitForText(rows, "W2004");
        // meanwhile master 1003 takes it on his phone
        post(null, "v1/app/login-text-code", "mobile", "13800000003");
        // Logging in needs the SMS code the server recorded for that number; the token is read
        // from data.access_token.
        String other = post(null, "v1/app/login", "mobile", "13800000003", "code", server.code("13800000003"))
                .getAsJsonObject("data").get("access_token").getAsString();
        // A status of 200 means the other master now holds W2004.
        assertEquals(200, post(other, "v4/grab-work/accept", "work_id", "W2004").get("status").getAsInt());

        row(rows, "W2004").findViewById(R.id.tv_status).performClick();
        waitForToast("该订单已被抢");
    }

    /**
     * A completed order's finish photo opens full size in an ImgDialog.
     */
    @Test
    public void finishPhotoOfACompletedOrderOpensLarge() throws Exception {
        Activity main = home();
        Activity done = Robolectric.buildActivity(InstallOrderDetailActivity.class,
                new Intent(main, InstallOrderDetailActivity.class).putExtra("work_id", "W1009")).setup().get();
        // The 预约超时 text shows the detail has loaded, and with it the photo container.
        waitForText(done.getWindow().getDecorView(), "预约超时");
        ((ViewGroup) done.findViewById(R.id.ll_pic_container)).getChildAt(0).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof ImgDialog && big.isShowing());
    }

    /**
     * The older grab detail is opened with a work id, order id and empty distance, shows the pool
     * order's address, number, price and time of day, and hides its grab button once the grab
     * succeeds.
     */
    @Test
    public void olderGrabDetailShowsThePoolOrderAndGrabsIt() throws Exception {
        Activity main = home();
        Activity old = Robolectric.buildActivity(RobOrderDetailActivity.class, new Intent(main, RobOrderDetailActivity.class)
                .putExtra("work_id", "W2003").putExtra("order_id", "O2003").putExtra("distance", "")).setup().get();
        waitForText(old.getWindow().getDecorView(), "深圳市宝安区西乡街道22号");
        String shown = texts(old.getWindow().getDecorView());
        assertTrue(shown, shown.contains("W2003") && shown.contains("￥85") && shown.contains("下午"));
        old.findViewById(R.id.tv_rob_order).performClick();
        waitForCustomToast("抢单成功！");
        assertFalse(old.findViewById(R.id.tv_rob_order).isShown());
    }

    /**
     * Opened with an empty work id, the older grab detail still loads the order by its order
     * number alone.
     */
    @Test
    public void olderGrabDetailOpenedByOrderNumberOnlyShowsTheOrder() throws Exception {
        Activity main = home();
        // (no grab here: the pool order stays for the test above)
        Activity old = Robolectric.buildActivity(RobOrderDetailActivity.class, new Intent(main, RobOrderDetailActivity.class)
                .putExtra("work_id", "").putExtra("order_id", "O2003").putExtra("distance", "")).setup().get();
        waitForText(old.getWindow().getDecorView(), "深圳市宝安区西乡街道22号");
        assertTrue(texts(old.getWindow().getDecorView()).contains("O2003"));
    }

    /**
     * OrderDetailsActivity.start only records an intent on main; the detail is built from that
     * intent.
     */
    @Test
    public void olderDetailShowsTheServersOrder() throws Exception {
        Activity main = home();
        // keyed by the order number only, the older detail reads v2/task/newdetail
        OrderDetailsActivity.start(main, "O1002", "T1002", 100, 0, null);
        Activity old = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitForText(old.getWindow().getDecorView(), "深圳市福田区莲花路2号3栋502");
        String shown = texts(old.getWindow().getDecorView());
        assertTrue(shown, shown.contains("陈女士") && shown.contains("O1002") && shown.contains("¥200") && shown.contains("顶吸式"));
    }

    /**
     * For a completed order (status argument 302) the detail's progress marks the complete step as
     * current.
     */
    @Test
    public void olderDetailOfACompletedOrderLightsItsCompleteStep() throws Exception {
        Activity main = home();
        OrderDetailsActivity.start(main, "O1006", "T1006", 302, 0, null);
        Activity old = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitForText(old.getWindow().getDecorView(), "深圳市南山区桃园路9号");
        // the complete step pulses, the begin step before it no longer does
        assertEquals(View.VISIBLE, old.findViewById(R.id.iv_status_complete_out).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.iv_status_begin_out).getVisibility());
    }

    /**
     * The server answers 订单不存在 for O9999, so the screen has no order; tapping call, copy and
     * navigate must neither crash it nor finish it.
     */
    @Test
    public void olderDetailOfAnOrderTheServerRefusesStaysUpWhenItsButtonsAreTapped() throws Exception {
        Activity main = home();
        // no order loaded: call, copy and navigate do nothing, and the screen stays
        OrderDetailsActivity.start(main, "O9999", "T9999", 100, 0, null);
        Activity old = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitForToast("订单不存在");
        for (int id : new int[]{R.id.iv_customer_call, R.id.tv_copy, R.id.iv_daohang}) {
            // A pause comes before each tap.
            pause();
            old.findViewById(id).performClick();
        }
        assertFalse(old.isFinishing());
    }

    /**
     * The detail is reached from the first page of the 待上门 list; it shows the server's order,
     * copies its address to the clipboard, fetches the customer's number before dialling, and for
     * a completed order shows photos and a reward link.
     */
    @Test
    public void detailShowsTheServersOrderCopiesAddressAndCallsTheCustomer() throws Exception {
        Activity main = home();
        tabView((RecyclerView) main.findViewById(R.id.recyclerview), "待上门", R.id.iv_tab).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Opening this list shows a dialog, which is dismissed so the list can be used.
        ShadowDialog.getLatestDialog().dismiss();
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        View today = page(pager, 0);
        waitForText(today, "W1003");
        // Tapping a row's goods area starts the detail with the row's work_id.
        row((RecyclerView) today.findViewById(R.id.lv_order_list), "W1003").findViewById(R.id.ll_goods_info).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("W1003", intent.getStringExtra("work_id"));

        Activity detail = Robolectric.buildActivity(InstallOrderDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitForText(screen, "刘先生");
        String shown = texts(screen);
        assertTrue(shown, shown.contains("深圳市南山区后海大道88号") && shown.contains("¥80") && shown.contains("W1003")
                && shown.contains(detail.getString(R.string.text_shanggong)));

        detail.findViewById(R.id.tv_copy_addr).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("深圳市南山区后海大道88号", clip.getText().toString());
        // The copy toast is shown at once, without a server round trip.
        assertEquals("复制成功!请前往您已安装的地图app进行导航", ShadowToast.getTextOfLatestToast());

        // the customer's number comes from the server (v4/work/get-mobile), then the call choice
        ShadowDialog.reset();
        detail.findViewById(R.id.ll_cus_mobile).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // In this choice dialog tv_cancel is the dial option; it starts ACTION_DIAL with the
        // number the server returned.
        clickView(R.id.tv_cancel);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001003", dial.getDataString());

        // a completed order: its finish photos and its reward, whose link opens the reward detail
        Activity done = Robolectric.buildActivity(InstallOrderDetailActivity.class,
                new Intent(main, InstallOrderDetailActivity.class).putExtra("work_id", "W1009")).setup().get();
        waitForText(done.getWindow().getDecorView(), "预约超时");
        // The completed order shows its reward as -￥120.00.
        assertTrue(texts(done.getWindow().getDecorView()).contains("-￥120.00"));
        // W1009 has exactly one finish photo.
        assertEquals(1, ((ViewGroup) done.findViewById(R.id.ll_pic_container)).getChildCount());
        done.findViewById(R.id.tv_reward_details).performClick();
        Intent reward = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderRewardDetailsActivity.class.getName(), reward.getComponent().getClassName());
    }

    /**
     * Each status button posts the next status, and the button's label follows: start service
     * shows a confirmation before it changes to complete service, and confirming the work changes
     * it to the visit label.
     */
    @Test
    public void statusButtonPostsTheNextStatusAndTheDetailShowsIt() throws Exception {
        Activity main = home();
        // 待服务 -> start service, after its confirmation
        final Activity begin = detail("W1005");
        assertEquals(begin.getString(R.string.text_begin_service), statusButton(begin));
        begin.findViewById(R.id.tv_status).performClick();
        // The confirmation dialog is there right after the tap, with no wait, so it is shown
        // before anything is posted.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开始服务确认"));
        clickView(R.id.tv_confirm);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return begin.getString(R.string.text_complete_service).equals(statusButton(begin));
            }
        });
        // 待确认 -> confirm the work: the order waits for the visit
        final Activity confirm = detail("W1004");
        assertEquals(confirm.getString(R.string.text_confirn_work), statusButton(confirm));
        confirm.findViewById(R.id.tv_status).performClick();
        waitForCustomToast("确认上工成功");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.getString(R.string.text_shanggong).equals(statusButton(confirm));
            }
        });
    }

    /**
     * The reject dialog checks the reason on the phone before posting; an order under verification
     * and an inside-login account are both refused by the status button.
     */
    @Test
    public void rejectAndStatusButtonChecks() throws Exception {
        Activity main = home();
        final Activity detail = detail("W1001");
        detail.findViewById(R.id.tv_reject).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof RejectOrderDialog;
            }
        });
        String tips = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog shows its tips and preset reasons before anything is typed.
        assertTrue(tips, tips.contains("当前退单不扣款") && tips.contains("距离太远"));
        // an empty reason and a reason over 100 characters are refused on the phone
        clickView(R.id.tv_commit);
        // The toast is read straight after the tap, which holds only because an empty reason is
        // refused without a server call.
        assertEquals("请输入退单原因", ShadowToast.getTextOfLatestToast());
        EditText reason = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_feedback);
        // The 101-char array starts as NUL characters, and replace turns each into 远, giving 101
        // characters: one over the 100 limit.
        reason.setText(new String(new char[101]).replace('\0', '远'));
        pause();
        clickView(R.id.tv_commit);
        assertEquals("原因100字以内！", ShadowToast.getTextOfLatestToast());
        // nothing was posted: the order is still to book, and a proper reason rejects it now
        reason.setText("距离太远去不了");
        pause();
        clickView(R.id.tv_commit);
        waitForCustomToast("退单成功");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // After a successful reject the reject button is no longer shown.
                return !detail.findViewById(R.id.tv_reject).isShown();
            }
        });

        // an order being verified (can_operate 0) can't be operated
        Activity verifying = detail("W1010");
        assertTrue(texts(verifying.getWindow().getDecorView()).contains("任务核实中!"));
        verifying.findViewById(R.id.tv_status).performClick();
        assertEquals("订单暂不能操作！", ShadowToast.getTextOfLatestToast());
        // an inside-login account has no rights on the button
        AppPreferences.getInstance().setInsideLogin(true);
        Activity inside = detail("W1006");
        inside.findViewById(R.id.tv_status).performClick();
        assertEquals("对不起，您没有操作权限！", ShadowToast.getTextOfLatestToast());
    }

    /** The master's home screen after choosing role 1 and logging in. */
    private static Activity home() throws Exception {
        // start() supplies the intent for the role picked with iv_maintain and the given phone
        // number.
        Activity main = Robolectric.buildActivity(MainActivity.class, start(R.id.iv_maintain, "13800000001")).setup().get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The grid fills after loading, and tabView needs its children laid out.
                return grid.getChildCount() > 0;
            }
        });
        // Dialogs shown while logging in are cleared, so a test's getLatestDialog sees only its
        // own.
        ShadowDialog.reset();
        return main;
    }

    /** The shown row of a list that carries this text. */
    private static View row(RecyclerView rows, String text) {
        // Only the currently attached children are checked, and the first row whose text contains
        // the string is returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        // The failure message carries the list's full text, to show what was there instead.
        throw new AssertionError("no row with " + text + " in:\n" + texts(rows));
    }

    /** The grab pool's list, opened from the home tab 待抢单, once its first order shows. */
    private static RecyclerView grabPool(Activity main) throws Exception {
        tabView((RecyclerView) main.findViewById(R.id.recyclerview), "待抢单", R.id.iv_tab).performClick();
        OrderListActivity grab = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) grab.findViewById(R.id.recyclerview);
        // W2001 is the pool's first order; waiting for it makes sure the list has loaded before
        // rows are searched.
        waitForText(rows, "W2001");
        return rows;
    }

    /** Waits for a toast with its own view (CustomToast) showing this text. */
    private static void waitForCustomToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Toast toast = ShadowToast.getLatestToast();
                // Only a toast built with its own view passes; a plain text toast has no view here
                // and is skipped.
                return toast != null && toast.getView() != null && texts(toast.getView()).contains(text);
            }
        });
    }
}
