/*
 * Serves the local HTTP API under /api/v1/sports through AndServer. Each request becomes a call on
 * SportsRepositoryImpl, and the outcome is wrapped in a BaseRespondResult that JsonUtils
 * serializes. Write endpoints parse a JSON body, check the required keys with checkParams, and
 * return an argument error before touching storage when a key is absent. Read endpoints take query
 * parameters, or use the user id held in StorageRepositoryImpl. Saving sport records also derives
 * history entries from them, and listing history recomputes calories for non-custom sports from
 * the user's weight, so both endpoints shape the same history data.
 */
package com.dravanex.oversea.server.controller

import com.google.gson.reflect.TypeToken
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.HistorySportBean
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.checkParams
import com.yanzhenjie.andserver.annotation.GetMapping
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.annotation.RequestParam
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import java.io.IOException
import kotlin.math.roundToInt

/**
 * Holds no state beyond the log tag, and each handler builds a fresh BaseRespondResult, so calls
 * do not affect one another.
 */
@RequestMapping(path = ["/api/v1/sports"])
class SportsDataController {
    /**
     * Tag passed to LogInterceptor.logAndWriteH5 when a request body fails validation.
     */
    private val TAG = "SportsDataController"

    /**
     * Accepts any of the five listed methods, provided the body is JSON. The body is read once as
     * a string and parsed into a JsonObject before any key is read.
     */
    @RequestMapping(
        path = ["/create_custom_sport"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun createCustomSport(
        httpRequest: HttpRequest, httpResponse: HttpResponse, requestBody: RequestBody
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val body = requestBody.string()
        val gson = JsonUtils.strToJsonObj(body)
        // When one of these keys is absent, checkParams returns non-null and that value is logged.
        // The request then ends with an argument error, and nothing is written.
        val missArgs = gson.checkParams(arrayOf(
            "user_id", "sport_id", "name", "calorie", "exercise_duration",
            "met_value", "sport_intensity_type", "time_stamp"
        ))
        if (missArgs != null) {
            LogInterceptor.logAndWriteH5(TAG, "createCustomSport 参数中没有$missArgs")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        // Values are read only after the key check, so the lookups find their keys. A value of the
        // wrong JSON type still makes the asString, asInt or asDouble accessor throw out of this
        // handler.
        val userId = gson["user_id"].asString
        val sportId = gson["sport_id"].asString
        val sportName = gson["name"].asString
        val calorie = gson["calorie"].asInt
        val exerciseDuration = gson["exercise_duration"].asInt
        val metValue = gson["met_value"].asDouble
        val sportIntensityType = gson["sport_intensity_type"].asInt
        val timeStamp = gson["time_stamp"].asInt
        // image is optional and becomes an empty string when absent, so the repository always
        // receives a non-null value.
        val image = if (gson.has("image")) gson["image"].asString else ""
        // Arguments follow the repository's parameter order, which puts image before timeStamp,
        // not the order of the keys checked above.
        SportsRepositoryImpl.createCustomSport(
            userId,
            sportId,
            sportName,
            calorie,
            exerciseDuration,
            metValue,
            sportIntensityType,
            image,
            timeStamp
        )
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }

    /**
     * Removes one custom sport by user and sport id. Success is reported without reading anything
     * back from the repository.
     */
    @RequestMapping(
        path = ["/delete_custom_sport"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun deleteCustomSport(
        httpRequest: HttpRequest, httpResponse: HttpResponse, requestBody: RequestBody
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val body = requestBody.string()
        val gson = JsonUtils.strToJsonObj(body)
        val missArgs = gson.checkParams(arrayOf(
            "user_id", "sport_id"
        ))
        if (missArgs != null) {
            LogInterceptor.logAndWriteH5(TAG, "addBindDevice 参数中没有$missArgs")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        val userId = gson["user_id"].asString
        val sportId = gson["sport_id"].asString
        SportsRepositoryImpl.deleteCustomSport(userId, sportId)
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }

    /**
     * Takes the same body as delete_custom_sport but removes the entry from sport history through
     * deleteHistorySport.
     */
    @RequestMapping(
        path = ["/delete_historical_sport"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun deleteHistoricalSport(
        httpRequest: HttpRequest, httpResponse: HttpResponse, requestBody: RequestBody
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val body = requestBody.string()
        val gson = JsonUtils.strToJsonObj(body)
        val missArgs = gson.checkParams(arrayOf("user_id", "sport_id"))
        if (missArgs != null) {
            LogInterceptor.logAndWriteH5(TAG, "addBindDevice 参数中没有$missArgs")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        val userId = gson["user_id"].asString
        val sportId = gson["sport_id"].asString
        SportsRepositoryImpl.deleteHistorySport(userId, sportId)
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }


    /**
     * Keyed by sport_record_id rather than sport_id, so it targets saved sport records instead of
     * history entries.
     */
    @RequestMapping(
        path = ["/delete_sport_record"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun deleteSportRecord(
        httpRequest: HttpRequest, httpResponse: HttpResponse, requestBody: RequestBody
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val body = requestBody.string()
        val gson = JsonUtils.strToJsonObj(body)
        val missArgs = gson.checkParams(arrayOf("user_id", "sport_record_id"))
        if (missArgs != null) {
            LogInterceptor.logAndWriteH5(TAG, "deleteSportRecord 参数中没有$missArgs")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        val userId = gson["user_id"].asString
        val sportRecordId = gson["sport_record_id"].asString
        SportsRepositoryImpl.deleteSportRecord(userId, sportRecordId)
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }

    /**
     * Pages custom sports that come after lastSportId, size items at a time with 10 as the
     * default. The user comes from the stored current_userId, not from the request.
     */
    @GetMapping(
        path = ["/list_custom_sport"],
        produces = ["application/json;charset=UTF-8"]
    )
    fun listCustomSport(
        @RequestParam(
            value = "last_sport_id", required = true
        ) lastSportId: String,
        @RequestParam(
            value = "size", defaultValue = "10", required = true
        ) size: Int

    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
        val allDevices = SportsRepositoryImpl.listCustomSport(userId, lastSportId, size)
        val map = HashMap<String, Any?>()
        map["custom_sports"] = allDevices
        actionResult.setSuccess()
        actionResult.setData(map)
        return JsonUtils.toJson(actionResult)
    }

    @GetMapping(
        path = ["/list_historical_sport"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Pages history entries for the stored current user and returns them with recomputed calories
     * for sports that are not custom.
     */
    fun listSportRecord(
        @RequestParam(
            value = "last_sport_id", required = true
        ) lastSportId: String,
        @RequestParam(
            value = "size", defaultValue = "10", required = true
        ) size: Int
    ): String {
        val userId = StorageRepositoryImpl.getStringValue("current_userId", "")
        val userInfoBean = UserRepositoryImpl.fetchUserInfo(userId)
        // When no user info is found the weight is 0.0, which makes every recalculated calorie
        // below equal 0.
        val weight = userInfoBean?.weight ?: 0.0
        val allHistorySportRecords = SportsRepositoryImpl.listHistorySport(userId, lastSportId, size)
        // Converted to a set so each membership test in the loop is a hash lookup rather than a
        // list scan.
        val customSportIDs = SportsRepositoryImpl.listCustomSportIDs(userId).toSet()
        val customSportList = mutableListOf<HistorySportBean>()
        val noCustomSportList = mutableListOf<HistorySportBean>()
        // Splits the page into entries whose sportId names one of the user's custom sports and all
        // others, keeping each group in page order.
        allHistorySportRecords.forEach {
            if (customSportIDs.contains(it.sportId)) customSportList.add(it) else noCustomSportList.add(it)
        }
        val (customSport, noCustomSport) = Pair(customSportList, noCustomSportList)
        //非自定义运动按MET值和体重重新计算卡路里
        val newNoCustomSport = noCustomSport.map {
            // The bean is changed in place, so map returns the same objects. For example, metValue
            // 4.0 and weight 60.0 give 4.0 * 60.0 * 0.525 = 126.0, stored as 126. Custom sports
            // keep the calorie saved with them.
            it.calorie = (it.metValue * weight * 0.525).roundToInt()
            it
        }
        val map = HashMap<String, List<HistorySportBean>>()
        // Non-custom entries come first, then custom ones, so the combined list no longer follows
        // the repository's page order when both kinds are present.
        map["historical_sports"] = newNoCustomSport + customSport
        val actionResult = BaseRespondResult<Any?>()
        actionResult.setSuccess()
        actionResult.setData(map)
        return JsonUtils.toJson(actionResult)
    }

    @GetMapping(
        path = ["/list_step_record"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Unlike the custom and history listings, this takes the user id from the query rather than
     * from stored state, and returns the repository result as the data unchanged.
     */
    fun listStepRecord(
        @RequestParam(
            value = "record_date", required = true
        ) record_date: String,
        @RequestParam(
            value = "user_id", required = true
        ) userId: String
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val stepRecordBean = SportsRepositoryImpl.listStepRecords(userId, record_date)
        actionResult.setSuccess()
        actionResult.setData(stepRecordBean)
        return JsonUtils.toJson(actionResult)
    }

    @GetMapping(path = ["/point_list"], produces = ["application/json;charset=UTF-8"])
    fun pointList(@RequestParam("user_id") userId: String): String {
        val actionResult = BaseRespondResult<Any?>()
        val map = HashMap<String, Any?>()
        val data = SportsRepositoryImpl.pointList(userId)
        map["sport_data_points"] = data
        actionResult.setData(map)
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }

    /**
     * Stores a batch of sport records and then the history entries derived from them.
     */
    @RequestMapping(
        path = ["/save_sport_record"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun saveSportRecord(
        httpRequest: HttpRequest, httpResponse: HttpResponse, requestBody: RequestBody
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val body = requestBody.string()
        val gson = JsonUtils.strToJsonObj(body)
        // Only the array key is checked here; the fields inside each record are left to Gson
        // binding.
        val missArgs = gson.checkParams(arrayOf("sport_records"))
        if (missArgs != null) {
            LogInterceptor.logAndWriteH5(TAG, "saveSportRecord 参数中没有$missArgs")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        // The array is turned back into text so Gson can bind it with a TypeToken, which keeps the
        // generic List<SportRecordBean> type that a plain class literal would lose.
        val sport_records = gson["sport_records"].toString()
        val saveSportRecord: List<SportRecordBean> = try {
            // The Elvis fallback covers a JSON null array, which fromJson returns as null. The
            // batch then becomes empty instead.
            JsonUtils.mGson.fromJson(
                sport_records,
                object : TypeToken<List<SportRecordBean>>() {}.type
            ) ?: listOf()
        } catch (e: Exception) {
            // Any parse failure ends the request with an argument error before anything is saved.
            LogInterceptor.logAndWriteH5(TAG, "saveSportRecord sport_records 解析失败: ${e.message}")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        // Raw records are stored first, and history entries are built afterwards from the same
        // list.
        SportsRepositoryImpl.saveSportRecord(saveSportRecord)
        //保存到本地后，将运动记录转换为历史运动记录
        val historySportRecord = saveSportRecord.map {
            // Intensity follows bands of metValue: below 3.0 is 1, from 3.0 up to below 6.0 is 2,
            // and 6.0 or more is 3. For example, exactly 3.0 gives 2.
            val sportIntensityType: Int = when {
                it.metValue < 3.0 -> 1
                it.metValue < 6.0 -> 2
                else -> 3
            }
            // Calorie is prorated by this record's share of the total duration. A totalCalorie of
            // 300 over a totalExerciseDuration of 60 gives 5.0 per unit, and an exerciseDuration
            // of 20 then gives 100. The division is done in Double, so a zero total duration
            // yields Infinity or NaN instead of throwing.
            val part = it.totalCalorie.toDouble() / it.totalExerciseDuration
            // A rate that is not finite falls back to the whole totalCalorie, rounded.
            val result = if (part.isFinite()) (part * it.exerciseDuration).roundToInt()
            else it.totalCalorie.toDouble().roundToInt()
            // Copies the record's identity fields and gives every derived history entry a
            // sport_order_num of 0.
            HistorySportBean(
                sport_id = it.sportId,
                name = it.name,
                calorie = result,
                image = it.image,
                exercise_duration = it.exerciseDuration,
                met_value = it.metValue,
                sport_intensity_type = sportIntensityType, time_stamp = it.timeStamp,
                user_id = it.userId,
                sport_order_num = 0
            )
        }
        SportsRepositoryImpl.saveHistorySportRecord(historySportRecord)
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }

    @GetMapping(
        path = ["/show_sport_setting"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Always reports success. When nothing is stored for the user, a SportSettingBean holding
     * userId and zero values is returned in place of a stored one.
     */
    fun showSportSetting(@RequestParam(value = "user_id", required = true) userId: String): String {
        val actionResult = BaseRespondResult<Any?>()
        val sportSetting = SportsRepositoryImpl.showSportSetting(userId)
        actionResult.setSuccess()
        if (sportSetting == null) {
            LogInterceptor.logAndWriteLocalServer(
                "showSportSetting" + "本地设置为空，返回模式设置"
            )
            actionResult.setData(SportSettingBean(userId, 0L, 0, 0))
        } else {
            actionResult.setData(sportSetting)
        }
        return JsonUtils.toJson(actionResult)
    }

    @RequestMapping(
        path = ["/update_sport_setting"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    @Throws(IOException::class)
    fun updateSportSetting(
        httpRequest: HttpRequest, httpResponse: HttpResponse, requestBody: RequestBody
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        val body = requestBody.string()
        val gson = JsonUtils.strToJsonObj(body)
        val missArgs = gson.checkParams(arrayOf("user_id", "latest_sync_platform"))
        if (missArgs != null) {
            LogInterceptor.logAndWriteH5(TAG, "deleteSportRecord 参数中没有$missArgs")
            actionResult.setArgumentError()
            return JsonUtils.toJson(actionResult)
        }
        val userId = gson["user_id"].asString
        // latest_sync_platform is read as an int and is the only setting this endpoint changes.
        val latestSyncPlatform = gson["latest_sync_platform"].asInt
        SportsRepositoryImpl.updateSportSetting(userId, latestSyncPlatform)
        actionResult.setSuccess()
        return JsonUtils.toJson(actionResult)
    }

    @GetMapping(
        path = ["/list_sport_record"],
        produces = ["application/json;charset=UTF-8"]
    )
    /**
     * Shares its Kotlin name with the history handler but has a different parameter list. Each
     * handler is bound to its own path, so the two do not collide.
     */
    fun listSportRecord(
        @RequestParam(value = "user_id", required = true) userId: String,
        @RequestParam(value = "start_date", required = true) startDate: String,
        @RequestParam(value = "end_date", required = true) endDate: String
    ): String {
        val actionResult = BaseRespondResult<Any?>()
        // This is the only handler here that catches repository exceptions. They become a failure
        // result whose msg carries the exception message, instead of escaping the method.
        return try {
            val sportRecordBeans =
                SportsRepositoryImpl.listSportRecord(userId, startDate, endDate)
            val map = HashMap<String, List<SportRecordBean>>()
            map["sport_records"] = sportRecordBeans
            actionResult.setSuccess()
            actionResult.setData(map)
            JsonUtils.toJson(actionResult)
        } catch (ex: Exception) {
            actionResult.setFailure()
            actionResult.msg = ex.message
            JsonUtils.toJson(actionResult)
        }
    }
}
