// Stand-in for the ByteDance utility TaskThread, the same named background task as BackgroundTask; all of it lives there.
package com.bytedance.common.utility.concurrent;

public class TaskThread extends BackgroundTask {

    public TaskThread() {
        super();
    }

    public TaskThread(String name) {
        super(name);
    }

    public TaskThread(Runnable target, String name, boolean lowPriority) {
        super(target, name, lowPriority);
    }
}
