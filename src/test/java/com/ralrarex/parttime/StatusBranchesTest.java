package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.ralrarex.global.dialog.ApplyRemoteFeeDialog;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.parttime.ui.upgrade.DownloadMMasterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail's status button: pay, the msf verification, the remote fee and calling the customer. */
public class StatusBranchesTest extends OrderScreenTest {

    @Test
    public void masterPaysThroughWeChatWhichMustBeInstalled() throws Exception {
        Activity detail = openDetail("W5101");
        assertEquals(detail.getString(R.string.master_pay), statusButton(detail));
        detail.findViewById(R.id.tv_status).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayTypeDialog);
        assertEquals("68.5", ((TextView) pay.findViewById(R.id.tv_wait_price)).getText().toString());
        // the WeChat stand-in is not installed: the dialog says so and sends nothing
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先在手机上安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
    }

    @Test
    public void unverifiedTmallOrderGoesToTheMsfAppOrItsDownload() throws Exception {
        final Activity detail = openDetail("W5102");
        assertEquals(detail.getString(R.string.text_complete_service), statusButton(detail));
        // the server has no verification yet; without the msf app its download is offered
        detail.findViewById(R.id.tv_status).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && texts(shown.getWindow().getDecorView()).contains("请先下载喵师傅APP！");
            }
        });
        clickView(R.id.tv_confirm);
        assertEquals(DownloadMMasterActivity.class.getName(), waitForStarted(detail).getComponent().getClassName());

        // with a current msf app the order opens there, by its msf:// link
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tmall.mmaster";
        app.versionCode = 1618;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        pause();
        detail.findViewById(R.id.tv_status).performClick();
        Intent msf = waitForStarted(detail);
        assertEquals(Intent.ACTION_VIEW, msf.getAction());
        assertEquals("msf://identify?outId=O5102&tpId=TP5102&serviceType=2", msf.getDataString());
        assertEquals(302, serverWork("W5102").get("work_status").getAsInt());
    }

    @Test
    public void remoteFeeFarFromTheResidentPointIsAppliedAndStored() throws Exception {
        // within 15 km of the resident point: the distance only, nothing to apply
        Activity near = openDetail("W5104");
        near.findViewById(R.id.tv_apply_remote_fee).performClick();
        String shown = texts(waitForFeeDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("距离：1.2公里") && !shown.contains("远程费："));
        clickView(R.id.tv_confirm);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(serverWork("W5104").has("remote_fee"));

        // farther: distance, rule and fee; confirmed, the fee is the order's and the button goes
        final Activity far = detail("W5103");
        far.findViewById(R.id.tv_apply_remote_fee).performClick();
        shown = texts(waitForFeeDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("距离：36.4公里") && shown.contains("收费规则：超出15公里每公里2元") && shown.contains("远程费：42.79元"));
        clickView(R.id.tv_confirm);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !far.findViewById(R.id.tv_apply_remote_fee).isShown();
            }
        });
        assertEquals("42.79", serverWork("W5103").get("remote_fee").getAsString());
    }

    @Test
    public void callingTheCustomerFromTheStatusButton() throws Exception {
        // a number the server keeps hidden: the call goes through the relay (v3/work/call-phone), then the order waits for confirmation
        final Activity hidden = openDetail("W5105");
        assertTrue(texts(hidden.getWindow().getDecorView()).contains("139****5105"));
        assertEquals(hidden.getString(R.string.text_call_phone), statusButton(hidden));
        hidden.findViewById(R.id.tv_status).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return hidden.getString(R.string.text_confirn_work).equals(statusButton(hidden));
            }
        });
        Dialog relay = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NetCallDialog) relay = d;
        }
        assertTrue(texts(relay.getWindow().getDecorView()).contains("请注意先接听来电，随后将自动拨打客户手机号码~"));
        assertEquals(201, serverWork("W5105").get("work_status").getAsInt());

        // no number: the check stops the call and nothing is posted
        Activity none = detail("W5106");
        none.findViewById(R.id.tv_status).performClick();
        assertEquals("手机号码为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, serverWork("W5106").get("work_status").getAsInt());

        // a plain number: the status is posted, then the choice of how to dial
        Activity plain = detail("W5107");
        plain.findViewById(R.id.tv_status).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && texts(shown.getWindow().getDecorView()).contains("请选择拨打电话方式？");
            }
        });
        assertEquals(201, serverWork("W5107").get("work_status").getAsInt());
    }

    private static Dialog waitForFeeDialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ApplyRemoteFeeDialog;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

}
