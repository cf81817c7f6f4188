/*
 * Pairs a registered object with the reflective Method to call on it, holding the object only
 * through a WeakReference so that registration does not keep it alive. The class is captured
 * eagerly, so it stays known after collection.
 */
package com.bytedance.article.common.jsbridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class JsBridgeTarget {
    private WeakReference<Object> targetRef;
    private Method method;
    private Class<?> targetClass;

    public JsBridgeTarget(Object objRef, Method method) {
        this.targetRef = new WeakReference<>(objRef);
        this.method = method;
        this.targetClass = objRef.getClass();
    }

    public Method getMethod() {
        return method;
    }

    public Object getTarget() {
        return targetRef.get();
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }
}
