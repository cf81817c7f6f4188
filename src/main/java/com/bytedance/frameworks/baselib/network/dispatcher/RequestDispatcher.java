/*
 * Holds one lazily built dispatcher with two executors: add feeds a fixed pool of four threads
 * from a priority queue, and addUrgent feeds an unbounded cached pool. Null or already canceled
 * requests are dropped at submission. All threads are daemons, so they do not keep the process
 * alive.
 */
package com.bytedance.frameworks.baselib.network.dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on a small pool of background threads, taking the highest priority first; urgent
 * requests skip the queue and run on their own threads.
 */
public final class RequestDispatcher {
    private static final int POOL_SIZE = 4;
    private static volatile RequestDispatcher instance;
    private final ThreadPoolExecutor queued;
    private final ExecutorService urgent;

    private RequestDispatcher() {
        // While fewer than four threads run, a task starts a new thread directly, so queue order
        // applies only once all four are busy.
        this.queued = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), factory("RequestDispatcher"));
        // With the 30-second keep-alive, idle threads exit and the pool can shrink to none.
        this.queued.allowCoreThreadTimeOut(true);
        this.urgent = Executors.newCachedThreadPool(factory("RequestUrgent"));
    }

    public static RequestDispatcher getDefault() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    public void add(RequestThread request) {
        if (request != null && !request.isCanceled()) {
            this.queued.execute(request);
        }
    }

    public void addUrgent(RequestThread request) {
        if (request != null && !request.isCanceled()) {
            this.urgent.execute(request);
        }
    }

    private static ThreadFactory factory(final String prefix) {
        // Each factory keeps its own counter, so threads are named "RequestDispatcher-1",
        // "RequestDispatcher-2" and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }
}
