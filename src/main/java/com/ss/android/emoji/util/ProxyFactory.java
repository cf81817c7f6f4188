/*
 * Wraps an object in a java.lang.reflect.Proxy that implements every interface of its class and
 * superclasses, while holding the object only through a WeakReference. createProxy gathers
 * interfaces through getAllInterfaces, which uses collectInterfaces to walk superinterfaces and
 * the superclass chain. It then builds the proxy around a WeakReferenceHandler. Calls on the proxy
 * reach the target while it is still reachable; after it is collected they return zero, false or
 * null depending on the return type. If the class has no interfaces or proxy creation throws, the
 * object itself is returned, so the caller then holds a strong reference.
 */
package com.ss.android.emoji.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public final class ProxyFactory {
    public static ChangeQuickRedirect redirect;

    /**
     * Callers must hold the result through an interface type, because a proxy is not an instance
     * of real's own class.
     */
    public static <T> T createProxy(T real) {
        if (PatchProxy.isSupport(new Object[]{real}, null, redirect, true, 20644, new Class[]{Object.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{real}, null, redirect, true, 20644, new Class[]{Object.class}, Object.class);
        }
        // Starting from real means every fallback path below hands back the unwrapped object.
        T proxy = real;
        if (real == null) {
            return null;
        }
        try {
            Class<?> realClass = real.getClass();
            Class<?>[] interfaces = getAllInterfaces(realClass);
            if (interfaces != null && interfaces.length > 0) {
                // The proxy is defined in real's class loader; if any collected interface is not
                // visible from it, newProxyInstance throws and the catch below returns real.
                return (T) Proxy.newProxyInstance(realClass.getClassLoader(), interfaces, new WeakReferenceHandler(real));
            }
            return proxy;
        } catch (Throwable th) {
            return proxy;
        }
    }

    /**
     * Returns an empty array for null; collecting into a set matters because
     * Proxy.newProxyInstance rejects an interface listed twice.
     */
    public static Class<?>[] getAllInterfaces(Class<?> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, null, redirect, true, 20645, new Class[]{Class.class}, Class[].class)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{clazz}, null, redirect, true, 20645, new Class[]{Class.class}, Class[].class);
        } else if (clazz == null) {
            return new Class[0];
        } else {
            Set<Class<?>> interfaces = new HashSet<>();
            collectInterfaces(clazz, interfaces);
            return interfaces.toArray(new Class[0]);
        }
    }

    public static void collectInterfaces(Class<?> clazz, Set<Class<?>> interfaces) {
        if (PatchProxy.isSupport(new Object[]{clazz, interfaces}, null, redirect, true, 20646, new Class[]{Class.class, Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clazz, interfaces}, null, redirect, true, 20646, new Class[]{Class.class, Set.class}, Void.TYPE);
            return;
        }
        Class<?> cur = clazz;
        // The loop climbs superclasses until Object; an interface's getSuperclass is null, so a
        // recursive call for an interface only scans its own superinterfaces.
        while (cur != null && cur != Object.class) {
            Class<?>[] current = cur.getInterfaces();
            if (current != null && current.length > 0) {
                for (Class<?> anInterface : current) {
                    // Recursing only when add reports a new entry skips interfaces reached by
                    // several paths and keeps each one in the set once.
                    if (interfaces.add(anInterface)) {
                        collectInterfaces(anInterface, interfaces);
                    }
                }
            }
            cur = cur.getSuperclass();
        }
    }

    // Forwards calls to a weakly held target; once it is collected, returns default values
    private static class WeakReferenceHandler<T> implements InvocationHandler {
        public static ChangeQuickRedirect redirect;
        /**
         * Weak so the proxy alone does not keep the target alive.
         */
        private WeakReference<T> target;

        WeakReferenceHandler(T target2) {
            this.target = new WeakReference<>(target2);
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{o, method, objects}, this, redirect, false, 20647, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{o, method, objects}, this, redirect, false, 20647, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            // Reading the reference once into a local keeps the target from being cleared between
            // the null check and the call.
            T t = this.target.get();
            if (t != null) {
                // Exceptions from the target arrive wrapped in InvocationTargetException, which
                // the proxy rethrows as UndeclaredThrowableException unless the interface method
                // declares it; equals, hashCode and toString also pass through here.
                return method.invoke(t, objects);
            }
            // A void method reports void.class rather than null, so it falls through to the final
            // null.
            Class<?> returnType = method.getReturnType();
            if (returnType == null) {
                return null;
            }
            // Primitive return types need a non-null boxed value, or unboxing in the proxy would
            // throw NullPointerException. Wrapper types get the same zero or false instead of
            // null.
            if (returnType == Boolean.TYPE || returnType == Boolean.class) {
                return false;
            }
            if (returnType == Byte.TYPE || returnType == Byte.class) {
                return (byte) 0;
            }
            if (returnType == Character.TYPE || returnType == Character.class) {
                return (char) 0;
            }
            if (returnType == Short.TYPE || returnType == Short.class) {
                return (short) 0;
            }
            if (returnType == Integer.TYPE || returnType == Integer.class) {
                return 0;
            }
            if (returnType == Long.TYPE || returnType == Long.class) {
                return 0L;
            }
            if (returnType == Float.TYPE || returnType == Float.class) {
                return Float.valueOf(0.0f);
            }
            if (returnType == Double.TYPE || returnType == Double.class) {
                return Double.valueOf(0.0d);
            }
            // Object, array and void return types all get null once the target is gone.
            return null;
        }
    }
}
