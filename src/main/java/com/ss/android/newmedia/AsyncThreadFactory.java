/*
 * Thread factory for the host's asynchronous work that wraps each submitted runnable in a new
 * thread named async-thread.
 */
package com.ss.android.newmedia;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ThreadFactory;

public class AsyncThreadFactory implements ThreadFactory {
    final NewMediaAppBase host;
    public static ChangeQuickRedirect patchRedirect;

    AsyncThreadFactory(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        // Every thread gets the same name; other settings such as daemon status and priority come
        // from the creating thread, as the Thread constructor sets them.
        return PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, 23160, new Class[]{Runnable.class}, Thread.class) ? (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, 23160, new Class[]{Runnable.class}, Thread.class) : new Thread(runnable, "async-thread");
    }
}
