/*
 * Wraps UserSettingService calls for account, sub-user, common and per-user settings, log upload
 * and pregnancy records, all on the shared retrofit. Read calls pass their arguments straight
 * through and end in standardPreThread, which yields the declared payload type. Most write calls
 * build a map with snake_case keys, turn it to JSON with JsonUtils, wrap it in a UTF-8 JSON
 * RequestBody and end in preStateThread, which yields a BaseStateResult. syncPregnancyRecord is
 * the write that instead ends in standardPreThread and returns the server's record list.
 */
package com.dravanex.oversea.store

import com.google.gson.JsonObject
import com.dravanex.greendao.table.PregnancyRecord
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.store.service.UserSettingService
import com.dravanex.oversea.user.bean.OnSubUserBean
import com.dravanex.oversea.user.bean.PrimaryUser
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import unnamed.LocalSettingsBean

class UserSettingStore : ApiManager<UserSettingService>() {
    override val createService: () -> UserSettingService = { retrofit.create(UserSettingService::class.java) }

    fun getPrimaryUser(): Observable<PrimaryUser> {
        return service.getPrimaryUser().standardPreThread()
    }

    fun fetchCommonSetting(): Observable<JsonObject> {
        return service.fetchCommonSetting().standardPreThread()
    }

    fun fetchSubUserList(): Observable<OnSubUserBean> {
        return service.fetchSubUserList().standardPreThread()
    }

    fun showAppSetting(
        appId: String,
        registerAreaCode: String
    ): Observable<HashMap<String, Any>> {
        // Both arguments go to the service as given. The result is an untyped HashMap, so callers
        // must cast each value themselves.
        return service.showAppSetting(appId, registerAreaCode).standardPreThread()
    }

    fun updateCommonSetting(
        heightUnit: Int,
        weightUnit: Int,
        locale: String,
        dateFormat: String,
        guideParameter: String,
        capacityUnit: Int,
        heatUnit: Int,
        temperatureUnit: Int,
        timeDisplayRule: Int,
        localSettings: LocalSettingsBean,
        measurementDisplayRule: Int
    ): Observable<BaseStateResult> {
        // The map is a HashMap, so key order in the JSON does not follow the insertion order here.
        // localSettings is nested as whatever object JsonUtils makes of LocalSettingsBean.
        val map = HashMap<String, Any>()
        map["height_unit"] = heightUnit
        map["weight_unit"] = weightUnit
        map["locale"] = locale
        map["date_format"] = dateFormat
        map["guide_parameter"] = guideParameter
        map["capacity_unit"] = capacityUnit
        map["heat_unit"] = heatUnit
        map["temperature_unit"] = temperatureUnit
        map["time_display_rule"] = timeDisplayRule
        map["local_settings"] = localSettings
        map["measurement_display_rule"] = measurementDisplayRule

        val json = JsonUtils.toJson(map)
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.updateCommonSetting(requestBody).preStateThread()
    }

    fun updateUserSettings(
        userId: String,
        userSettings: HashMap<String, String>
    ): Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        // userSettings is nested as a JSON object of string pairs under user_settings, so every
        // value is sent as a string.
        map["user_id"] = userId
        map["user_settings"] = userSettings

        val json = JsonUtils.toJson(map)
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.updateUserSetting(requestBody).preStateThread()

    }


    fun updateUserInfo(userInfoBean: UserInfoBean): Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        map["account_name"] = userInfoBean.accountName
        map["gender"] = userInfoBean.gender
        map["birthday"] = userInfoBean.birthday
        map["height"] = userInfoBean.height
        map["avatar"] = userInfoBean.avatar
        map["person_type"] = userInfoBean.personType
        map["pregnant_flag"] = userInfoBean.pregnantFlag
        map["algorithm_8_version"] = userInfoBean.algorithm8Version
        // display_indicator_mode is only sent when nonzero. Mode 2 adds "display_indicator_mode":2
        // to the body, while mode 0 leaves the key out entirely rather than sending 0.
        if (userInfoBean.displayIndicatorMode != 0) {
            map["display_indicator_mode"] = userInfoBean.displayIndicatorMode
        }

        val json = JsonUtils.toJson(map)
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.updateUserInfo(requestBody).preStateThread()

    }

    fun updateSubUserInfo(userInfoBean: UserInfoBean): Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        // Unlike updateUserInfo, this names the target by user_id and sends weighing_mode, but
        // sends neither pregnant_flag nor display_indicator_mode.
        map["user_id"] = userInfoBean.userId
        map["account_name"] = userInfoBean.accountName
        map["gender"] = userInfoBean.gender
        map["birthday"] = userInfoBean.birthday
        map["height"] = userInfoBean.height
        map["avatar"] = userInfoBean.avatar
        map["person_type"] = userInfoBean.personType
        map["weighing_mode"] = userInfoBean.weighingMode
        map["algorithm_8_version"] = userInfoBean.algorithm8Version

        val json = JsonUtils.toJson(map)
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.updateSubUserInfo(requestBody).preStateThread()
    }


    fun uploadLog(userId: String, fileUrl: String): Observable<BaseStateResult> {
        val map = HashMap<String, Any>()
        // category and error_code are fixed and sent as JSON strings, not numbers. Only the file
        // URL and the user id come from the caller.
        map["category"] = "1"
        map["error_code"] = "1000"
        map["file_url"] = fileUrl
        map["user_id"] = userId

        val json = JsonUtils.toJson(map)
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.uploadLog(requestBody).preStateThread()
    }

    fun touristRegisterFinishMigration(): Observable<BaseStateResult> {
        // Takes no arguments and sends no request body from here.
        return service.touristRegisterFinishMigration().preStateThread()
    }

    ////////////////////////////////// 怀孕日志 网络相关：开始 //////////////////////////////////
    fun syncPregnancyRecord(recordList: List<PregnancyRecord>): Observable<BaseSingleList<PregnancyRecord>> {
        // mapOf gives a one-key read-only map, so the body is an object with the records under
        // pregnancy_records. The reply is parsed as a record list through standardPreThread, not
        // as a state result.
        val map = mapOf("pregnancy_records" to recordList)
        val json = JsonUtils.toJson(map)
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.syncPregnancyRecord(requestBody).standardPreThread()
    }

    fun listPregnancyRecord(userId: String): Observable<BaseSingleList<PregnancyRecord>> {
        // Fetches the records for the given userId as a BaseSingleList, with no request body.
        return service.listPregnancyRecord(userId).standardPreThread()
    }

    ////////////////////////////////// 怀孕日志 网络相关：结束 //////////////////////////////////
}
