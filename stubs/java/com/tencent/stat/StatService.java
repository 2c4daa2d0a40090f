/*
 * Stand-in for com.tencent.stat.StatService (Tencent MTA analytics, not served): registers activity
 * lifecycle callbacks that only log page starts and ends (when StatConfig debug is on); no data
 * leaves the device.
 */
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public final class StatService {
    private static final String TAG = "MtaSDK";
    private static boolean registered;

    private StatService() {
    }

    public static synchronized void registerActivityLifecycleCallbacks(Application application) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (StatConfig.isDebugEnable()) {
                    Log.d(TAG, "page start: " + activity.getClass().getName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (StatConfig.isDebugEnable()) {
                    Log.d(TAG, "page end: " + activity.getClass().getName());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
