/*
 * Reports an integer enable status to a bridge callback as a JSON string with one field, e.g. 2 is
 * sent as {"enable_status":2}.
 */
package com.dravanex.oversea.jsbridge.module

import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class GetSystemAuthStatusCallback(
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
