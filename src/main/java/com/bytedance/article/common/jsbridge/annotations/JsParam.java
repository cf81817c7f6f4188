package com.bytedance.article.common.jsbridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A bridge method's parameter, read from the call's params under value(); the default of its
 * type is used when the key is missing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsParam {
    String value();

    int defaultInt() default 0;

    long defaultLong() default 0L;

    boolean defaultBool() default false;

    double defaultDouble() default 0.0;

    float defaultFloat() default 0.0F;

    String defaultString() default "";
}
