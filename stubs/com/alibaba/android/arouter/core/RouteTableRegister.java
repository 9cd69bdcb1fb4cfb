/*
 * Stand-in for ARouter's build-time register plugin (com.alibaba:arouter-register, a Gradle plugin
 * that can't run here): on a device ARouter finds its route tables by scanning the app's dex files;
 * on the JVM (Robolectric) there are none, so this loads every route table class of the package
 * com.alibaba.android.arouter.routes found on the class path (the app's checked-in tables and
 * arouter-api's own) into ARouter's Warehouse, as the plugin's generated code does. Call it before
 * ARouter.init; on a device it finds no class files and does nothing.
 */
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;

public final class RouteTableRegister {
    private static final String PKG = "com/alibaba/android/arouter/routes";

    private RouteTableRegister() {
    }

    /** Returns how many route tables were loaded. */
    public static synchronized int registerAll(ClassLoader loader) {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(PKG);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) for (String f : files) names.add(f);
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(PKG + "/") && n.indexOf('/', PKG.length() + 1) < 0) names.add(n.substring(PKG.length() + 1));
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        int count = 0;
        for (String file : names) {
            if (!file.endsWith(".class")) continue;
            String cls = file.substring(0, file.length() - 6);
            try {
                Object table = Class.forName(PKG.replace('/', '.') + "." + cls, true, loader).getConstructor().newInstance();
                if (cls.startsWith("ARouter$$Root$$")) {
                    ((IRouteRoot) table).loadInto(Warehouse.groupsIndex);
                } else if (cls.startsWith("ARouter$$Providers$$")) {
                    ((IProviderGroup) table).loadInto(Warehouse.providersIndex);
                } else if (cls.startsWith("ARouter$$Interceptors$$")) {
                    // ARouter refuses a second interceptor at one priority, so one already loaded
                    // by an earlier call is not put again
                    Map<Integer, Class<? extends IInterceptor>> found = new TreeMap<>();
                    ((IInterceptorGroup) table).loadInto(found);
                    for (Map.Entry<Integer, Class<? extends IInterceptor>> e : found.entrySet()) {
                        if (Warehouse.interceptorsIndex.get(e.getKey()) != e.getValue()) {
                            Warehouse.interceptorsIndex.put(e.getKey(), e.getValue());
                        }
                    }
                } else {
                    continue;
                }
                count++;
            } catch (ReflectiveOperationException | LinkageError | ClassCastException ignored) {
                // a table whose classes are not in the build is left out, as a missing one would be
            }
        }
        return count;
    }
}
