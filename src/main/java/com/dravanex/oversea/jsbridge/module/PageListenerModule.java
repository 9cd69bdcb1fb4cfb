/*
 * Registers under the name "page" and gives native code static helpers that tell the page it was
 * resumed or paused. They call QNBridge.page.onResume or onPause in the given WebView, passing
 * along any extra arguments.
 */
package com.dravanex.oversea.jsbridge.module;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.module.JsListenerModule;

public class PageListenerModule extends JsListenerModule {


    @Override
    public String getModuleName() {
        return "page";
    }

    public static void onResume(WebView mWebView, Object... parameter) {
        JsListenerModule.callJs("QNBridge.page.onResume", mWebView, parameter);
    }

    static public void onPause(WebView mWebView, Object... parameter) {
        JsListenerModule.callJs("QNBridge.page.onPause", mWebView, parameter);
    }

    @Override
    public void onRelease() {

    }
}
