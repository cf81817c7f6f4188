/*
 * Static gate that lets a thread wait, for a bounded time, until AppLog.p() is non-empty, woken
 * early by signalAppLogReady. Every method shares one ReentrantLock and its condition. lockGate
 * and unlockGate may run only on the main thread and take or release that same lock, so while the
 * main thread holds it, waitForAppLog and signalAppLogReady on other threads block in lock().
 * appLogReady latches after a wait that succeeds, after which waitForAppLog returns true and
 * signalAppLogReady does nothing.
 */
package com.ss.android.article.base.feature.category.applog;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AppLogGate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ReentrantLock lock = new ReentrantLock();
    private static final Condition appLogCondition = lock.newCondition();
    /**
     * Set only inside waitForAppLog, after a wait that ended with a non-empty AppLog.p().
     */
    private static boolean appLogReady = false;

    // Waits up to four seconds for AppLog.p() to become non-empty.
    public static boolean waitForAppLog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8747, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8747, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean success = true;
        if (!appLogReady) {
            try {
                lock.lock();
                try {
                    // When AppLog.p() is already non-empty here, the method returns true without
                    // touching appLogReady.
                    if (TextUtils.isEmpty(AppLog.p())) {
                        // A timeout gives false. A wake-up still re-checks AppLog.p(), so a signal
                        // that arrives before the value is set also counts as failure.
                        if (!appLogCondition.await(4000, TimeUnit.MILLISECONDS)) {
                            success = false;
                        } else if (TextUtils.isEmpty(AppLog.p())) {
                            success = false;
                        }
                        appLogReady = success;
                        success = appLogReady;
                    }
                } finally {
                    lock.unlock();
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    public static void lockGate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8748, new Class[0], Void.TYPE);
            return;
        }
        checkMainThread();
        // tryLock does not block, and its result is ignored; if another thread holds the lock,
        // this returns without holding it. Repeated calls on the main thread raise the hold count.
        lock.tryLock();
    }

    public static void unlockGate() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8749, new Class[0], Void.TYPE);
            return;
        }
        checkMainThread();
        try {
            // When the main thread does not hold the lock, unlock throws
            // IllegalMonitorStateException, which is printed and swallowed.
            lock.unlock();
        } catch (IllegalMonitorStateException exception) {
            exception.printStackTrace();
        }
    }

    public static void signalAppLogReady() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8750, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8750, new Class[0], Void.TYPE);
        } else if (!appLogReady) {
            // signalAll requires the lock to be held, so this waits in lock() while another thread
            // holds the gate.
            lock.lock();
            try {
                appLogCondition.signalAll();
            } catch (IllegalMonitorStateException exception) {
                exception.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    private static void checkMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8751, new Class[0], Void.TYPE);
        } else if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Only main thread can call this method.");
        }
    }
}
