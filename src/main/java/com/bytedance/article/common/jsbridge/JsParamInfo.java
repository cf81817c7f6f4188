package com.bytedance.article.common.jsbridge;

/**
 * How a bridge method's parameter is filled: type 0 from the call's params by key (with its
 * class and default), 1 with the callback id, 2 with the callback result object.
 */
public class JsParamInfo {
    private final int type;
    private final Class<?> paramClass;
    private final String key;
    private final Object defaultValue;

    public JsParamInfo(int type) {
        this(type, null, null, null);
    }

    public JsParamInfo(int type, Class<?> paramClass, String key, Object defaultValue) {
        this.type = type;
        this.paramClass = paramClass;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getType() {
        return this.type;
    }

    public Class<?> getParamClass() {
        return this.paramClass;
    }

    public String getKey() {
        return this.key;
    }

    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
