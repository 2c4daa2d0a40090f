/*
 * Keeps the most recently constructed application object in the public static instance field and
 * gives it a new static cache table. The static handler shows a short toast of a message's string,
 * using that instance as context, only when the message code is 1.
 */
package com.ralrarex.framework;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Hashtable;

/**
 * 基本的Application，构造时保存全局实例
 */
public abstract class BaseApplication extends Application {

    public static BaseApplication instance;

    private static Hashtable<String, Object> cache;

    private static Handler toastHandler = new Handler() {
        public void handleMessage(Message m) {
            if (m.what == 1)
                Toast.makeText(instance, (String) m.obj, Toast.LENGTH_SHORT).show();
        }
    };

    protected BaseApplication() {
        instance = this;
        cache = new Hashtable<>();
    }

    public void onCreate() {
        super.onCreate();
    }
}
