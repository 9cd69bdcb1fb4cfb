/*
 * Exposes device binding endpoints under /api/micro/v1/device_manager, each delegating to a
 * JsBindDeviceProvider fetched through ARouter. Every handler checks for the provider and answers
 * code 30002 with a message when none exists; createDeviceBind validates its JSON body before that
 * check. Provider results are wrapped in a BaseRespondResult: null becomes the default failure
 * code 1000, anything else becomes data under code 20000, and the envelope is returned as a JSON
 * string.
 */
package com.yolanda.jsbridgelib.server.controller

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult

import java.io.IOException

@RequestMapping(path = ["/api/micro/v1/device_manager"])
class JsBindDeviceController {
    private val TAG = "JsBindDeviceController"

    /**
     * Same lookup as the banner controller, using PROVIDER_BIND_DEVICE: a missing or wrongly typed
     * route target gives null.
     */
    private fun fetchBindDeviceProvider(): JsBindDeviceProvider? {
        // 尝试获取一个 JsBindDeviceProvider 的实现类
        val fetchProvier = ARouter.getInstance().build(
            ConfigManager.appConfig.PROVIDER_BIND_DEVICE,
            ConfigManager.appConfig.GROUP_APP
        ).navigation()
        if (fetchProvier == null || fetchProvier !is JsBindDeviceProvider) {
            return null
        }
        return fetchProvier
    }

    // 创建绑定关系
    @RequestMapping(
        path = ["/create_device_bind"],
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    @Throws(IOException::class)
    fun createDeviceBind(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val baseRespondResult = BaseRespondResult<Any>()

        // 1、检查参数
        // 1.1 body 中是否有 user_id、mac、ble_name、internal_model、created_at、device_type
        val body = requestBody.string()
        // The body is parsed into a JsonObject whose keys are checked next and then read by name.
        val jsonObject = JsonUtils.strToJsonObj(body)
        // A non-null result names a missing required key; it is logged and the reply is code 30001
        // with an empty err_message.
        val missingParam =
            JsonUtils.checkParams(jsonObject, arrayOf("user_id", "mac", "ble_name", "internal_model", "created_at", "device_type"))
        if (missingParam != null) {
            // body 中 缺少 xxxx，请检查
            JsLog.logAndWrite(TAG, "createDeviceBind 参数中没有${missingParam}")
            baseRespondResult.setArgumentError()
            return JsonUtils.toJson(baseRespondResult)
        }

        // 2、 尝试获取 JsBindDeviceProvider 的具体实现类
        val fetchProvider = fetchBindDeviceProvider()
        // The provider is fetched afresh on each call rather than cached.
        if (fetchProvider == null) {
            baseRespondResult.setNoImplError()
            baseRespondResult.errMessage = "请提供 JsBindDeviceProvider 具体实现类"
            return JsonUtils.toJson(baseRespondResult)
        }

        // 3、执行 JsBindDeviceProvider 的具体实现类的方法
        val userId = jsonObject.get("user_id").asString
        val mac = jsonObject.get("mac").asString
        val bleName = jsonObject.get("ble_name").asString
        val internalModel = jsonObject.get("internal_model").asString
        val createdAt = jsonObject.get("created_at").asInt
        val deviceType = jsonObject.get("device_type").asString
        // firmware_version is optional: JsonObject.get returns null for an absent key, so the safe
        // call falls back to 0.
        val firmwareVersion = jsonObject.get("firmware_version")?.asInt ?: 0

        // Absent standby keys become -1, e.g. a body with only standby_time 30 passes 30 and -1
        // for the type.
        val standByTime = if (jsonObject.has("standby_time")) {
            jsonObject.get("standby_time").asInt
        } else {
            -1
        }
        val standByTimeType = if (jsonObject.has("standby_time_type")) {
            jsonObject.get("standby_time_type").asInt
        } else {
            -1
        }

        // Note the argument order: standByTimeType is passed before standByTime.
        val createResultJson = fetchProvider.createDeviceBind(
            userId, mac, bleName, internalModel,
            createdAt, deviceType,
            firmwareVersion,
            standByTimeType,
            standByTime
        )
        // A null result is the only failure case here; otherwise the provider's object is returned
        // as data.
        if (createResultJson == null) {
            baseRespondResult.setFailure()
            return JsonUtils.toJson(baseRespondResult)
        }

        baseRespondResult.setSuccess()
        baseRespondResult.data = createResultJson
        return JsonUtils.toJson(baseRespondResult)
    }

    // 根据 mac 获取当前设备的基础信息
    @GetMapping(path = ["/device_info"])
    fun deviceInfo(
        @RequestParam(defaultValue = "", name = "device_type", required = false) deviceType: String,
        @RequestParam(defaultValue = "", name = "mac", required = false) mac: String,
    ): String {
        // Both query parameters default to empty strings and go to fetchDeviceDetail unchanged.
        val baseRespondResult = BaseRespondResult<Any>()
        val fetchProvider = fetchBindDeviceProvider()
        if (fetchProvider == null) {
            baseRespondResult.setNoImplError()
            baseRespondResult.errMessage = "请提供 JsBindDeviceProvider 具体实现类"
            return JsonUtils.toJson(baseRespondResult)
        }
        val deviceDetailJson = fetchProvider.fetchDeviceDetail(deviceType, mac)
        // As in the other handlers, data keeps its default {} on failure.
        if (deviceDetailJson == null) {
            baseRespondResult.setFailure()
            return JsonUtils.toJson(baseRespondResult)
        } else {
            baseRespondResult.setSuccess()
            baseRespondResult.data = deviceDetailJson
            return JsonUtils.toJson(baseRespondResult)
        }
    }

    // 获取用户绑定设备列表
    @GetMapping(path = ["/list_device_bind"])
    fun listDeviceBind(
        @RequestParam(defaultValue = "", name = "device_type", required = false) deviceType: String
    ): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val fetchProvider = fetchBindDeviceProvider()
        if (fetchProvider == null) {
            baseRespondResult.setNoImplError()
            baseRespondResult.errMessage = "请提供 JsBindDeviceProvider 具体实现类"
            return JsonUtils.toJson(baseRespondResult)
        }
        // An absent device_type passes an empty string to listDeviceBind.
        val fetchDeviceBindsJson = fetchProvider.listDeviceBind(deviceType)

        if (fetchDeviceBindsJson == null) {
            baseRespondResult.setFailure()
        } else {
            baseRespondResult.setSuccess()
            baseRespondResult.data = fetchDeviceBindsJson
        }

        return JsonUtils.toJson(baseRespondResult)
    }

    // 同步远端设备信息
    @RequestMapping(
        path = ["/sync_remote_device_info"],
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    /**
     * Accepts every listed method, though only the device_type query parameter is read.
     */
    fun syncRemoteDeviceInfo(@RequestParam(defaultValue = "", name = "device_type", required = false) deviceType: String): String {
        val baseRespondResult = BaseRespondResult<Any>()
        val fetchProvider = fetchBindDeviceProvider()
        if (fetchProvider == null) {
            baseRespondResult.setNoImplError()
            baseRespondResult.errMessage = "请提供 JsBindDeviceProvider 具体实现类"
            return JsonUtils.toJson(baseRespondResult)
        }
        // The provider's outcome is not inspected, so once a provider exists the reply is always
        // 20000 with an empty object as data.
        fetchProvider.syncRemoteDeviceInfo(deviceType)
        baseRespondResult.setSuccess()
        baseRespondResult.data = JsonObject()
        return JsonUtils.toJson(baseRespondResult)
    }
}
