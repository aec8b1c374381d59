// Stand-in for Tencent will-mode SDK's TaskRunner (com.tencent.cloud.huiyansdkface.wbwillexpressionsdk, not served by any registry).
package com.tencent.cloud.huiyansdkface.wbwillexpressionsdk.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** One background thread for the recorder's work, so encoder calls run one at a time in order. */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "WbWillTask");
            t.setDaemon(true);
            return t;
        }
    });

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs task, then hands its result (null if it threw) to then, on the same thread. */
    public static <T> void executeThen(final Callable<T> task, final ResultCallback<T> then) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.call();
                } catch (Exception e) {
                    result = null;
                }
                then.onResult(result);
            }
        });
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
