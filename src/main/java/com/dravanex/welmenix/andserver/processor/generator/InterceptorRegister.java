/*
 * Adds AndServer handler interceptors for a class path, drawing them from a map that the
 * constructor fills with one "default" entry holding a single OptionsInterceptor. onRegister takes
 * the list stored under the class path, appends the default list, and hands each entry to the
 * Register in that order, so path-specific interceptors are added before the default one.
 */
package com.dravanex.welmenix.andserver.processor.generator;

import android.content.Context;

import com.dravanex.oversea.server.Interceptor.OptionsInterceptor;
import com.yanzhenjie.andserver.framework.HandlerInterceptor;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InterceptorRegister implements OnRegister {
    private Map<String, List<HandlerInterceptor>> mMap;

    public InterceptorRegister() {
        mMap = new HashMap<>();
        List<HandlerInterceptor> defaultList = new ArrayList<>();
        defaultList.add(new OptionsInterceptor());
        mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String classPath, Register register) {
        // A path with no entry of its own starts from a new empty list, so it gets only the
        // default interceptor.
        List<HandlerInterceptor> list = mMap.get(classPath);
        if (list == null) {
            list = new ArrayList<>();
        }
        List<HandlerInterceptor> defaultList = mMap.get("default");
        if (defaultList != null && !defaultList.isEmpty()) {
            list.addAll(defaultList);
        }
        if (!list.isEmpty()) {
            for (HandlerInterceptor item : list) {
                register.addInterceptor(item);
            }
        }
    }
}
