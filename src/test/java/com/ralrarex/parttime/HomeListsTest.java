/*
 * Robolectric tests that drive the app's home screens, order lists and order search from role
 * choice and log-in through to the screens and services they start. Each test gets a home intent
 * from start(), builds the screen with Robolectric, and polls with waitUntil or waitForText until
 * the asynchronously loaded views hold data. It then clicks views and checks the Intents that come
 * out. The tests share the AppPreferences singleton, ShadowDialog's record of dialogs, and the
 * activity's and application's queues of started activities and services. Each queue entry is
 * consumed when read, so a check has to read the queue after the click it is checking.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrarex.global.dialog.NotificationDialog;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.dialog.WorkPlanDialog;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.MainService;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.ui.mine.MineActivity;
import com.ralrarex.parttime.ui.mine.mystudy.MyStudyActicity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.order.complete.CompleteOrderActivity;
import com.ralrarex.parttime.ui.order.master_loaction.MasterService;
import com.ralrarex.parttime.ui.order.reward.RewardListActivity;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screens, background loads, order lists and search. */
public class HomeListsTest extends HomeTest {

    @Test
    public void homeRole1ShowsBannerTabsAndOpensEachTab() throws Exception {
        // Picks the role behind iv_maintain on the role screen, logs in with this mobile number
        // and returns the home intent that log-in started.
        Intent home = start(R.id.iv_maintain, "13800000001");
        final Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // the message guide shows once
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewGuideDialog);
        // The guide has flipped this preference to false; the singleton keeps that value for the
        // second home screen built at the end of this test.
        assertFalse(AppPreferences.getInstance().getBoolean("message_notify", true));
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        // The banner view wraps its pager as its first child, and the pager's adapter count is the
        // number of banner pages loaded.
        final ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the grid has tab views and the banner has both pages, because both come from
        // asynchronous loads.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0 && banner.getAdapter().getCount() == 2;
            }
        });
        // the tab grid with the server's counts: 4 in the grab pool, 2 to book, 2 to visit, 7 in service
        assertTrue(texts(grid).startsWith("待抢单\n4\n待预约\n2\n待上门\n2\n服务中\n7\n已完成\n奖罚明细\n结算中心\n轻松学堂\n个人中心"));
        // startedService drains the application's queue of started services and returns the last
        // MainService start, or null if there is none.
        assertTrue(startedService(MainService.class) != null);

        // Each pair is a tab title and the screen it must open; the four order tabs share
        // OrderListActivity and differ only in the "type" extra, which must equal the title.
        String[][] tabs = {{"待抢单", OrderListActivity.class.getName()}, {"待预约", OrderListActivity.class.getName()},
                {"待上门", OrderListActivity.class.getName()}, {"服务中", OrderListActivity.class.getName()},
                {"已完成", CompleteOrderActivity.class.getName()}, {"奖罚明细", RewardListActivity.class.getName()},
                {"结算中心", NewSettlementCenterActivity.class.getName()}, {"轻松学堂", MyStudyActicity.class.getName()},
                {"个人中心", MineActivity.class.getName()}};
        for (String[] tab : tabs) {
            // tabView matches the grid child whose tv_tab_title equals the title and clicks its
            // iv_tab; a missing title fails the test with an AssertionError.
            tabView(grid, tab[0], R.id.iv_tab).performClick();
            // Reading the next start consumes it, so every loop pass sees only the start its own
            // click caused.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(tab[0], tab[1], opened.getComponent().getClassName());
            if (tab[1].equals(OrderListActivity.class.getName())) assertEquals(tab[0], opened.getStringExtra("type"));
        }

        // the bell opens the notify centre page
        main.findViewById(R.id.rl_notify).performClick();
        // The H5 page is started from the application, not from this activity, so startedFromApp
        // polls the application's queue until an AndroidH5Activity start shows up.
        Intent h5 = startedFromApp(AndroidH5Activity.class);
        assertTrue(h5.getStringExtra("url").contains("/notify-center.html"));

        // a second home screen shows no guide again
        ShadowDialog.reset();
        // ShadowDialog was reset just before, so a null latest dialog can only mean this second
        // screen showed none.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeRole2ShowsCurrentOrderAndMainServiceLoads() throws Exception {
        // The iv_homework role logs in as the second account, whose home is NewMainActivity.
        Intent home = start(R.id.iv_homework, "13800000002");
        // (a real device skips the resume of a screen that finished in onCreate)
        Activity main = Robolectric.buildActivity(MainActivity.class, home).create().get();
        // MainActivity forwards roles 2/3 to NewMainActivity
        Intent forwarded = shadowOf(main).getNextStartedActivity();
        // MainActivity forwards this role to NewMainActivity instead of showing its own grid.
        assertEquals(NewMainActivity.class.getName(), forwarded.getComponent().getClassName());
        // Builds the forwarded intent itself so that NewMainActivity receives the extras
        // MainActivity passed on.
        final Activity newMain = Robolectric.buildActivity(NewMainActivity.class, forwarded).setup().get();
        // the current order card: the master's order in service (verify-list) in NewOrderDetailFragment
        waitForText(newMain.getWindow().getDecorView(), "郭女士");
        String shown = texts(newMain.getWindow().getDecorView());
        assertTrue(shown, shown.contains("服务信息") && shown.contains("执照星级") && shown.contains("个人中心"));
        // the switch opens the tab panel; a tab with a url opens its H5 page
        final RecyclerView panel = (RecyclerView) newMain.findViewById(R.id.rv_pop_content);
        ((ViewGroup) panel.getParent()).getChildAt(0).performClick();
        // The tab panel fills asynchronously after the switch is clicked, so the test waits for an
        // adapter whose bound rows include the plan tab.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return panel.getAdapter() != null && rows(panel).contains("出工计划");
            }
        });
        // Binding every position into a fresh holder reaches each item whether or not it is
        // attached as a child; only the holder showing 出工计划 gets its sc_type_2 clicked.
        for (int i = 0; i < panel.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder tab = panel.getAdapter().createViewHolder(panel, 0);
            panel.getAdapter().bindViewHolder(tab, i);
            if (texts(tab.itemView).contains("出工计划")) tab.itemView.findViewById(R.id.sc_type_2).performClick();
        }
        Intent plan = startedFromApp(AndroidH5Activity.class);
        assertTrue(plan.getStringExtra("url"), plan.getStringExtra("url").contains("/h5/my-work-plan.html"));
        // The plan page gets this title extra along with its url.
        assertEquals("我的出工计划", plan.getStringExtra("title"));

        // MainService: config stored, location service started, the new notice and the plan notice shown
        Intent service = startedService(MainService.class);
        // Clears the stored config, so a non-null config at the end proves that this MainService
        // run stored it.
        AppPreferences.getInstance().setConfig(null);
        // create() then startCommand with flags 0 and start id 1 runs the service once, as a
        // single start would.
        Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
        // The flags live in an array because the anonymous Callable cannot assign to a local
        // variable. Each flag is ORed in, so a dialog seen on any poll stays counted.
        final boolean[] seen = new boolean[2];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    seen[0] |= d instanceof NotificationDialog;
                    seen[1] |= d instanceof WorkPlanDialog;
                }
                return seen[0] && seen[1] && AppPreferences.getInstance().getConfig() != null;
            }
        });
        // The stored config asks for the master's location (value 1), and that is why
        // MasterService is expected to have started.
        assertEquals(1, AppPreferences.getInstance().getConfig().getData().getApp().getNeed_master_location());
        assertTrue(startedService(MasterService.class) != null);
        // Checks that the last dialog shown rendered some text.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).length() > 0);
    }

    @Test
    public void orderListsShowTheServersOrdersByStatusAndDay() throws Exception {
        Intent home = start(R.id.iv_maintain, "13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        tabView(grid, "待预约", R.id.iv_tab).performClick();
        // The controller is kept so that the tab dialog's intent can later be delivered to this
        // same screen through newIntent.
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        OrderListActivity list = controller.get();
        // Closes the dialog that is latest when the list screen opens, so that it does not cover
        // the list.
        ShadowDialog.getLatestDialog().dismiss();
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        // 待预约, today: the order booked for today; the day tabs count the whole group
        View today = page(pager, 0);
        waitForText(today, "王先生");
        assertFalse(texts(today).contains("陈女士"));
        // Each day tab's title carries its count: one order today, one tomorrow, two in all.
        waitForText(list.findViewById(R.id.tabs), "今日-1");
        assertTrue(texts(list.findViewById(R.id.tabs)).contains("明日-1") && texts(list.findViewById(R.id.tabs)).contains("全部-2"));
        // tomorrow, then all
        pager.setCurrentItem(1);
        waitForText(page(pager, 1), "陈女士");
        assertFalse(texts(page(pager, 1)).contains("王先生"));
        pager.setCurrentItem(2);
        waitForText(page(pager, 2), "王先生");
        assertTrue(rows(page(pager, 2)).contains("陈女士"));

        // the more button's tab dialog switches the same screen to 待上门
        list.findViewById(R.id.iv_more).performClick();
        // The more button's dialog holds its own tab grid, found in the latest dialog.
        final RecyclerView dialogGrid = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dialogGrid.getChildCount() > 0;
            }
        });
        tabView(dialogGrid, "待上门", R.id.iv_tab).performClick();
        // The dialog's tab click starts an intent whose "type" names the chosen group.
        Intent toHome = shadowOf(list).getNextStartedActivity();
        assertEquals("待上门", toHome.getStringExtra("type"));
        // newIntent hands that intent to the existing OrderListActivity, so the same pager reloads
        // rather than a new screen being built.
        controller.newIntent(toHome);
        // Page 2 (all days) now lists the 待上门 orders, and the 待预约 order is gone.
        waitForText(page(pager, 2), "刘先生");
        assertTrue(rows(page(pager, 2)).contains("赵女士"));
        assertFalse(rows(page(pager, 2)).contains("王先生"));

        // 服务中: the orders in service; a row opens the order's detail
        tabView(grid, "服务中", R.id.iv_tab).performClick();
        OrderListActivity service = Robolectric.buildActivity(OrderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) service.findViewById(R.id.lv_order_list);
        waitForText(rows, "孙先生");
        String shown = rows(rows);
        assertTrue(shown, shown.contains("周女士") && shown.contains("吴先生"));
        // Clicks the goods area of the first row, which opens that order's detail screen.
        rows.getChildAt(0).findViewById(R.id.ll_goods_info).performClick();
        Intent detail = shadowOf(service).getNextStartedActivity();
        assertEquals(InstallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Which in-service order sits in the first row is not pinned down, so any of the listed
        // work ids is accepted.
        assertTrue(detail.getStringExtra("work_id").matches("W100[5-7]|W1010"));
    }

    @Test
    public void searchFindsByKeywordKeepsHistoryAndChecksEmptyKeyword() throws Exception {
        Intent home = start(R.id.iv_maintain, "13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Opens the 待预约 list directly by its type extra instead of going through the grid.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(main, OrderListActivity.class).putExtra("type", "待预约")).setup().get();
        list.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // from_type 0 is what the 待预约 list passes to the search screen.
        assertEquals(0, intent.getIntExtra("from_type", -1));
        Activity search = Robolectric.buildActivity(SearchOrderActivity.class, intent).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.et_sousuo);
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.recyclerview);

        // an empty keyword is refused before any request
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The refusal is shown only as a toast, which waitForToast polls for.
        waitForToast("搜索内容不能为空！");
        // Nothing was loaded and nothing was stored, which shows that the empty keyword stopped
        // before any request.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AppPreferences.getInstance().getHistorySearch().isEmpty());

        // 待预约 search: a part of the address finds the order to book there, and goes into the history
        keyword.setText("科技园");
        // The Enter key runs the search, just as with the empty keyword.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForText(rows, "王先生");
        // Exactly one order of the group matches the address part.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("[科技园]", AppPreferences.getInstance().getHistorySearch().toString());
        // The flow layout shows the stored terms, here only the one searched.
        assertEquals("科技园", texts(search.findViewById(R.id.flowlayout)).trim());
        // a keyword no order of the group has shows the empty view
        keyword.setText("不存在的地址");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An empty result makes this view visible instead of rows, so the test polls its
        // visibility.
        final View none = search.findViewById(R.id.ll_my_order_none);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        // clearing the history empties the pref and the shown terms
        search.findViewById(R.id.iv_clear).performClick();
        assertTrue(AppPreferences.getInstance().getHistorySearch().isEmpty());
        // No term is left to show once the history is cleared, so the layout's text is empty.
        assertEquals("", texts(search.findViewById(R.id.flowlayout)));
    }

}
