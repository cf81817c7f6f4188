// Stand-in for the ByteDance utility NamedThread, the same named background task as BackgroundTask; all of it lives there.
package com.bytedance.common.utility.thread;

import com.bytedance.common.utility.concurrent.BackgroundTask;

public class NamedThread extends BackgroundTask {

    public NamedThread() {
        super();
    }

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(Runnable target, String name, boolean lowPriority) {
        super(target, name, lowPriority);
    }
}
