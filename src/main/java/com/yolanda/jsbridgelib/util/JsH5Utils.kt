/*
 * Builds the values the bridge web view needs: a full page URL, a user agent that carries extra
 * JSON, and the local server address. Relative URLs and the server port come from providers found
 * through ARouter, using the routes in ConfigManager.appConfig. When a provider is missing, a log
 * line is recorded.
 */
package com.yolanda.jsbridgelib.util

import android.util.Base64

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider

object JsH5Utils {
    /**
     * 获取完整的H5加载url
     */
    fun getJsUrl(oldUrl: String): String {
        var jsUrlTmp = oldUrl
        // Relative paths are completed by the main project's provider
        if (!jsUrlTmp.startsWith("http") && !jsUrlTmp.startsWith("https") && !jsUrlTmp.startsWith("file:")) {
            val iJsMainH5 : Any?=ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_MAIN_H5,ConfigManager.appConfig.GROUP_APP).navigation()
            var mMainH5Provider: JsMainH5Provider?=null
            if (iJsMainH5 is JsMainH5Provider) {
                mMainH5Provider = iJsMainH5
            } else {
                QNLoggerUtils.recordLog("JsBridge", "请提供 "+ JsMainH5Provider::class.java.simpleName +" 的具体实现类！！！")
            }
            if (mMainH5Provider == null) {
                // An empty string is the failure value, both when no provider is registered and
                // when it returns null.
                return ""
            }
            jsUrlTmp = mMainH5Provider.getCompletePath(jsUrlTmp) ?: return ""
        }
        return jsUrlTmp
    }

    const val UA_SPLIT = "yolqn/useragent"

    /**
     * 获取完整的UserAgent
     * @param oldUserAgent 旧UA
     * @param destUAJsonStr 传递信息
     */
    fun getUserAgentString(oldUserAgent: String,destUAJsonStr:String): String {
        // NO_WRAP keeps the Base64 text on one line, so no line break ends up inside the header
        // value.
        val uaByte = Base64.encode(destUAJsonStr.toByteArray(),Base64.NO_WRAP)
        val uaSplit = " "
        // For example, an old UA "Mozilla/5.0" and JSON "{}" give "Mozilla/5.0 yolqn/useragent
        // e30=", so the page can split on UA_SPLIT to find the encoded part.
        return oldUserAgent + uaSplit + UA_SPLIT + uaSplit + String(uaByte)
    }

    fun getLocalServerWithPort():String{
        val mUAProvider : Any ?= ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_UA_PROPERTY, ConfigManager.appConfig.GROUP_APP).navigation();
        var mJsUAPropertyProvider: JsUAPropertyProvider?=null
        if (mUAProvider is JsUAPropertyProvider) {
            mJsUAPropertyProvider=mUAProvider
        } else {
            QNLoggerUtils.recordLog("JsBridge", "请提供 "+ JsUAPropertyProvider::class.java.simpleName +" 的具体实现类！！！")
        }
        var port : Int? =mJsUAPropertyProvider?.fetchMainProjectLocalServerPort()
        // The address is always on the loopback interface; only the port comes from the provider.
        return "http://127.0.0.1:$port"
    }
}
