/*
 * Drives the app's sign-in flows end to end under Robolectric: each test builds real activities,
 * clicks their views, and checks the intents they start, the toasts they show and what
 * AppPreferences holds afterwards. The tests share the AppPreferences singleton and the inherited
 * server object, which also supplies the codes a test must type (server.code, keyed by phone
 * number or by "captcha"). Steps run in user order. Each screen is built from the intent the
 * previous screen started, so an assertion on a started intent gates the next build.
 */
package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.zxing.activity.CaptureActivity;
import com.ralrarex.framework.zxing.camera.CameraManager;
import com.ralrarex.global.dialog.CaptchaDialog;
import com.ralrarex.global.ApiUrls;
import com.ralrarex.global.mine.SettingActivity;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.splash.SelcetRoleActivity;
import com.ralrarex.parttime.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, role choice, log in with the code the server sent (SMS or voice), inside log-in by QR code. */
public class LoginTest extends AppTest {

    /**
     * Walks a first start. Confirming the agreement on the splash opens role choice. Picking the
     * maintain tile stores role 1 and opens home. Home, with no token ever set here, starts the
     * log-in screen.
     */
    @Test
    public void fromSplashThroughRoleAndLoginToHome() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the agreement dialog's confirm button
        clickView(R.id.tv_confirm);
        // The intent the splash started after the click names the next screen to build.
        Intent role = waitForStarted(splash);
        assertEquals(SelcetRoleActivity.class.getName(), role.getComponent().getClassName());

        // Building from the started intent passes any extras the splash added on to the role
        // screen.
        Activity select = Robolectric.buildActivity(SelcetRoleActivity.class, role).setup().get();
        select.findViewById(R.id.iv_maintain).performClick();
        Intent home = waitForStarted(select);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The maintain tile is what stores role 1, and home is built only after it.
        assertEquals(1, AppPreferences.getInstance().getMasterRole());

        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Home, lacking a token, starts log-in at once, and that intent is the one LoginActivity
        // is built from.
        Intent toLogin = waitForStarted(main);
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        // Asks the server for a code for the phone, which the test can then read back through
        // server.code.
        login.findViewById(R.id.btn_countdown).performClick();
        waitForToast("发送成功");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText("0000".equals(server.code("13800000001")) ? "0001" : "0000");
        ((CheckBox) login.findViewById(R.id.cb_read_protocol)).setChecked(true);
        // The wrong code above is chosen to differ from the real one: if the server's code is 0000
        // it types 0001, otherwise 0000, so the attempt always fails. The reset drops earlier
        // toasts so the wait matches only the new one.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("验证码错误");
        // A refused code must start no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.code("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        Intent afterLogin = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), afterLogin.getComponent().getClassName());
        // A successful log-in leaves a token in preferences.
        assertNotNull(AppPreferences.getInstance().getAccessToken());
    }

    /** A token the server refuses (401) is cleared; the conflict dialog leads to the log-in action. */
    @Test
    public void refusedTokenLeadsBackToLogin() throws Exception {
        // Role 1 and a token make home treat the user as logged in, so it calls the server, which
        // refuses this token.
        AppPreferences.getInstance().setMasterRole(1);
        AppPreferences.getInstance().setAccessToken("stale-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog only appears after the server's reply, so the test polls until it is showing
        // instead of asserting at once.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The token is already cleared before the dialog is confirmed.
        assertNull(AppPreferences.getInstance().getAccessToken());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号登录异常"));
        clickView(R.id.tv_confirm);
        // The confirm click's intent is read from the activity ContextHolder reports as current.
        Intent relogin = shadowOf(ContextHolder.getCurrentActivity()).getNextStartedActivity();
        // The intent carries only an action, not a component. Resolving it through the package
        // manager shows the manifest maps that action to LoginActivity.
        assertEquals(ApiUrls.loginUrl, relogin.getAction());
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(relogin, 0).activityInfo.name);
    }

    /** Log-out from the settings clears the token and the role and opens the log-in screen. */
    @Test
    public void logoutFromSettings() throws Exception {
        // A role and a token give settings a logged-in account to log out.
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_loginout).performClick();
        clickView(R.id.tv_confirm);
        // Log-in is started from the application, not from settings, so the application's shadow
        // holds the intent.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(AppPreferences.getInstance().getAccessToken());
        // Role -1 shows the role choice was cleared along with the token.
        assertEquals(-1, AppPreferences.getInstance().getMasterRole());
    }

    /** The log-in screen's own checks, then a voice code; after three wrong codes the voice code asks for the picture code. */
    @Test
    public void loginChecksAndVoiceCode() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing is filled in yet, so the protocol check answers first. Each later step fixes
        // only the previous complaint so that the next check's message surfaces.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.text_please_read_protocol), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_read_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // With the protocol checked, the empty phone is reported before the empty code.
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000003");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone_num)).setText("1380000");
        // Seven digits fail the phone check, and server.code stays null for that number, so no
        // request reached the server.
        login.findViewById(R.id.tv_voice_code).performClick();
        assertEquals(login.getString(R.string.tip_please_enter_a_valid_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(server.code("1380000"));
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000003");
        login.findViewById(R.id.tv_voice_code).performClick();
        waitForToast("请注意来电");
        // The voice code is stored under the phone number, the same key the SMS code used.
        final String voiceCode = server.code("13800000003");
        assertNotNull(voiceCode);
        // Sending a code starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // three wrong codes in a row: the next voice code asks for the picture code first
        ((EditText) login.findViewById(R.id.et_verify_code)).setText("0000".equals(voiceCode) ? "0001" : "0000");
        // Three refused log-ins with the same wrong code. The toast is reset each round so each
        // wait sees a fresh toast.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            login.findViewById(R.id.btn_login).performClick();
            waitForToast("验证码错误");
        }
        // The next send after three failures opens a CaptchaDialog, and the server keeps the
        // picture code under the key captcha. The test polls for both.
        login.findViewById(R.id.tv_voice_code).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CaptchaDialog && server.code("captcha") != null;
            }
        });
        Dialog captcha = ShadowDialog.getLatestDialog();
        final String shown = server.code("captcha");
        ((EditText) captcha.findViewById(R.id.et_code)).setText("0000".equals(shown) ? "0001" : "0000");
        // The same 0000/0001 choice guarantees a wrong picture code.
        captcha.findViewById(R.id.btn_comfirn).performClick();
        // refused: a new picture is loaded, and no code was sent
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shown.equals(server.code("captcha"));
            }
        });
        // The phone's code is unchanged, showing the refused picture code sent nothing new.
        assertEquals(voiceCode, server.code("13800000003"));
        ((EditText) captcha.findViewById(R.id.et_code)).setText(server.code("captcha"));
        ShadowToast.reset();
        captcha.findViewById(R.id.btn_comfirn).performClick();
        waitForToast("请注意来电");
        // A correct picture code sends the voice code and dismisses the dialog.
        assertFalse(captcha.isShowing());

        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.code("13800000003"));
        // The code typed is read after the captcha step, so it is the latest one the server
        // issued.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    /** Inside log-in: a long press on the logo scans the QR code qsdj://<token>; the profile of that token's master is loaded. */
    @Test
    public void insideLoginByScanningTheTokensQrCode() throws Exception {
        // loginAs leaves a valid token. Clearing it from preferences leaves the screen logged out
        // while the server still accepts that token.
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000003");
        String token = AppPreferences.getInstance().getAccessToken();
        AppPreferences.getInstance().setAccessToken(null);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_logo).performLongClick();
        // The long press starts the scanner.
        Intent scan = waitForStarted(login);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // the host's part: the preview surface comes up and the camera shows the code
        SurfaceView surface = (SurfaceView) ((ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Robolectric never creates the surface, so the test calls surfaceCreated on each
        // registered callback by hand.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // The frame must match the camera resolution CameraManager reports.
        Point size = CameraManager.get().getCameraResolution();
        BitMatrix code = new QRCodeWriter().encode("qsdj://" + token, BarcodeFormat.QR_CODE, 200, 200);
        // A YUV 4:2:0 preview buffer holds width*height luminance bytes plus half as many chroma
        // bytes, hence *3/2. For example, 640x480 gives 460800 bytes. Only the luminance part is
        // written, and chroma stays 0.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        for (int y = 0; y < size.y; y++) {
            for (int x = 0; x < size.x; x++) {
                // Centres the 200x200 code. For a 640-wide frame, cx = x - 220, so columns 220 to
                // 419 carry the code and the rest stays white.
                int cx = x - (size.x - 200) / 2, cy = y - (size.y - 200) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 200 && cy < 200 && code.get(cx, cy);
                // Dark modules become luminance 0 and all else 255, for full contrast.
                frame[x + y * size.x] = (byte) (dark ? 0 : 255);
            }
        }
        // Feeds the frame as a camera would. The test then waits for the capture screen to finish
        // with its result.
        capture.onPreviewFrame(frame, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return capture.isFinishing();
            }
        });
        // Hands the scanner's result back to LoginActivity as a finished activity-for-result
        // would.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent home = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().isInsideLogin());
        // The profile loaded for the scanned token carries master id 1003 in the server's data.
        assertEquals("1003", AppPreferences.getInstance().getMasterId());

        // a code that is no token is refused on the phone
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.iv_logo).performLongClick();
        Intent rescan = waitForStarted(again);
        shadowOf(again).receiveResult(rescan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "http://example.com/x"));
        assertEquals("数据格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
