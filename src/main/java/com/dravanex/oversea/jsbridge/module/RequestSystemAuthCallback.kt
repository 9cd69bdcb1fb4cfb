/*
 * Sends the integer enable status to a bridge callback as a single-field JSON string, e.g. 0
 * becomes {"enable_status":0}.
 */
package com.dravanex.oversea.jsbridge.module

import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class RequestSystemAuthCallback(
    private val callback: JBCallback
) : (Int) -> Unit {
    override fun invoke(enableStatus: Int) {
        callback.apply(
            JsonObject().also {
                it.addProperty("enable_status", enableStatus)
            }.toString()
        )
    }
}
