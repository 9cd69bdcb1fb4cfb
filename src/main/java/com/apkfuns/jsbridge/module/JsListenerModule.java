package com.apkfuns.jsbridge.module;

import android.webkit.WebView;

/**
 * Type of the older bridge API (com.apkfuns.jsbridge) that the TF and QN-base modules name; the
 * engine in com.yolanda.jsbridgelib.jsbridge serves it.
 */
public abstract class JsListenerModule extends com.yolanda.jsbridgelib.jsbridge.module.JsListenerModule {

    /**
     * Old-API name for callJs: args are passed on unchanged, as the same varargs array.
     */
    protected static void callJsListener(String methodName, WebView webView, Object... args) {
        callJs(methodName, webView, args);
    }

    @Override
    public void onRelease() {
    }
}
