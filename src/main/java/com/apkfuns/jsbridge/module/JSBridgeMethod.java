package com.apkfuns.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type of the older bridge API (com.apkfuns.jsbridge) that the TF and QN-base modules name; the
 * engine in com.yolanda.jsbridgelib.jsbridge serves it.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JSBridgeMethod {
    // RUNTIME retention keeps this annotation readable by reflection on methods while the app
    // runs.
    String methodName() default "";
}
