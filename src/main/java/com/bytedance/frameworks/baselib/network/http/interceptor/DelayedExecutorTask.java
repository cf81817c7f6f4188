/*
 * Wraps a Runnable as a dispatcher task that waits out a delay before running. DispatchExecutor
 * creates it when a command asks for a positive delay. run() blocks the calling thread for that
 * delay, runs the base task logic, and then runs the wrapped Runnable.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor;

import com.bytedance.frameworks.baselib.network.dispatcher.DelayedRequestTask;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedExecutorTask extends DelayedRequestTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DispatchExecutor executor;
    final Runnable task;

    DelayedExecutorTask(DispatchExecutor executor, String name, IRequest.Priority priority, int delayTimeMs, Runnable runnable) {
        super(name, priority, delayTimeMs);
        this.executor = executor;
        this.task = runnable;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2789, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2789, new Class[0], Void.TYPE);
        } else {
            try {
                // The sleep happens on the thread that calls run(), so that thread is held for the
                // whole delay.
                Thread.sleep(this.getDelayTime());
            } catch (Throwable e) {
                // 等待被打断时直接继续执行
            }
            super.run();
            this.task.run();
        }
    }
}
