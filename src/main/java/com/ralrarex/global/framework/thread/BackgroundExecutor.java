/*
 * Holds one lazily created, process-wide ThreadPool for slow work, with its thread count derived
 * from the number of processors.
 */
package com.ralrarex.global.framework.thread;

/**
 * 全局后台线程池（单例），耗时任务（读写数据库、地理编码等）放在这里执行
 */
public class BackgroundExecutor extends ThreadPool {

    private static BackgroundExecutor instance;

    /**
     * Core and maximum counts are both twice the processor count plus one, so a 4-core device gets
     * 9 threads.
     */
    private BackgroundExecutor() {
        // 队列无界，只会用到核心线程，所以核心数与最大数相同；空闲 60 秒
        super(Runtime.getRuntime().availableProcessors() * 2 + 1,
                Runtime.getRuntime().availableProcessors() * 2 + 1, 60 * 1000L);
    }

    /**
     * Synchronized, so threads racing on the first call still share the same single instance.
     */
    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }
}
