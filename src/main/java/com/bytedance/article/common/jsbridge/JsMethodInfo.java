/*
 * Immutable record of one bridge method: the reflective Method, its event name, the privilege
 * string from the annotation (stored as callbackName) and per-parameter argument specs in
 * declaration order. getParams returns the array itself, not a copy.
 */
package com.bytedance.article.common.jsbridge;

import java.lang.reflect.Method;

public class JsMethodInfo {
    private final Method method;
    private final String name;
    private final String callbackName;
    private final JsParamInfo[] params;

    public JsMethodInfo(Method method, String name, String cbName,
                        JsParamInfo[] params) {

        this.method = method;
        this.name = name;
        this.callbackName = cbName;
        this.params = params;
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public JsParamInfo[] getParams() {
        return params;
    }
}
