/*
 * Exposes a JS module named "page" and lets native code fire the page's onResume and onPause
 * listeners in a WebView, passing any arguments.
 */
package com.dravanex.jsbridge.module;

import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JsListenerModule;

public class PageListenerModule extends JsListenerModule {

    @Override
    public String getModuleName() {
        return "page";
    }


    public static void onResume(WebView view, Object... args) {
        callJsListener("QNBridge.page.onResume", view, args);
    }

    public static void onPause(WebView view, Object... args) {
        callJsListener("QNBridge.page.onPause", view, args);
    }
}
