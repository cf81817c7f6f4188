/*
 * Wraps a Runnable as an immediate dispatcher task. DispatchExecutor creates it for commands with
 * no positive delay. run() executes the base RequestTask logic first and then the wrapped
 * Runnable, both on the same thread.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExecutorTask extends RequestTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DispatchExecutor executor;
    final Runnable task;

    ExecutorTask(DispatchExecutor executor, String name, IRequest.Priority priority, Runnable runnable) {
        super(name, priority);
        this.executor = executor;
        this.task = runnable;
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2790, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2790, new Class[0], Void.TYPE);
        } else {
            // The base run() comes first, so its work always completes before the command starts.
            super.run();
            this.task.run();
        }
    }
}
