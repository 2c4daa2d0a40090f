/*
 * Base FragmentActivity that forces a theme and portrait orientation at creation. It forwards
 * network-type changes from NetWorkUtil to onNetworkChanged and routes messageHandler messages to
 * onMessage. The network listener is registered in onCreate and removed in onDestroy, where
 * pending handler messages are also dropped.
 */
package com.ralrarex.parttime.framework.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.ralrarex.global.utils.NetWorkUtil;
import com.ralrarex.parttime.R;

import java.lang.ref.WeakReference;

/**
 * Description: FragmentActivity 在整个应用中的基类
 * Activity 不对ContentView做任何封装
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Keeps the activity weakly, so queued messages do not hold it after it is destroyed.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseFragmentActivity> activityRef;

        public ActivityHandler(BaseFragmentActivity activity) {
            activityRef = new WeakReference<BaseFragmentActivity>(activity);
        }

        public WeakReference<BaseFragmentActivity> getRef() {
            return activityRef;
        }

    }

    private boolean resumed;
    private boolean networkChecked = false;


    private NetWorkUtil.NetChangeListener networkListener = new NetWorkUtil.NetChangeListener() {

        @Override
        public void onChange(String netType) {
            BaseFragmentActivity.this.onNetworkChanged(netType);
        }
    };

    protected Handler messageHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getRef() != null && getRef().get() != null) {
                getRef().get().onMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate, so it is in place before the window is set up.
        setTheme(R.style.Transparent);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        NetWorkUtil.addNetChangeListener(networkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared in onStop rather than onPause, so it stays true while the activity
        // is paused but not stopped.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetWorkUtil.removeNetChangeListener(networkListener);
        // A null token removes all pending callbacks and messages, so onMessage is not called
        // after destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }

    protected void onNetworkChanged(String networkType) {
    }

    protected void onMessage(Message msg) {
    }

}
