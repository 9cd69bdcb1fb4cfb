/*
 * Lets the web page turn native Bluetooth connection on or off. Turning it off first disconnects
 * the current device when a context exists. Either way, the shared auto-connect switch is updated
 * and success is answered.
 */
package com.dravanex.oversea.jsbridge.module

import android.content.Context
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

/**
 * JSBridge：由 WebView 侧控制原生蓝牙连接。
 * 与 [OverseaBleStructHelper.setAutoConnectEnabled] 设置的原生自动连接开关为同一开关。
 */
class BleCtrlModule : BaseJsModule() {

    /**
     * @param params `enabled`: 1 = 允许原生连接，其他值 = 关闭并断开当前连接。
     */
    @JSBridgeMethod
    fun setNativeConnectionEnabled(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        // Any value other than 1, including 0, counts as off.
        val enabled = params.getInt("enabled") == 1
        if (!enabled) {
            context?.let {
                LogInterceptor.logAndWriteBle("setNativeConnectionEnabled disconnect 断开连接")
                OverseaBleStructHelper.disconnect(it)
            }
        }
        OverseaBleStructHelper.setAutoConnectEnabled(enabled, "setNativeConnectionEnabled")
        return responseSuccess(resolve)
    }
}
