package com.apkfuns.jsbridge.module;

/**
 * Type of the older bridge API (com.apkfuns.jsbridge) that the TF and QN-base modules name; the
 * engine in com.yolanda.jsbridgelib.jsbridge serves it.
 */
public interface JBArray extends com.yolanda.jsbridgelib.jsbridge.module.JBArray, JsObject {

    /**
     * Covariant overrides: old-API callers get the com.apkfuns types back without casts.
     */
    @Override
    JBArray getArray(int index);

    @Override
    JBMap getMap(int index);

    @Override
    JBCallback getCallback(int index);
}
