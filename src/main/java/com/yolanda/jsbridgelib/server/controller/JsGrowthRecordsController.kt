/*
 * Serves growth-record endpoints under /api/micro/v1/growth_records and hands each request to a
 * JsGrowthRecordsProvider, which ARouter looks up again on every call. Each handler fills one
 * BaseRespondResult and returns it serialized to a JSON string. The order is always the same:
 * parse and check the input, fetch the provider, then delegate. The three delete and save
 * endpoints give the provider a callback that feeds a SingleSubject, and they block on it, so the
 * HTTP thread waits for the asynchronous result. The two read endpoints use the provider's return
 * value directly, and null means failure.
 */
package com.yolanda.jsbridgelib.server.controller

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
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
import com.yolanda.jsbridgelib.provider.measure.JsGrowthRecordsProvider
import com.yolanda.jsbridgelib.server.BaseRespondResult

import io.reactivex.subjects.SingleSubject

import java.io.IOException

/**
 * 提供成长曲线相关接口
 */
@RequestMapping("/api/micro/v1/growth_records")
class JsGrowthRecordsController {

    /**
     * Log tag for the parameter-check messages written through JsLog.logAndWrite.
     */
    private val TAG = "JsGrowthRecordController"

    /**
     * Returns null in two cases: when navigation() gives back something that is not a
     * JsGrowthRecordsProvider, and when it gives back null. Every handler then reports a
     * no-implementation error instead of throwing.
     */
    private fun fetchGrowthRecordsProvider(): JsGrowthRecordsProvider? =
        ARouter
            .getInstance()
            .build(
                ConfigManager.appConfig.PROVIDER_GROWTH_RECORDS,
                ConfigManager.appConfig.GROUP_APP
            )
            .navigation()
            .let {
                // A null or wrongly typed navigation result makes the cast throw, and this catch
                // turns that into null.
                try { it as JsGrowthRecordsProvider } catch (e: Exception) { null }
            }

    /**
     * 删除用户的头围记录
     */
    @RequestMapping(
        "/delete_headline_record",
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    /**
     * requestBody.string() can throw IOException, and here it sits outside any try, so it goes up
     * to the server.
     */
    @Throws(IOException::class)
    fun deleteHeadlineRecord(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {

        // Each exit path below sets exactly one status on this object before it is serialized.
        val result = BaseRespondResult<Any>()
        //解析请求
        val requestStr = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(requestStr)
        // A non-null result means a required key is missing, and it is included in the log
        // message. Both user_id and girth_id must be present before anything else runs.
        val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("user_id", "girth_id"))
        if (checkParams != null) {
            JsLog.logAndWrite(TAG, "saveBabyGrowthRecord 参数中没有$checkParams")
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        //获取处理类
        val growthRecodesProvider = fetchGrowthRecordsProvider()
        // Parameter errors are checked before the provider, so a bad body with no provider still
        // reports an argument error.
        if (growthRecodesProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsGrowthRecordsController 具体实现类"
            return JsonUtils.toJson(result)
        }
        val userId = jsonObj["user_id"].asString
        val girthId = jsonObj["girth_id"].asString
        // Turns the provider's callback into a value this thread can wait for. RxJava's
        // SingleSubject keeps only its first onSuccess, so later callback calls are ignored.
        val savedSubject = SingleSubject.create<Boolean>()
        growthRecodesProvider.deleteHeadlineRecord(userId, girthId) {
            savedSubject.onSuccess(it)
        }
        try {
            // Blocks until the provider calls the callback. A provider that never calls it leaves
            // this request thread waiting with no timeout.
            val deleted = savedSubject.blockingGet()
            if (deleted) {
                result.setSuccess()
            } else {
                result.setFailure()
            }
        } catch (e: Exception) {
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }



    /**
     * 删除用户的成长曲线记录
     */
    @RequestMapping(
        "/delete_user_growth_record",
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    @Throws(IOException::class)
    fun deleteUserGrowthRecord(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {

        val result = BaseRespondResult<Any>()
        //解析请求
        val requestStr = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(requestStr)
        // Only user_id is required here. The record id and the timestamp fall back to empty
        // strings, and the provider decides what those mean.
        val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("user_id"))
        if (checkParams != null) {
            JsLog.logAndWrite(TAG, "saveBabyGrowthRecord 参数中没有$checkParams")
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        //获取处理类
        val growthRecodesProvider = fetchGrowthRecordsProvider()
        if (growthRecodesProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsGrowthRecordsController 具体实现类"
            return JsonUtils.toJson(result)
        }
        val userId = jsonObj["user_id"].asString
        val growthId =
            if (jsonObj.has("growth_record_id")) jsonObj["growth_record_id"].asString else ""
        // This endpoint reads the key "timestamps", while save_growth_record reads "timestamp".
        val timestamp = if (jsonObj.has("timestamps")) jsonObj["timestamps"].asString else ""
        val savedSubject = SingleSubject.create<Boolean>()
        growthRecodesProvider.deleteUserGrowthRecord(userId, growthId, timestamp) {
            savedSubject.onSuccess(it)
        }
        try {
            val deleted = savedSubject.blockingGet()
            if (deleted) {
                result.setSuccess()
            } else {
                result.setFailure()
            }
        } catch (e: Exception) {
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }



    /**
     * 添加或更新用户一次新的成长曲线记录
     */
    @RequestMapping(
        "/save_growth_record",
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    @Throws(IOException::class)
    fun saveGrowthRecord(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val result = BaseRespondResult<Any>()
        //解析请求
        val requestStr = requestBody.string()
        val jsonObj = JsonUtils.strToJsonObj(requestStr)
        // The timestamp is checked for presence here, but an empty string still reaches the parser
        // below and becomes 0L.
        val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("user_id", "timestamp"))
        if (checkParams != null) {
            JsLog.logAndWrite(TAG, "saveGrowthRecord 参数中没有$checkParams")
            result.setArgumentError()
            return JsonUtils.toJson(result)
        }
        //获取处理类
        val growthRecodesProvider = fetchGrowthRecordsProvider()
        if (growthRecodesProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsGrowthRecordsController 具体实现类"
            return JsonUtils.toJson(result)
        }
        val userId = jsonObj["user_id"].asString
        // A missing or empty value becomes 0.0, for example "" gives 0.0 and "72.5" gives 72.5. A
        // non-numeric string throws NumberFormatException, which no try here catches, so it goes
        // up to the server.
        val weight = jsonObj["weight"]?.asString.let { if (it.isNullOrEmpty()) 0.0 else it.toDouble() }
        val height = jsonObj["height"]?.asString.let { if (it.isNullOrEmpty()) 0.0 else it.toDouble() }
        val head = jsonObj["head"]?.asString.let { if (it.isNullOrEmpty()) 0.0 else it.toDouble() }
        // The string is parsed as a whole Long, so "1700000000" works but a decimal like "1.5"
        // throws.
        val timestamp = jsonObj["timestamp"]?.asString.let { if (it.isNullOrEmpty()) 0L else it.toLong() }
        val savedSubject = SingleSubject.create<Boolean>()
        // The callback passes the provider's flag on unchanged, so the if/else is only the same
        // mapping written out.
        growthRecodesProvider.saveGrowthRecord(userId, weight, height, head, timestamp) { success ->
            if (success) {
                savedSubject.onSuccess(true)
            } else {
                savedSubject.onSuccess(false)
            }
        }
        // Only the wait is inside the try; parsing errors above are not turned into a failure
        // result.
        try {
            val saved = savedSubject.blockingGet()
            if (saved) {
                result.setSuccess()
            } else {
                result.setFailure()
            }
        } catch (e: Exception) {
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }

    /**
     * 返回用户的成长曲线记录
     */
    @GetMapping(
        path = ["/get_user_growth_record"]
    )
    /**
     * Query parameters are all optional, so an absent user_id reaches the provider as an empty
     * string and the numeric defaults reach it as 0.
     */
    fun getUserGrowthRecord(
        @RequestParam(
            name = "user_id",
            required = false,
            defaultValue = ""
        ) userId: String,
        //为0时取当前时间（秒级）
        @RequestParam(
            name = "end_timestamp",
            required = false,
            defaultValue = "0"
        ) endTimestamp: Long,
        @RequestParam(
            name = "start_timestamp",
            required = false,
            defaultValue = "0"
        ) startTimestamp: Long,
        @RequestParam(
            name = "max_count",
            required = false,
            defaultValue = "0"
        ) maxCount: Int,
        //排序方向
        @RequestParam(
            name = "order",
            required = false,
            defaultValue = "desc"
        ) order: String,
        @RequestParam(
            name = "only_one",
            required = false,
            defaultValue = "0"
        ) onlyOne: Int,
        //返回的数据类型
        @RequestParam(
            name = "data_type",
            required = false,
            defaultValue = ""
        ) dataType: String
    ): String {
        val result = BaseRespondResult<Any>()
        // Unlike the body-based handlers, everything including the provider call is wrapped, so
        // any exception becomes a failure result and its stack trace is printed.
        try {
            //获取处理类
            val growthProvider = fetchGrowthRecordsProvider()
            if (growthProvider == null) {
                result.setNoImplError()
                result.errMessage = "请提供 JsGrowthRecordsController 具体实现类"
                return JsonUtils.toJson(result)
            }
            // A zero end means "now" in seconds. For example, 1700000000123 ms divided by 1000
            // gives 1700000000, which keeps the same unit as caller-supplied timestamps.
            val endTime = if (endTimestamp == 0L) System.currentTimeMillis() / 1000 else endTimestamp
            val records = growthProvider.getUserGrowthRecord(userId, endTime, startTimestamp, maxCount, order, onlyOne, dataType)
            // A null list from the provider means failure, while a non-null result, even an empty
            // one, counts as success.
            if (records == null) {
                result.setFailure()
                return JsonUtils.toJson(result)
            }
            result.setSuccess()
            // The provider's object is placed as-is in data and serialized along with the status
            // fields.
            result.data = records
        }catch(e: Exception){
            e.printStackTrace()
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }


    /**
     * 获取用户的额外信息
     */
    @GetMapping(
        path = ["/get_extra_user_info"]
    )
    /**
     * There is no try here, so an exception from the provider goes up to the server instead of
     * becoming a failure result.
     */
    fun getUserGrowthRecordHomeParams(
        @RequestParam(
            name = "user_id",
            required = false,
            defaultValue = ""
        ) userId: String
    ): String {
        val result = BaseRespondResult<Any>()
        //获取处理类
        val growthProvider = fetchGrowthRecordsProvider()
        if (growthProvider == null) {
            result.setNoImplError()
            result.errMessage = "请提供 JsGrowthRecordsController 具体实现类"
            return JsonUtils.toJson(result)
        }
        // Called synchronously, and null is the only failure signal.
        val homeParams = growthProvider.getUserGrowthRecordHomeParams(userId)
        if (homeParams == null) {
            result.setFailure()
            return JsonUtils.toJson(result)
        }
        result.setSuccess()
        result.data = homeParams
        return JsonUtils.toJson(result)
    }


    /**
     * 添加或更新宝宝一次新的成长曲线记录
     */
    @RequestMapping(
        "/save_baby_growth_record",
        consumes = ["application/json"],
        produces = ["application/json"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE]
    )
    fun saveBabyGrowthRecord(
        request: HttpRequest,
        response: HttpResponse,
        requestBody: RequestBody
    ): String {
        val result = BaseRespondResult<Any>()
        // The whole handler is wrapped, so body reading, JSON parsing, number parsing and the
        // blocking wait all map any exception to a failure result.
        try {
            //解析请求
            val requestStr = requestBody.string()
            val jsonObj = JsonUtils.strToJsonObj(requestStr)
            val checkParams = JsonUtils.checkParams(jsonObj, arrayOf("user_id"))
            if (checkParams != null) {
                JsLog.logAndWrite(TAG, "saveBabyGrowthRecord 参数中没有$checkParams")
                result.setArgumentError()
                return JsonUtils.toJson(result)
            }
            //获取处理类
            val growthRecodesProvider = fetchGrowthRecordsProvider()
            if (growthRecodesProvider == null) {
                result.setNoImplError()
                result.errMessage = "请提供 JsGrowthRecordsController 具体实现类"
                return JsonUtils.toJson(result)
            }
            val userId = jsonObj["user_id"].asString
            // An absent key gives null, and TextUtils.isEmpty treats null and "" alike, so both
            // become 0.0. The !! below is reached only after that check.
            val weight = if (jsonObj["weight"] != null) jsonObj["weight"].asString else null
            val rWeight = if (TextUtils.isEmpty(weight)) 0.0 else weight!!.toDouble()
            val height = if (jsonObj["height"] != null) jsonObj["height"].asString else null
            val rHeight = if (TextUtils.isEmpty(height)) 0.0 else height!!.toDouble()
            // record_date is not in the checked keys. Whatever fails when it is absent is caught
            // by the surrounding try and reported as failure.
            val recordDate = jsonObj["record_date"].asString
            val picture =
                if (jsonObj.has("picture")) jsonObj["picture"].asString else null
            val headLine = if (jsonObj["headline"] != null) jsonObj["headline"].asString else null
            // The body key is "headline", but it is passed as the last argument after picture,
            // unlike the head value in save_growth_record.
            val rHeadLine = if (TextUtils.isEmpty(headLine)) 0.0 else headLine!!.toDouble()
            val savedSubject = SingleSubject.create<Boolean>()
            growthRecodesProvider.saveBabyGrowthRecord(userId, rWeight, rHeight, recordDate, picture, rHeadLine) {
                savedSubject.onSuccess(it)
            }
            // Same blocking wait as the other write endpoints, but any error here is caught by the
            // outer try.
            val saved = savedSubject.blockingGet()
            if (saved) {
                result.setSuccess()
            } else {
                result.setFailure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }
}
