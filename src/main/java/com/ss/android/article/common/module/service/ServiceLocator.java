/*
 * Resolves a service interface to one shared implementation. getService first asks the framework
 * ServiceManager; if nothing is registered, it looks up the implementation's class name in
 * DependRegistry, creates it by reflection, registers it and reads the registration back.
 * register, the only method in this class that adds registrations, announces each new one to the
 * listeners held by ListenerRegistry and to any callback waiting in pendingCallbacks.
 * getServiceOrProxy adds a last fallback: an interface proxy whose methods return zero, false or
 * null.
 */
package com.ss.android.article.common.module.service;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.listener.ServiceLoadListener;
import com.ss.android.article.common.module.registry.DependRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ServiceLocator {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ServiceLocator.class.getSimpleName();
    /**
     * At most one waiting Callback per service class; register calls it once when that class is
     * first registered and then removes it.
     */
    private static HashMap<Class, Callback> pendingCallbacks = new HashMap<>();

    public interface Callback<T> {
        void onLoaded(T service);
    }

    @Nullable
    public static <T> T getService(Class<T> cls) {
        if(PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, 16681, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, 16681, new Class[]{Class.class}, Object.class);
        }

        Object service = com.bytedance.frameworks.core.service.ServiceManager.getService(cls);
        if(service == null) {
            // try to load
            String implName = DependRegistry.implByInterface.get(cls.getName());
            // The interface has no DependRegistry entry: the exception is built only to log a
            // stack trace, is never thrown, and null is returned.
            if(TextUtils.isEmpty(implName)) {
                Exception e = new Exception("classname " + cls.getName() + " is empty.");
                Logger.e(TAG, e.getMessage(), e);
                service = null;
            } else {
                try {
                    // Any Throwable here, such as a missing class or a failing constructor, is
                    // caught below and leaves service null.
                    service = Class.forName(implName).newInstance();
                    register(cls, (T) service);
                    // getService is not synchronized, so two threads may both build an instance;
                    // register keeps only the first, and this read returns the registered one
                    // rather than this thread's copy.
                    service = com.bytedance.frameworks.core.service.ServiceManager.getService(cls);
                } catch (Throwable throwable) {
                    // Failures are logged only for names in shouldReportLoadFailure; any other
                    // failure returns null silently.
                    if(shouldReportLoadFailure(implName)) {
                        Logger.e(TAG, "load " + implName + " exception.", throwable);
                    }
                }
            }
        }
        return (T) service;
    }

    /**
     * The same lookup as getService.
     */
    @Nullable
    public static <T> T get(Class<T> cls) {
        return getService(cls);
    }

    @Deprecated
    public static <T> T getServiceOrProxy(Class<T> cls) {
        // On a miss this returns a new no-op proxy when cls is a proxyable interface; the proxy is
        // never registered, so each later miss builds and may report again, and a failure to build
        // it returns null.
        T service = getService(cls);
        if (service == null) {
            try {
                InvocationHandler handler = new EmptyInvocationHandler();
                service = (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, handler);

                String implName = DependRegistry.implByInterface.get(cls.getName());
                if(TextUtils.isEmpty(implName)) {
                    // With no registry entry, the interface's own canonical name is the one
                    // checked and reported.
                    implName = cls.getCanonicalName();
                }
                if(shouldReportLoadFailure(implName)) {
                    JSONObject data = new JSONObject();
                    data.put("module", implName);
                    // Only listed names are reported; an exception while building the JSON is
                    // swallowed after the proxy is assigned, so the proxy is still returned.
                    MonitorReporter.reportJsonEvent("dex_module_fail", data);
                }
            } catch (Throwable throwable) {
            }
        }
        return service;
    }

    private static boolean shouldReportLoadFailure(String implName) {
        if(PatchProxy.isSupport(new Object[]{implName}, null, changeQuickRedirect, true, 16682, new Class[]{String.class}, boolean.class)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{implName}, null, changeQuickRedirect, true, 16682, new Class[]{String.class}, boolean.class);
        }

        // Exact, case-sensitive matches against this fixed list of seven names; anything else,
        // including null, gives false.
        return "com.ss.android.feed.FeedDependImpl".equals(implName)
                || "com.ss.android.ugc.TopicDependImpl".equals(implName)
                || "com.ss.android.mine.MineDependImpl".equals(implName)
                || "com.ss.android.video.VideoDependImpl".equals(implName)
                || "com.ss.android.wenda.WendaDependImpl".equals(implName)
                || "com.ss.android.detail.DetailDependImpl".equals(implName)
                || "com.ss.android.redpackage.RedPackageDependIml".equals(implName);
    }

    /**
     * Each proxied call returns the zero value of a primitive return type and null for anything
     * else, including void and object types; for example the proxy's equals gives false, hashCode
     * 0 and toString null.
     */
    public static class EmptyInvocationHandler implements InvocationHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if(PatchProxy.isSupport(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 16687, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return (Object)PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 16687, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            if(method.getReturnType().equals(boolean.class)) {
                return false;
            } else if(method.getReturnType().equals(int.class)) {
                return 0;
            } else if(method.getReturnType().equals(short.class)) {
                return (short) 0;
            } else if(method.getReturnType().equals(long.class)) {
                return 0L;
            } else if(method.getReturnType().equals(byte.class)) {
                return (byte) 0;
            } else if(method.getReturnType().equals(char.class)) {
                return (char) 0;
            } else if(method.getReturnType().equals(float.class)) {
                return 0.0f;
            } else if(method.getReturnType().equals(double.class)) {
                return 0.0;
            } else {
                return null;
            }
        }
    }

    public static synchronized <T> void register(Class<T> cls, T service) {
        if(PatchProxy.isSupport(new Object[]{cls, service}, null, changeQuickRedirect, true, 16683, new Class[]{Class.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls, service}, null, changeQuickRedirect, true, 16683, new Class[]{Class.class, Object.class}, Void.TYPE);
            return;
        }
        // A null service or an already registered class is ignored, so the first registration wins
        // and listeners hear about a class once until it is unregistered.
        if(service != null && com.bytedance.frameworks.core.service.ServiceManager.getService(cls) == null) {
            com.bytedance.frameworks.core.service.ServiceManager.registerService(cls, service);
            List<ServiceLoadListener> listeners= ListenerRegistry.getInstance().getListeners();
            // The live listener list is iterated directly, so adding or removing a listener from
            // inside onServiceLoaded throws ConcurrentModificationException.
            for(ServiceLoadListener each : listeners) {
                each.onServiceLoaded(cls);
            }
            Callback callback = pendingCallbacks.get(cls);
            if(callback != null) {
                // The callback runs before it is removed; if it throws, it stays in the map and
                // the exception leaves register, where getService's catch swallows it.
                callback.onLoaded(service);
                pendingCallbacks.remove(cls);
            }
        }
    }

    /**
     * Removes the registration of service for cls; a later getService loads the registry's
     * implementation again.
     */
    public static synchronized <T> void unregister(Class<T> cls, T service) {
        com.bytedance.frameworks.core.service.ServiceManager.unregisterService(cls, service);
    }

    public static boolean hasService(Class cls) {
        if(PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, 16685, new Class[]{Class.class}, boolean.class)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, 16685, new Class[]{Class.class}, boolean.class);
        }

        // Checks only the current registration and never loads from DependRegistry, so it can be
        // false for a class that getService would still resolve.
        return com.bytedance.frameworks.core.service.ServiceManager.getService(cls) != null;
    }

}
