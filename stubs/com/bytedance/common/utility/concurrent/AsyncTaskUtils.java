// Stand-in for the ByteDance utility AsyncTaskUtils: runs AsyncTasks on the thread pool rather than the serial queue.
package com.bytedance.common.utility.concurrent;

import android.os.AsyncTask;

public class AsyncTaskUtils {

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> executeAsyncTask(AsyncTask<P, G, R> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return executeAsyncTask(task, params);
    }
}
