/*
 * Process-wide registry of CustomWebView instances plus a shared user-agent string. Adding skips a
 * view already present by equals, and removing drops one match.
 */
package com.yolanda.jsbridgelib.util

import com.yolanda.jsbridgelib.base.CustomWebView
import kotlin.jvm.JvmField

/**
 *
 * des:管理Webview模块的处理类
 *
 */
object WebViewManger {

    //留存WebView的集合
    private val webData = ArrayList<CustomWebView>()

    //保存webview的UA
    @JvmField
    var jsUA = ""


    //添加Web
    fun addWebView(webView: CustomWebView) {
        if (webData.contains(webView)) {
            return
        }
        webData.add(webView)
    }

    //获取WebView集合
    fun getWebViewList(): ArrayList<CustomWebView> {
        // Returns the live backing list, so changes made by the caller alter the registry itself.
        return webData
    }

    //移除指定WebView
    fun removeWebView(webView: CustomWebView) {
        webData.remove(webView)
    }
}
