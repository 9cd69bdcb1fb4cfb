/*
 * Builds a Gson JsonObject of screen, OS and device details plus app settings that the JS bridge
 * reads as user-agent properties. The app settings come from a provider looked up through ARouter,
 * using a route path and group taken from ConfigManager's app config. If that lookup does not
 * produce a JsUAPropertyProvider, a log is recorded and an empty object is returned.
 */
package com.dravanex.ropelib.ua

import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider

/**
 * <pre>
 * desc   : UA 设置
 * </pre>
 */
object RopeUASetting {
    const val TAG = "RopeUASetting"

    /**
     * 获取 js UserAgent 相关属性
     *
     * @param context Context
     * @return js 头相关属性 Json 对象
     */
    fun getUserAgentContent(context: Context): JsonObject {
        val userAgentContent = JsonObject()
        JsLog.logAndWrite(TAG, "getUserAgentContent 获取 Provider")
        val providerPath = ConfigManager.appConfig.PROVIDER_UA_PROPERTY
        val group = ConfigManager.appConfig.GROUP_APP
        // ARouter returns whatever is registered at this path within the group, which may be null
        // or an object of some other type.
        val navigation = ARouter.getInstance().build(providerPath, group).navigation()
        if (navigation !is JsUAPropertyProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsUAPropertyProvider::class.java.simpleName} 的具体实现类！！！")
        }
        // Without a provider, the caller gets no properties at all, not even the device ones added
        // below.
        val provider = navigation as? JsUAPropertyProvider ?: return userAgentContent
        val density = context.resources.displayMetrics.density
        // Dividing pixels by density gives dp, so 72 px at density 3.0 becomes 24.0.
        val statusBarHeight = QNBarUtils.getStatusBarHeight() / density
        userAgentContent.addProperty("statusBarHeight", statusBarHeight.toDouble())
        userAgentContent.addProperty("platform", "android")
        userAgentContent.addProperty("systemVer", Build.VERSION.RELEASE)
        userAgentContent.addProperty("cellphoneType", Build.BRAND + " " + Build.MODEL)
        userAgentContent.addProperty("lang", provider.fetchMainProjectLanguage())
        userAgentContent.addProperty("dateFormat", provider.fetchMainProjectDateFormat())
        userAgentContent.addProperty("currentThemeColor", provider.fetchMainProjectThemeColor())
        userAgentContent.addProperty("port", provider.fetchMainProjectLocalServerPort())
        userAgentContent.addProperty("titleBarHeight", 38)
        userAgentContent.addProperty("appId",provider.fetchMainProjectAppId())
        userAgentContent.addProperty("heatUnit",provider.fetchMainProjectHeatUnit())
        return userAgentContent
    }
}
