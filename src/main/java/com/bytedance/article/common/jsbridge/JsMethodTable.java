/*
 * Thin wrapper over a HashMap from event name to JsMethodInfo. put replaces any earlier entry for
 * the name, so callers check hasMethod first when the earlier entry must win. Only code in the
 * same package can construct one.
 */
package com.bytedance.article.common.jsbridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JsMethodTable {
    private final Map<String, JsMethodInfo> methods = new HashMap<>();

    JsMethodTable() {
    }

    public void put(String methodName, JsMethodInfo methodInfo) {
        methods.put(methodName, methodInfo);
    }

    public JsMethodInfo get(String methodName) {
        return methods.get(methodName);
    }

    public Collection<JsMethodInfo> values() {
        return methods.values();
    }

    public boolean hasMethod(String methodName) {
        return methods.containsKey(methodName);
    }
}
