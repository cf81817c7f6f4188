package com.ss.android.common.util;

/**
 * Makes its object once, on the first get(). Subclasses build it in create() or in
 * createInstance().
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected T create() {
        return createInstance();
    }

    protected T createInstance() {
        throw new UnsupportedOperationException(getClass().getName() + " makes no instance");
    }

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
