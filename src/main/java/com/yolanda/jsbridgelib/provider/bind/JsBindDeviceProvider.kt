/*
 * Declares device-binding operations found through ARouter: listing, creating and fetching
 * bindings return nullable Gson JsonObjects, while the sync by device type returns nothing.
 */
package com.yolanda.jsbridgelib.provider.bind

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

interface JsBindDeviceProvider : IProvider {

    fun listDeviceBind(deviceType: String): JsonObject?

    fun createDeviceBind(userId: String, mac: String, bleName: String,
                         internalModel: String, createdAt: Int, deviceType: String,
                         firmwareVersion: Int, standbyTimeType: Int, standbyTime: Int): JsonObject?

    fun syncRemoteDeviceInfo(deviceType: String)

    fun fetchDeviceDetail(deviceType: String, mac: String): JsonObject?
}
