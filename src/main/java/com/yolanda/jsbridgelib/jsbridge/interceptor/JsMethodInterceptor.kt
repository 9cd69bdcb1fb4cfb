/*
 * Lets a WebView swap in its own JsMethod for a module call, and build the script injected for the
 * exposed methods.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor

import com.yolanda.jsbridgelib.jsbridge.JsMethod
import com.yolanda.jsbridgelib.jsbridge.module.JsModule

/**
 *
 * Js方法拦截器，用于处理一个方法在不同WebView中不同的结果返回
 */
interface JsMethodInterceptor {


    fun onReplaceMethod(moduleName: String, methodName: String, args: String): JsMethod?


    fun getInjectCode(exposedMethods: Map<JsModule, Map<String, JsMethod>>): String

}
