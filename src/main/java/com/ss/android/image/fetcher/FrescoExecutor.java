/*
 * Runs each submitted Runnable by wrapping it in a RunnableRequest tagged "FrescoExecutor" at
 * NORMAL priority and adding it to the shared default RequestDispatcher. Work posted through this
 * Executor therefore queues alongside the dispatcher's other requests instead of running on a
 * thread of its own.
 */
package com.ss.android.image.fetcher;

import android.support.annotation.NonNull;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

/**
 * 优先级的处理: 统一都是normal优先级
 */
public class FrescoExecutor implements Executor {

    public static ChangeQuickRedirect quickRedirect;
    private static com.bytedance.frameworks.baselib.network.dispatcher.RequestDispatcher requestDispatcher = com.bytedance.frameworks.baselib.network.dispatcher.RequestDispatcher.getDefault();

    @Override
    public void execute(@NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, quickRedirect, false, 21142, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, quickRedirect, false, 21142, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            RunnableRequest request = new RunnableRequest(this, "FrescoExecutor", IRequest.Priority.NORMAL, runnable);
            // The static dispatcher is looked up again here if getDefault returned null when the
            // class loaded, so a later call can still reach a dispatcher.
            if (requestDispatcher == null) {
                requestDispatcher = com.bytedance.frameworks.baselib.network.dispatcher.RequestDispatcher.getDefault();
            }
            requestDispatcher.add(request);
        }
    }

}
