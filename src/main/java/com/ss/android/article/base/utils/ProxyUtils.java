package com.ss.android.article.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public final class ProxyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class WeakDelegateHandler<T> implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<T> targetRef;

        WeakDelegateHandler(T target) {
            this.targetRef = new WeakReference(target);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 16048, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 16048, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            Object object = this.targetRef.get();
            if (object != null) {
                try {
                    return method.invoke(object, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Class<?> returnType = method.getReturnType();
            if (returnType == null) {
                return null;
            }
            if (returnType == Boolean.TYPE || returnType == Boolean.class) {
                return Boolean.valueOf(false);
            }

            if (returnType == Byte.TYPE || returnType == Byte.class) {
                return Byte.valueOf((byte) 0);
            }
            if (returnType == Character.TYPE || returnType == Character.class) {
                return Character.valueOf('\u0000');
            }
            if (returnType == Short.TYPE || returnType == Short.class) {
                return Short.valueOf((short) 0);
            }
            if (returnType == Integer.TYPE || returnType == Integer.class) {
                return Integer.valueOf(0);
            }
            if (returnType == Long.TYPE || returnType == Long.class) {
                return Long.valueOf(0);
            }
            if (returnType == Float.TYPE || returnType == Float.class) {
                return Float.valueOf(0.0f);
            }
            if (returnType == Double.TYPE || returnType == Double.class) {
                return Double.valueOf(0.0d);
            }
            return null;
        }
    }

    public static <T> T createProxy(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, null, changeQuickRedirect, true, 16045, new Class[]{Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{t}, null, changeQuickRedirect, true, 16045, new Class[]{Object.class}, Object.class);
        }
        T result = t;
        try {
            if (t == null) {
                return null;
            }
            Class cls = t.getClass();
            Class[] allInterfaces = getAllInterfaces(cls);
            return (allInterfaces == null || allInterfaces.length <= 0) ? result : (T) Proxy.newProxyInstance(cls.getClassLoader(), allInterfaces, new WeakDelegateHandler(t));
        } catch (Throwable th) {
            return result;
        }
    }

    public static Class<?>[] getAllInterfaces(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, changeQuickRedirect, true, 16046, new Class[]{Class.class}, Class[].class)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{cls}, null, changeQuickRedirect, true, 16046, new Class[]{Class.class}, Class[].class);
        } else if (cls == null) {
            return new Class[0];
        } else {
            Set hashSet = new HashSet();
            collectInterfaces(cls, hashSet);
            return (Class[]) hashSet.toArray(new Class[0]);
        }
    }

    public static void collectInterfaces(Class<?> cls, Set<Class<?>> set) {
        if (PatchProxy.isSupport(new Object[]{cls, set}, null, changeQuickRedirect, true, 16047, new Class[]{Class.class, Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cls, set}, null, changeQuickRedirect, true, 16047, new Class[]{Class.class, Set.class}, Void.TYPE);
            return;
        }
        Class cls2 = cls;
        while (cls2 != null && cls2 != Object.class) {
            Class[] interfaces = cls2.getInterfaces();
            if (interfaces != null && interfaces.length > 0) {
                for (Class cls3 : interfaces) {
                    if (set.add(cls3)) {
                        collectInterfaces(cls3, set);
                    }
                }
            }
            cls2 = cls2.getSuperclass();
        }
    }
}
