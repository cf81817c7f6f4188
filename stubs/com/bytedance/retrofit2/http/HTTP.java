// Stand-in for the app's retrofit-like HTTP library: a request with any method.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTTP {
    /** The method; "{NAME}" takes the value of the @Method argument of that name. */
    String method();

    String path() default "";

    boolean hasBody() default false;
}
