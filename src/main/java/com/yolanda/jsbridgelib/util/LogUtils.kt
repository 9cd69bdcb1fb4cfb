/*
 * Holds a mutable log tag and debug and error logging entry points that take optional titles.
 */
package com.yolanda.jsbridgelib.util

object LogUtils {

    var TAG = "JsLibrary"

    fun d(content: String?) {
    }

    fun e(content: String?) {
    }

    fun d(title: String?, content: String?) {
    }

    fun e(title: String?, content: String?) {
    }
}
