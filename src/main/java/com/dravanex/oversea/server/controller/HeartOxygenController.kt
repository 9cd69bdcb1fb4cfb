/*
 * Serves heart-rate records as JSON over HTTP under /api/v1/heartoxygen. The two POST handlers
 * read a JSON body, check its required keys before touching HeartRateRepository, and answer with a
 * serialized BaseRespondResult. The GET handlers take query parameters, pick a repository lookup,
 * and wrap what it returns in the same envelope. The controller keeps no fields, so each request
 * is handled on its own.
 */
package com.dravanex.oversea.server.controller

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.user.bean.HeartRateBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils.checkParams
import com.dravanex.base.utils.JsonUtils.jsonToBean
import com.dravanex.base.utils.JsonUtils.strToJsonObj
import com.dravanex.base.utils.JsonUtils.toJson
import com.dravanex.oversea.util.SyncUtils
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import java.io.IOException
import java.util.Date

@RequestMapping(path = ["/api/v1/heartoxygen"])
class HeartOxygenController {
    @Throws(IOException::class)
    @RequestMapping(
        path = ["/create"],
        method = [RequestMethod.POST],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun create(
        request: HttpRequest?,
        response: HttpResponse?,
        requestBody: RequestBody?
    ): String {
        var result = BaseRespondResult<Any>()
        // A missing body is reported with setFailure, not setArgumentError; the argument-error
        // result is kept for bodies that lack a key.
        if (requestBody == null) {
            result.setFailure()
            return toJson(result)
        }
        val paramJson = requestBody.string()
        // A non-null check is treated as a missing key: it is logged and the request ends before
        // anything is saved.
        var check = checkParams(
            strToJsonObj(paramJson),
            arrayOf("user_id", "time_stamp", "heart_rate", "mea_status", "heart_rate_source")
        )
        if (check != null) {
            LogInterceptor.logAndWriteH5("create 参数中没有$check")
            result.setArgumentError()
            return toJson(result)
        }

        // The whole body is mapped onto HeartRateBean and wrapped in an array so it can be spread
        // into saveHeartRate's variable argument list.
        val args = arrayOf(jsonToBean(paramJson, HeartRateBean::class.java))
        HeartRateRepository.saveHeartRate(*args)
        // Sync runs only after the save, so the new record already exists when syncing starts.
        SyncUtils.syncHeartRate()
        result.setSuccess()
        return toJson(result)
    }

    @Throws(IOException::class)
    @RequestMapping(
        path = ["/delete"],
        method = [RequestMethod.POST],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun delete(
        request: HttpRequest?,
        response: HttpResponse?,
        requestBody: RequestBody?
    ): String {
        val result = BaseRespondResult<Any>()
        if (requestBody == null) {
            result.setFailure()
            return toJson(result)
        }
        val paramJson = requestBody.string()
        val json = strToJsonObj(paramJson)
        val check = checkParams(json, arrayOf("user_id", "time_stamp", "heart_rate_source"))
        if (check != null) {
            LogInterceptor.logAndWriteH5("delete 参数中没有$check")
            result.setArgumentError()
            return toJson(result)
        }
        // The record is found by three values: user, time stamp and source.
        HeartRateRepository.deleteHeartRate(
            json["user_id"].asString,
            json["time_stamp"].asInt,
            json["heart_rate_source"].asInt
        )
        result.setSuccess()
        return toJson(result)
    }

    /**
     * Example of which lookup runs. With time_stamp=1700000000 and heart_rate_source=0, the lookup
     * is fetchHeartRate(userId, timestamp). If time_stamp is left out and is_last=1, it is
     * fetchHeartRate(userId, true). If both are left out, the answer is an argument error. Because
     * -1 is the default, a time_stamp sent as -1 is handled the same as one that is absent.
     */
    @GetMapping(path = ["/detail"], produces = ["application/json;charset=UTF-8"])
    fun detail(
        @RequestParam(value = "user_id", required = true) userId: String,
        @RequestParam(
            value = "time_stamp",
            required = false,
            defaultValue = "-1"
        ) timestamp: Int,
        @RequestParam(
            value = "heart_rate_source",
            required = false,
            defaultValue = "0"
        ) sources: Int,
        @RequestParam(value = "is_last", required = false, defaultValue = "-1") last: Int
    ): String {
        val result = BaseRespondResult<Any>()

        // A source of 0 means no source filter
        val bean = if (timestamp != -1) {
            if (sources == 0) HeartRateRepository.fetchHeartRate(userId, timestamp) else HeartRateRepository.fetchHeartRate(
                userId,
                timestamp,
                sources
            )
        } else {
            // When there is no time stamp, is_last is required to choose a lookup.
            if (last == -1) {
                result.setArgumentError()
                return toJson(result)
            }
            // Any non-zero is_last counts as true, so a value of 2 behaves like 1.
            if (sources == 0) HeartRateRepository.fetchHeartRate(
                userId,
                last != 0
            ) else HeartRateRepository.fetchHeartRate(userId, last != 0, sources)
        }

        result.setData(bean)
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(path = ["/list"], produces = ["application/json;charset=UTF-8"])
    fun list(
        @RequestParam(value = "user_id", required = true) userId: String,
        @RequestParam(value = "start_date", required = true) startDate: Int,
        @RequestParam(value = "end_date", required = true) endDate: Int,
        @RequestParam(
            value = "order",
            required = false,
            defaultValue = "desc"
        ) order: String
    ): String {
        val result = BaseRespondResult<Any>()
        result.setData(
            mapOf(
                Pair(
                    "list",
                    HeartRateRepository.fetchHeartRates(userId, startDate, endDate, order != "asc")
                )
            )
        )
        result.setSuccess()
        return toJson(result)
    }

    @GetMapping(path = ["/summary"], produces = ["application/json;charset=UTF-8"])
    fun summary(
        @RequestParam(value = "user_id") userId: String
    ): String {
        var result = BaseRespondResult<Any>()
        var data = HashMap<String, Any>()
        var firstData = HeartRateRepository.fetchFirst(userId)
        // Stored time stamps are in seconds and are scaled to milliseconds for Date. One is added
        // to getDayCount, so a count of 0 reports 1 day. A user with no records gets 0.
        data["days"] =
            if (firstData != null) DateUtils.getDayCount(Date(1000L * firstData.timestamp)) + 1 else 0
        // The record total is looked up on its own and does not depend on whether a first record
        // was found.
        data["counts"] = HeartRateRepository.countByUserId(userId)
        result.setData(data)
        result.setSuccess()
        return toJson(result)
    }

}
