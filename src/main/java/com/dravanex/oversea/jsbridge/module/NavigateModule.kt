/*
 * Exposes page-navigation actions to web pages through the JS bridge: each bridge method reads its
 * arguments from a JBMap, acts on the native side, and returns the string from responseSuccess or
 * responseError on the resolve or reject callback. Forward navigation turns a path plus a params
 * object into a query URL with constructGetParams and a ConfigBean with constructGetConfig. It
 * then picks a target: an ARouter route for /modules paths, a dedicated native screen for a few
 * moduleName/pageName pairs, or an HTML, Fitbit or browser page otherwise. Back navigation walks
 * the shared BaseApplication.activityList to finish pages and hands resume data to the page left
 * on top. Mask pages are shown and hidden by posting event-bus messages, and the reset and exit
 * calls restart the task or quit the app.
 */
package com.dravanex.oversea.jsbridge.module

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.FitbitActivity
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.activity.listener.HtmlActivityListener
import com.dravanex.oversea.ota.view.DeviceOTAActivity
import com.dravanex.oversea.qrcode.QrScanActivity
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.ui.heart.MeasureHeartRateActivity
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.jsbridge.module.WritableJBMap
import com.yolanda.jsbridgelib.ui.JsBridgeActivity

class NavigateModule : BaseJsModule() {
    /**
     * Parser shared by every method to turn a bridge argument's string form into a Gson
     * JsonObject; it is created on first use.
     */
    private val mJsonParser: JsonParser by lazy { JsonParser() }

    /**
     * Hides an overlay by mapping page_type to a fixed event-bus action string; an unknown but
     * non-empty type posts nothing and still resolves successfully.
     */
    @JSBridgeMethod
    fun hiddenMaskPage(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val pageType = params.getString("page_type")
        if (TextUtils.isEmpty(pageType)) {
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }
        params.getInt("is_refresh_data")
        when (pageType) {
            "quick_entry" -> EventBusHelper.post("action_blur_hidden")
            "sub_users" -> EventBusHelper.post("action_hidden_sub_user")
            "web_upgrade" -> EventBusHelper.post("action_hidden_web_upgrade")
            "full_screen_prompt" -> EventBusHelper.post("action_hidden_full_screen_prompt")
            "migrate_user_guide" -> EventBusHelper.post("action_hidden_migrate_user_guide")
        }
        return responseSuccess(resolve)
    }


    /**
     * Shows an overlay. Both page_type and path are required, and the optional params object is
     * appended as a query string before a BusMsgModel carrying the type and the finished URL is
     * posted.
     */
    @JSBridgeMethod
    fun showMaskPage(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val pageType = params.getString("page_type")
        val path = params.getString("path")
        if (TextUtils.isEmpty(pageType) || TextUtils.isEmpty(path)) {
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }
        val argument = params.get("params")
        var url = constructGetParams(path, argument)
        EventBusHelper.post(BusMsgModel(pageType, url))
        return responseSuccess(resolve)
    }

    /**
     * Opens a page for the given path, and the order of checks matters: /modules paths go to the
     * ARouter route and return early, then three moduleName/pageName substring checks are tried,
     * and everything else becomes a web page. The params object is both encoded into the URL and
     * parsed separately for logging and for the OTA case.
     */
    @JSBridgeMethod
    fun navigateTo(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val path = params.getString("path")
        if (TextUtils.isEmpty(path)) {
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }
        LogInterceptor.logAndWriteH5(params.toString())

        val argument = params.get("params")
        val config = params.get("config")
        var url = constructGetParams(path, argument)

        // Flattens params into a string map, empty when no params were given, so the page-entry
        // log only fires when both moduleName and pageName are present.
        val mapPage = argument?.let { Api.constructHttpParams(mJsonParser.parse(it.toString()).asJsonObject) } ?: emptyMap()
        if (mapPage.containsKey("moduleName") && mapPage.containsKey("pageName")) {
            LogInterceptor.logAndWritePageLife("\u8fdb\u5165 page\uff1amoduleName=${mapPage["moduleName"]}&pageName=${mapPage["pageName"]}")
        }

        val bean = constructGetConfig(config)

        // Native module pages are opened through ARouter
        if (url.startsWith("/modules")) {
            // Automatic BLE connecting is switched off before leaving for a native module page.
            OverseaBleStructHelper.setAutoConnectEnabled(false, "navigateTo")
            var navigateBean = NavigateBean().apply {
                this.url = url
                // The route always opens with replace 0; the config's replace value is not applied
                // on this path.
                this.replace = 0
            }
            // The route is only launched when the bridge is hosted in an Activity; any other
            // context gets ERROR_ARGUMENT_ILLEGAL.
            when (context) {
                is Activity -> {
                    ARouter.getInstance().build("/module/js", "jsbridge").withParcelable("arouter_js_key", navigateBean).navigation()
                    return responseSuccess(resolve)
                }
                else -> {
                    return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                }
            }
        }


        // Matching is by substring of the built URL, so it relies on constructGetParams writing
        // moduleName and then pageName first. For example, params {pageName: HeartRateMeasure,
        // moduleName: HealthRate, x: 1} give
        // '...?moduleName=HealthRate&pageName=HeartRateMeasure&x=1'.
        if (url.contains("moduleName=HealthRate&pageName=HeartRateMeasure")) {
            val intent = MeasureHeartRateActivity.getCallIntent(BaseApplication.instance!!, url, bean)
            // With no host activity, the call rejects with ERROR_UNKNOWN_ERROR and nothing is
            // opened.
            activity?.startActivity(intent) ?: let {
                return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            }
        } else if (url.contains("moduleName=Data&pageName=ScanningQrCode")) {
            val intent = QrScanActivity.getCallIntent(BaseApplication.instance!!, url, bean)
            activity?.startActivity(intent) ?: let {
                return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            }
        } else if (url.contains("moduleName=Device&pageName=OtaUpgrade")) {
            // The OTA screen needs a mac from params; themeColor, ROUTER_INFO_TAG and
            // latest_ota_firmware_version are passed through as they are and may be null.
            val map = argument?.let { Api.constructHttpParams(mJsonParser.parse(it.toString()).asJsonObject) } ?: emptyMap()
            var mac = map["mac"]
            var appType = map["themeColor"]
            var entrance = map["ROUTER_INFO_TAG"]
            var latestOtaFirmwareVersion = map["latest_ota_firmware_version"]
            if (mac.isNullOrEmpty()) {
                LogInterceptor.logAndWriteH5("navigateTo ota error: mac null")
                return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            }
            val intent = DeviceOTAActivity.getCallIntent(BaseApplication.instance!!, mac, appType, entrance, latestOtaFirmwareVersion)
            activity?.startActivity(intent) ?: let {
                return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            }
        } else {
            var intent = HtmlActivity.getCallIntent(BaseApplication.instance!!, url, path, bean)
            // A params pageName of fitbit, compared without case, swaps the HTML screen for the
            // Fitbit screen with the same URL, path and config.
            if (argument is WritableJBMap && argument.hasKey("pageName") && argument.getString("pageName").equals("fitbit", true)) {
                intent = FitbitActivity.getCallIntent(BaseApplication.instance!!, url, path, false, bean)
            }
            // openWithBrowser == 1 overrides both choices above and hands the raw URL to any app
            // handling ACTION_VIEW, which is why ActivityNotFoundException is caught below.
            if (bean.openWithBrowser == 1) {
                val uri = Uri.parse(url)
                intent = Intent(Intent.ACTION_VIEW, uri)
            }
            (context as? HtmlActivityListener)?.let { it.onWillPause(true) }
            try {
                activity?.let {
                    it.startActivity(intent)
                    // replace 1 closes the calling page after the new one starts. A larger value
                    // passes that count and "MainActivity" to QNUtils'
                    // finishTopActivityByCountKeepActivity, and 0 leaves the stack alone.
                    if (bean.replace == 1) {
                        it.finish()
                    } else if (bean.replace > 1) {
                        QNUtils.getInstance().finishTopActivityByCountKeepActivity(bean.replace, "MainActivity")
                    }
                } ?: let {
                    return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
                }
            } catch (e: ActivityNotFoundException) {
                // When no app can open the intent, the failure is logged and the call rejects with
                // ERROR_UNKNOWN_ERROR.
                LogInterceptor.logAndWriteH5("navigateTo \u8df3\u8f6c\u5931\u8d25: " + e.message)
                return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            }
        }
        return responseSuccess(resolve)
    }

    /**
     * Goes back and notifies the page that becomes visible. With a path, the activity list is
     * scanned from the top down, every activity above the first match is collected, and the match
     * becomes containRoot. With no path, only the current page closes and the one below it is the
     * target.
     */
    @JSBridgeMethod
    fun navigateBack(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val path = params.getString("path")
        val arguments = params.get("params")
        // tab is kept only when the key is present and its value is non-blank; otherwise it is
        // null.
        val tab = if (params.hasKey("tab")) params.getString("tab").takeIf { it.isNotBlank() } else null

        val activityNum = BaseApplication.activityList.size
        var containRoot: Activity? = null
        if (!TextUtils.isEmpty(path)) {
            // Finish every page above the first one matching the path
            val backed = mutableListOf<Activity>()
            // A MainActivity matches when the path ends with its tag, an HTML page when its URL
            // contains the path, and a JsBridgeActivity when its route URL starts with the path.
            // Other activity types never match and are always collected.
            for (a in BaseApplication.activityList.reversed()) {
                if (a is MainActivity) {
                    if (path.endsWith(a.fetchTag())) {
                        containRoot = a
                        break
                    }
                } else if (a is HtmlActivityListener) {
                    val url = a.fetchUrl()
                    if (url.contains(path)) {
                        containRoot = a
                        break
                    }
                } else if (a is JsBridgeActivity) {
                    if (a.navigateBean?.url?.startsWith(path) == true) {
                        containRoot = a
                        break
                    }
                }
                backed.add(a)
            }
            (context as? HtmlActivityListener)?.onWillPause(false)
            // If nothing matched, the collected pages are left open and only the calling page is
            // finished.
            if (containRoot != null) {
                backed.forEach {
                    it.finish()
                }
            } else {
                activity?.finish()
            }
        } else {
            // Needs at least two activities. For example, with 3 in the list, index 1 is the page
            // under the current top; a non-HTML page there receives no resume data.
            if (activityNum - 2 >= 0) {
                BaseApplication.activityList[activityNum - 2].let {
                    containRoot = if (it is HtmlActivityListener) it else null
                }
            }
            (context as? HtmlActivityListener)?.onWillPause(false)
            activity?.finish() ?: let {
                return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            }
        }

        // An HTML target receives the params as a JsonObject through onNavigateBackResume, and a
        // MainActivity also receives the tab to select. A JsBridgeActivity, which can only be
        // reached through the path branch, instead gets the raw params string on its web view's
        // lifecycle module.
        containRoot?.let {
            if (it is HtmlActivityListener) {
                arguments?.let { args ->
                    val map = mJsonParser.parse(args.toString()).asJsonObject
                    it.onNavigateBackResume(map)
                }
                if (it is MainActivity) {
                    it.setResumeTab(tab)
                }
            } else if (containRoot is JsBridgeActivity) {
                (containRoot as? JsBridgeActivity)?.mFragment?.webView?.lifeCycleModule?.resumeParams = params.getString("params")
            }
        }
        return responseSuccess(resolve)
    }

    /**
     * Clears the task and starts MainActivity for "main" or the welcome HTML page for "login"; any
     * other path starts nothing and still resolves.
     */
    @JSBridgeMethod
    fun resetNav(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val path = params.getString("path")
        if (path == "main") {
            val intent = MainActivity.getCallIntent(BaseApplication.instance!!)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent) ?: let {
                return responseError(reject)
            }
        } else if (path == "login") {
            val intent = HtmlActivity.getCallIntent(BaseApplication.instance!!, H5Const.WELCOME, H5Const.WELCOME)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent) ?: let {
                return responseError(reject)
            }
        }
        return responseSuccess(resolve)
    }


    /**
     * Success is answered first, and appExit is posted 300 ms later on the main thread so the
     * reply can reach the page before it runs. The method returns an empty string rather than the
     * response result.
     */
    @JSBridgeMethod
    fun exitApp(params: JBMap, successCallback: JBCallback, failCallback: JBCallback): String {
        QNLoggerUtils.d("JSBridge", "exitApp invoked")
        responseSuccess(successCallback)
        
        // Exit shortly after answering the page
        Handler(Looper.getMainLooper()).postDelayed({
            QNUtils.getInstance().appExit()
        }, 300)
        
        return ""
    }

    override fun onRelease() {}

    /**
     * Appends the object's entries to the URL as a query string. The separator is '&' when the URL
     * already has a '?', else '?'; moduleName and pageName are written first, the rest follow in
     * the map's order, and the trailing '&' is dropped. For example, 'a?b=1' with {k: v} gives
     * 'a?b=1&k=v'.
     */
    private fun constructGetParams(url: String, obj: Any?): String {
        // With no params, the path is returned unchanged and no '?' is added.
        obj ?: return url
        val map = Api.constructHttpParams(mJsonParser.parse(obj.toString()).asJsonObject).toMutableMap()
        var result = url
        result = if (result.contains("?")) {
            "$result&"
        } else {
            "$result?"
        }
        // moduleName and pageName come first in the query
        if (map.containsKey("moduleName")) {
            result += "moduleName=" + map["moduleName"] + "&"
            map.remove("moduleName")
        }
        if (map.containsKey("pageName")) {
            result += "pageName=" + map["pageName"] + "&"
            map.remove("pageName")
        }
        map.forEach {
            result += "${it.key}=${it.value}&"
        }
        // Cuts the last character; for an empty object that is the separator just added, so 'p'
        // comes back as 'p'.
        return result.substring(0, result.length - 1)
    }

    private fun constructGetConfig(config: Any?): ConfigBean {
        val result = ConfigBean()
        config ?: return result
        val map = Api.constructHttpParams(mJsonParser.parse(config.toString()).asJsonObject)
        result.immersion = map["immersion"]?.toInt() ?: 0
        result.navColor = map["navColor"] ?: ""
        result.alpha = map["alpha"]?.toDouble() ?: 1.0
        result.isHidden = map["isHidden"]?.toInt() ?: 0
        result.replace = map["replace"]?.toInt() ?: 0
        result.isKeyboardResize = map["isKeyboardResize"]?.toInt() ?: 0
        result.isHideLayoutBar = map["isHideLayoutBar"]?.toInt() ?: 0
        result.openWithBrowser = map["openWithBrowser"]?.toInt() ?: 0
        result.forceShowNavBar = map["forceShowNavBar"] == "1"
        return result
    }
}
