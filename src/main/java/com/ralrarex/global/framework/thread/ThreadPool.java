/*
 * Runs tasks on a ThreadPoolExecutor built lazily from the constructor's sizes and rebuilt after
 * shutdown or termination, using double-checked locking on the volatile field with
 * ThreadPool.class as the lock shared by every instance. The queue is unbounded, so threads beyond
 * corePoolSize are effectively never created; keepAliveTime is in milliseconds.
 */
package com.ralrarex.global.framework.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    int corePoolSize;
    int maximumPoolSize;
    long keepAliveTime;
    volatile ThreadPoolExecutor executor;

    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (ThreadPool.class) {
                // Checked again under the lock so two threads passing the first check do not both
                // build an executor.
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maximumPoolSize,
                            keepAliveTime,
                            unit,
                            workQueue,
                            threadFactory,
                            handler
                    );
                }
            }
        }
    }

    public void execute(Runnable runnable) {
        ensureExecutor();
        // Rejected tasks are dropped by DiscardPolicy without any exception reaching the caller.
        executor.execute(runnable);
    }
}
