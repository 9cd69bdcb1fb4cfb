/*
 * Stand-in for AndServer 2.1.12's annotation of this name (com.yanzhenjie.andserver:annotation), same
 * members, but kept at RUNTIME: the in-process router (jsbridgelib ServerRequest) finds routes and
 * parameter names by reflection, and the published annotations are SOURCE-retained.
 */
package com.yanzhenjie.andserver.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestParam {
    String value() default "";

    String name() default "";

    boolean required() default true;

    String defaultValue() default "";
}
