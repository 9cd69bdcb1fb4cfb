package com.yolanda.jsbridgelib.jsbridge;

import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JBCallback;

/**
 * A page function handed to native code: apply calls it in the page by its callback id.
 */
public class JBCallbackImpl implements JBCallback {

    private final WebView webView;
    private final String id;

    public JBCallbackImpl(WebView webView, String id) {
        this.webView = webView;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public void apply(Object... args) {
        // The callback id goes first because the page's __callback(id, ...rest) looks the function
        // up by it. For example, apply(1, "a") sends [id, 1, "a"], and null args send only the id.
        Object[] all = new Object[args == null ? 1 : args.length + 1];
        all[0] = id;
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        JBUtils.callJsMethod(JsBridgeConfig.getSetting().getProtocol() + ".__callback", webView, all);
    }
}
