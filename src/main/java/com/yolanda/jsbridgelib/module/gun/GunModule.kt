/*
 * Exposes fascial gun control to JavaScript through methods marked @JSBridgeMethod, each returning
 * a response string built from the success or error callback. Listener registration goes through
 * GunCtrlManager, which keeps the realtime data callback. Speed and mode changes go through a
 * JsGunCtrlProvider that is resolved via ARouter on each call. Parameters are checked first, so a
 * missing mac or numeric key gives an error response before the provider is looked up.
 */
package com.yolanda.jsbridgelib.module.gun

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider

/**
 * 筋膜枪
 */
class GunModule : BaseJsModule() {
    private val TAG = "GunModule"

    /**
     * Resolved again on every read, not cached. If the routed object is not a JsGunCtrlProvider,
     * the problem is logged and null is returned, which callers turn into an error response.
     */
    private val gunCtrlProvider: JsGunCtrlProvider?
        get() {
            val providerCtrl = ARouter.getInstance()
                .build(
                    ConfigManager.appConfig.PROVIDER_GUN_CTRL,
                    ConfigManager.appConfig.GROUP_GUN
                )
                .navigation()
            val isProvider = providerCtrl is JsGunCtrlProvider
            if (!isProvider) {
                QNLoggerUtils.recordLog("JsBridge", "请提供 " + JsGunCtrlProvider::class.java.simpleName + " 的具体实现类！！！")
            }
            return if (isProvider) providerCtrl as JsGunCtrlProvider? else null
        }

    @JSBridgeMethod
    fun offGunDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        GunCtrlManager.offGunDataListener()
        return responseSuccessObj(success)
    }

    @JSBridgeMethod
    fun onGunDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // The JavaScript side must pass a callback named onGetRealtimeData; without it the request
        // fails and no listener is stored.
        val callback = params.getCallback("onGetRealtimeData") ?: return responseError(error)
        GunCtrlManager.onGunDataListener(callback)
        return responseSuccessObj(success)
    }

    @JSBridgeMethod
    fun setGunWorkingSpeed(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        val gear = params.getInt("gear")
        // Whether gear was supplied is decided by the hasKey check, not by the value read above.
        return if (null != mac && params.hasKey("gear")) {
            val provider = gunCtrlProvider
            // Both a null provider and a false result from the provider produce the error
            // response.
            val result = provider?.setGunWorkingSpeed(mac, gear) ?: false
            if (result) responseSuccess(success) else responseError(error)
        } else {
            responseError(error)
        }
    }

    @JSBridgeMethod
    fun switchGunRunMode(params: JBMap, success: JBCallback, error: JBCallback): String {
        val mac = params.getString("mac")
        val mode = params.getInt("mode")
        // Same checks as setGunWorkingSpeed, applied to the mode key.
        return if (null != mac && params.hasKey("mode")) {
            val provider = gunCtrlProvider
            val result = provider?.switchGunRunMode(mac, mode) ?: false
            if (result) responseSuccess(success) else responseError(error)
        } else {
            responseError(error)
        }
    }
}
