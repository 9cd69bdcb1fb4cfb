/*
 * Forwards a log entry from page script to the app logger.
 */
package com.yolanda.jsbridgelib.module

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class LogModule : BaseJsModule() {

    @JSBridgeMethod
    fun logRecord(params: JBMap, success: JBCallback, error: JBCallback) {
        // Both keys must be present or nothing is logged and the error callback is answered; their
        // values are not checked further.
        if (!params.hasKey("message") || !params.hasKey("type")) {
            responseError(error)
            return
        }

        params.run {
            val type = getString("type")
            val message = getString("message")
            QNLoggerUtils.recordLog(type, message)
        }

        responseSuccess(success)
    }
}
