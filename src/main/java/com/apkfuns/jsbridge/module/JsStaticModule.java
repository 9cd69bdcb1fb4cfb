package com.apkfuns.jsbridge.module;

/**
 * Type of the older bridge API (com.apkfuns.jsbridge) that the TF and QN-base modules name; the
 * engine in com.yolanda.jsbridgelib.jsbridge serves it.
 */
public abstract class JsStaticModule extends com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule {

    @Override
    public void onRelease() {
    }
}
