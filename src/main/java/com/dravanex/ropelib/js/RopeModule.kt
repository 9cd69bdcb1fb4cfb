/*
 * Exposes jump-rope controls to the web page through the JS bridge, each annotated method
 * answering a bridge call with a success or error response. Registering and removing listeners
 * only hands the page's callbacks to the shared rope manager, which later pushes device data
 * through them. Stopping or switching a run mode validates the parameters, looks up the control
 * provider through the router on each call, and forwards the device MAC to it. A missing provider
 * is reported with its own error code.
 */
package com.dravanex.ropelib.js

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.ropelib.manager.RopeCtrlManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsJumpRopeCtrlProvider

/**
 * 跳绳
 */
class RopeModule : BaseJsModule() {

    private val TAG = "RopeModule"

    /**
     * Resolves whatever is registered under the configured rope route and group. Any result that
     * is not the expected provider type, including none, is logged as a missing implementation and
     * yields null, so callers answer with an error.
     */
    private fun fetchJsJumpRopeCtrlProvider(): JsJumpRopeCtrlProvider? {
        val navigation = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_ROPE_CTRL, ConfigManager.appConfig.GROUP_ROPE)
            .navigation()
        return if (navigation is JsJumpRopeCtrlProvider) {
            navigation
        } else {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${JsJumpRopeCtrlProvider::class.java.simpleName} 的具体实现类！！！")
            null
        }
    }

    @JSBridgeMethod
    fun offJumpRopeDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        RopeCtrlManager.offJumpRopeDataListener()
        return responseSuccessObj(success)
    }

    @JSBridgeMethod
    fun onJumpRopeDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        val onGetRealtimeData = params.getCallback("onGetRealtimeData")
        val onGetStoredData = params.getCallback("onGetStoredData")
        val onGetDeviceResponse = params.getCallback("onGetDeviceResponse")
        // All three callbacks are required. If any one is missing, nothing is registered and the
        // page gets an error, so previously registered callbacks stay in place.
        return if (onGetRealtimeData == null
            || onGetStoredData == null
            || onGetDeviceResponse == null
        ) {
            responseError(error)
        } else {
            RopeCtrlManager.onJumpRopeDataListener(
                onGetRealtimeData,
                onGetStoredData,
                onGetDeviceResponse
            )
            responseSuccessObj(success)
        }
    }

    @JSBridgeMethod
    fun stopJumpRopeRunMode(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        // TextUtils.isEmpty is true for both null and empty strings, so the later non-null
        // assertion on mac cannot throw.
        return if (TextUtils.isEmpty(mac)) {
            responseError(error)
        } else {
            val provider = fetchJsJumpRopeCtrlProvider()
            if (provider == null) {
                responseError(error, 1001)
            } else {
                provider.stopJumpRopeRunMode(mac!!)
                responseSuccessObj(success)
            }
        }
    }

    @JSBridgeMethod
    fun switchJumpRopeRunMode(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        return if (TextUtils.isEmpty(mac)) {
            responseError(error)
        } else if (!params.hasKey("jump_mode") || !params.hasKey("jump_mode_value")) {
            responseError(error)
        } else {
            val mode = params.getInt("jump_mode")
            val count = params.getInt("jump_mode_value")
            val provider = fetchJsJumpRopeCtrlProvider()
            if (provider == null) {
                responseError(error, 1001)
            } else {
                provider.switchJumpRopeRunMode(mac!!, mode, count)
                responseSuccessObj(success)
            }
        }
    }

}
