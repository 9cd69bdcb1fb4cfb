/*
 * Serves files bundled in the app's assets under dist to the local GET requests that
 * LocalHostMatcher accepts, and returns null when no such asset exists.
 */
package com.dravanex.oversea.util.loader

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.yanzhenjie.andserver.http.HttpMethod
import com.yolanda.jsbridgelib.jsbridge.interceptor.WebResourceRequestInterceptor
import java.nio.charset.StandardCharsets

object AssetsLoader : WebResourceRequestInterceptor.WebResourceLoader, LocalHostMatcher {
    override fun load(
        webView: WebView,
        method: HttpMethod,
        uri: Uri
    ): WebResourceResponse? {
        // Any failure to open, such as a missing asset, becomes null; for the path /js/app.js the
        // asset read is dist/js/app.js.
        val stream = runCatching {
            webView.context.assets.open(
                "dist${uri.path}"
            )
        }.getOrNull() ?: return null
        // The extension is taken from the full URL, and the MIME type can still be null when
        // neither lookup knows it.
        val fileExt = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val mimeType = fileExt.toMimeTypeOrNull()
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
        return WebResourceResponse(
            mimeType,
            StandardCharsets.UTF_8.displayName(),
            stream
        )
    }
}
