/*
 * Exposes native device and page services to H5 pages through the JS bridge. Each annotated method
 * reads its arguments from a JBMap. It then either does the work itself or hands it to the
 * Html5Listener given at construction, and answers through the resolve or reject callback. Most
 * methods reply right away by returning the String from responseSuccess, while doHotfix replies
 * later from the VersionHelper completion lambda. The three registration methods pass JS callbacks
 * to the listener, which can fire them on later network, app or page events.
 */
package com.dravanex.oversea.jsbridge.module

import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.net.entry.HotfixVersionData
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.listener.Html5Listener
import com.dravanex.oversea.mvp.activity.listener.HtmlActivityListener
import com.dravanex.oversea.util.SystemUtils
import com.dravanex.oversea.util.VersionHelper
import com.dravanex.oversea.util.VibrationUtils
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import org.json.JSONException
import org.json.JSONObject

class SystemModule(private val html5Listener: Html5Listener) : BaseJsModule() {

    /**
     * 判断手机网络是否可用
     */
    @JSBridgeMethod
    @Throws(JSONException::class)
    fun checkNetwork(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        val context = BaseApplication.instance!!
        // The status is sent as the string "1" when a network is available and "0" otherwise, not
        // as a boolean.
        val status = if (SystemUtils.hasNetwork(context)) "1" else "0"
        val jsonObject = JSONObject()
        jsonObject.put("status", status)
        return responseSuccess(resolve, jsonObject)
    }

    /**
     * 将文字复制到剪切板
     */
    @JSBridgeMethod
    fun copyToClipboard(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        // A missing "text" key copies an empty string instead of failing, so the H5 side still
        // receives success.
        val content = if (params.hasKey("text")) params.getString("text") else ""
        html5Listener.copyToClipboard(content)
        return responseSuccess(resolve)
    }

    /**
     * 热更新立即更新方法
     */
    @JSBridgeMethod
    fun doHotfix(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val updateType = params.getString("update_type")
        val serverData = params.getString("server_data")
        // Gson parses server_data into HotfixVersionData, and the result is handed to
        // VersionHelper together with update_type unchanged.
        val hotfixData = JsonUtils.mGson.fromJson(
            serverData,
            HotfixVersionData::class.java
        )
        // The progress callback is optional: without "on_progress_update", only resolve or reject
        // fires.
        var updateCallback: JBCallback? = null
        if (params.hasKey("on_progress_update")) {
            updateCallback = params.getCallback("on_progress_update")
        }
        // 执行热更新
        VersionHelper.handleResult(
            BaseApplication.instance!!,
            hotfixData,
            updateType
        ) {
            if (it) {
                // On success, resolve fires first, then one progress event with update_rate 100 is
                // sent. No intermediate rates are reported from here.
                resolve.apply()
                val jsonResponse = JsonObject()
                jsonResponse.addProperty("update_rate", 100)
                updateCallback?.apply(jsonResponse)
            } else reject.apply()
        }
    }

    /**
     * 获取当前页面url
     */
    @JSBridgeMethod
    @Throws(JSONException::class)
    fun getActivePageURL(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        var url = ""
        val activity = QNActivityUtils.getTopActivity()
        // HtmlActivityListener is checked before JsBridgeActivity, so an activity matching both
        // reports fetchUrl(). Any other top activity, or a null navigateBean, yields an empty url.
        if (activity is HtmlActivityListener) {
            url = activity.fetchUrl()
        } else if (activity is JsBridgeActivity) {
            val fragment = activity.mFragment
            val navigateBean = fragment.navigateBean
            url = navigateBean?.url ?: ""
        }
        val jsonObject = JSONObject()
        jsonObject.put("url", url)
        return responseSuccess(resolve, jsonObject)
    }

    /**
     * 获取本地时间显示格式，仅 APP 内部使用
     */
    @JSBridgeMethod
    @Throws(JSONException::class)
    fun getSystemTimeFormat(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        // This reads the module's own context, not BaseApplication.instance, and returns the rule
        // from SystemConst under the key time_display_rule.
        val rule = SystemConst.getSystemTimeFormat(context)
        val jsonObject = JSONObject()
        jsonObject.put("time_display_rule", rule)
        return responseSuccess(resolve, jsonObject)
    }

    /**
     * 更改屏幕常亮状态
     */
    @JSBridgeMethod
    fun nativeScreenBrightHolder(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        // The flag is true only when support equals 0: support 0 gives true, support 1 gives
        // false, and an absent key gives false.
        val support = if (params.hasKey("support")) params.getInt("support") == 0 else false
        html5Listener.nativeScreenBrightHolder(support)
        return responseSuccess(resolve)
    }

    /**
     * 注册 H5 的 onNetworkStatusChange 回调
     *
     * @param jbMap onNetworkStatusChange 使用的 callback
     * @param resolve success
     * @param reject error
     */
    @JSBridgeMethod
    fun onNetworkDataListener(
        jbMap: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        val callback = jbMap.getCallback("onNetworkStatusChange")
        // A missing onNetworkStatusChange callback is rejected with ERROR_ARGUMENT_ILLEGAL, and
        // nothing is registered with the listener.
        if (callback == null) {
            responseError(
                reject,
                H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL
            )
            return
        }
        html5Listener.onNetworkStatusChangeListener(callback)
    }

    /**
     * Nothing is released here, because the module keeps no state beyond the listener passed in.
     */
    override fun onRelease() {
    }

    /**
     * APP 前后台切换生命周期注册回调
     */
    @JSBridgeMethod
    fun registerAppLifeCycleEvent(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        // Both callbacks are forwarded exactly as getCallback returns them, even if the page
        // supplied only one. Resolve is answered immediately, not when an event fires.
        val onEnterForeground = params.getCallback("onEnterForeground")
        val onEnterBackground = params.getCallback("onEnterBackground")
        html5Listener.onRegisterAppLifeCycleEvent(onEnterForeground, onEnterBackground)
        return responseSuccess(resolve)
    }

    /**
     * 页面生命周期事件注册
     */
    @JSBridgeMethod
    fun registerPageLifeCycleEvent(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        val onResume = params.getCallback("onResume")
        val onPause = params.getCallback("onPause")
        val onWillResume = params.getCallback("onWillResume")
        val onWillPause = params.getCallback("onWillPause")
        val onDestroy = params.getCallback("onDestroy")
        // The listener takes onDestroy third, before the two "will" callbacks. This order differs
        // from the lines above and must match the listener's parameter order.
        html5Listener.onRegisterPageLifeCycleEvent(
            onResume, onPause, onDestroy, onWillResume,
            onWillPause
        )
        return responseSuccess(resolve)
    }

    /**
     * 调用震动
     */
    @JSBridgeMethod
    fun triggerVibrate(
        params: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ): String {
        // The vibration always uses the fixed value 500 and ignores params.
        VibrationUtils.vibrate(context, 500)
        return responseSuccess(resolve)
    }
}
