package com.dravanex.oversea.util.loader

import android.net.Uri
import android.webkit.WebView
import com.yanzhenjie.andserver.http.HttpMethod
import com.yolanda.jsbridgelib.jsbridge.interceptor.WebResourceRequestInterceptor

interface LocalHostMatcher : WebResourceRequestInterceptor.WebResourceLoader {
    override fun match(webView: WebView, method: HttpMethod, uri: Uri): Boolean {
        // Only GET on port 7200 matches, so the OPTIONS preflight falls through to AllowOrigin.
        return method == HttpMethod.GET
                && uri.scheme == "http"
                && uri.host == "127.0.0.1"
                && uri.port == 7200
    }
}
