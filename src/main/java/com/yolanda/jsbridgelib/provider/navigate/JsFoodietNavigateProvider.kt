/*
 * ARouter provider interface that hands back an activity-result handler and lists JsModule
 * classes, which default to an empty array.
 */
package com.yolanda.jsbridgelib.provider.navigate

import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.jsbridge.module.JsModule
import com.yolanda.jsbridgelib.ui.JsBridgeActivity

interface JsFoodietNavigateProvider : IProvider {

    /**
     * Returns a handler that takes the web view, request code, result code and nullable Intent of
     * an activity result.
     */
    fun navigateToUPC(activity: JsBridgeActivity) : (webView: CustomWebView, requestCode: Int, resultCode: Int, data: Intent?) -> Unit


    fun getExModuleClasses(): Array<Class<out JsModule>> {
        val list = arrayListOf<Class<out JsModule>>()
        return list.toTypedArray()
    }
}
