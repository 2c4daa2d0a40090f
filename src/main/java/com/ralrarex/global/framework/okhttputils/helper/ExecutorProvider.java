/*
 * Runs each task on the main thread by posting it to a main-looper Handler. There is one lazily
 * created instance, guarded by double-checked locking.
 */
package com.ralrarex.global.framework.okhttputils.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 把回调切回主线程执行（Toast 和界面更新都要在主线程）。
 */
public class ExecutorProvider {

    private static volatile ExecutorProvider instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Always posts, even from the main thread, so the task runs later rather than inline.
            handler.post(command);
        }
    };

    public static ExecutorProvider getInstance() {
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
