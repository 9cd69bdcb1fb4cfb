package com.yolanda.jsbridgelib.jsbridge.interceptor

import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.yanzhenjie.andserver.http.HttpMethod
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock

/**
 * webResourceRequest拦截类
 */
object WebResourceRequestInterceptor {

    /**
     * Every operation holds this lock, including calls to match and load, so a slow loader blocks
     * add, remove and other interceptions.
     */
    private val lock = ReentrantLock()

    /**
     * Order matters: loaders are tried in the order they were added.
     */
    private val webResourceLoaders = ArrayList<WebResourceLoader>()

    /**
     * 添加WebResourceLoader
     *
     * @param webResourceLoader 加载器
     */
    fun addWebResourceLoader(webResourceLoader: WebResourceLoader) {
        // lock() is called inside try, so if it ever threw, finally would unlock a lock that was
        // never taken.
        try {
            lock.lock()
            webResourceLoaders.add(webResourceLoader)
        } finally {
            lock.unlock()
        }
    }

    /**
     * 拦截webResourceRequest
     *
     * @param webView WebView
     * @param method 方法
     * @param uri Uri
     * @return WebResourceResponse
     */
    fun interceptor(webView: WebView, method: HttpMethod, uri: Uri): WebResourceResponse? {
        try {
            lock.lock()
            // The first loader that matches and returns a non-null response wins; a matching
            // loader that returns null lets later loaders try.
            webResourceLoaders.forEach {
                if (it.match(webView, method, uri)) {
                    val load = it.load(webView, method, uri)
                    if (load != null) {
                        return load
                    }
                }
            }
        } finally {
            lock.unlock()
        }
        // Null means no loader handled the request.
        return null
    }

    /**
     * Removes every loader for which condition returns true, under the same lock as add and
     * interceptor.
     */
    fun removeWebResourceLoader(condition: (webResourceLoader: WebResourceLoader) -> Boolean) {
        try {
            lock.lock()
            webResourceLoaders.removeIf(condition)
        } finally {
            lock.unlock()
        }

    }

    interface WebResourceLoader {

        /**
         * 是否拦截
         *
         * @param webView WebView
         * @param method 方法
         * @param uri url
         * @return true 拦截已经拦截了
         */
        fun match(webView: WebView, method: HttpMethod, uri: Uri): Boolean

        /**
         * 拦截
         *
         * @param webView WebView
         * @param method 方法
         * @param uri request
         * @return WebResourceResponse
         */
        fun load(webView: WebView, method: HttpMethod, uri: Uri): WebResourceResponse?

    }

}
