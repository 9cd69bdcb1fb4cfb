/*
 * Decides at startup whether data left in the previous app database still has to be carried over,
 * and sends the user to the welcome page or the main screen through a DataMigrationListener.
 * checkDataMigration reads the stored "old_data_migrate_flag". While that flag is "0", an old
 * session key leads to the welcome page carrying that key, and an old tourist user leads to the
 * welcome page with an animation flag. migrateOldTouristData has the init helpers gather old
 * devices, girths, measurements and tourist profiles into one JsonObject and passes it to
 * MigrateStore. It then writes each returned section into the new repositories, sets the flag to
 * "1" and calls goToMain. All state lives in the key-value storage behind StorageRepositoryImpl
 * and in the old config repository.
 */
package com.dravanex.oversea.helper

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.greendao.table.OldDeviceTable
import com.dravanex.greendao.table.OldGirthMeasureDataTable
import com.dravanex.greendao.table.OldMeasuredDataTable
import com.dravanex.greendao.table.OldUserTable
import com.dravanex.greendao.table.old.repository.OldDeviceRepositoryImpl
import com.dravanex.greendao.table.old.repository.OldGirthDataRepository
import com.dravanex.greendao.table.old.repository.OldMeasureDataRepository
import com.dravanex.greendao.table.old.repository.OldSystemConfigRepositoryImpl
import com.dravanex.greendao.table.old.repository.OldUserRepositoryImpl
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.helper.listener.DataMigrationListener
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.MigrateStore
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.GirthCustomRepositoryImpl
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import java.util.Date

/**
 * 老数据转储助手
 */
object DataMigrationHelper {
    /**
     * 根据登录状态跳转
     */
    private fun judgeLoginStatus(dataMigrationListener: DataMigrationListener) {
        val saveUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
        val mainSucTag = StorageRepositoryImpl.getStringValue("user_entry_main_success", "")
        // With no main-entry tag stored, a saved user id alone is enough to reach the main screen.
        // Once a tag exists, it must equal "1" and a user id must also be present. Example: id
        // "abc" with tag "" goes to main, id "abc" with tag "0" goes to welcome, and an empty id
        // with tag "1" goes to welcome.
        if (mainSucTag.isNullOrEmpty()) {
            if (TextUtils.isEmpty(saveUserId)) {
                dataMigrationListener.goToWelcome(H5Const.WELCOME)
            } else {
                dataMigrationListener.goToMain()
            }
        } else {
            if (saveUserId.isNotEmpty() && mainSucTag == "1") {
                dataMigrationListener.goToMain()
            } else {
                dataMigrationListener.goToWelcome(H5Const.WELCOME)
            }
        }
    }

    /**
     * 检测是否需要老数据转储
     */
    fun checkDataMigration(dataMigrationListener: DataMigrationListener) {
        // The default "0" means an install with no stored flag counts as needing migration. Only
        // the success callback of migrateOldTouristData writes "1", after which every call goes
        // straight to judgeLoginStatus.
        val dataMigrateFlag = StorageRepositoryImpl.getStringValue("old_data_migrate_flag", "0")
        LogInterceptor.logAndWriteBle("DataMigrationHelper", "是否需要转储: $dataMigrateFlag")
        if ("0" == dataMigrateFlag) {
            // 需要转储 押后之前的sessionKey登录
            var oldSessionKey: String = OldSystemConfigRepositoryImpl.getStringValue("session_key", "")
            // A non-empty session key from the old config marks a logged-in account. Its units and
            // credentials are staged here and the key is handed to the welcome page, rather than
            // running the tourist migration.
            if (!TextUtils.isEmpty(oldSessionKey)) {
                // 保存当前单位
                val unitWeight =
                    OldSystemConfigRepositoryImpl.getIntValue(
                        "unit_weight",
                        2,
                        0L,
                    )
                // unitHeightIn is true when the old setting is "cm", and that is stored as 0 in
                // "unit_height_temp". "inch", or a missing value that defaults to "inch", stores
                // 1. The weight unit is copied unchanged, defaulting to 2.
                val unitHeightIn =
                    OldSystemConfigRepositoryImpl.getStringValue("unit_height", "inch", 0L) == "cm"
                StorageRepositoryImpl.saveValue("unit_weight_temp", unitWeight)
                StorageRepositoryImpl.saveValue("unit_height_temp", if (unitHeightIn) 0 else 1)

                // These are the credentials already kept in the new store. They are read first so
                // the old ones are copied only when both are empty.
                val oldLoginAccount = StorageRepositoryImpl.getStringValue("loginEmailInfo", "")
                val oldLoginPsd = StorageRepositoryImpl.getStringValue("loginPasswordInfo", "")

                val loginAccount =
                    OldSystemConfigRepositoryImpl.getStringValue("login_account", "")
                val accountPsd =
                    OldSystemConfigRepositoryImpl.getStringValue("KEY_ACCOUNT_PSD", "")
                // The copy needs all four checks to hold: new email and password empty, and old
                // account and password present. An existing saved login is therefore never
                // overwritten, and a half-filled old pair is ignored.
                if (TextUtils.isEmpty(oldLoginAccount) && TextUtils.isEmpty(oldLoginPsd) && !TextUtils.isEmpty(
                        loginAccount,
                    ) && !TextUtils.isEmpty(accountPsd)
                ) {
                    StorageRepositoryImpl.saveValue("loginEmailInfo", loginAccount)
                    StorageRepositoryImpl.saveValue("loginPasswordInfo", accountPsd)
                }

                // The old session key is added to the welcome URL as a query parameter, so the
                // login with it happens from that page instead of here.
                dataMigrationListener.goToWelcome(H5Const.WELCOME+"&sessionKey=${oldSessionKey}")
            } else {
                // 检测是否为游客账号数据
                val oldTouristInfo: OldUserTable? =
                    OldUserRepositoryImpl.fetchTouristMainUser()
                // needLogin is true only when the stored login id equals "Tourist001", the id
                // migrateOldTouristData stores. A tourist already carried over is therefore routed
                // by login status instead of being sent to the welcome page again.
                val needLogin =
                    !TextUtils.isEmpty(
                        StorageRepositoryImpl.getStringValue(
                            "login_userId",
                            "",
                        )
                    ) && StorageRepositoryImpl.getStringValue(
                        "login_userId",
                        "",
                    ) == "Tourist001"
                // The welcome page with isAnimation=1 is reached only when an old tourist main
                // user exists and the current login id is not "Tourist001". Every other case falls
                // back to judgeLoginStatus.
                if (oldTouristInfo == null || needLogin) {
                    judgeLoginStatus(dataMigrationListener)
                } else {
                    dataMigrationListener.goToWelcome(H5Const.WELCOME + "&isAnimation=1")
                }
            }
        } else {
            // Any flag value other than "0", not only "1", skips migration entirely.
            judgeLoginStatus(dataMigrationListener)
        }
    }

    /**
     * 转储老游客账号
     */
    @SuppressLint("CheckResult")
    fun migrateOldTouristData(dataMigrationListener: DataMigrationListener) {
        // A single JsonObject is passed through the four init helpers. Each helper adds its array
        // only when its old table has rows, so any of "device_binds", "girths", "measurements" or
        // "tour_info" may be absent from the request.
        val jsonObject = JsonObject()
        initOldDevice(jsonObject)
        initOldGirthData(jsonObject)
        initOldMeasureData(jsonObject)
        initOldTouristInfo(jsonObject)
        // The Disposable returned by subscribe is not kept, which is what the CheckResult
        // suppression covers. On error the callback only logs, so the flag stays "0" and the
        // listener is not called.
        MigrateStore().migrationData(jsonObject).subscribe({ onMigrateBean ->
            // 保存用户基础信息
            StorageRepositoryImpl.saveValue("login_userId", "Tourist001", cleanLogout = 1)
            // This var is overwritten on each pass over users. The measurements, girths and device
            // binds below are stamped with the local id of the user they belong to, falling back
            // to the id left by the last user in the list, or "Tourist001" if no user info came back.
            var userId = "Tourist001"
            // userIdMap links each user id returned in the response to the local id built for it.
            // Measurements, girths and device binds below are remapped through it.
            val userIdMap = mutableMapOf<String?, String>()

            if (!onMigrateBean.users.isNullOrEmpty()) {
                onMigrateBean.users?.forEach { bean ->
                    bean.userInfo?.apply {
                        // Example: userType 0 yields "Tourist001". userType 1 with userId "42"
                        // yields "Tourist00142", so a second profile gets its own local id.
                        userId = if (userType == 0) {
                            "Tourist001"
                        } else {
                            "Tourist001" + this.userId
                        }
                        userIdMap[this.userId] = userId
                        // The user object is given the local id before saving, and the original id
                        // is kept only as the map key.
                        this.userId = userId
                        // An empty locale is replaced with "en" before the user is saved.
                        if (TextUtils.isEmpty(locale)) {
                            locale = "en"
                        }
                        UserRepositoryImpl.saveUserInfo(this)

                    }
                    bean.goals?.let { goals ->
                        goals.forEach {
                            // Goals and custom girths take the local id of the user in the current
                            // loop pass, not a remapped id.
                            it.userId = userId
                            GoalRepositoryImpl.saveGoal(it)
                        }
                    }
                    bean.customGirths?.let { customGirths ->
                        customGirths.forEach {
                            it.userId = userId
                            GirthCustomRepositoryImpl.saveGirthCustom(it)
                        }
                    }
                }
            }
            // 保存用户设置
            onMigrateBean.userSetting?.apply {
                // Height and weight units are saved unconditionally. Locale and date format are
                // saved only when non-empty, so an empty value from the response cannot replace a
                // stored one.
                StorageRepositoryImpl.saveValue("heightUnit", heightUnit, "", 1, 1, 0)
                StorageRepositoryImpl.saveValue("weightUnit", weightUnit, "", 1, 1, 0)
                if (!TextUtils.isEmpty(locale)) {
                    StorageRepositoryImpl.saveValue("language", locale, "", 0, 1, 0)
                }
                if (!TextUtils.isEmpty(dateFormat)) {
                    StorageRepositoryImpl.saveValue("date_format", dateFormat, "", 0, 1, 0)
                }
                StorageRepositoryImpl.saveValue("guide_parameter", guideParameter, "", 0, 1, 0)
            }
            //保存测量数据
            onMigrateBean.measurements?.let {
                if (it.isNotEmpty()) {
                    // Each measurement's user id is remapped through userIdMap, and an id missing
                    // from the map gets the last assigned userId. Example: with map {"42" to
                    // "Tourist00142"}, "42" becomes "Tourist00142", while "7" becomes whatever id
                    // the final user loop pass set.
                    it.forEach { measure ->
                        measure.userId = userIdMap[measure.userId] ?: userId
                    }
                    MeasureDataRepositoryImpl.saveMeasureDataList(it)
                }
            }
            // 保存围度
            onMigrateBean.girths?.let {
                if (it.isNotEmpty()) {
                    // The same remapping as for measurements, applied to girths before they are
                    // saved as a list.
                    it.forEach { girth ->
                        girth.userId = userIdMap[girth.userId] ?: userId
                    }
                    GirthDataRepositoryImpl.saveGirthDataNetList(it)
                }
            }
            //绑定的设备
            onMigrateBean.deviceBinds?.let {
                if (it.isNotEmpty()) {
                    // The same remapping again for device binds, so a bind follows the local id of
                    // the user it was returned with.
                    it.forEach { deviceBind ->
                        deviceBind.userId = userIdMap[deviceBind.userId] ?: userId
                    }
                    BindDeviceRepositoryImpl.saveBindDeviceList(it)
                }
            }
            //设备机型类
            onMigrateBean.deviceModels?.let { models ->
                if (models.isNotEmpty()) {
                    // Device models carry no user id and are saved as returned when the list is
                    // non-empty.
                    DeviceInfoRepositoryImpl.saveDeviceInfoList(models)
                }
            }
            // 转储第三方信息
            migrateThirdInfo()
            // The flag is written after every repository save in this callback and before
            // navigation. The next checkDataMigration call then skips the migration branch.
            StorageRepositoryImpl.saveValue("old_data_migrate_flag", "1")
            dataMigrationListener.goToMain()
        }, {
            LogInterceptor.logAndWriteBle(DataMigrationHelper::class.java.simpleName, "游客转储失败")
        })
    }

    /**
     *  转储第三方
     */
    fun migrateThirdInfo(){
        // Old boolean switches are stored in the new store as 1 or 0 under upper-case keys. A
        // missing old value becomes 0.
        val googleFitSwitch = OldSystemConfigRepositoryImpl.getBooleanValue("google_fit_switch", false)
        StorageRepositoryImpl.saveValue("GOOGLE_FIT_SWITCH", if (googleFitSwitch) 1 else 0)

        val fitBitSwitch = OldSystemConfigRepositoryImpl.getBooleanValue("fit_bit_switch", false)
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", if (fitBitSwitch) 1 else 0)

        // Fitbit token strings and the refresh time are copied with cleanLogout = 1. A missing old
        // value is stored as an empty string, or as 0 for the time.
        StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", OldSystemConfigRepositoryImpl.getStringValue("FIT_BIT_BEAR", ""), cleanLogout = 1)
        StorageRepositoryImpl.saveValue("FIT_BIT_USERID", OldSystemConfigRepositoryImpl.getStringValue("FIT_BIT_USERID", ""), cleanLogout = 1)
        StorageRepositoryImpl.saveValue("fit_bit_access_token", OldSystemConfigRepositoryImpl.getStringValue("fit_bit_access_token", ""), cleanLogout = 1)
        StorageRepositoryImpl.saveValue("fit_bit_refresh_token", OldSystemConfigRepositoryImpl.getStringValue("fit_bit_refresh_token", ""), cleanLogout = 1)
        StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", OldSystemConfigRepositoryImpl.getLongValue("fit_bit_refresh_token_time", 0), cleanLogout = 1)
    }

    /**
     * 初始化上一个版本的设备信息
     */
    private fun initOldDevice(jsonObject: JsonObject) {
        // Each old bound device becomes one JSON object. Ids are sent as strings, and the bind
        // time is passed through DateUtils.getTimeStampToSec.
        val deviceList: List<OldDeviceTable>? =
            OldDeviceRepositoryImpl.fetchOldDevice()
        if (!deviceList.isNullOrEmpty()) {
            val jsonAsSones = JsonArray()
            for (table in deviceList) {
                val deviceJson = JsonObject()
                deviceJson.addProperty("device_bind_id", table.id.toString())
                deviceJson.addProperty("b_user_id", table.useId.toString())
                deviceJson.addProperty("mac", table.mac)
                deviceJson.addProperty("scale_name", table.scaleName)
                deviceJson.addProperty("internal_model", table.internalModel)
                deviceJson.addProperty("created_at", DateUtils.getTimeStampToSec(table.bindTime))
                deviceJson.addProperty("wifi_name", table.wifi_name)
                jsonAsSones.add(deviceJson)
            }
            jsonObject.add("device_binds", jsonAsSones)
        }
    }

    /**
     * 初始化上一个版本的围度信息
     */
    private fun initOldGirthData(jsonObject: JsonObject) {
        val oldGirthDataList: List<OldGirthMeasureDataTable>? =
            OldGirthDataRepository.fetchOldGirthData()
        if (!oldGirthDataList.isNullOrEmpty()) {
            val jsonAsSones = JsonArray()
            for (dataTable in oldGirthDataList) {
                val girthJson = JsonObject()
                girthJson.addProperty("girth_id", dataTable.girthId)
                girthJson.addProperty("user_id", dataTable.userId)
                // A timestamp whose text has 13 or more digits is taken as milliseconds, wrapped
                // in a Date and passed through getTimeStampToSec. Shorter values are sent
                // unchanged. Example: 1700000000000 has 13 digits and is converted, while
                // 1700000000 has 10 and passes through as is.
                if (dataTable.timeStamp.toString().length >= 13) {
                    girthJson.addProperty(
                        "time_stamp",
                        DateUtils.getTimeStampToSec(Date(dataTable.timeStamp.toLong())),
                    )
                } else {
                    girthJson.addProperty("time_stamp", dataTable.timeStamp)
                }
                girthJson.addProperty("time_zone", dataTable.timeZone)
                girthJson.addProperty("mac", dataTable.mac)
                girthJson.addProperty("internal_model", dataTable.internalModel)
                girthJson.addProperty("scale_name", dataTable.scaleName)
                girthJson.addProperty("neck_value", dataTable.neckValue)
                girthJson.addProperty("neck_unit", dataTable.neckUnit)
                girthJson.addProperty("shoulder_value", dataTable.shoulderValue)
                girthJson.addProperty("shoulder_unit", dataTable.shoulderUnit)
                girthJson.addProperty("arm_value", dataTable.armValue)
                girthJson.addProperty("arm_unit", dataTable.armUnit)
                girthJson.addProperty("chest_value", dataTable.chestValue)
                girthJson.addProperty("chest_unit", dataTable.chestUnit)
                girthJson.addProperty("waist_value", dataTable.waistValue)
                girthJson.addProperty("waist_unit", dataTable.waistUnit)
                girthJson.addProperty("hip_value", dataTable.hipValue)
                girthJson.addProperty("hip_unit", dataTable.hipUnit)
                girthJson.addProperty("thigh_value", dataTable.thighValue)
                girthJson.addProperty("thigh_unit", dataTable.thighUnit)
                girthJson.addProperty("calf_value", dataTable.calfValue)
                girthJson.addProperty("calf_unit", dataTable.calfUnit)
                // The left arm, thigh and calf fields are filled from the general arm, thigh and
                // calf columns. The right-side fields read their own columns.
                girthJson.addProperty("left_arm_value", dataTable.armValue)
                girthJson.addProperty("left_arm_unit", dataTable.armUnit)
                girthJson.addProperty("left_thigh_value", dataTable.thighValue)
                girthJson.addProperty("left_thigh_unit", dataTable.thighUnit)
                girthJson.addProperty("left_calf_value", dataTable.calfValue)
                girthJson.addProperty("left_calf_unit", dataTable.calfUnit)
                girthJson.addProperty("right_arm_value", dataTable.rightArmValue)
                girthJson.addProperty("right_arm_unit", dataTable.rightArmUnit)
                girthJson.addProperty("right_thigh_value", dataTable.rightThighValue)
                girthJson.addProperty("right_thigh_unit", dataTable.rightThighUnit)
                girthJson.addProperty("right_calf_value", dataTable.rightCalfValue)
                girthJson.addProperty("right_calf_unit", dataTable.rightCalfUnit)
                girthJson.addProperty("abdomen_value", dataTable.abdomenValue)
                girthJson.addProperty("abdomen_unit", dataTable.abdomenUnit)
                jsonAsSones.add(girthJson)
            }
            jsonObject.add("girths", jsonAsSones)
        }
    }

    /**
     * 初始化上一个版本的体测数据
     */
    private fun initOldMeasureData(jsonObject: JsonObject) {
        val measureDataList: List<OldMeasuredDataTable>? =
            OldMeasureDataRepository.fetchOldMeasureData()
        if (!measureDataList.isNullOrEmpty()) {
            val jsonAsSones = JsonArray()
            for (measuredData in measureDataList) {
                val measurementJson = JsonObject()
                // The server id and user id are sent as strings, and the response's user ids are
                // later matched against userIdMap in the success callback.
                measurementJson.addProperty("measurement_id", measuredData.serverId.toString())
                measurementJson.addProperty("b_user_id", measuredData.userId.toString())
                measurementJson.addProperty("weight", measuredData.weight)
                measurementJson.addProperty("bodyfat", measuredData.bodyfat)
                // The same 13-digit rule as for girths decides whether the measurement time is
                // converted or sent unchanged.
                if (measuredData.timeStamp.toString().length >= 13) {
                    measurementJson.addProperty(
                        "time_stamp",
                        DateUtils.getTimeStampToSec(Date(measuredData.timeStamp.toLong())),
                    )
                } else {
                    measurementJson.addProperty("time_stamp", measuredData.timeStamp)
                }
                measurementJson.addProperty("birthday", measuredData.birthday)
                measurementJson.addProperty("gender", measuredData.gender)
                measurementJson.addProperty("person_type", measuredData.personType)
                measurementJson.addProperty("scale_name", measuredData.scaleName)
                measurementJson.addProperty("internal_model", measuredData.internalModel)
                measurementJson.addProperty("mac", measuredData.mac)
                measurementJson.addProperty("method", measuredData.method)
                measurementJson.addProperty("resistance", measuredData.resistance)
                // sec_resistance comes from resistance500, and the two actual_ fields come from
                // the true-value columns of the same readings.
                measurementJson.addProperty("sec_resistance", measuredData.resistance500)
                measurementJson.addProperty("actual_resistance", measuredData.resistanceTrueValue)
                measurementJson.addProperty("actual_sec_resistance", measuredData.resistance500TrueValue)
                measurementJson.addProperty("bmi", measuredData.bmi)
                measurementJson.addProperty("bmr", measuredData.bmr)
                measurementJson.addProperty("body_shape", measuredData.bodyShapeType)
                measurementJson.addProperty("bodyage", measuredData.bodyage)
                measurementJson.addProperty("cardiac_index", measuredData.heartIndex)
                measurementJson.addProperty("fat_free_weight", measuredData.ffm)
                measurementJson.addProperty("heart_rate", measuredData.heartRate)
                measurementJson.addProperty("muscle", measuredData.muscle)
                measurementJson.addProperty("protein", measuredData.protein)
                measurementJson.addProperty("sinew", measuredData.skeletalMuscle)
                measurementJson.addProperty("subfat", measuredData.subfat)
                measurementJson.addProperty("visfat", measuredData.visfat)
                measurementJson.addProperty("water", measuredData.water)
                measurementJson.addProperty("bone", measuredData.bone)
                measurementJson.addProperty("pregnant_flag", measuredData.pregnant_flag)
                jsonAsSones.add(measurementJson)
            }
            jsonObject.add("measurements", jsonAsSones)
        }
    }

    /**
     * 初始化上一个版本的游客信息
     */
    private fun initOldTouristInfo(jsonObject: JsonObject) {
        val touristInfo: List<OldUserTable>? =
            OldUserRepositoryImpl.fetchTouristList()
        if (!touristInfo.isNullOrEmpty()) {
            // Area code, measure method and weight unit are read once from the old config and
            // written into every tourist object.
            val areCode: String =
                OldSystemConfigRepositoryImpl.getStringValue("sp_key_area_code", "", 0L)
            val methodO =
                OldSystemConfigRepositoryImpl.getStringValue("measure_method", "", 0L)
            val unitWeight: Int =
                OldSystemConfigRepositoryImpl.getIntValue("unit_weight", 2, 0L)
            var unitHeightIn =
                OldSystemConfigRepositoryImpl.getStringValue("unit_height", "inch", 0L) == "cm"
            // After the negation, unitHeightIn is true when the old setting is anything but "cm".
            // height_unit is then 1 for inch or missing and 0 for cm, the same 0/1 mapping
            // checkDataMigration stores.
            unitHeightIn = !unitHeightIn
            val jsonAsSones = JsonArray()
            for (table in touristInfo) {
                val touristJson = JsonObject()
                touristJson.addProperty("user_id", table.serverId.toString())
                touristJson.addProperty("account_name", table.accountName)
                // user_type is 0 only for the single fixed serverId checked here, and 1 otherwise,
                // including a null serverId. The success callback later turns type 0 into the
                // plain "Tourist001" id.
                touristJson.addProperty(
                    "user_type",
                    if (table.serverId != null && table.serverId == 8888123456789L) 0 else 1,
                )
                touristJson.addProperty("gender", table.gender)
                touristJson.addProperty("height", table.height)
                touristJson.addProperty("height_unit", if (unitHeightIn) 1 else 0)
                touristJson.addProperty("person_type", table.personType)
                touristJson.addProperty("weight_unit", unitWeight)
                touristJson.addProperty("weight_goal_unit", table.goalWeightUnit)
                touristJson.addProperty("weight_goal", table.goalWeight)
                touristJson.addProperty("locale", table.localLanguage)
                // The birthday Date is formatted by DateUtils.dateToString, while measurement
                // birthdays are passed as stored.
                touristJson.addProperty("birthday", DateUtils.dateToString(table.birthday))
                touristJson.addProperty("avatar_url", table.avatar)
                touristJson.addProperty("weight", table.weight)
                touristJson.addProperty("area_code", areCode)
                touristJson.addProperty("method", methodO)
                touristJson.addProperty("bodyfat_goal", table.bodyfat_goal)
                touristJson.addProperty("initial_weight", table.initial_weight)
                touristJson.addProperty("initial_bodyfat", table.initial_bodyfat)
                touristJson.addProperty("reach_goal_weight_flag", table.reach_goal_weight_flag)
                touristJson.addProperty("reach_goal_bodyfat_flag", table.reach_goal_bodyfat_flag)
                // set_goal_at takes the current time at migration, not a value from the old table.
                touristJson.addProperty("set_goal_at", DateUtils.getTimeStampToSec(Date()))
                jsonAsSones.add(touristJson)
            }
            // The tourist array goes under "tour_info", and the response's users list is read back
            // from it in migrateOldTouristData.
            jsonObject.add("tour_info", jsonAsSones)
        }
    }
}
