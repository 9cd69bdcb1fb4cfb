/*
 * Carries out navigation requests from a JS bridge: leaving the app, going back through the
 * activity stack, opening new web pages or external links, relaunching to a fixed screen and
 * switching context. Most methods look up a JsMainH5Provider through ARouter, using the path and
 * group from ConfigManager.appConfig. They log when the lookup returns something else, and
 * otherwise hand the work to the provider. navigateBack works directly on the activity list from
 * QNUtils and treats its last element as the top of the stack. Results go back through
 * responseSuccess or responseError with the callback passed in.
 */
package com.yolanda.jsbridgelib.module

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider
import com.yolanda.jsbridgelib.provider.navigate.JsFoodietNavigateProvider
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * Each bridge method receives the parameter map plus success and fail callbacks. The methods
 * declared to return String pass back the value of responseSuccess or responseError.
 */
class NavigateModule : BaseJsModule() {

    companion object {
        const val TAG = "NavigateModule"
    }

    /**
     * 退出app
     */
    @JSBridgeMethod
    fun exitApp(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        QNUtils.getInstance().appExit()
        return responseSuccess(successCallback)
    }

    /**
     * 关闭当前webview并返回到上级容器内
     * @param params
     * {
     *  [option] delta: number 返回几页,
     *  [option] url: string 返回到 x url的页面,
     *  [option] params: string 返回的参数，
     *  [option] tab: string
     * }
     */
    @JSBridgeMethod
    fun navigateBack(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        // The number of pages to close starts as delta, but a matching url found below replaces
        // it.
        var back = params.getInt("delta")
        val targetUrl = params.getString("url")
        // The provider only receives url when the key is present. targetUrl is read regardless and
        // drives the stack search further down.
        val url = if (params.hasKey("url")) params.getString("url") else null
        val backParams = if (params.hasKey("params")) params.getString("params") else null
        val tab = if (params.hasKey("tab")) params.getString("tab") else null
        val provider =
            ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_MAIN_H5,
                    ConfigManager.appConfig.GROUP_APP).navigation()
        if (provider !is JsMainH5Provider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！")
        }
        // When the provider reports it has handled the back itself, the stack is left untouched
        // and no callback is called.
        val proxyNavigateBack = (provider as? JsMainH5Provider)?.proxyNavigateBack(url, backParams, tab)
        if (proxyNavigateBack == true) { //如果这里代理完成，直接返回
            return
        }
        // The search runs from the bottom of the stack, and the first JsBridgeActivity whose page
        // url contains targetUrl wins. back then becomes the count of activities above it. For
        // example, with 5 activities and a match at index 1, back = 5 - 1 - 1 = 3, so the matched
        // page ends up on top.
        if (!TextUtils.isEmpty(targetUrl)) {
            val activityList = QNUtils.getInstance().activityList
            for (index in activityList.indices) {
                val activity = activityList[index]
                if (activity is JsBridgeActivity) {
                    if (activity.navigateBean?.url?.contains(targetUrl!!) == true) {
                        back = QNUtils.getInstance().activityList.size - index - 1
                        break
                    }
                }
            }
        }
        var hasClose = 0
        val size = QNUtils.getInstance().activityList.size
        if (back > 0) {
            // Asking for at least the whole stack finishes every activity from the top down.
            // hasClose counts each finish, and any exception stops the loop.
            if (back >= size) {
                for (i in size - 1 downTo 0) {
                    try {
                        val activity = QNUtils.getInstance().activityList[i]
                        if (activity != null) {
                            hasClose++
                            activity.finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        break
                    }
                }
            } else {
                try {
                    // This closes the top back entries, at index size-1 down to size-back. With
                    // size 5 and back 2, indices 4 and 3 are finished.
                    for (i in 1..back) {
                        val activity = QNUtils.getInstance().activityList[size - i]
                        if (activity != null) {
                            hasClose++
                            activity.finish()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // A delta of zero or less, with no url match, closes only the activity hosting this
            // module.
            try {
                activity.finish()
                hasClose = 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The page shown after going back is found by subtracting the closed count from the list
        // size read here. With size 5 and hasClose 3, that is index 1. resumeParams is only passed
        // on when more activities remain than were closed and that page is a JsBridgeActivity.
        if (QNUtils.getInstance().activityList.size > hasClose) {
            // 把返回参数交给返回后显示的页面
            val lastActivity = QNUtils.getInstance().activityList[QNUtils.getInstance().activityList.size - hasClose - 1]
            val ctx = if (lastActivity is JsBridgeActivity) lastActivity else null
            val lifeCycleModule = ctx?.mFragment?.webView?.lifeCycleModule
            if (lifeCycleModule != null) {
                lifeCycleModule.resumeParams = params.getString("params")
            }
        }
    }

    /**
     * 默认跳入一个新的webview
     * @param params
     * {
     *  url
     *  replace 是否是替换本页面打开 0:默认 1:替换
     *  [option] context
     * }
     */
    @JSBridgeMethod
    fun navigateTo(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        // A missing url fails the request before any bean is built.
        val url = params.getString("url") ?: return responseError(failCallback)
        // An absent context becomes an empty string. Its only use is the comparison against a
        // single fixed value below.
        val context = if (params.hasKey("context")) params.getString("context") else ""
        val navigateBean = NavigateBean()
        navigateBean.url = url
        //放入参数--
        navigateBean.replace = params.getInt("replace")
        navigateBean.orientation = params.getString("orientation") ?: ""
        navigateBean.isKeyboardResize = params.getInt("isKeyboardResize")
        // This page path is routed to the foodiet provider. The provider's navigateToUPC result
        // becomes the web view's resultCallback, and that only happens when the host is a
        // JsBridgeActivity. Success is reported even when the provider lookup fails.
        if (url.startsWith("/kitchen-scale-module/upc.html")) {
            val provider =
                    ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_FOODIET_NAVIGATE,
                            ConfigManager.appConfig.GROUP_FOODIET).navigation()
            if (provider !is JsFoodietNavigateProvider) {
                QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsFoodietNavigateProvider::class.java.simpleName} 的具体实现类！！！")
            }
            if (this.context is JsBridgeActivity) {
                val webView = (this.context as JsBridgeActivity).mFragment.webView
                webView.resultCallback = (provider as? JsFoodietNavigateProvider)?.navigateToUPC(this.context as JsBridgeActivity)
            }
        } else {
            // Pages under these prefixes are opened inside the bridge. With replace set to 1, the
            // current activity is finished after the new page has been loaded.
            if ((url.startsWith("/modules/") && context != "oversea_food_takePhote") ||
                    url.startsWith("/new-bridge/") || url.contains("/household_manual")) {
                loadByInsideBridge(navigateBean)
                if (navigateBean.replace == 1 && this.context is Activity) { //如果是替换当前界面为新界面
                    (this.context as Activity).finish()
                }
            } else {
                val provider =
                        ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_MAIN_H5,
                                ConfigManager.appConfig.GROUP_APP).navigation()
                if (provider !is JsMainH5Provider) {
                    QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！")
                }
                // Every other url goes to the main provider. It receives the full parameter map,
                // converted to text and parsed back into a Gson JsonObject. Without that provider
                // the call fails.
                val jsonObject = Gson().fromJson(params.toString(), JsonObject::class.java)
                if (provider is JsMainH5Provider) {
                    provider.navigateMainH5(this.context, jsonObject)
                } else {
                    return responseError(failCallback)
                }
            }
        }
        return responseSuccess(successCallback)
    }


    @JSBridgeMethod
    fun openApp(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        // openApp hands the url to the system as an ACTION_VIEW intent. An empty or missing url is
        // rejected first.
        val url = params.getString("url")
        if (TextUtils.isEmpty(url)) {
            return responseError(failCallback)
        }
        try {
            val action = Intent()
            action.action = Intent.ACTION_VIEW
            action.data = Uri.parse(url)
            // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
            // activity.
            action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.context.startActivity(action)
        } catch (e: Exception) {
            // Any exception while starting the intent, such as when no app can handle it, is
            // reported with code 1004.
            return responseError(failCallback, 1004)
        }
        return responseSuccess(successCallback)
    }

    @JSBridgeMethod
    fun reLaunch(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        val path = params.getString("path")
        // Only "main" and "login" are accepted. Any other value, including a missing path, goes
        // straight to the fail callback.
        if ("main" != path && "login" != path) {
            responseError(failCallback)
            return
        }
        val provider =
            ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_MAIN_H5,
                ConfigManager.appConfig.GROUP_APP).navigation()
        if (provider !is JsMainH5Provider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！")
        }
        if (provider is JsMainH5Provider) {
            provider.reLaunch(this.context, path)
            responseSuccess(successCallback)
        } else {
            responseError(failCallback)
        }
    }

    @JSBridgeMethod
    fun switchContext(params: JBMap, successCallback: JBCallback, failCallback: JBCallback) {
        // When no type is given, the provider is asked to switch to "webView".
        val type = params.getString("type") ?: "webView"
        val provider =
            ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_MAIN_H5,
                ConfigManager.appConfig.GROUP_APP).navigation()
        if (provider !is JsMainH5Provider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsMainH5Provider::class.java.simpleName} 的具体实现类！！！")
        }
        if (provider is JsMainH5Provider) {
            provider.switchContext(type)
            responseSuccess(successCallback)
        } else {
            responseError(failCallback)
        }
    }


}
