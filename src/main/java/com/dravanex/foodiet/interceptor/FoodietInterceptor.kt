/*
 * ARouter interceptor that prepares the web view before a JS page of the kitchen-scale module
 * opens. For a navigation to "/module/js" whose NavigateBean url begins with urlPrefix, it
 * registers KitchenModule as the extra JS bridge class and sets the web user agent from
 * RopeUASetting. process reads the context that init stores, so init has to run first.
 */
package com.dravanex.foodiet.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.dravanex.foodiet.module.KitchenModule
import com.dravanex.ropelib.ua.RopeUASetting
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * 打开厨房秤模块页面时注入UserAgent
 * */
@Interceptor(priority = 103)
class FoodietInterceptor : IInterceptor {
    lateinit var context: Context

    private val urlPrefix = "/modules/kitchen-scale-module"

    override fun init(context: Context) {
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        postcard?.run {
            if (path == "/module/js") {
                val bean = extras.getParcelable<NavigateBean>("arouter_js_key")
                bean?.url?.let {
                    if (it.startsWith(urlPrefix)) {
                        CustomWebView.setExModuleClasses(arrayOf(KitchenModule::class.java))
                        WebViewManger.jsUA = RopeUASetting.getUserAgentContent(context).toString()
                        JsLog.logAndWrite("${FoodietInterceptor::class.java.simpleName}: 拦截注入UserAgent")
                    }
                }
            }
        }
        // Runs for every postcard, matching or not, so navigation always goes on and is never
        // stopped here.
        callback?.onContinue(postcard)
    }
}
