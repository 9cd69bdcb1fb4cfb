/*
 * Exposes the ruler data subscription to JavaScript through two @JSBridgeMethod handlers. Both
 * delegate to the RulerCtrlManager singleton, so the subscription outlives any module instance.
 */
package com.yolanda.jsbridgelib.module.ruler

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsRulerCtrlProvider

class RulerModule : BaseJsModule() {
    private val TAG = "RulerModule"

    /**
     * Looks up the ruler provider through ARouter, using the path and group from the app config.
     * If the result is not a JsRulerCtrlProvider, it logs a request for an implementation and
     * returns null.
     */
    private fun getRulerCtrlProvider(): JsRulerCtrlProvider? {
        val provider = ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_RULER_CTRL,
            ConfigManager.appConfig.GROUP_RULER
        ).navigation()
        if (provider !is JsRulerCtrlProvider) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 " + JsRulerCtrlProvider::class.java.simpleName + " 的具体实现类！！！")
        }
        return provider as? JsRulerCtrlProvider
    }

    @JSBridgeMethod
    fun offRulerDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        RulerCtrlManager.offRulerDataListener()
        return responseSuccessObj(success)
    }

    @JSBridgeMethod
    fun onRulerDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // The JavaScript side must pass a callback named onGetRulerData; without it, nothing is
        // registered and the error callback is answered.
        params.getCallback("onGetRulerData")?.let {
            RulerCtrlManager.onRulerDataListener(it)
            return responseSuccessObj(success)
        } ?: return responseError(error)

    }
}
