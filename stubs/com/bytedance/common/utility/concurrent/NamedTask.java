// Stand-in for the ByteDance utility NamedTask, the same named background task as BackgroundTask; all of it lives there.
package com.bytedance.common.utility.concurrent;

public class NamedTask extends BackgroundTask {

    public NamedTask() {
        super();
    }

    public NamedTask(String name) {
        super(name);
    }

    public NamedTask(Runnable target, String name, boolean lowPriority) {
        super(target, name, lowPriority);
    }
}
