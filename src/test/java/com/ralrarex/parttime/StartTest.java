package com.ralrarex.parttime;

import com.ralrarex.parttime.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void splashStarts() throws Exception {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println(texts(a.getWindow().getDecorView()));
    }
}
