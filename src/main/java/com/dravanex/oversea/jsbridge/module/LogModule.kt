/*
 * Exposes a bridge call that takes message and type from the script's argument map, hands both to
 * LogInterceptor.logAndWrite, and then reports success through resolve.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.log.LogInterceptor
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class LogModule : BaseJsModule() {
    @JSBridgeMethod
    fun logRecord(jbMap: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val message = jbMap.getString("message")
        val type = jbMap.getString("type")
        LogInterceptor.logAndWrite(type, message)
        // Success is reported unless logAndWrite throws; reject is never used.
        return responseSuccess(resolve)
    }

    override fun onRelease() {}
}
