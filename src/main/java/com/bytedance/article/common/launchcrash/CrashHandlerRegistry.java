/*
 * Keeps an ordered list of crash handlers and passes a crash stack trace to them. addHandler
 * appends handlers, and dispatch offers the trace to each handler in insertion order. Every
 * handler whose accept returns true gets onLaunchCrash with the Context given to the constructor.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * 启动crash处理器注册器
 */
public class CrashHandlerRegistry {
    public static ChangeQuickRedirect quickRedirect;

    private List<CrashInfo> handlers = null;
    private Context context;

    public CrashHandlerRegistry(Context context) {
        this.context = context;
        this.handlers = new LinkedList<CrashInfo>();
    }

    public void dispatch(String stackTrace) {
        // When PatchProxy reports a redirect for this method, the call is delegated and the body
        // is skipped; the same guard opens every method in this package.
        if (PatchProxy.isSupport(new Object[]{stackTrace}, this, quickRedirect, false, 478, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stackTrace}, this, quickRedirect, false, 478, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // One handler accepting the trace does not stop the loop, so several handlers can react to
        // the same crash.
        for (CrashInfo c : handlers) {
            if (c.accept(stackTrace)) {
                c.onLaunchCrash(context, stackTrace);
            }
        }
    }

    public void addHandler(CrashInfo crashHandler) {
        if (PatchProxy.isSupport(new Object[]{crashHandler}, this, quickRedirect, false, 479, new Class[]{CrashInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{crashHandler}, this, quickRedirect, false, 479, new Class[]{CrashInfo.class}, Void.TYPE);
            return;
        }

        // Null handlers are dropped so dispatch never dereferences null. Duplicates are kept and
        // run twice.
        if (crashHandler != null) {
            handlers.add(crashHandler);
        }
    }
}
