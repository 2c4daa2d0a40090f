package com.ralrarex.parttime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The start example (README): does the host's part — a device position, the launcher intent from
 * the manifest — and prints each screen the app then opens by itself, with the texts it shows. Where
 * the app waits for the user (the agreement dialog) it taps the confirm button, as a user would.
 * Not a test: run with -Dtest=StartExample.
 */
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        setFix(22.5431, 114.0579);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        Activity screen = show(launcher);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            System.out.println("-- dialog:\n" + texts(agreement.getWindow().getDecorView()) + "-- (tapping confirm)");
            agreement.findViewById(R.id.tv_confirm).performClick();
        }
        for (int i = 0; i < 5; i++) {
            Intent next = nextStarted(screen);
            if (next == null) break;
            screen = show(next);
        }
        System.out.println("== the app waits for the user on " + screen.getClass().getSimpleName());
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            long until = System.currentTimeMillis() + 1500;

            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        System.out.println("== " + activity.getClass().getName() + "\n" + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static Intent nextStarted(final Activity activity) {
        try {
            return waitForStarted(activity);
        } catch (Throwable timedOut) {
            return null;
        }
    }
}
