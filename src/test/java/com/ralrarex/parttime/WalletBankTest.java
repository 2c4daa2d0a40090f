/*
 * Drives the settlement-center, wallet, cash-withdrawal, cash-log, bank-card and
 * withdrawal-password screens under Robolectric, checking what they show, the toasts they raise
 * and the screens they start. Each test logs in through logIn, which stores a master role before
 * the inherited loginAs, then builds activities one after another. Each screen is built from the
 * Intent the previous one started, as returned by waitForStarted. Waits are conditions handed to
 * the inherited waitUntil; fragmentDialog, rowWith and waitForShownToast wrap it for dialogs, list
 * rows and toasts. find and clickable search a view tree depth-first so clickText and clickRow
 * press the view that owns the click listener rather than the label inside it.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.mine.MyBankCardActicity;
import com.ralrarex.parttime.ui.settlementcenter.NewSettlementCenterActivity;
import com.ralrarex.parttime.ui.settlementcenter.bank.BankActivity;
import com.ralrarex.parttime.ui.settlementcenter.bank.PasswordFirstActivity;
import com.ralrarex.parttime.ui.settlementcenter.bank.PasswordSecondActivity;
import com.ralrarex.parttime.ui.settlementcenter.bank.SmssActivity;
import com.ralrarex.parttime.ui.settlementcenter.extractcash.ExtractCashActivity;
import com.ralrarex.parttime.ui.settlementcenter.extractcash.ExtractCashResultActivity;
import com.ralrarex.parttime.ui.settlementcenter.extractcashdetail.ExtractCashDetailActivity;
import com.ralrarex.parttime.ui.settlementcenter.extractcashdetail.ExtractCashDetailListActivity;
import com.ralrarex.parttime.ui.settlementcenter.wallet.AlreadySettledActivity;
import com.ralrarex.parttime.ui.settlementcenter.wallet.MyWalletActivity;
import com.ralrarex.parttime.ui.settlementcenter.wallet.WaitSettleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, withdraw cash and cash log; bank card and withdrawal password. */
public class WalletBankTest extends AppTest {

    @Test
    public void walletFromSettlementCenterShowsWaitingAndSettledMoney() throws Exception {
        logIn("13800000001", 1);
        Activity center = Robolectric.buildActivity(NewSettlementCenterActivity.class).setup().get();
        // The wallet entry is clicked only once the period text is on screen, so the center has
        // its data before the click.
        waitForText(center, "2026-11");
        center.findViewById(R.id.tv_my_wallet).performClick();
        // waitForStarted yields the Intent the click started; building the wallet from it gives
        // the screen the same extras a real start would.
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, waitForStarted(center)).setup().get();

        wallet.findViewById(R.id.ll_wait_settle_container).performClick();
        Intent toWait = waitForStarted(wallet);
        // The class name is checked before building, because buildActivity is given the class
        // explicitly and would build the screen whatever component the Intent named.
        assertEquals(WaitSettleActivity.class.getName(), toWait.getComponent().getClassName());
        // the confirmed September bill still has 200.00 of its 350.00 to pay
        Activity waiting = Robolectric.buildActivity(WaitSettleActivity.class, toWait).setup().get();
        waitForText(waiting, "2026-09账单");
        assertTrue(texts(waiting.getWindow().getDecorView()).contains("200.00"));

        // The same wallet instance is clicked again; the next waitForStarted takes the Intent of
        // this second click.
        wallet.findViewById(R.id.ll_already_settled_container).performClick();
        Activity settled = Robolectric.buildActivity(AlreadySettledActivity.class, waitForStarted(wallet)).setup().get();
        waitForText(settled, "2026-10");
        assertTrue(texts(settled.getWindow().getDecorView()).contains("180.00"));
    }

    @Test
    public void withdrawalNeedsThePasswordSetBySmsAndShowsInTheCashLog() throws Exception {
        logIn("13800000001", 1);
        // The password goes through the full SMS flow first, since the withdrawal below is checked
        // against the password the server stored.
        setWithdrawPassword("258147");

        // The balance reaches the cash screen only through the "money" extra; the detail screen
        // later shows this 1280.50 less the 100 withdrawn.
        Intent toCash = new Intent(RuntimeEnvironment.getApplication(), ExtractCashActivity.class).putExtra("money", "1280.50");
        FragmentActivity cash = Robolectric.buildActivity(ExtractCashActivity.class, toCash).setup().get();
        waitForText(cash, "尾号");
        ((EditText) cash.findViewById(R.id.extract_cash_mount)).setText("100");
        // Confirming an amount within the balance opens the dialog fragment tagged "pwd_dialog"
        // instead of sending anything.
        cash.findViewById(R.id.extract_cash_confirm).performClick();
        Dialog pwd = fragmentDialog(cash, "pwd_dialog");
        // Clearing the recorded toasts means the wait below can only be satisfied by a toast
        // raised after the wrong password.
        ShadowToast.reset();
        ((EditText) pwd.findViewById(R.id.password)).setText("369258");
        // the framework toasts the server's refusal, then the screen its own network notice
        waitForShownToast("提现密码错误");
        ((EditText) pwd.findViewById(R.id.password)).setText("258147");
        // No button is pressed: filling in the six digits submits them, and the accepted password
        // starts the result screen, whose "money" extra is the amount as typed, "100" rather than
        // "100.00".
        Intent result = waitForStarted(cash);
        assertEquals(ExtractCashResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("100", result.getStringExtra("money"));

        // the cash log lists the withdrawal (each record once) with the balance it left
        Activity log = Robolectric.buildActivity(ExtractCashDetailListActivity.class).setup().get();
        // rowWith waits until the log has a row showing the withdrawn amount.
        View row = rowWith((RecyclerView) log.findViewById(R.id.swipe_target), "-100.00");
        String shown = texts(log.getWindow().getDecorView());
        // Occurrences are counted by splitting on the amount: with limit -1 trailing empty pieces
        // are kept, so n occurrences give n+1 pieces, e.g. "x-1699.50" splits into "x" and "", a
        // count of 1; the whole shown text is the failure message.
        assertEquals(shown, 1, shown.split("-1699.50", -1).length - 1);
        clickText(row, "-100.00");
        Activity detail = Robolectric.buildActivity(ExtractCashDetailActivity.class, waitForStarted(log)).setup().get();
        // 1180.50 is 1280.50 minus the 100 withdrawn.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("1180.50"));
    }

    @Test
    public void bankCardSavedIsWhatBankInfoThenReturns() throws Exception {
        logIn("13800000001", 1);
        FragmentActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        // The edit-button text showing means the stored card has loaded; bank_operate is pressed
        // once before the pickers and once after the fields are filled.
        waitForText(bank, "修改");
        bank.findViewById(R.id.bank_operate).performClick();
        bank.findViewById(R.id.tv_bank).performClick();
        // Each picker is a dialog fragment under its own tag, all with a list of id bank_list; the
        // city picker is opened only after a province was picked.
        clickRow(fragmentDialog(bank, "bank_list"), R.id.bank_list, "招商银行");
        bank.findViewById(R.id.tv_bank_province).performClick();
        clickRow(fragmentDialog(bank, "province_list"), R.id.bank_list, "北京市");
        bank.findViewById(R.id.tv_bank_city).performClick();
        clickRow(fragmentDialog(bank, "city_list"), R.id.bank_list, "北京市");
        ((EditText) bank.findViewById(R.id.et_bank_card_no)).setText("6225880000005678");
        ((EditText) bank.findViewById(R.id.et_bank_branch)).setText("北京分行");
        bank.findViewById(R.id.bank_operate).performClick();
        // Any toast ends the wait, whatever it says, so the test does not depend on the wording of
        // the save result.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        // A new BankActivity loads the card again, so the values must come back from the server
        // and not from the old screen's fields.
        Activity again = Robolectric.buildActivity(BankActivity.class).setup().get();
        waitForText(again, "6225880000005678");
        String shown = texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("招商银行") && shown.contains("北京分行") && shown.contains("北京市"));
    }

    @Test
    public void oldBankCardScreenSavesTheCard() throws Exception {
        logIn("13800000001", 1);
        Activity old = Robolectric.buildActivity(MyBankCardActicity.class).setup().get();
        // The stored ID number on screen means the saved card has loaded.
        waitForText(old, "440300198001011234");
        // This first tap comes before the card field changes; only the tap after the pause submits
        // the new number.
        old.findViewById(R.id.tv_commit).performClick();
        ((EditText) old.findViewById(R.id.et_card)).setText("6222020000009999");
        // the screen takes one tap of a button per half second
        Thread.sleep(600);
        old.findViewById(R.id.tv_commit).performClick();
        waitForToast("提交成功");

        // A fresh screen must show the submitted number, proving it was stored.
        Activity again = Robolectric.buildActivity(MyBankCardActicity.class).setup().get();
        waitForText(again, "6222020000009999");
    }

    @Test
    public void passwordBankAndAmountChecks() throws Exception {
        // This role-2 account has no card on file, as the bank screen below shows.
        logIn("13800000002", 2);
        // repeated or ascending digits stay on the first screen
        Activity first = Robolectric.buildActivity(PasswordFirstActivity.class).setup().get();
        for (String weak : new String[]{"111111", "123456"}) {
            // Reset before each entry so each weak password has to raise its own toast.
            ShadowToast.reset();
            ((EditText) first.findViewById(R.id.password)).setText(weak);
            waitForToast("提现密码不能是重复、连续的数字。");
        }
        // Neither weak password started the second password screen.
        assertNull(shadowOf(first).getNextStartedActivity());
        // the second entry must repeat the first
        Intent toSecond = new Intent(RuntimeEnvironment.getApplication(), PasswordSecondActivity.class).putExtra("first_pwd", "258147");
        // The second screen knows the first entry only through the "first_pwd" extra, so building
        // it with that extra skips the first screen.
        Activity second = Robolectric.buildActivity(PasswordSecondActivity.class, toSecond).setup().get();
        ((EditText) second.findViewById(R.id.password)).setText("258148");
        waitForToast("两次输入的密码不相同");
        // A mismatch empties the field so the digits can be typed again.
        assertEquals("", ((EditText) second.findViewById(R.id.password)).getText().toString());

        // no card on file yet: the city can't be picked before a province
        Activity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        waitForText(bank, "李阿姨");
        // Reset so the wait below needs a toast raised by the city tap itself.
        ShadowToast.reset();
        bank.findViewById(R.id.tv_bank_city).performClick();
        waitForToast("请选择省份");

        // the older card screen wants the ID number
        Activity old = Robolectric.buildActivity(MyBankCardActicity.class).setup().get();
        waitForText(old, "添加银行卡");
        ((EditText) old.findViewById(R.id.et_name)).setText("李阿姨");
        ((EditText) old.findViewById(R.id.et_bank)).setText("中国银行");
        ((EditText) old.findViewById(R.id.et_bank_province)).setText("广东省");
        ((EditText) old.findViewById(R.id.et_bank_city)).setText("广州市");
        ((EditText) old.findViewById(R.id.et_card)).setText("6217850000001111");
        // Every field but the ID number is filled, so the toast points at that field alone.
        old.findViewById(R.id.tv_commit).performClick();
        waitForToast("请输入身份证号！");

        // an amount above the balance can't be confirmed
        Intent toCash = new Intent(RuntimeEnvironment.getApplication(), ExtractCashActivity.class).putExtra("money", "0.00");
        Activity cash = Robolectric.buildActivity(ExtractCashActivity.class, toCash).setup().get();
        ((EditText) cash.findViewById(R.id.extract_cash_mount)).setText("5");
        // With a balance of 0.00 and an amount of 5, the tip shows and confirm is disabled before
        // any tap.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.extract_cash_mount_tip).getVisibility());
        assertFalse(cash.findViewById(R.id.extract_cash_confirm).isEnabled());
        // typed amounts keep two decimals at most
        EditText mount = (EditText) cash.findViewById(R.id.extract_cash_mount);
        mount.setText("");
        // Appending one character at a time runs the field's input rules on each: "12.34" is kept
        // and the final "5", a third decimal, is dropped.
        for (char c : "12.345".toCharArray()) mount.getText().append(String.valueOf(c));
        assertEquals("12.34", mount.getText().toString());
        // typing over a selection replaces it; a paste with two points is refused
        mount.getText().replace(0, 2, "3");
        assertEquals("3.34", mount.getText().toString());
        mount.getText().replace(0, mount.length(), "8");
        assertEquals("8", mount.getText().toString());
        // "1.2.3" would give "81.2.3" with two points, so the whole insert is refused and "8"
        // remains.
        mount.getText().append("1.2.3");
        assertEquals("8", mount.getText().toString());
    }

    /** Logs in as a master whose role was chosen at first start (the log-in screen wants one). */
    static void logIn(String mobile, int role) throws Exception {
        AppPreferences.getInstance().setMasterRole(role);
        loginAs(mobile);
    }

    /** Sets the withdrawal password the way a master does: bank screen, SMS code, password twice. */
    private static void setWithdrawPassword(String password) throws Exception {
        Activity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        // Waits until the password entry text shows before its title button is pressed.
        waitForText(bank, "提现密码");
        bank.findViewById(R.id.tv_right_title_button).performClick();
        Activity sms = Robolectric.buildActivity(SmssActivity.class, waitForStarted(bank)).setup().get();
        // The code is looked up on the server under "withdraw:1001"; the wait ends once the SMS
        // screen's request has left a code there.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.code("withdraw:1001") != null;
            }
        });
        ((EditText) sms.findViewById(R.id.password)).setText(server.code("withdraw:1001"));
        // Each step's screen is built from the Intent the previous screen started, so the code,
        // then the password twice, pass along the real chain.
        Activity first = Robolectric.buildActivity(PasswordFirstActivity.class, waitForStarted(sms)).setup().get();
        ((EditText) first.findViewById(R.id.password)).setText(password);
        Activity second = Robolectric.buildActivity(PasswordSecondActivity.class, waitForStarted(first)).setup().get();
        ((EditText) second.findViewById(R.id.password)).setText(password);
        waitForToast("设置成功");
    }

    /** Waits until a toast with this text was shown, whatever came after it. */
    static void waitForShownToast(final String text) throws Exception {
        // showedToast looks at every toast since the last reset, not just the latest, so a later
        // toast from the same screen does not hide the one wanted.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The dialog of the dialog fragment the screen shows under this tag, once shown. */
    static Dialog fragmentDialog(final FragmentActivity activity, final String tag) throws Exception {
        // The condition needs the fragment, its dialog and the dialog showing; the fragment is
        // looked up again afterwards since the Callable cannot hand it out.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getDialog() != null && f.getDialog().isShowing();
            }
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Clicks the row of a dialog's list that shows this text, once the list has it. */
    private static void clickRow(final Dialog dialog, int listId, final String text) throws Exception {
        // clickable returns the row itself when it has a click listener, otherwise its first
        // descendant that has one.
        clickable(rowWith((RecyclerView) dialog.findViewById(listId), text)).performClick();
    }

    /** The row of a list that shows this text, once the list has it; the list is laid out tall enough for all rows. */
    static View rowWith(final RecyclerView list, final String text) throws Exception {
        // A one-element array lets the anonymous Callable write the found row back.
        final View[] row = new View[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // RecyclerView only creates child views for rows inside its bounds; measuring
                // exactly 1080 by 10000 and laying out at that size gives children for every row
                // that fits in 10000 pixels.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 10000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // The loop does not stop at a match, so of several rows holding the text the
                    // last in child order is returned; the text must be followed directly by a
                    // newline in the row's collected text.
                    if (texts(list.getChildAt(i)).contains(text + "\n")) row[0] = list.getChildAt(i);
                }
                return row[0] != null;
            }
        });
        return row[0];
    }

    /** Clicks the clickable view around the first text view showing this text. */
    static void clickText(View in, String text) {
        View found = find(in, text);
        while (found != null && !found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
    }

    /**
     * Preorder search: the view is checked before its children, the text must match exactly, and
     * the first hit in child order wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Same order as find: the view itself, then each child's subtree in turn; null when nothing in
     * the tree has a click listener.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = clickable(((ViewGroup) view).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }
}
