/*
 * Exposes kitchen-scale control to JavaScript through the bridge. setKitchenScale finds a kitchen
 * control provider through ARouter and turns its boolean answer into the success or error
 * callback. The listener pair registers or clears a JavaScript callback in KitchenCtrlManager.
 * Each bridge method returns the string built by the base class response helpers.
 */
package com.dravanex.foodiet.module

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.foodiet.manager.KitchenCtrlManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider
import com.yolanda.jsbridgelib.provider.storage.JsStorageProvider

class KitchenModule : BaseJsModule() {

    private val TAG = "KitchenModule"

    /**
     * The provider is looked up again on every call, using the path and group from ConfigManager's
     * app config. The result is checked by type rather than cast, so an unregistered or wrongly
     * typed route logs under "JsBridge" and returns null instead of throwing.
     */
    private fun getKitchenCtrlProvider(): JsKitchenCtrlProvider? {
        val serviceProvider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_KITCHEN_CTRL,
            ConfigManager.getAppConfig().GROUP_KITCHEN
        ).navigation()
        if (serviceProvider !is JsKitchenCtrlProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsKitchenCtrlProvider::class.java.simpleName + " 的具体实现类！！！"
            )
            return null
        }
        return serviceProvider
    }

    /**
     * Uses the same lookup-and-type-check pattern as getKitchenCtrlProvider, but with the storage
     * path and the app group.
     */
    private fun getStorageProvider(): JsStorageProvider? {
        val serviceProvider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_STORAGE,
            ConfigManager.getAppConfig().GROUP_APP
        ).navigation()
        if (serviceProvider !is JsStorageProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsStorageProvider::class.java.simpleName + " 的具体实现类！！！"
            )
            return null
        }
        return serviceProvider
    }


    @JSBridgeMethod
    fun setKitchenScale(params: JBMap, success: JBCallback, error: JBCallback): String {
        val type = params.getString("type")
        val scaleData = params.getString("data")
        // Only type is required; data may be null and is passed to the provider as it is.
        if (type == null) return responseError(error)

        val provider = getKitchenCtrlProvider()
        // A missing provider falls back to false, so a missing provider and a refusal by the
        // provider both reach the error callback.
        val enableKitchenScale = provider?.setKitchenScale(type, scaleData) ?: false
        return if (enableKitchenScale) {
            responseSuccess(success)
        } else {
            responseError(error)
        }
    }


    @JSBridgeMethod
    fun onKitchenScaleDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        val callback = params.getCallback("onGetScaleData")
        // Registration happens only when the JavaScript side supplies an onGetScaleData callback;
        // without one the error callback is answered and nothing is registered.
        if (callback == null) {
            return responseError(error)
        } else {
            KitchenCtrlManager.onKitchenScaleDataListener(callback)
            return responseSuccessObj(success)
        }
    }

    @JSBridgeMethod
    fun offKitchenScaleDataListener(params: JBMap, success: JBCallback, error: JBCallback): String {
        // Reads no parameters, so it always answers success.
        KitchenCtrlManager.offKitchenScaleDataListener()
        return responseSuccessObj(success)
    }
}
