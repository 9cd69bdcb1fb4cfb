/*
 * Base for modules that call back into JavaScript. Its static helper drops calls with bad input
 * and hands the rest to JBUtils.callJsMethod.
 */
package com.yolanda.jsbridgelib.jsbridge.module;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yolanda.jsbridgelib.jsbridge.JBUtils;

/**
 * 会回调到js端的 Module 都继承此类，
 * 如果是上层业务不需要回调到js端，只需要对js的主动调用响应，继承 JsModule 即可。
 *
 */
public abstract class JsListenerModule extends JsModule {


    protected static final void callJs(@NonNull String methodName, @NonNull WebView webView, @Nullable Object... args) {
        // TextUtils.isEmpty is true for both null and "", so a missing name or WebView makes the
        // call a silent no-op.
        if (TextUtils.isEmpty(methodName) || null == webView) {
            return;
        }
        JBUtils.callJsMethod(methodName, webView, args);
    }
}
