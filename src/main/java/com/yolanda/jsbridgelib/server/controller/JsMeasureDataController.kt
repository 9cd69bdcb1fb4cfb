/*
 * Serves the measurement endpoints under /api/micro/v1 on the AndServer HTTP server and answers
 * each one with a BaseRespondResult serialized to JSON. Every handler looks up a
 * JsMeasureDataProvider through ARouter, passes the request values to it and maps its result onto
 * success, failure or argument-error states. GET endpoints take query parameters and fill in
 * defaults before the call. Write endpoints parse a JSON body and check required keys before the
 * provider is looked up. Callback-style provider methods are made synchronous by blocking the
 * request thread on a SingleSubject until the provider reports back.
 */
package com.yolanda.jsbridgelib.server.controller

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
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
import com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult

import io.reactivex.subjects.SingleSubject

import java.io.IOException

/**
 * Every path below is relative to this prefix, so "/weight/get_target" is served as
 * "/api/micro/v1/weight/get_target".
 */
@RequestMapping(path = ["/api/micro/v1"])
class JsMeasureDataController {

    /**
     * Tag passed to JsLog.logAndWrite when a write endpoint rejects a body for a missing key.
     */
    private val TAG = "JsMeasureDataController"

    /**
     * Resolves the provider again on every request from the route and group held in
     * ConfigManager.appConfig; nothing is cached. Whatever navigation() returns is kept only if it
     * is a JsMeasureDataProvider, so a missing route and an object of the wrong type both yield
     * null. Callers then take their no-implementation branch.
     */
    private fun fetchMeasureProvider(): JsMeasureDataProvider? {
        val provider = ARouter.getInstance().build(ConfigManager.appConfig.PROVIDER_MEASURE_DATA,
                ConfigManager.appConfig.GROUP_APP).navigation()
        provider?.let {
            if (it is JsMeasureDataProvider) {
                return it
            }
        }
        return null
    }

    /**
     * Has no parameters and forwards straight to the provider. A null result is reported as
     * failure, and a non-null one becomes the response data.
     */
    @GetMapping(path = ["/weight/get_target"])
    fun getTargetWeight(): String {
        val respondResult = BaseRespondResult<JsonObject>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.getTargetWeight()
            result?.let {
                respondResult.setSuccess()
                respondResult.data = it
            } ?: run {
                respondResult.setFailure()
            }
        } ?: run {
            respondResult.setNoImplError()
            // Every endpoint uses this same message in its no-provider branch.
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @GetMapping(path = ["/measurements/list"])
    fun fetchMeasureDataList(
            @RequestParam(name = "user_id", required = true) userId: String,
            @RequestParam(name = "end_timestamp", required = false, defaultValue = "") endTimestamp: String,
            @RequestParam(name = "start_timestamp", required = false, defaultValue = "") startTimestamp: String,
            @RequestParam(name = "max_count", required = false, defaultValue = "0") maxCount: Int,
            @RequestParam(name = "order", required = false, defaultValue = "") order: String,
            @RequestParam(name = "only_one", required = false, defaultValue = "0") onlyOne: Int): String {
        // The data type is nullable because the provider's list result is stored even when it is
        // null.
        val respondResult = BaseRespondResult<JsonArray?>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.fetchMeasureDataList(userId,
                    if (TextUtils.isEmpty(endTimestamp)) {
                        // An empty end_timestamp becomes the current time in whole seconds, so
                        // 1700000000123 ms becomes 1700000000. A non-empty value is parsed with
                        // toLong, and non-numeric text throws NumberFormatException, which this
                        // method does not catch.
                        System.currentTimeMillis() / 1000
                    } else {
                        endTimestamp.toLong() },
                    if (TextUtils.isEmpty(startTimestamp)) { // 处理没有 startTime 的默认情况
                        // An empty start_timestamp becomes 0, so the requested range has no lower
                        // bound beyond zero.
                        0
                    } else {
                        startTimestamp.toLong()
                    }, maxCount, order, onlyOne)
            // Marked successful whatever the provider returned, including null, unlike
            // getTargetWeight and fetchTrendDataList.
            respondResult.setSuccess()
            respondResult.data = result
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @GetMapping(path = ["/measurements/detail"])
    fun fetchMeasureDataDetail(
            @RequestParam(name = "user_id", required = true) userId: String,
            @RequestParam(name = "timestamp", required = false, defaultValue = "-1") timeStamp: Long,
            @RequestParam(name = "only_valid", required = false, defaultValue = "0") onlyValid: Int,
            @RequestParam(name = "type", required = false, defaultValue = "0") type: Int ): String {
        // timestamp, only_valid and type reach the provider exactly as received or defaulted, -1,
        // 0 and 0, with no conversion here.
        val respondResult = BaseRespondResult<JsonObject>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.fetchMeasureDataDetail(userId, timeStamp, onlyValid, type)
            respondResult.setSuccess()
            respondResult.data = result
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @GetMapping(path = ["/height/list"])
    fun fetchHeightMeasureDataList(
            @RequestParam(name = "user_id", required = true) userId: String,
            @RequestParam(name = "end_timestamp", required = false, defaultValue = "") endTimestamp: String,
            @RequestParam(name = "start_timestamp", required = false, defaultValue = "") startTimestamp: String,
            @RequestParam(name = "max_count", required = false, defaultValue = "0") maxCount: Int,
            @RequestParam(name = "order", required = false, defaultValue = "") order: String,
            @RequestParam(name = "only_one", required = false, defaultValue = "0") onlyOne: Int): String {
        // Uses the same defaulting rules as fetchMeasureDataList: an empty end_timestamp becomes
        // now in seconds, and an empty start_timestamp becomes 0.
        val respondResult = BaseRespondResult<JsonArray?>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.fetchHeightMeasureDataList(userId,
                    if (TextUtils.isEmpty(endTimestamp)) {
                        System.currentTimeMillis() / 1000
                    } else {
                        endTimestamp.toLong() },
                    if (TextUtils.isEmpty(startTimestamp)) { // 处理没有 startTime 的默认情况
                        0
                    } else {
                        startTimestamp.toLong()
                    }, maxCount, order, onlyOne)
            // Success is set even when the provider returns null.
            respondResult.setSuccess()
            respondResult.data = result
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @GetMapping(path = ["/height/show_latest_height_record"])
    fun fetchLastHeightMeasureData(
            @RequestParam(name = "user_id", required = true) userId: String): String {
        // Needs only user_id and always reports success once a provider exists.
        val respondResult = BaseRespondResult<JsonObject>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.fetchLastHeightMeasureData(userId)
            respondResult.setSuccess()
            respondResult.data = result
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @GetMapping(path = ["/teenager/data_analysis"])
    fun getTeenagerDataAnalysis(
            @RequestParam(name = "user_id", required = true) userId: String,
            @RequestParam(name = "timestamp", required = true) timestamp: Long): String {
        // Both parameters are required and have no defaults, so the provider always receives an
        // explicit timestamp.
        val respondResult = BaseRespondResult<JsonObject>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.teenagerDataAnalysis(userId, timestamp)
            respondResult.setSuccess()
            respondResult.data = result
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }


    @GetMapping(path = ["/trend/list"])
    fun fetchTrendDataList(
            @RequestParam(name = "user_id", required = true) userId: String,
            @RequestParam(name = "pre_timestamp", required = false, defaultValue = "0") preTimestamp: Long,
            @RequestParam(name = "last_timestamp", required = false, defaultValue = "0") lastTimestamp: Long,
            @RequestParam(name = "max_count", required = false, defaultValue = "0") maxCount: Int,
            @RequestParam(name = "order", required = false, defaultValue = "desc") order: String,
            @RequestParam(name = "start_day_time", required = false, defaultValue = "0") startDayTime: Long,
            @RequestParam(name = "end_day_time", required = false, defaultValue = "0") endDayTime: Long
            ): String {
        // All timestamps default to 0 through the annotations, and only last_timestamp and
        // end_day_time get a further substitute below. pre_timestamp and start_day_time pass
        // through unchanged.
        val respondResult = BaseRespondResult<JsonObject?>()
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val result = provider.fetchTrendDataList(userId,
                    preTimestamp,
                    if (lastTimestamp <= 0) { System.currentTimeMillis() / 1000 } else {
                        lastTimestamp },
                    maxCount, order, startDayTime,
                    if (endDayTime <= 0) { 24 * 60 * 60 } else {
                        endDayTime }
                    )
            // A null trend result is reported as failure rather than success with empty data.
            result?.let {
                respondResult.setSuccess()
                respondResult.data = it
            } ?: run {
                respondResult.setFailure()
            }
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    /**
     * Also accepts OPTIONS, GET, PUT and DELETE besides POST, and declares a JSON body. The body
     * is read in full as text and parsed before anything else.
     */
    @RequestMapping(path = ["/measurements/manual_record_create"], method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], consumes = ["application/json"], produces = ["application/json"])
    @Throws(IOException::class)
    fun manualRecode(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val respondResult = BaseRespondResult<JsonObject?>()
        val content = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(content)
        val requiredParams = arrayOf("user_id", "weight", "bodyfat","timestamp")
        // checkParams returns the first missing key name, or null when all of user_id, weight,
        // bodyfat and timestamp are present. A missing key ends the request with an argument error
        // before the provider is looked up.
        val lossKey = JsonUtils.checkParams(jsonObj, requiredParams)
        if (lossKey != null) {
            JsLog.logAndWrite(TAG,"manualRecode 参数中没有" + lossKey)
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val userId = jsonObj["user_id"].asString
            val weight = jsonObj["weight"]?.asDouble ?: 0.0
            val bodyfat = jsonObj["bodyfat"]?.asDouble ?: 0.0
            val timestamp = jsonObj["timestamp"]?.asLong ?: 0L
            val result = provider.manualRecord(userId, weight, bodyfat, timestamp)
            // A null record from the provider is reported as failure, and a non-null one is
            // returned as the data.
            result?.let {
                respondResult.setSuccess()
                respondResult.data = it
            } ?: run {
                respondResult.setFailure()
            }
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @RequestMapping(path = ["/measurements/delete_data"], method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], consumes = ["application/json"], produces = ["application/json"])
    @Throws(IOException::class)
    fun deleteMeasureData(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        // Takes the same JSON-body route as manualRecode, but only user_id and timestamp are
        // required.
        val respondResult = BaseRespondResult<JsonObject?>()
        val content = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(content)
        val requiredParams = arrayOf("user_id", "timestamp")
        val lossKey = JsonUtils.checkParams(jsonObj, requiredParams)
        if (lossKey != null) {
            JsLog.logAndWrite(TAG,"manualRecode 参数中没有" + lossKey)
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val userId = jsonObj["user_id"].asString
            // timestamp must be a JSON array. Each element is turned into a string, so
            // [1700000000, 1700000100] becomes ["1700000000", "1700000100"].
            val timestamp: List<String> =
                    jsonObj["timestamp"].asJsonArray?.map { it.asString } ?: emptyList()
            // The subject turns the provider's callback into a return value: blockingGet waits on
            // this request thread until onSuccess runs. A SingleSubject keeps its value, so a
            // callback that fires before blockingGet still delivers the result.
            val singleSubject = SingleSubject.create<Boolean>()
            provider.deleteMeasureData(userId, timestamp) { result ->
                singleSubject.onSuccess(result)
            }
            val result = singleSubject.blockingGet()
            if (result) {
                respondResult.setSuccess()
                // On success the data is an empty JSON object, because the delete reports only a
                // Boolean.
                respondResult.data = JsonObject()
            } else {
                respondResult.setFailure()
            }
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @RequestMapping(path = ["/height/delete_data"], method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], consumes = ["application/json"], produces = ["application/json"])
    @Throws(IOException::class)
    fun deleteHeightData(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        // Mirrors deleteMeasureData step for step, but calls the provider's height delete.
        val respondResult = BaseRespondResult<JsonObject?>()
        val content = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(content)
        val requiredParams = arrayOf("user_id", "timestamp")
        val lossKey = JsonUtils.checkParams(jsonObj, requiredParams)
        if (lossKey != null) {
            JsLog.logAndWrite(TAG,"manualRecode 参数中没有" + lossKey)
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val userId = jsonObj["user_id"].asString
            // Expects a JSON array of timestamps, each converted to its string form.
            val timestamp: List<String> =
                    jsonObj["timestamp"].asJsonArray?.map { it.asString } ?: emptyList()
            val singleSubject = SingleSubject.create<Boolean>()
            provider.deleteHeightData(userId, timestamp) { result ->
                singleSubject.onSuccess(result)
            }
            // The request thread blocks here until the provider's callback has supplied the
            // Boolean.
            val result = singleSubject.blockingGet()
            if (result) {
                respondResult.setSuccess()
                respondResult.data = JsonObject()
            } else {
                respondResult.setFailure()
            }
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

    @RequestMapping(path = ["/weight/set_target"], method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], consumes = ["application/json"], produces = ["application/json"])
    @Throws(IOException::class)
    fun setTargetWeight(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        // Unlike the other write endpoints, this one takes no user_id. The three target values are
        // the only required keys.
        val respondResult = BaseRespondResult<JsonObject?>()
        val content = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(content)
        val requiredParams = arrayOf("current_weight", "target_weight", "target_weight_date")
        val lossKey = JsonUtils.checkParams(jsonObj, requiredParams)
        if (lossKey != null) {
            JsLog.logAndWrite(TAG,"setTargetWeight 参数中没有" + lossKey)
            respondResult.setArgumentError()
            return JsonUtils.toJson(respondResult)
        }
        val measureDataProvider = fetchMeasureProvider()
        measureDataProvider?.let { provider ->
            val currentWeight = jsonObj["current_weight"].asDouble
            val targetWeight = jsonObj["target_weight"].asDouble
            val targetWeightDate = jsonObj["target_weight_date"].asLong
            val singleSubject = SingleSubject.create<Boolean>()
            provider.setTargetWeight(currentWeight, targetWeight, targetWeightDate) { result ->
                singleSubject.onSuccess(result)
            }
            // Blocks until the provider calls back. true maps to success with an empty object, and
            // false maps to failure.
            val result = singleSubject.blockingGet()
            if (result) {
                respondResult.setSuccess()
                respondResult.data = JsonObject()
            } else {
                respondResult.setFailure()
            }
        } ?: run {
            respondResult.setNoImplError()
            respondResult.errMessage = "请提供 JsMeasureDataController 具体实现类"
        }
        return JsonUtils.toJson(respondResult)
    }

}
