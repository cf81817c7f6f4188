/*
 * Singleton hub that fans crash reports out to CrashCallback listeners, kept in one list per kind.
 * Building the instance registers one bridge with each source: NativeCrashBridge with JniToJava,
 * LogCrashCallback with AnrMonitor, AppLogCrashCallback with AppLog and LaunchCrashCallback with
 * LaunchCrashManager. Each bridge keeps this monitor. On an event it calls dispatchCrash for
 * native crashes, or notifyCallbacks with the ANR, launch or Java list. Listeners join through
 * addCallback; each list is locked on itself, and delivery runs over a copy taken under that lock.
 */
package com.ss.android.article.common.crash;

import com.bytedance.article.common.launchcrash.LaunchCrashManager;
import com.bytedance.article.common.nativecrash.JniToJava;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.crash.log.AnrMonitor;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CrashMonitor
 * Monitor java native crash and anr
 */
public class CrashMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface CrashCallback {
        void onCrash(String tag);
    }

    /**
     * Volatile, so the unlocked first check in getInstance never sees a partly built instance.
     */
    private static volatile CrashMonitor sInstance;

    /**
     * Each flag makes its register method act at most once, and is set only after the registration
     * returns without throwing.
     */
    private volatile boolean appLogRegistered;
    private volatile boolean logRegistered;
    private volatile boolean nativeRegistered;
    private volatile boolean launchCrashRegistered;

    /**
     * Maps a topic substring to its listeners; dispatchCrash calls a topic's listeners when a
     * native stack trace contains that topic.
     */
    private final ConcurrentHashMap<String, List<CrashCallback>> keyedCallbacks = new ConcurrentHashMap<>();
    private final LinkedList<CrashCallback> nativeCrashCallbacks = new LinkedList<>();
    /**
     * Package-private so the bridge classes can hand this list, or either of the two below, to
     * notifyCallbacks. Code touching any list locks on that list.
     */
    final LinkedList<CrashCallback> anrCallbacks = new LinkedList<>();
    final LinkedList<CrashCallback> launchCrashCallbacks = new LinkedList<>();
    final LinkedList<CrashCallback> javaCrashCallbacks = new LinkedList<>();

    /**
     * The first caller builds the instance under the class lock. The second null check stops two
     * threads that both saw null from building two instances, and later calls skip the lock.
     */
    public static CrashMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16425, new Class[0], CrashMonitor.class)) {
            return (CrashMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16425, new Class[0], CrashMonitor.class);
        }
        if (sInstance == null) {
            synchronized (CrashMonitor.class) {
                if (sInstance == null) {
                    sInstance = new CrashMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * The four registrations share one try, so a throw in one skips those after it. The Throwable
     * is discarded and construction still completes.
     */
    private CrashMonitor() {
        try {
            registerNativeCallback();
            registerLogCallback();
            registerAppLogCallback();
            registerLaunchCrashCallback();
        } catch (Throwable e) {
        }
    }

    private void registerNativeCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16426, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16426, new Class[0], void.class);
            return;
        }
        if (!nativeRegistered) {
            JniToJava.registerCallBack(new NativeCrashBridge(this));
            nativeRegistered = true;
        }
    }

    private void registerLogCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16427, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16427, new Class[0], void.class);
            return;
        }
        if (!logRegistered) {
            AnrMonitor.registerCallback(new LogCrashCallback(this));
            logRegistered = true;
        }
    }

    private void registerAppLogCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16428, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16428, new Class[0], void.class);
            return;
        }
        if (!appLogRegistered) {
            AppLog.registerJavaCrashListener(new AppLogCrashCallback(this));
            appLogRegistered = true;
        }
    }

    private void registerLaunchCrashCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16429, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16429, new Class[0], void.class);
            return;
        }
        if (!launchCrashRegistered) {
            LaunchCrashManager.report(new LaunchCrashCallback(this));
            launchCrashRegistered = true;
        }
    }

    /**
     * A null type or callback is ignored, as is a type matching none of the four kinds. A listener
     * already in the list (by equals) is not added again, so it runs once per report.
     */
    public void addCallback(CrashCallBackConstants.CrashType type, CrashCallback callback) {
        if (PatchProxy.isSupport(new Object[] {type, callback}, this, changeQuickRedirect, false, 16430, new Class[] {CrashCallBackConstants.CrashType.class, CrashCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {type, callback}, this, changeQuickRedirect, false, 16430, new Class[] {CrashCallBackConstants.CrashType.class, CrashCallback.class}, void.class);
            return;
        }
        if (type == null || callback == null) {
            return;
        }
        // Types are compared by getValue, not by identity.
        if (type.getValue() == CrashCallBackConstants.CrashType.NATIVE_CRASH.getValue()) {
            synchronized (nativeCrashCallbacks) {
                if (!nativeCrashCallbacks.contains(callback)) {
                    nativeCrashCallbacks.add(callback);
                }
            }
        } else if (type.getValue() == CrashCallBackConstants.CrashType.ANR.getValue()) {
            synchronized (anrCallbacks) {
                if (!anrCallbacks.contains(callback)) {
                    anrCallbacks.add(callback);
                }
            }
        } else if (type.getValue() == CrashCallBackConstants.CrashType.LAUNCH_CRASH.getValue()) {
            synchronized (launchCrashCallbacks) {
                if (!launchCrashCallbacks.contains(callback)) {
                    launchCrashCallbacks.add(callback);
                }
            }
        } else if (type.getValue() == CrashCallBackConstants.CrashType.JAVA_CRASH.getValue()) {
            synchronized (javaCrashCallbacks) {
                if (!javaCrashCallbacks.contains(callback)) {
                    javaCrashCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Delivers a native crash: listeners of each topic found in the tag run first, then a snapshot
     * of nativeCrashCallbacks. Listener exceptions are not caught here, so NativeCrashBridge wraps
     * the call.
     */
    final void dispatchCrash(String tag) {
        if (PatchProxy.isSupport(new Object[] {tag}, this, changeQuickRedirect, false, 16433, new Class[] {String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {tag}, this, changeQuickRedirect, false, 16433, new Class[] {String.class}, void.class);
            return;
        }
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        // keySet() is called through AbstractMap, not through ConcurrentHashMap's own keySet()
        Set<String> topics = ((AbstractMap<String, List<CrashCallback>>) keyedCallbacks).keySet();
        if (!topics.isEmpty()) {
            for (String topic : topics) {
                // For example, the topic "render" matches the tag "crash in render thread". Empty
                // topics are skipped because every string contains the empty string.
                if (!StringUtils.isEmpty(topic) && tag.contains(topic)) {
                    List<CrashCallback> theCallbacks = keyedCallbacks.get(topic);
                    for (CrashCallback callback : theCallbacks) {
                        callback.onCrash(tag);
                    }
                }
            }
        }
        // Copied under the lock so the listeners run unlocked and a concurrent addCallback cannot
        // disturb the loop.
        LinkedList<CrashCallback> callbacks = new LinkedList<>();
        synchronized (nativeCrashCallbacks) {
            callbacks.addAll(nativeCrashCallbacks);
        }
        for (CrashCallback callback : callbacks) {
            callback.onCrash(tag);
        }
    }

    /**
     * Delivers the tag to a copy of the given list, skipping null entries. A Throwable from any
     * listener ends delivery to the listeners after it and is discarded, so nothing propagates
     * back to the crash source.
     */
    void notifyCallbacks(LinkedList<CrashCallback> callbacks, String tag) {
        if (PatchProxy.isSupport(new Object[] {callbacks, tag}, this, changeQuickRedirect, false, 16434, new Class[] {LinkedList.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {callbacks, tag}, this, changeQuickRedirect, false, 16434, new Class[] {LinkedList.class, String.class}, void.class);
            return;
        }
        try {
            LinkedList<CrashCallback> c = new LinkedList<>();
            synchronized (callbacks) {
                c.addAll(callbacks);
            }
            for (CrashCallback callback : c) {
                if (callback != null) {
                    callback.onCrash(tag);
                }
            }
        } catch (Throwable t) {
        }
    }
}
