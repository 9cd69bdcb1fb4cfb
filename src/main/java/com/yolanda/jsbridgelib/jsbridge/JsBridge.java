package com.yolanda.jsbridgelib.jsbridge;

import android.webkit.WebView;

import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.module.listener.JsApiCallback;

/**
 * Bridge between the page's script and the native modules: it injects the script that exposes
 * each module's @JSBridgeMethod methods and dispatches the page's calls to them.
 */
public abstract class JsBridge {

    /**
     * The modules' methods, and the protocol in JsBridgeConfig, are read once here. Set the
     * protocol first; modules added later are not exposed.
     */
    public static JsBridge loadModule(JsApiCallback callback, JsModule... modules) {
        return new JsBridgeImpl(callback, modules);
    }

    /** Puts the bridge object on the page loaded in webView; calls are answered through it. */
    public abstract void injectJs(WebView webView);

    /**
     * Set this before injectJs; otherwise the interceptor's script is not injected.
     */
    public abstract void setJsMethodInterceptor(JsMethodInterceptor interceptor);
}
