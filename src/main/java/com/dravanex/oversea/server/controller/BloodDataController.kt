/*
 * Serves blood-pressure records over HTTP under /api/v1/blood_data and answers each call with a
 * BaseRespondResult envelope serialized by JsonUtils. The write endpoints parse the request body
 * into a JsonObject. They answer with an argument error when checkParams reports a missing key,
 * and otherwise pass the values to BloodDataRepository. A null body gives a failure result. The
 * read endpoints take query parameters and query the same repository, and the list endpoint also
 * joins device names from the bind-device and device-info repositories.
 */
package com.dravanex.oversea.server.controller

import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.checkParams
import com.dravanex.oversea.util.SyncUtils
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

@RequestMapping(path = ["/api/v1/blood_data"])
class BloodDataController {
    private val TAG = "BloodDataController"

    @GetMapping(path = ["/key_information"], produces = ["application/json;charset=UTF-8"])
    fun countByCondition(
        @RequestParam(required = true, value = "user_id") userId: String,
        @RequestParam(required = true, value = "filter_by_time_split") split: String,
        @RequestParam(required = true, value = "start_date") startDate: Long,
        @RequestParam(required = true, value = "end_date") endDate: Long
    ): String {
        // The repository's count is wrapped in a JsonObject under limitCount, so the envelope's
        // data is an object rather than a bare number.
        val count = BloodDataRepository.countByCondition(userId, split, startDate, endDate)
        val data = JsonObject().apply {
            addProperty("limitCount", count)
        }
        return JsonUtils.toJson(BaseRespondResult<Any>().apply {
            setData(data)
            setSuccess()
        })
    }

    @RequestMapping(
        path = ["/create"],
        method = [RequestMethod.POST],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun create(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondBody = BaseRespondResult<Any>()
        return if (requestBody != null) {
            val json = requestBody.string()
            val jsonObject = JsonUtils.strToJsonObj(json)

            val needParams = arrayOf(
                "user_id",
                "time_stamp",
                "mac",
                "internal_model",
                "scale_name",
                "user_index",
                "systolic",
                "diastolic",
                "blood_unit",
                "blood_status",
                "blood_standard",
                "pulse"
            )
            // A non-null result from checkParams is logged as the missing key. It ends the request
            // with an argument error before anything is converted to a bean or saved.
            jsonObject.checkParams(needParams)?.let {
                // 参数不完整
                LogInterceptor.logAndWriteH5(TAG, "create 参数中没有$it")
                respondBody.setArgumentError()
                return JsonUtils.toJson(respondBody)
            }
            // The bean is built from the raw body string rather than the checked JsonObject, so
            // any extra keys are mapped by BloodDataBean's own field rules.
            val bloodData = JsonUtils.jsonToBean<BloodDataBean>(json, BloodDataBean::class.java)
            // The single record is wrapped in a one-element list because the repository saves
            // lists.
            BloodDataRepository.saveBloodData(listOf(bloodData))
            // 非游客才上传数据
            if (!UserConst.isTourist) {
                // The upload is started only after the local save, and creation is the only
                // endpoint here that triggers it.
                SyncUtils.uploadBloodData()
            }
            respondBody.setSuccess()
            JsonUtils.toJson(respondBody)
        } else {
            respondBody.setFailure()
            JsonUtils.toJson(respondBody)
        }
    }

    @RequestMapping(
        path = ["/delete_by_ids"],
        method = [RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE, RequestMethod.OPTIONS],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun deleteById(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondBody = BaseRespondResult<Any>()
        return if (requestBody != null) {
            val reqStr = requestBody.string()

            val jsonObject = JsonUtils.strToJsonObj(reqStr)

            // The ids key is checked for presence only. Its shape is checked by the Gson accessors
            // below, which throw if ids is not an array or an element cannot be read as a string.
            if (!jsonObject.has("ids")) {
                LogInterceptor.logAndWriteBle(TAG, "delete 参数中没有ids")
                respondBody.setArgumentError()
                return JsonUtils.toJson(respondBody)
            } else {
                val idsJsArray = jsonObject["ids"].asJsonArray
                // The list is pre-sized to the array length. An empty ids array still reaches the
                // repository with an empty list and reports success.
                val ids = ArrayList<String>(idsJsArray.size())
                for (idJsElement in idsJsArray) {
                    ids.add(idJsElement.asString)
                }
                BloodDataRepository.deleteBloodData(ids)
                respondBody.setSuccess()
            }
            JsonUtils.toJson(respondBody)
        } else {
            respondBody.setFailure()
            JsonUtils.toJson(respondBody)
        }
    }

    @RequestMapping(
        path = ["/delete_by_timestamp"],
        method = [RequestMethod.POST],
        produces = ["application/json"],
        consumes = ["application/json"]
    )
    fun deleteByTimestamp(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val respondBody = BaseRespondResult<Any>()
        return if (requestBody != null) {
            val reqStr = requestBody.string()

            val jsonObject = JsonUtils.strToJsonObj(reqStr)

            val needParams = arrayOf("user_id", "time_stamp", "mac")
            jsonObject.checkParams(needParams)?.let {
                // 参数不完整
                LogInterceptor.logAndWriteH5(TAG, "create 参数中没有$it")
                respondBody.setArgumentError()
                return JsonUtils.toJson(respondBody)
            }

            // These keys are read only after checkParams has passed. time_stamp is read as a long
            // and the other two as strings.
            val timestampJsEl = jsonObject["time_stamp"]
            val macJsEl = jsonObject["mac"]
            val userIdJsEl = jsonObject["user_id"]

            BloodDataRepository.deleteBloodDataByTimeStamp(userIdJsEl.asString, timestampJsEl.asLong, macJsEl.asString)

            respondBody.setSuccess()
            JsonUtils.toJson(respondBody)
        } else {
            respondBody.setFailure()
            JsonUtils.toJson(respondBody)
        }
    }

    @GetMapping(path = ["/detail"], produces = ["application/json;charset=UTF-8"])
    fun detail(
        @RequestParam(required = true, value = "user_id") userId: String,
        @RequestParam(required = true, value = "time_stamp") timestamp: Long
    ): String {
        val result = BaseRespondResult<Any>()

        val bloodData = BloodDataRepository.fetchBloodDataDetail(userId, timestamp)
        // A null from the repository becomes a failure with a message saying the record does not
        // exist, rather than a success with empty data.
        if (bloodData != null) {
            result.setData(bloodData)
            result.setSuccess()
        } else {
            result.setFailure()
            result.msg = "不存在这条数据"
        }
        return JsonUtils.toJson(result)
    }

    @GetMapping(path = ["/list"], produces = ["application/json;charset=UTF-8"])
    fun list(
        @RequestParam(required = true, value = "user_id") userId: String,
        @RequestParam(required = false, defaultValue = "-1", value = "start_date") startDate: Long,
        @RequestParam(required = false, defaultValue = "-1", value = "end_date") endDate: Long,
        @RequestParam(required = false, defaultValue = "desc", value = "order") order: String,
        @RequestParam(required = false, defaultValue = "0", value = "limit") limit: Int
    ): String {
        val result = BaseRespondResult<Any>()

        // The defaults of -1 for both dates, desc for order and 0 for limit are passed to the
        // repository unchanged, which decides what they mean.
        val bloodDataList = BloodDataRepository.fetchBloodDataList(userId, startDate, endDate, order, limit)

        // Keys join scaleName and internalModel with no separator, so "A1"+"B" and "A"+"1B" both
        // give "A1B". associateBy keeps the last entry for a repeated key.
        val allDeviceInfo = DeviceInfoRepositoryImpl.fetchAllDeviceInfoBean().associateBy {
            "${it.scaleName}${it.internalModel}"
        }

        // Bound devices are keyed the same way, by userId followed by mac with no separator, to
        // match the key built for each record below.
        val bindDeviceList = BindDeviceRepositoryImpl.listBindDevice().associateBy {
            "${it.userId}${it.mac}"
        }

        // Each bean's deviceName is set in place before serialization. A record with no bound
        // device and no device info gets an empty string.
        for (bloodData in bloodDataList) {
            val userMac = "${bloodData.userId}${bloodData.mac}"
            val scaleInternalModel = "${bloodData.scaleName}${bloodData.internalModel}"
            val bindDevice = bindDeviceList[userMac]
            val deviceInfo = allDeviceInfo[scaleInternalModel]
            // 优先使用绑定设备的名称或型号，其次使用设备信息的型号
            bloodData.deviceName = bindDevice?.deviceName ?: bindDevice?.model ?: deviceInfo?.model ?: ""
        }

        val hashMap = HashMap<String, Any>()
        hashMap["list"] = bloodDataList
        result.setData(hashMap)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }

    @GetMapping(path = ["/summary"], produces = ["application/json;charset=UTF-8"])
    fun summary(
        @RequestParam("user_id")
        userId: String?
    ): String? {
        val result = BaseRespondResult<Any>()
        val hashMap = HashMap<String, Any>()
        val first = BloodDataRepository.fetchFirst(userId!!)
        // timeStamp is treated as seconds and multiplied by 1000 to build the Date. One is added
        // to DateUtils.getDayCount's result, so a count of 0 gives days = 1. With no records, days
        // is 0.
        val days = first?.let { DateUtils.getDayCount(Date(it.timeStamp * 1000L)) + 1 } ?: 0
        hashMap["days"] = days
        // counts comes from a separate repository query, so it does not depend on whether a first
        // record was found.
        hashMap["counts"] = BloodDataRepository.countByUserId(userId)
        result.setData(hashMap)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }

}
