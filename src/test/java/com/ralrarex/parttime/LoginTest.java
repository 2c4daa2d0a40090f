package com.ralrarex.parttime;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.splash.SelcetRoleActivity;
import com.ralrarex.parttime.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 0/1: start, role choice, log in with the code the server sent. */
public class LoginTest extends AppTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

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
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) login.findViewById(R.id.et_verify_code)).setText("0000".equals(server.code("13800000001")) ? "0001" : "0000");
        ((CheckBox) login.findViewById(R.id.cb_read_protocol)).setChecked(true);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.code("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        Intent afterLogin = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), afterLogin.getComponent().getClassName());
        assertNotNull(AppPreferences.getInstance().getAccessToken());
    }
}
