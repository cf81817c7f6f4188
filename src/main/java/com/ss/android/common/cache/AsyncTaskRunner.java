package com.ss.android.common.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Runs keyed background jobs on a few worker threads and hands each result to the callback on the
 * main thread. A key already waiting or running is not queued twice; past maxQueue the oldest
 * waiting job is dropped. pause() holds the queue, resume() goes on, stop() ends for good.
 *
 * @param <K> the job's key
 * @param <P> its parameter
 * @param <A> an extra argument
 * @param <B> a second extra, passed back as is
 * @param <R> the result
 */
public class AsyncTaskRunner<K, P, A, B, R> {

    /** The job (one of the background methods) and its delivery (one of the result methods). */
    public interface Callback<K, P, A, B, R> {
        default R doInBackground(K key, P param, A extra) {
            return load(key, param, extra);
        }

        default R load(K key, P param, A extra) {
            return fetchImage(key, param, extra);
        }

        default R fetchImage(K key, P param, A extra) {
            return null;
        }

        default void onLoaded(K key, P param, A extra, B extra2, R result) {
            onPostExecute(key, param, extra, extra2, result);
        }

        default void onPostExecute(K key, P param, A extra, B extra2, R result) {
            onFetchDone(key, param, extra, extra2, result);
        }

        default void onFetchDone(K key, P param, A extra, B extra2, R result) {
        }
    }

    public interface TaskCallback<K, P, A, B, R> extends Callback<K, P, A, B, R> {
    }

    private class Job {
        final K key;
        final P param;
        final A extra;
        final B extra2;

        Job(K key, P param, A extra, B extra2) {
            this.key = key;
            this.param = param;
            this.extra = extra;
            this.extra2 = extra2;
        }
    }

    private final int maxQueue;
    private final int threads;
    private final Callback<K, P, A, B, R> callback;
    private final boolean newestFirst;
    private final LinkedList<Job> queue = new LinkedList<>();
    private final Set<K> pending = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int running;
    private boolean paused;
    private boolean stopped;

    public AsyncTaskRunner(int maxQueue, int threads, Callback<K, P, A, B, R> callback) {
        this(maxQueue, threads, callback, false);
    }

    public AsyncTaskRunner(int maxQueue, int threads, Callback<K, P, A, B, R> callback, boolean newestFirst) {
        this.maxQueue = maxQueue;
        this.threads = Math.max(1, threads);
        this.callback = callback;
        this.newestFirst = newestFirst;
    }

    public synchronized void enqueue(K key, P param, A extra, B extra2) {
        if (stopped || key == null || pending.contains(key)) {
            return;
        }
        pending.add(key);
        queue.add(new Job(key, param, extra, extra2));
        while (maxQueue > 0 && queue.size() > maxQueue) {
            pending.remove(queue.removeFirst().key);
        }
        schedule();
    }

    /** Whether key is queued or running. */
    public synchronized boolean isLoading(K key) {
        return key != null && pending.contains(key);
    }

    public void execute(K key, P param, A extra, B extra2) {
        enqueue(key, param, extra, extra2);
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        schedule();
    }

    public synchronized void stop() {
        stopped = true;
        clearQueue();
    }

    public synchronized void cancelAll() {
        clearQueue();
    }

    public synchronized void clearQueue() {
        for (Job job : queue) {
            pending.remove(job.key);
        }
        queue.clear();
    }

    private synchronized void schedule() {
        while (!paused && !stopped && running < threads && !queue.isEmpty()) {
            final Job job = newestFirst ? queue.removeLast() : queue.removeFirst();
            running++;
            new Thread("AsyncTaskRunner") {
                @Override
                public void run() {
                    R result = null;
                    try {
                        result = callback.doInBackground(job.key, job.param, job.extra);
                    } catch (Throwable t) {
                        // a failed job delivers a null result
                    }
                    final R value = result;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean deliver;
                            synchronized (AsyncTaskRunner.this) {
                                pending.remove(job.key);
                                deliver = !stopped;
                            }
                            if (deliver) {
                                callback.onLoaded(job.key, job.param, job.extra, job.extra2, value);
                            }
                        }
                    });
                    synchronized (AsyncTaskRunner.this) {
                        running--;
                        schedule();
                    }
                }
            }.start();
        }
    }
}
