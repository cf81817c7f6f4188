/*
 * Central crash-log hub, a lazily created singleton that hooks four sources on construction:
 * native crash callbacks, the crash log dispatcher, AppLog observers and launch-crash reports.
 * Each source is wrapped in a small adapter that holds a back-reference to the hub. Native stacks
 * go through notifyListeners, which matches keyword listeners against the text; the other three
 * sources go through dispatchToList into their own list. Every list is copied under its own lock
 * before callbacks run, so the lists can change while callbacks are in progress.
 */
package com.bytedance.article.common.crash;

import com.bytedance.article.common.launchcrash.LaunchCrashManager;
import com.bytedance.article.common.nativecrash.JniToJava;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.crash.log.LogDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * CrashLog处理中枢
 *
 * 多入口统一出口
 * 支持异常检测回调
 */
public class CrashLogHub {

    /**
     * Maps each keyword to its listeners, which fire when the crash text contains that keyword.
     * Each value is a CopyOnWriteArrayList created once per key by listenersFor, and no key is
     * removed here.
     */
    private final ConcurrentHashMap<String, List<CrashListener>> listenersByKey = new ConcurrentHashMap<>();
    /**
     * Called for every native crash whatever its text; access is guarded by synchronizing on the
     * list itself.
     */
    private final LinkedList<CrashListener> globalListeners = new LinkedList<>();
    /**
     * Per-source lists read by dispatchToList; code that changes them must lock the list, as
     * dispatchToList does while copying.
     */
    final LinkedList<CrashListener> logListeners = new LinkedList<>();
    final LinkedList<CrashListener> launchListeners = new LinkedList<>();
    final LinkedList<CrashListener> appLogListeners = new LinkedList<>();

    /**
     * These flags make each register method hook its source at most once. A flag is set only after
     * the call returns, so a registration that throws leaves its flag false.
     */
    private volatile boolean nativeCallbackRegistered;
    private volatile boolean logCallbackRegistered;
    private volatile boolean appLogCallbackRegistered;
    private volatile boolean launchCallbackRegistered;

    /**
     * Declared volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed hub to other threads.
     */
    private static volatile CrashLogHub instance;

    /**
     * Registrations run in this order, each in its own try, so a throw in one does not skip
     * the others.
     */
    private CrashLogHub() {
        try {
            registerNativeCallback();
        } catch (Throwable ignore) {

        }
        try {
            registerLogCallback();
        } catch (Throwable ignore) {

        }
        try {
            registerAppLogCallback();
        } catch (Throwable ignore) {

        }
        try {
            registerLaunchCallback();
        } catch (Throwable ignore) {

        }
    }

    public static CrashLogHub getInstance() {
        if (instance == null) {
            synchronized (CrashLogHub.class) {
                if (instance == null) {
                    instance = new CrashLogHub();
                }
            }
        }
        return instance;
    }

    private void registerNativeCallback() {
        if (!nativeCallbackRegistered) {
            JniToJava.registerCallBack(new NativeCrashCallback(this));
            nativeCallbackRegistered = true;
        }
    }

    private void registerLogCallback() {
        if (!logCallbackRegistered) {
            LogDispatcher.registerCallback(new LogListener(this));
            logCallbackRegistered = true;
        }
    }

    private void registerAppLogCallback() {
        if (!appLogCallbackRegistered) {
            AppLog.registerLogObserver(new AppLogListener(this));
            appLogCallbackRegistered = true;
        }
    }

    private void registerLaunchCallback() {
        if (!launchCallbackRegistered) {
            LaunchCrashManager.report(new LaunchCrashListener(this));
            launchCallbackRegistered = true;
        }
    }

    public interface CrashListener {
        void onCrash(String info);
    }

    /**
     * 添加崩溃监听器
     *
     * @param keyword      监听关键字
     * @param crashListener 监听器
     */
    public void addListener(String keyword, CrashListener crashListener) {
        try {
            // An empty keyword or a null listener is silently ignored, and any throw below is
            // swallowed as well.
            if (StringUtils.isEmpty(keyword) || crashListener == null) {
                return;
            }
            List<CrashListener> listeners = listenersFor(keyword);
            if (listeners != null) {
                synchronized (listeners) {
                    // Duplicates are skipped, and each keyword holds at most ten listeners, so an
                    // eleventh add is dropped. Locking the list makes the contains, size and add
                    // steps one atomic check against other adders, which a CopyOnWriteArrayList
                    // alone would not give.
                    if (!listeners.contains(crashListener) && listeners.size() < 10) {
                        listeners.add(crashListener);
                    }
                }
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Returns the list for key, creating it if absent; it returns null only for an empty key.
     */
    private List<CrashListener> listenersFor(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        List<CrashListener> listeners;
        listeners = listenersByKey.get(key);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            // putIfAbsent settles races: if another thread stored a list first, that list is used
            // and this one is discarded, so every adder shares one list per key.
            List<CrashListener> existing = listenersByKey.putIfAbsent(key, listeners);
            if (existing != null) {
                listeners = existing;
            }
        }
        return listeners;
    }

    /**
     * 通知每个监听该关键字的监听器
     *
     * @param info 崩溃日志内容
     */
    final void notifyListeners(String info) {
        // Empty or null text notifies nobody, not even the global listeners.
        if (StringUtils.isEmpty(info)) {
            return;
        }
        Set<String> keySet = listenersByKey.keySet();
        if (!keySet.isEmpty()) {
            for (String key : keySet) {
                // Matching is a plain substring test, so keyword "Foo" fires for text "at
                // com.Foo.bar". Text containing several keywords fires each matching list, so one
                // listener stored under two keys runs twice.
                if (!StringUtils.isEmpty(key) && info.contains(key)) {
                    List<CrashListener> listeners = listenersByKey.get(key);
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so concurrent addListener
                    // calls don't disturb this loop. A throwing listener aborts the remaining
                    // calls, including the global ones.
                    for (CrashListener listener : listeners) {
                        listener.onCrash(info);
                    }
                }
            }
        }
        // The list is copied under the lock and the callbacks run outside it, so a slow or
        // re-entrant callback never holds globalListeners.
        LinkedList<CrashListener> list = new LinkedList<>();
        synchronized (globalListeners) {
            list.addAll(globalListeners);
        }
        for (CrashListener listener : list) {
            listener.onCrash(info);
        }
    }

    /**
     * 分发崩溃日志
     * @param listenerList 崩溃事件监听者列表
     * @param log 崩溃日志
     */
    void dispatchToList(LinkedList<CrashListener> listenerList, String log) {
        try {
            // Follows the same copy-then-call pattern as notifyListeners. Null entries are
            // skipped, and any throw, including one from a listener, is swallowed and ends the
            // remaining calls.
            LinkedList<CrashListener> list = new LinkedList<>();
            synchronized (listenerList) {
                list.addAll(listenerList);
            }
            for (CrashListener listener : list) {
                if (listener != null) {
                    listener.onCrash(log);
                }
            }
        } catch (Throwable ignore) {

        }
    }
}
