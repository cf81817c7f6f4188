// Stand-in for the ByteDance utility ThreadPlus under its shortened name f, the same named background task as BackgroundTask; all of it lives there.
package com.bytedance.common.utility.b;

import com.bytedance.common.utility.concurrent.BackgroundTask;

public class f extends BackgroundTask {

    public f() {
        super();
    }

    public f(String name) {
        super(name);
    }

    public f(Runnable target, String name, boolean lowPriority) {
        super(target, name, lowPriority);
    }

    public void b() {
        start();
    }
}
