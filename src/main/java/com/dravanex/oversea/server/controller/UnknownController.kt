/*
 * Exposes HTTP endpoints for records held as unknown by three device kinds: body fat scale, jump
 * rope and blood pressure monitor. checkUnknown reports whether any requested kind has such
 * records, getUnknownList returns them, saveUnknownData hands chosen records to a user and
 * deleteUnknownData discards them. Scale records come from MeasureStorageRepositoryImpl, rope
 * records from the JsRopeDataProvider that RopeProviderManager supplies, and blood records from
 * BloodDataRepository. Every handler wraps its outcome in a BaseRespondResult and returns it
 * serialized as JSON.
 */
package com.dravanex.oversea.server.controller

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.server.bean.UnknownRopeBean
import com.dravanex.oversea.server.bean.UnknownScaleBean
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.util.MethodUtils
import com.dravanex.oversea.util.checkParams
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import java.io.IOException

/**
 * Every route below is prefixed with this path, so the list endpoint is served at
 * /api/v1/unknown/list_unknown_data.
 */
@RequestMapping(path = ["/api/v1/unknown"])
class UnknownController {
    private val TAG = "UnknownController"

    /**
     * Takes a comma-separated list of type codes and answers exists_flag 1 if at least one listed
     * type has unknown records, else 0. Blank entries are dropped and unrecognised codes count as
     * nothing, so "4,," yields 0. Types are checked in the order given, so for "3,1" the blood
     * repository is queried first and, if it has records, scale storage is never read.
     */
    @GetMapping(path = ["/check_new_unknown_data"], produces = ["application/json;charset=UTF-8"])
    @Throws(InterruptedException::class)
    fun checkUnknown(@RequestParam(value = "unknown_data_types", required = true) unknownDataTypes: String): String {
        val result = BaseRespondResult<Any>()
        val data: MutableMap<String, Any> = HashMap()
        val typeList = unknownDataTypes.split(",").filter { it.isNotBlank() }
        var hasUnknownData = false
        for (type in typeList) {
            val found = when (type) {
                // 体脂秤
                "1" -> MeasureStorageRepositoryImpl.fetchStorageListTourist(1).isNotEmpty()
                // 跳绳
                "2" -> {
                    // A missing provider or a null list both count as no rope records rather than
                    // as an error.
                    val provider: JsRopeDataProvider? = RopeProviderManager.fetchJsRopeDataProvider()
                    val unknownRopeList: JsonArray? = provider?.fetchUnknownList(null)
                    unknownRopeList != null && !unknownRopeList.isEmpty()
                }
                // 血压计
                "3" -> BloodDataRepository.fetchUnknownData().isNotEmpty()
                else -> false
            }
            // The loop stops at the first type that has records because the reply is a single
            // flag.
            if (found) {
                hasUnknownData = true
                break
            }
        }
        data["exists_flag"] = if (hasUnknownData) 1 else 0
        result.setData(data)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }


    /**
     * Builds one reply with up to three lists: unknown_datas for scale records is always present,
     * unknown_rope_records only when a rope provider exists, and unknown_blood_pressures only in
     * tourist mode. Each entry gets its own id field.
     */
    @GetMapping(path = ["/list_unknown_data"], produces = ["application/json;charset=UTF-8"])
    @Throws(InterruptedException::class)
    fun getUnknownList(): String {
        val unknownScaleList = MeasureStorageRepositoryImpl.fetchStorageListTourist(1)
        val result = BaseRespondResult<Any>()
        val data: MutableMap<String, Any> = HashMap()
        // 体脂秤未识别数据
        val unknownList: MutableList<UnknownScaleBean> = ArrayList()
        for (it in unknownScaleList) {
            // Only weight, id, timestamp, stature and accuracy flag are copied from each stored
            // record; customId becomes unknownDataId.
            val unknownBean = UnknownScaleBean().apply {
                weight = it.weight
                unknownDataId = it.customId
                timeStamp = it.timestamp
                stature = it.stature
                accuracyFlag = it.accuracyFlag
            }
            unknownList.add(unknownBean)
        }
        data["unknown_datas"] = unknownList
        // 跳绳未识别数据
        val provider: JsRopeDataProvider? = RopeProviderManager.fetchJsRopeDataProvider()
        if (provider == null) {
            LogInterceptor.logAndWriteBle(TAG, "请提供 JsRopeDataProvider 的具体实现类")
        } else {
            // Called with null here, whereas saveUnknownData passes the requested ids.
            val unknownRopeList: JsonArray = provider.fetchUnknownList(null)
            val unknowns = JsonUtils.mGson.fromJson<List<UnknownRopeBean>>(unknownRopeList, object : TypeToken<List<UnknownRopeBean>>() {}.type)
            unknowns.forEach {
                // The rope id is composed from stored fields. A record with timestamp 1700 and mac
                // AA:BB gets "1700_AA:BB".
                it.unknownRopeRecordId = it.recordTimestamp.toString() + "_" + it.mac
            }
            data["unknown_rope_records"] = unknowns
        }
        // 血压计未识别数据，只有游客模式
        if (UserConst.isTourist) {
            val bloods = BloodDataRepository.fetchUnknownData()
            // Blood records are turned into a JSON tree so that an extra field can be added
            // without changing BloodDataBean.
            val json = JsonUtils.mGson.toJsonTree(bloods, object : TypeToken<List<BloodDataBean>>() {}.type).asJsonArray
            json.forEach {
                val jsonObj = it.asJsonObject
                // This relies on each serialized bean having a time_stamp field. Its string value
                // is copied as the record's id.
                jsonObj.addProperty("unknown_blood_pressure_id", jsonObj["time_stamp"].asString)
            }
            data["unknown_blood_pressures"] = json
        }
        result.setData(data)
        result.setSuccess()
        return JsonUtils.toJson(result)
    }

    /**
     * Reads a JSON body whose device_type, unknown_data_ids and user_id are all required, and
     * moves the named unknown records to that user according to device_type. A null body gives a
     * failure result and a missing field an argument error. An unrecognised device_type does
     * nothing but still reports success.
     */
    @RequestMapping(path = ["/save_unknown_data"], method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], consumes = ["application/json"], produces = ["application/json"])
    @Throws(IOException::class, InterruptedException::class)
    fun saveUnknownData(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val result = BaseRespondResult<Any>()
        if (null != requestBody) {
            val body = requestBody.string()
            val jsonBody = JsonUtils.strToJsonObj(body)
            val errorParamName = jsonBody.checkParams(arrayOf("device_type", "unknown_data_ids", "user_id"))
            if (null != errorParamName) {
                LogInterceptor.logAndWrite(TAG, "saveUnknownData 参数中没有${errorParamName}")
                result.setArgumentError()
                return JsonUtils.toJson(result)
            }
            val unknownDataIds = jsonBody.get("unknown_data_ids").asString
            val userId = jsonBody.get("user_id").asString
            val deviceType = jsonBody.get("device_type").asString
            when (deviceType) {
                // 跳绳
                "jump_rope" -> {
                    // Rope records are moved only when ids were given, a provider exists and the
                    // user is found. Otherwise nothing is saved, yet the request still succeeds.
                    if (!TextUtils.isEmpty(unknownDataIds)) {
                        val provider: JsRopeDataProvider? = RopeProviderManager.fetchJsRopeDataProvider()
                        if (provider == null) {
                            LogInterceptor.logAndWriteBle(TAG, "请提供 JsRopeDataProvider 的具体实现类")
                        } else {
                            val unknownRopeList = provider.fetchUnknownList(unknownDataIds)
                            val unknownRecords = JsonUtils.mGson.fromJson<List<UnknownRopeBean>>(unknownRopeList, object : TypeToken<List<UnknownRopeBean>>() {}.type)
                            val userInfoDTO = UserRepositoryImpl.fetchUserInfo(userId)
                            // The user's weight is passed with the records, so an unknown user_id
                            // means the records are not saved.
                            if (unknownRecords.isNotEmpty() && userInfoDTO != null) {
                                // Records are turned back into a JsonArray because the provider's
                                // save call takes JSON, not beans.
                                val array = JsonUtils.mGson.toJsonTree(unknownRecords, object : TypeToken<List<UnknownRopeBean>>() {}.type).asJsonArray
                                provider.saveUnknownListAsNormalData(array, userId, userInfoDTO.weight)
                            }
                        }
                    }
                }
                // 体脂秤
                "scale" -> {
                    // 分发体脂秤未识别数据
                    val storageList = MeasureStorageRepositoryImpl.fetchStorageData(unknownDataIds)
                    if (storageList.isNotEmpty()) {
                        // Each storage item is deleted whether or not conversion succeeded. A
                        // record that MethodUtils cannot convert is therefore dropped instead of
                        // staying unknown.
                        for (storageItem in storageList) {
                            // 转换为标准数据
                            val measureData = MethodUtils.getMeasureData(storageItem, userId)
                            // 转换成功才保存测量数据
                            if (null != measureData) MeasureDataRepositoryImpl.saveMeasureData(measureData)
                            // 删除未识别
                            MeasureStorageRepositoryImpl.deleteStorage(storageItem)
                        }
                    }
                    // Called for every scale request, including those that matched no storage
                    // items.
                    UserConst.updateWeightAndTimestampForUserInfo(userId)
                }
                // 血压计
                "blood" -> BloodDataRepository.dispatchUnknownData(unknownDataIds, userId)
                else -> {}
            }
            // Success is set after every branch, including those that only logged a missing
            // provider.
            result.setSuccess()
        } else {
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }

    /**
     * Uses the same body handling as saveUnknownData, but only unknown_data_ids and device_type
     * are required. They are checked one at a time so the log names the first missing field. The
     * matching unknown records are removed without being assigned to anyone.
     */
    @RequestMapping(path = ["/delete_unknown_data"], method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE], consumes = ["application/json"], produces = ["application/json"])
    @Throws(IOException::class)
    fun deleteUnknownData(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val result = BaseRespondResult<Any>()
        if (null != requestBody) {
            val body = requestBody.string()
            val jsonBody = JsonUtils.strToJsonObj(body)
            if (!jsonBody.has("unknown_data_ids")) {
                LogInterceptor.logAndWriteBle(TAG, "deleteUnknownData 参数中没有 unknown_data_ids")
                result.setArgumentError()
                return JsonUtils.toJson(result)
            }
            if (!jsonBody.has("device_type")) {
                LogInterceptor.logAndWriteBle(TAG, "deleteUnknownData 参数中没有 device_type")
                result.setArgumentError()
                return JsonUtils.toJson(result)
            }
            // 未识别记录id 记录唯一标识 根据不同的 device_type 调用相应的删除逻辑
            val unknownDataIds = jsonBody.get("unknown_data_ids").asString
            when (jsonBody.get("device_type").asString) {
                // 跳绳
                "jump_rope" -> {
                    // Empty ids skip the rope delete, while the scale and blood branches pass the
                    // ids on even when they are empty.
                    if (unknownDataIds.isNotEmpty()) {
                        val provider: JsRopeDataProvider? = RopeProviderManager.fetchJsRopeDataProvider()
                        if (provider == null) {
                            LogInterceptor.logAndWriteBle(TAG, "请提供 JsRopeDataProvider 的具体实现类")
                        } else {
                            provider.deleteUnknownList(unknownDataIds)
                        }
                    }
                }
                // 体脂秤
                "scale" -> {
                    val storageList = MeasureStorageRepositoryImpl.fetchStorageData(unknownDataIds)
                    if (storageList.isNotEmpty()) {
                        for (storageItem in storageList) MeasureStorageRepositoryImpl.deleteStorage(storageItem)
                    }
                }
                "blood" -> BloodDataRepository.deleteUnknownData(unknownDataIds)
                else -> {}
            }
            result.setSuccess()
        } else {
            result.setFailure()
        }
        return JsonUtils.toJson(result)
    }
}
