// Stand-in for the ByteDance utility DefaultThreadFactory: numbered, optionally daemon threads under a name.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);
    private final String mName;
    private final boolean mDaemon;

    public DefaultThreadFactory(String name) {
        this(name, false);
    }

    public DefaultThreadFactory(String name, boolean daemon) {
        mName = name;
        mDaemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, mName + "-" + mCount.getAndIncrement());
        t.setDaemon(mDaemon);
        return t;
    }
}
