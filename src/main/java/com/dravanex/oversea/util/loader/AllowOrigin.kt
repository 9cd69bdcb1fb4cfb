package com.dravanex.oversea.util.loader

import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.yanzhenjie.andserver.http.HttpMethod
import com.yolanda.jsbridgelib.jsbridge.interceptor.WebResourceRequestInterceptor
import java.io.ByteArrayInputStream

object AllowOrigin : WebResourceRequestInterceptor.WebResourceLoader {
    override fun match(webView: WebView, method: HttpMethod, uri: Uri): Boolean {
        return uri.scheme == "http" && uri.host == "127.0.0.1" && method == HttpMethod.OPTIONS
    }

    override fun load(
        webView: WebView,
        method: HttpMethod,
        uri: Uri
    ): WebResourceResponse {
        // 返回一个空的响应(对应 OPTIONS 请求，只需要返回 OK 即可)
        return WebResourceResponse(
            "text/plain",
            Charsets.UTF_8.toString(),
            ByteArrayInputStream("".toByteArray(Charsets.UTF_8))
        ).apply {
            // Max-Age of 86400 seconds lets the browser cache this preflight answer for one day,
            // so the same request is not preflighted again during that time.
            responseHeaders = mutableMapOf(
                "Access-Control-Allow-Origin" to "*",
                "Access-Control-Allow-Methods" to "POST,GET,PUT,OPTIONS,DELETE",
                "Access-Control-Allow-Headers" to "*",
                "Access-Control-Allow-Credentials" to "true",
                "Access-Control-Max-Age" to "86400",
                "Allow" to "POST,GET,PUT,OPTIONS,DELETE",
            )
        }
    }
}
