/*
 * Marks methods with an annotation that is kept at runtime so it can be found by reflection;
 * methodName defaults to an empty string.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JSBridgeMethod {
    String methodName() default "";
}
