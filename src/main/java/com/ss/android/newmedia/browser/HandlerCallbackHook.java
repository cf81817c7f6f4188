/*
 * Uses reflection to wrap the callback of the framework ActivityThread's main handler, so every
 * message that handler processes runs inside a try block. Selected crash types are swallowed there
 * instead of reaching the app. hookActivityThreadHandler reads the current ActivityThread, its mH
 * handler and mH's existing mCallback, then swaps in a SafeHandlerCallback that keeps both.
 * SafeHandlerCallback lets the old callback see each message first, then calls the handler itself,
 * and sorts any thrown Throwable with its helper predicates. Anything not matched is rethrown
 * unchanged.
 */
package com.ss.android.newmedia.browser;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.Reflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HandlerCallbackHook {
    public static ChangeQuickRedirect patchRedirect;

    // Wraps the callback of ActivityThread's main handler so that known framework crashes are swallowed.
    public static void hookActivityThreadHandler() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 23302, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 23302, new Class[0], Void.TYPE);
            return;
        }
        // Any reflection failure, such as a field that does not exist on a given Android release,
        // is printed and leaves the handler as it was.
        try {
            Reflector field = Reflector.forClass(Class.forName("android.app.ActivityThread")).call("currentActivityThread");
            if (field != null) {
                Handler mH = (Handler) field.field("mH", Class.forName("android.app.ActivityThread$H")).get();
                if (mH != null) {
                    Reflector h = Reflector.forObject(mH);
                    // The previous callback is kept so it still sees each message before the
                    // handler does; calling this method twice wraps one SafeHandlerCallback inside
                    // another.
                    Handler.Callback mCallback = (Handler.Callback) h.field("mCallback", Handler.Callback.class).get();
                    h.set("mCallback", new SafeHandlerCallback(mH, mCallback));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandlerCallback implements Handler.Callback {
        public static ChangeQuickRedirect patchRedirect;
        Handler handler;
        Handler.Callback callback;

        public SafeHandlerCallback(Handler handler, Handler.Callback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        /**
         * A null message only goes to the old callback, outside the try. Otherwise, when the old
         * callback returns false, the handler's own handleMessage is called here and true is
         * returned. That return tells Handler.dispatchMessage the message is done, so the handler
         * does not process it a second time, and its exceptions are raised inside this try where
         * they can be filtered.
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 23303, new Class[]{Message.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 23303, new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
            } else if (msg == null) {
                return this.callback != null ? this.callback.handleMessage(msg) : false;
            } else {
                try {
                    if (this.callback != null) {
                        boolean handled = this.callback.handleMessage(msg);
                        if (handled) {
                            return true;
                        }
                    }
                    if (this.handler != null) {
                        this.handler.handleMessage(msg);
                    }
                    return true;
                } catch (Throwable e) {
                    // Each matched case returns true, so the message counts as handled; any other
                    // Throwable propagates as it would without the hook.
                    if (isVirtualAppException(e)) {
                        return true;
                    }
                    if (isBadNotificationException(e)) {
                        return true;
                    }
                    if (isKnownBenignError(e)) {
                        return true;
                    }
                    if (!isKillPkgSecurityException(e)) {
                        throw e;
                    }
                    return true;
                }
            }
        }

        /**
         * Gives true for any non-null Throwable as long as the class below can be loaded in this
         * process; the exception's own type and message are not examined. A ClassNotFoundException
         * is logged and gives false.
         */
        private boolean isVirtualAppException(Throwable e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 23304, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 23304, new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
            }
            if (e == null) {
                return false;
            }
            try {
                if (Class.forName("com.lody.virtual.client.local.VActivityManager") == null) {
                    return false;
                }
                return true;
            } catch (ClassNotFoundException ex) {
                Logger.log("VirtualAppException", "Not virtual app exception.");
                return false;
            } catch (Throwable tr) {
                tr.printStackTrace();
                return false;
            }
        }

        /**
         * True only for an exception whose class name is exactly
         * android.app.RemoteServiceException, so subclasses do not count, and whose trimmed
         * message starts with "Bad notification"; a null message throws inside the try and yields
         * false.
         */
        private boolean isBadNotificationException(Throwable e) {
            boolean badNotification = false;
            if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 23305, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 23305, new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
            }
            try {
                if (!(e == null || !"android.app.RemoteServiceException".equals(e.getClass().getName()) || !e.getMessage().trim().startsWith("Bad notification"))) {
                    badNotification = true;
                }
                return badNotification;
            } catch (Throwable tr) {
                tr.printStackTrace();
                return false;
            }
        }

        private boolean isKnownBenignError(Throwable e) {
            return false;
        }

        /**
         * True only for an exception whose class name is exactly java.lang.SecurityException, and
         * whose message contains "cannot kill pkg:" anywhere; subclasses and a null message both
         * yield false.
         */
        private boolean isKillPkgSecurityException(Throwable e) {
            boolean killPkgDenied = false;
            if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 23306, new Class[]{Throwable.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 23306, new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
            }
            try {
                if (!(e == null || !"java.lang.SecurityException".equals(e.getClass().getName()) || e.getMessage().trim().indexOf("cannot kill pkg:") == -1)) {
                    killPkgDenied = true;
                }
                return killPkgDenied;
            } catch (Throwable tr) {
                tr.printStackTrace();
                return false;
            }
        }
    }
}
