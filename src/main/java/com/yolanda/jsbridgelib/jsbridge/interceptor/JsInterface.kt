/*
 * Exposes one JavaScript-callable entry point. It passes each string from the page to the callback
 * and returns the callback's string synchronously.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor

import android.webkit.JavascriptInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class JsInterface(
    /**
     * 回调
     */
    val callback: (String) -> String,

) {

    companion object {
        const val INJECT_NAME = "JsInterface"
        const val INVOKE_METHOD = "JsInterface.call"
        const val RESPONSE_JSON = "{ \"success\": true, \"msg\": \"\"}"
    }


    @JavascriptInterface
    fun call(content: String): String = runBlocking {
        // Calls to a JavascriptInterface method arrive on a WebView background thread. runBlocking
        // holds that thread while the callback runs on the main thread, so the page receives the
        // result as the return value.
        async(Dispatchers.Main) {
            callback(content)
        }.await()
    }
}
