// Stand-in for the ByteDance utility TaskRunner, the same named background task as BackgroundTask; all of it lives there.
package com.bytedance.common.utility.concurrent;

public class TaskRunner extends BackgroundTask {

    public TaskRunner() {
        super();
    }

    public TaskRunner(String name) {
        super(name);
    }

    public TaskRunner(Runnable target, String name, boolean lowPriority) {
        super(target, name, lowPriority);
    }
}
