/*
 * Gson bean carrying one weight, mapped to the JSON key weight and defaulting to 0.0.
 */
package com.yolanda.jsbridgelib.scan.bean

import com.google.gson.annotations.SerializedName

class JsConnectConfig {
    // 体重
    @SerializedName("weight")
    var weight: Double = 0.0

    override fun toString(): String {
        return "JsConnectConfig(weight=$weight)"
    }
}
