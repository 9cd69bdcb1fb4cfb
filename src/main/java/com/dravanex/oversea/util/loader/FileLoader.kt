/*
 * Defines a loader that serves a file from disk: implementers supply only buildFile, and the
 * shared load turns that file into a response.
 */
package com.dravanex.oversea.util.loader

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.yanzhenjie.andserver.http.HttpMethod
import com.yolanda.jsbridgelib.jsbridge.interceptor.WebResourceRequestInterceptor
import java.io.File

interface FileLoader : WebResourceRequestInterceptor.WebResourceLoader {
    fun buildFile(context: Context, uri: Uri): File

    override fun load(
        webView: WebView,
        method: HttpMethod,
        uri: Uri
    ): WebResourceResponse? {
        val context = webView.context
        val file = buildFile(context, uri)
        // A missing path or a directory yields null, which lets buildFile reject a path by
        // returning a directory instead of a file.
        if (!file.exists() || !file.isFile) {
            return null
        }
        // 根据文件扩展名返回对应的 MimeType
        val mimeType = file.extension.toMimeTypeOrNull()
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        // UTF-8 is reported as the encoding for every file type, whatever the file holds.
        return WebResourceResponse(
            mimeType,
            Charsets.UTF_8.name(),
            file.inputStream()
        )
    }
}
