// Stand-in for the ByteDance utility Reflector: fluent reflection over a class or an object (methods and fields, private included).
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflector {
    private final Class<?> mClass;
    private final Object mObject;

    private Reflector(Class<?> clazz, Object object) {
        mClass = clazz;
        mObject = object;
    }

    public static Reflector forName(String className) {
        try {
            return new Reflector(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Reflector forClass(Class<?> clazz) {
        return new Reflector(clazz, null);
    }

    public static Reflector forObject(Object object) {
        return new Reflector(object.getClass(), object);
    }

    /** The wrapped object (or the result of the last call or field read). */
    public Object get() {
        return mObject;
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + name);
    }

    /** Calls a method with the given parameter types and returns its result. */
    public Object callMethod(String name, Class<?>[] types, Object[] args) {
        try {
            return findMethod(mClass, name, types == null ? new Class<?>[0] : types).invoke(mObject, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls a method without arguments; the result is wrapped for further steps. */
    public Reflector call(String name) {
        Object result = callMethod(name, new Class<?>[0], new Object[0]);
        return result == null ? null : new Reflector(result.getClass(), result);
    }

    /** Reads a field; the value is wrapped, typed as the given class. */
    public Reflector field(String name, Class<?> type) {
        try {
            Object value = findField(mClass, name).get(mObject);
            return new Reflector(type != null ? type : (value == null ? Object.class : value.getClass()), value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Reflector set(String name, Object value) {
        try {
            findField(mClass, name).set(mObject, value);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
