/*
 * Forces a WebView's text zoom to 100 when the URL contains any configured substring. Instances
 * come only from the nested Builder, which stores the substring list before build returns the
 * setting.
 */
package com.yolanda.jsbridgelib.util

import android.text.TextUtils
import android.webkit.WebView

/**
 *
 *
 * 访问的地址包含指定的地址时，文字缩放固定为100
 */
class WebViewExtendSetting private constructor() {
    private var mTextZoomUrls: Array<String>? = null
    fun setTextZoom(webView: WebView, url: String?) {
        // Leaves the zoom untouched when no list was set, the list is empty, or the URL is null or
        // empty.
        if (mTextZoomUrls == null || mTextZoomUrls!!.size <= 0 || TextUtils.isEmpty(url)) return
        var s: String? = null
        for (temp in mTextZoomUrls!!) {
            if (url!!.contains(temp)) {
                s = temp
                break
            }
        }
        if (s != null) {
            webView.settings.textZoom = 100
        }
    }

    class Builder {
        val setting = WebViewExtendSetting()
        fun build(): WebViewExtendSetting {
            return setting
        }

        fun setTextZoomUrls(urls: Array<String>): Builder {
            setting.mTextZoomUrls = urls
            return this
        }
    }
}
