/*
 * Routes the rope module's web pages through ARouter. For navigations to the /module/js path whose
 * NavigateBean url starts with the rope module prefix, it registers RopeModule as an extra web
 * view JS module and sets the shared web view user agent from RopeUASetting. init stores the
 * Context used for that user agent, so it has to run before process. Every navigation is passed on
 * through onContinue, whether it matched or not.
 */
package com.dravanex.ropelib.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.dravanex.ropelib.js.RopeModule
import com.dravanex.ropelib.ua.RopeUASetting
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.util.WebViewManger

@Interceptor(priority = 101)
class RopeInterceptor : IInterceptor {

    private val urlPrefix = "/modules/rope-module"

    lateinit var context: Context

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard?.path == "/module/js") {
            postcard.extras.getParcelable<NavigateBean>("arouter_js_key")?.url?.let { url ->
                /*拦截注入*/
                if (url.startsWith(urlPrefix)) {
                    ///js模块化
                    CustomWebView.setExModuleClasses(RopeModule::class.java)
                    //JS UA 注入
                    WebViewManger.jsUA = RopeUASetting.getUserAgentContent(context).toString()
                    JsLog.logAndWrite("${RopeInterceptor::class.java.simpleName}: 拦截注入JSModule和UserAgent")
                }
            }
        }
        // Sits outside the url check, so this interceptor never blocks a route.
        callback?.onContinue(postcard)
    }

    override fun init(context: Context) {
        this.context = context
    }


}
