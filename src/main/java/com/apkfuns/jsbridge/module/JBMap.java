package com.apkfuns.jsbridge.module;

/**
 * Type of the older bridge API (com.apkfuns.jsbridge) that the TF and QN-base modules name; the
 * engine in com.yolanda.jsbridgelib.jsbridge serves it.
 */
public interface JBMap extends com.yolanda.jsbridgelib.jsbridge.module.JBMap, JsObject {

    /**
     * Narrowed return types keep old-API callers on com.apkfuns types, with no casts.
     */
    @Override
    JBArray getJBArray(String name);

    @Override
    JBMap getJBMap(String name);

    @Override
    JBCallback getCallback(String name);
}
