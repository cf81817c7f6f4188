/*
 * Wraps a plain Runnable in a dispatcher request thread carrying a tag and priority, so
 * FrescoExecutor can queue it with the RequestDispatcher.
 */
package com.ss.android.image.fetcher;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RunnableRequest extends com.bytedance.frameworks.baselib.network.dispatcher.RequestThread {

    public static ChangeQuickRedirect quickRedirect;
    final FrescoExecutor executor;
    final Runnable runnable;

    RunnableRequest(FrescoExecutor executor, String tag, IRequest.Priority priority, Runnable runnable) {
        super(tag, priority);
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21143, new Class[0], Void.TYPE);
        } else {
            // The base run() executes first and the wrapped runnable after it, one after the other
            // on the same thread.
            super.run();
            runnable.run();
        }
    }

}
