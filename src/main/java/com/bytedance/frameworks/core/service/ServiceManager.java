/*
 * Keeps two static maps behind the class lock: a list of implementations per interface and a
 * single factory per type. Lookups of implementations return the earliest one still registered, or
 * a copy of the whole list; register, unregister, findService and get only forward to the
 * synchronized methods.
 */
package com.bytedance.frameworks.core.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide service store: implementations registered under the interface they serve (one
 * interface may have several, kept in registration order) and factories registered under the
 * type they build. getService gives the first implementation, getServices all of them.
 */
public final class ServiceManager {
    private static final Map<Class<?>, List<Object>> services = new HashMap<>();
    private static final Map<Class<?>, Object> factories = new HashMap<>();

    private ServiceManager() {
    }

    public static synchronized <T> void registerService(Class<T> cls, T service) {
        if (cls == null || service == null) {
            return;
        }
        List<Object> list = services.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            services.put(cls, list);
        }
        // Duplicates are judged by equals, so registering the same object twice leaves one entry.
        if (!list.contains(service)) {
            list.add(service);
        }
    }

    public static <T> void register(Class<T> cls, T service) {
        registerService(cls, service);
    }

    /**
     * Removes by equals; a later registration of the same object goes to the end of the list.
     */
    public static synchronized <T> void unregisterService(Class<T> cls, T service) {
        List<Object> list = services.get(cls);
        if (list != null) {
            list.remove(service);
            // Dropping the empty list keeps the map from holding interfaces with no
            // implementations.
            if (list.isEmpty()) {
                services.remove(cls);
            }
        }
    }

    public static <T> void unregister(Class<T> cls, T service) {
        unregisterService(cls, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        List<Object> list = services.get(cls);
        return list == null || list.isEmpty() ? null : (T) list.get(0);
    }

    public static <T> T findService(Class<T> cls) {
        return getService(cls);
    }

    public static <T> T get(Class<T> cls) {
        return getService(cls);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getServices(Class<T> cls) {
        List<Object> list = services.get(cls);
        // A copy, so callers may change or iterate it while others register; the empty list is
        // shared and immutable.
        return list == null ? Collections.<T>emptyList() : new ArrayList<>((List<T>) list);
    }

    public static synchronized void registerFactory(Class<?> cls, Object factory) {
        if (cls != null && factory != null) {
            // A later factory for the same type replaces the earlier one.
            factories.put(cls, factory);
        }
    }

    public static synchronized Object getFactory(Class<?> cls) {
        return factories.get(cls);
    }
}
