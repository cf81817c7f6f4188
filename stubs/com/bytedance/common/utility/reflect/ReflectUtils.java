// Stand-in for the ByteDance utility ReflectUtils: calls static methods by name.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public class ReflectUtils {

    /** Calls the static method with the given parameter types; null when it cannot be called. */
    public static Object invokeStatic(Class<?> clazz, String name, Class<?>[] types, Object[] args, Object[] unused) {
        return invokeStaticMethod(clazz, name, types, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) {
        if (clazz == null) {
            return null;
        }
        try {
            return Reflector.forClass(clazz).callMethod(name, types, args);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Calls a static method whose parameters match the arguments' classes. */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Object... args) {
        if (clazz == null) {
            return null;
        }
        for (Method m : clazz.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
