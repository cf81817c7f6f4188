package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.IntentUtils;

/**
 * The app-wide screen counts (created, started, live instances) that the base activities keep,
 * and the hooks that the application registers to hear about the screens: resume and pause,
 * the app going to or coming from the background, activity results.
 */
public class AppStatus {
    public static int createdCount;
    public static int startedCount;
    public static int activityCount;
    public static int instanceCount;

    private static Context sContext;
    private static ActivityHookInstaller sHookInstaller;
    private static ActivityHook sActivityHook;
    private static LifeCycleMonitor sLifeCycleMonitor;
    private static ForegroundNotifier sForegroundNotifier;
    private static ActivityResultHandler sActivityResultHandler;
    private static AmigoInstaller sAmigoInstaller;

    /** Something of the app that follows the screens' state. */
    public interface Callback {
        /** The app's state changed (clearData: the user's data was cleared). */
        void onStateChanged(boolean clearData, boolean callback);
    }

    /** Installs the application's hooks on each new screen. */
    public interface ActivityHookInstaller {
        default void install(Activity activity) {
        }
    }

    /** Told when a screen resumes soon after the launch. */
    public interface ActivityHook {
        default void onResumed() {
            onResumeAfterLaunch();
        }

        default void onResumeAfterLaunch() {
        }
    }

    public interface LifeCycleMonitor {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    /** Told when the app goes to the background (true) or comes to the foreground (false). */
    public interface ForegroundNotifier {
        default void onForegroundChanged(boolean background, boolean fromOutside) {
            onAppBackgroundChanged(background, fromOutside);
        }

        default void onAppBackgroundChanged(boolean background, boolean fromOutside) {
        }
    }

    /** Gets the first look at each activity result; true keeps it from the screen. */
    public interface ActivityResultHandler {
        boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /** Installs a patch package into a host. */
    public interface AmigoInstaller {
        void install(Object host);
    }

    private AppStatus() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context instanceof ActivityHookInstaller) {
            sHookInstaller = (ActivityHookInstaller) context;
        }
    }

    public static boolean isMainProcess(Context context) {
        return IntentUtils.isMainProcess(context != null ? context : sContext);
    }

    public static ActivityHookInstaller getActivityHookInstaller() {
        return sHookInstaller;
    }

    public static void addActivityHook(ActivityHook hook) {
        sActivityHook = hook;
    }

    public static ActivityHook getActivityHook() {
        return sActivityHook;
    }

    public static void addLifeCycleMonitor(LifeCycleMonitor monitor) {
        sLifeCycleMonitor = monitor;
    }

    public static LifeCycleMonitor getLifeCycleMonitor() {
        return sLifeCycleMonitor;
    }

    public static void addForegroundNotifier(ForegroundNotifier notifier) {
        sForegroundNotifier = notifier;
    }

    public static ForegroundNotifier getForegroundNotifier() {
        return sForegroundNotifier;
    }

    public static void addActivityResultHandler(ActivityResultHandler handler) {
        sActivityResultHandler = handler;
    }

    public static ActivityResultHandler getActivityResultHandler() {
        return sActivityResultHandler;
    }

    public static AmigoInstaller getAmigoInstaller() {
        return sAmigoInstaller;
    }
}
