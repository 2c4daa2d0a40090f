package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrarex.framework.app.ContextHolder;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 0/1: start, role choice, log in with the code the server sent. */
public class LoginTest extends AppTest {

    @Test
    public void fromSplashThroughRoleAndLoginToHome() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the agreement dialog's confirm button
        clickView(R.id.tv_confirm);
        Intent role = waitForStarted(splash);
        assertEquals(SelcetRoleActivity.class.getName(), role.getComponent().getClassName());

        Activity select = Robolectric.buildActivity(SelcetRoleActivity.class, role).setup().get();
        select.findViewById(R.id.iv_maintain).performClick();
        Intent home = waitForStarted(select);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, AppPreferences.getInstance().getMasterRole());

        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent toLogin = waitForStarted(main);
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000001");
        login.findViewById(R.id.btn_countdown).performClick();
        waitForToast("发送成功");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText("0000".equals(server.code("13800000001")) ? "0001" : "0000");
        ((CheckBox) login.findViewById(R.id.cb_read_protocol)).setChecked(true);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.code("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        Intent afterLogin = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), afterLogin.getComponent().getClassName());
        assertNotNull(AppPreferences.getInstance().getAccessToken());
    }

    /** A token the server refuses (401) is cleared; the conflict dialog leads to the log-in action. */
    @Test
    public void refusedTokenLeadsBackToLogin() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        AppPreferences.getInstance().setAccessToken("stale-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertNull(AppPreferences.getInstance().getAccessToken());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号登录异常"));
        clickView(R.id.tv_confirm);
        Intent relogin = shadowOf(ContextHolder.getCurrentActivity()).getNextStartedActivity();
        assertEquals(ApiUrls.loginUrl, relogin.getAction());
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(relogin, 0).activityInfo.name);
    }

    /** Log-out from the settings clears the token and the role and opens the log-in screen. */
    @Test
    public void logoutFromSettings() throws Exception {
        AppPreferences.getInstance().setMasterRole(1);
        loginAs("13800000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_loginout).performClick();
        clickView(R.id.tv_confirm);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(AppPreferences.getInstance().getAccessToken());
        assertEquals(-1, AppPreferences.getInstance().getMasterRole());
    }
}
