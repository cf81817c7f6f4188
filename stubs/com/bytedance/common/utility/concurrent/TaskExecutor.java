// Stand-in for the ByteDance utility TaskExecutor: runs short background jobs on a shared pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    private static final ExecutorService sExecutor =
            Executors.newCachedThreadPool(new DefaultThreadFactory("TaskExecutor", true));

    public static void execute(Runnable task) {
        sExecutor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return sExecutor.submit(task);
    }
}
