/*
 * Builds the JSON replies sent through a bridge callback: failures carry the given error code and
 * message, and successes carry the caller's fields plus error_code 0.
 */
package com.dravanex.oversea.jsbridge.extension

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

/**
 * JBCallback扩展函数
 */

fun JBCallback.responseError(errorCode: Int, errorMsg: String = "") {
    val obj = JsonObject()
    obj.addProperty("error_code", errorCode)
    if (errorMsg.isNotEmpty()) {
        obj.addProperty("error_msg", errorMsg)
    }
    // msg is always added, even when empty, while error_msg is only added for a non-empty message.
    obj.addProperty("msg", errorMsg)
    apply(obj)
}

fun JBCallback.responseOK(t: JsonObject? = null) {
    var obj = JsonObject()
    t?.let {
        obj = (Gson().toJsonTree(it)).asJsonObject
        // When the serialized tree has a nameValuePairs member, that inner object replaces the
        // outer one before error_code is added.
        if (obj.has("nameValuePairs")) {
            obj = obj.getAsJsonObject("nameValuePairs")
        }
    }
    obj.addProperty("error_code", 0)
    apply(obj)
}
