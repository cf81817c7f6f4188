/*
 * Holds a background request's name, priority and a creation-order number, and orders requests so
 * a larger Priority ordinal comes first and, at equal priority, the earlier-constructed one does.
 * start() hands the object to RequestDispatcher's urgent or normal entry by priority, run() only
 * marks it started, and cancel() only sets a flag the work itself must poll.
 */
package com.bytedance.frameworks.baselib.network.dispatcher;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Background request: start() queues it on the shared RequestDispatcher (IMMEDIATE ones run at
 * once on the urgent pool). Higher priorities leave the queue first, equal ones in start order.
 * Subclasses call super.run() before their own work.
 */
public class RequestThread implements IRequest, Comparable<RequestThread> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private final String name;
    private final Priority priority;
    /**
     * Taken at construction, so ties break by creation order, not by start order.
     */
    private final long sequence = SEQUENCE.incrementAndGet();
    private volatile boolean started;
    private volatile boolean canceled;

    public RequestThread() {
        this(null, Priority.NORMAL);
    }

    public RequestThread(Priority priority) {
        this(null, priority);
    }

    public RequestThread(String name) {
        this(name, Priority.NORMAL);
    }

    public RequestThread(String name, Priority priority) {
        this.name = name;
        // Null falls back to NORMAL, so compareTo and start never read a null priority.
        this.priority = priority != null ? priority : Priority.NORMAL;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    public void start() {
        if (this.priority == Priority.IMMEDIATE) {
            RequestDispatcher.getDefault().addUrgent(this);
        } else {
            RequestDispatcher.getDefault().add(this);
        }
    }

    public void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void run() {
        this.started = true;
    }

    @Override
    public int compareTo(RequestThread other) {
        // E.g. this ordinal 1 and other ordinal 3 give 2, so this sorts after other.
        int byPriority = other.priority.ordinal() - this.priority.ordinal();
        return byPriority != 0 ? byPriority : Long.compare(this.sequence, other.sequence);
    }
}
