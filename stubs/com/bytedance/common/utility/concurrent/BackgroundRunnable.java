// Stand-in for the ByteDance utility BackgroundRunnable, the same named background task as BackgroundTask; all of it lives there.
package com.bytedance.common.utility.concurrent;

public class BackgroundRunnable extends BackgroundTask {

    public BackgroundRunnable() {
        super();
    }

    public BackgroundRunnable(String name) {
        super(name);
    }

    public BackgroundRunnable(Runnable target, String name, boolean lowPriority) {
        super(target, name, lowPriority);
    }
}
