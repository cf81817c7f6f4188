/*
 * Background thread whose run initialises the LockScreenManager singleton with the context
 * captured at construction. This keeps that work off the thread that calls start.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.LockScreenManager;

public class AppInitThread extends Thread {
    public static ChangeQuickRedirect redirect;
    final AppData appData;
    final Context context;

    AppInitThread(AppData appData, Context context) {
        this.appData = appData;
        this.context = context;
    }

    @Override
    public void run() {
        // A PatchProxy redirect for id 7763 replaces the lock-screen initialisation entirely.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7763, new Class[0], Void.TYPE);
        } else {
            LockScreenManager.getInstance().init(this.context);
        }
    }
}
