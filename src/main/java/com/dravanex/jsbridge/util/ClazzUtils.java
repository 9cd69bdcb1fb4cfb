/*
 * Builds an Intent by reflection: it loads a class by name, creates an instance and calls one of
 * its methods with the given arguments.
 */
package com.dravanex.jsbridge.util;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public class ClazzUtils {
    public static Intent getIntent(String clazzPath, String method, Context context, String url, String title, boolean autoLang) throws Exception {
        Class<?> clazz = Class.forName(clazzPath);
        // The target method must declare a Boolean wrapper parameter, not boolean; autoLang is
        // boxed when invoke is called.
        Method getIntent = clazz.getMethod(method, Context.class, String.class, String.class, Boolean.class);
        Object instance = clazz.newInstance();
        return (Intent) getIntent.invoke(instance, context, url, title, autoLang);
    }
}
