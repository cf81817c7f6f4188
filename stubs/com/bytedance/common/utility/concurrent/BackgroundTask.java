// Stand-in for the ByteDance utility ThreadPlus (BackgroundTask): a named task run on a shared background pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTask implements Runnable {
    private static final ExecutorService sExecutor =
            Executors.newCachedThreadPool(new DefaultThreadFactory("ThreadPlus", true));

    private final Runnable mTarget;
    private final String mName;
    private final boolean mLowPriority;

    public BackgroundTask() {
        this(null, null, false);
    }

    public BackgroundTask(String name) {
        this(null, name, false);
    }

    public BackgroundTask(boolean lowPriority) {
        this(null, null, lowPriority);
    }

    public BackgroundTask(Runnable target, String name, boolean lowPriority) {
        mTarget = target;
        mName = name;
        mLowPriority = lowPriority;
    }

    public String getName() {
        return mName;
    }

    /** Runs the given target; subclasses override this with their work. */
    @Override
    public void run() {
        if (mTarget != null) {
            mTarget.run();
        }
    }

    public void start() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Thread t = Thread.currentThread();
                String oldName = t.getName();
                int oldPriority = t.getPriority();
                if (mName != null) {
                    t.setName(mName);
                }
                if (mLowPriority) {
                    t.setPriority(Thread.MIN_PRIORITY);
                }
                try {
                    BackgroundTask.this.run();
                } finally {
                    t.setName(oldName);
                    t.setPriority(oldPriority);
                }
            }
        });
    }

    public void launch() {
        start();
    }

    public void execute() {
        start();
    }

    public static void submit(Runnable task) {
        sExecutor.execute(task);
    }
}
