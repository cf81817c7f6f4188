/*
 * Adapts the java.util.concurrent.Executor interface onto a RequestDispatcher by wrapping each
 * non-null command as a request task and queuing it. A plain Runnable becomes a NORMAL, undelayed,
 * non-urgent ExecutorTask. A PriorityRunnable supplies its own priority, delay and urgency, so it
 * can also become a DelayedExecutorTask or go to the urgent queue. All instances share one static
 * dispatcher.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestDispatcher;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestTask;
import com.bytedance.retrofit2.PriorityRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public class DispatchExecutor implements Executor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance; set from RequestDispatcher.getDefault() at class load, and set
     * again in execute() if it is null at that point.
     */
    private static RequestDispatcher dispatcher;

    static {
        changeQuickRedirect = null;
        dispatcher = RequestDispatcher.getDefault();
    }

    @Override
    public void execute(Runnable command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, 2788, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, 2788, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // A null command is dropped silently; nothing is queued.
            if (command != null) {
                IRequest.Priority priority = IRequest.Priority.NORMAL;
                int delayMs = 0;
                boolean isUrgent = false;
                if (command instanceof PriorityRunnable) {
                    int level = ((PriorityRunnable) command).a();
                    // The int from a() is mapped as 0 LOW, 1 NORMAL, 2 HIGH, 3 IMMEDIATE; any
                    // other value, such as 7 or -1, falls back to NORMAL.
                    priority = level == 0 ? IRequest.Priority.LOW : (1 == level ? IRequest.Priority.NORMAL : (2 == level ? IRequest.Priority.HIGH : (3 == level ? IRequest.Priority.IMMEDIATE : IRequest.Priority.NORMAL)));
                    isUrgent = ((PriorityRunnable) command).b();
                    delayMs = ((PriorityRunnable) command).c();
                }
                RequestTask task;
                // Only a positive value from c() selects the delayed task; 0 or a negative value
                // runs without waiting.
                if (delayMs > 0) {
                    task = new DelayedExecutorTask(this, "SsHttpDelayedExecutor", priority, delayMs, command);
                } else {
                    task = new ExecutorTask(this, "SsHttpExecutor", priority, command);
                }
                if(dispatcher == null){
                    dispatcher = RequestDispatcher.getDefault();
                }
                if (isUrgent) {
                    dispatcher.addUrgent(task);
                } else {
                    dispatcher.add(task);
                }
            }
        }
    }
}
