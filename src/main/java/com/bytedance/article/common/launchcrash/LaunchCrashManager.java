/*
 * Sets up launch-crash handling once per process and forwards crash records to the registry it
 * creates. install must run first with the Application context: it builds a CrashHandlerRegistry,
 * obtains the recognizer from LaunchCrashCatcher, wires the registry in as the recognizer's
 * listener and then installs the recognizer. report reaches the registry only after that; before
 * install, or with a null record, it does nothing. Every method here first lets the Robust
 * PatchProxy run a patched version when one is loaded.
 */
package com.bytedance.article.common.launchcrash;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchCrashManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay null until an install succeeds, and report depends on listener being set.
     */
    private static ICrashRecognizer recognizer = null;
    private static CrashHandlerRegistry listener = null;
    private static boolean initialized;

    public static void install(Context context,LaunchCrashCatcher.AppInfo appInfo) {
        if (PatchProxy.isSupport(new Object[]{context, appInfo}, (Object) null, changeQuickRedirect, true, 494, new Class[]{Context.class, LaunchCrashCatcher.AppInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, appInfo}, (Object) null, changeQuickRedirect, true, 494, new Class[]{Context.class, LaunchCrashCatcher.AppInfo.class}, Void.TYPE);
            return;
        }
        // Any Context that is not the Application object itself, such as an Activity, is rejected
        // with an exception rather than ignored.
        if (context == null || appInfo == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("context must not be null or not application");
        } else if (canInstall(context, appInfo)) {
            // The flag is set before the recognizer is built, so any later install call is a no-op
            // even if one of the steps below throws.
            initialized = true;
            listener = new CrashHandlerRegistry(context);
            recognizer = LaunchCrashCatcher.getInstance(context, appInfo);
            recognizer.setListener(listener);
            recognizer.install(context);
        }
    }

    public static void report(CrashInfo crashInfo) {
        if (PatchProxy.isSupport(new Object[]{crashInfo}, (Object) null, changeQuickRedirect, true, 495, new Class[]{CrashInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{crashInfo}, (Object) null, changeQuickRedirect, true, 495, new Class[]{CrashInfo.class}, Void.TYPE);
        } else if (crashInfo != null && listener != null) {
            listener.addHandler(crashInfo);
        }
    }

    // Only installs once per process.
    private static boolean canInstall(Context context, LaunchCrashCatcher.AppInfo appInfo) {
        return (context == null || appInfo == null || initialized) ? false : true;
    }
}
