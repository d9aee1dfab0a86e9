// Stand-in for the base library's task executor: main-thread work on the main Looper's Handler,
// background work on a small pool of daemon threads.
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class YYTaskExecutor {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Runnable, Future<?>> sPending = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService sExecutor = new ScheduledThreadPoolExecutor(2, r -> {
        Thread thread = new Thread(r, "YYTaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public interface RunnableEx extends Runnable {
    }

    /** A new queue: its tasks run one at a time, in order, on their own background thread. */
    public static IQueueTaskExecutor createAQueueExcuter() {
        ScheduledExecutorService queue = new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r, "YYTaskExecutor-queue");
            thread.setDaemon(true);
            return thread;
        });
        return (runnable, delayMillis) -> queue.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToMainThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postToMainThread(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeRunnableFromMainThread(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        execute(runnable, 0);
    }

    public static void execute(final Runnable runnable, long delayMillis) {
        Runnable task = () -> {
            sPending.remove(runnable);
            runnable.run();
        };
        sPending.put(runnable, sExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
    }

    /** Cancels the runnable wherever it waits: on the main thread or in the background. */
    public static void removeTask(Runnable runnable) {
        removeRunnableFromMainThread(runnable);
        Future<?> future = sPending.remove(runnable);
        if (future != null) {
            future.cancel(false);
        }
    }
}
