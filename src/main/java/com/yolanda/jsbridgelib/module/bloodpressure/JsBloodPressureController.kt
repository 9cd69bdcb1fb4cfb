/*
 * Serves an HTTP endpoint through AndServer at /api/micro/v1/blood_pressure/upload_bp_stored_data.
 * It accepts a JSON body containing stored_data and passes that array to a data provider found
 * through ARouter. Every outcome is written into a BaseRespondResult and returned as a JSON
 * string.
 */
package com.yolanda.jsbridgelib.module.bloodpressure

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.config.ConfigManager
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.provider.data.JsBloodPressureDataProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult

import java.io.IOException

@RequestMapping(path = ["/api/micro/v1/blood_pressure"])
class JsBloodPressureController {
    /**
     * This is the log tag used when the request body lacks a parameter.
     */
    private val TAG: String = "JsMeasureDataController"

    /**
     * Looks up the data provider on each request. If the result is not a
     * JsBloodPressureDataProvider, it is logged and null is returned.
     */
    private fun fetchDataProvider(): JsBloodPressureDataProvider? {
        val dataTag: String =
            ConfigManager.appConfig.PROVIDER_DATA_BLOOD_PRESSURE
        val providerGroup: String = ConfigManager.appConfig.GROUP_BLOOD_PRESSURE
        val provider: Any? = ARouter.getInstance().build(dataTag, providerGroup).navigation()

        if (provider !is JsBloodPressureDataProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsBloodPressureDataProvider::class.java.simpleName} 的具体实现类！！！"
            )
            return null
        }
        return provider
    }

    /**
     * The same handler runs for all five methods and always reads and checks the body in the same
     * way.
     */
    @RequestMapping(
        path = ["/upload_bp_stored_data"],
        produces = ["application/json"],
        consumes = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    @Throws(IOException::class)
    fun uploadStoredData(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<Any>()
        val body = requestBody.string()
        val json = JsonUtils.strToJsonObj(body)
        // A non-null result names the missing key, and it is logged before an argument error is
        // returned.
        val missingParam = JsonUtils.checkParams(json, arrayOf("stored_data"))
        if (missingParam != null) {
            JsLog.logAndWrite(TAG, "manualRecode 参数中没有$missingParam")
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        val provider = fetchDataProvider()
        // The provider is fetched only after the body passes validation, so a bad body reports an
        // argument error even when no provider exists.
        if (provider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsBloodPressureDataProvider 具体实现类"
            return JsonUtils.toJson(result)
        }
        // The array is passed to the provider as-is. Success is reported right after the call
        // returns.
        val data = json["stored_data"].asJsonArray
        provider.uploadStoredData(data)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }
}
