package com.ralrarex.parttime;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.splash.SelcetRoleActivity;
import com.ralrarex.parttime.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
}
