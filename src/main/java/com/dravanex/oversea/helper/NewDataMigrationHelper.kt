/*
 * Moves data from the legacy local database and settings store into the current storage, and
 * decides which screen a launch opens. checkDataMigration runs a one-time copy of shared settings,
 * guarded by the "old_data_migrate_flag" value. It then sends the listener to the lock screen or
 * goes on to checkDataMigration2, which picks a registered-user welcome carrying the session key,
 * a tourist migration welcome, or judgeLoginStatus. migrateOldTouristData runs an RxJava chain of
 * three stages: each builds a JsonObject from old tables through the init helpers, sends it
 * through MigrateStore, and saves the returned beans after rewriting user ids to the Tourist
 * scheme. Completion flags are written only after their steps finish, so an interrupted run
 * repeats on the next launch.
 */
package com.dravanex.oversea.helper

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.greendao.table.old.repository.OldDeviceRepositoryImpl
import com.dravanex.greendao.table.old.repository.OldGirthDataRepository
import com.dravanex.greendao.table.old.repository.OldGirthGoalRepository
import com.dravanex.greendao.table.old.repository.OldGrowthDataRepository
import com.dravanex.greendao.table.old.repository.OldMeasureDataRepository
import com.dravanex.greendao.table.old.repository.OldSystemConfigRepositoryImpl
import com.dravanex.greendao.table.old.repository.OldUserRepositoryImpl
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.helper.bean.OnMigrateBasicBean
import com.dravanex.oversea.helper.bean.OnMigrateGirthBean
import com.dravanex.oversea.helper.listener.DataMigrationListener
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.GirthCustomRepositoryImpl
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.MigrateStore
import com.dravanex.oversea.user.bean.RemindBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.FileUtils
import com.dravanex.oversea.util.LanguageUtils
import com.dravanex.oversea.util.alarm.AlarmHelper
import io.reactivex.Observable
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Holds no fields; progress between calls lives only in the flags and values that the repositories
 * store.
 */
object NewDataMigrationHelper {
    // 迁移设备锁
    private fun migrateDeviceLock() {
        // The password is copied only when the old lock flag is on and the stored password is not
        // blank. A set flag with a blank password leaves no DEVICE_LOCK_PASSWORD, and
        // checkDataMigration reads that key to decide whether to show the lock screen.
        val isLocked = OldSystemConfigRepositoryImpl.getBooleanValue("lock_flag", false)
        if (isLocked) {
            val lockPsw = OldSystemConfigRepositoryImpl.getStringValue("lock_pwd", "")
            if (lockPsw.isNotBlank()) {
                StorageRepositoryImpl.saveValue("DEVICE_LOCK_PASSWORD", lockPsw, "", 1, 0, 0)
            }
        }
    }

    /**
     * Always writes a value: an absent old switch reads as false and is stored as 0, and an
     * enabled one is stored as 1.
     */
    private fun migrateGoogleFit() {
        val isOpen = OldSystemConfigRepositoryImpl.getBooleanValue("google_fit_switch", false)
        StorageRepositoryImpl.saveValue("GOOGLE_FIT_SWITCH", if (isOpen) 1 else 0)
    }

    // 迁移语言设置
    private fun migrateLanguage() {
        // Nothing is written when the old store never held this key, so the new language keys stay
        // as they are.
        val hasValue = OldSystemConfigRepositoryImpl.hasValue("is_setting_language", 0L)
        if (hasValue) {
            val isSetting = OldSystemConfigRepositoryImpl.getBooleanValue("is_setting_language", false)
            if (!isSetting) { //为false，记录未手动修改过或者没安装过需要使用跟随系统语言
                StorageRepositoryImpl.saveValue("follow_system_language_key", 1)
                // The language is looked up from the default locale's country through
                // LanguageUtils.LanguageType, not from the locale's language code.
                val language = LanguageUtils.LanguageType.getLanguageTypeByCountry(Locale.getDefault().country).language
                StorageRepositoryImpl.saveValue("language", language)
            } else { //迁移保存的语言
                // A manually chosen language is copied as stored, falling back to "en" when the
                // old value is missing.
                val language = OldSystemConfigRepositoryImpl.getStringValue("sp_key_language", "en")
                StorageRepositoryImpl.saveValue("language", language)
            }
        }
    }

    // 游客模式：设备、用户、用户设置、目标、围度像片设置数据的迁移
    private fun migrateOldTouristBasicData(basicBean: OnMigrateBasicBean) {
        // login_userId is switched to the tourist id before any record is saved, and
        // migrateOldTouristData writes back the earlier value if a later stage fails.
        StorageRepositoryImpl.saveValue("login_userId", "Tourist001")
        basicBean.run {
            users?.takeIf { it.isNotEmpty() }?.forEach {
                // Users of type 0 become the main tourist "Tourist001". Every other user gets
                // "Tourist" plus its old id, so userId "42" becomes "Tourist42", and is linked to
                // the main tourist through primaryUserId.
                val temporaryUserId = if (it.userType == 0) {
                    "Tourist001"
                } else {
                    "Tourist" + it.userId
                }
                if (it.userType != 0) {
                    it.primaryUserId = "Tourist001"
                }
                it.userId = temporaryUserId
                // An empty locale defaults to "en" before the user is saved.
                if (TextUtils.isEmpty(it.locale)) {
                    it.locale = "en"
                }
                // Avatar paths under the app's private data directory are copied and replaced by
                // the returned /h5/ path; any other value passes through unchanged.
                it.avatar = copyImageFile(it.avatar, "UserAvatar")
                UserRepositoryImpl.saveUserInfo(it)
            }
            goals?.takeIf { it.isNotEmpty() }?.forEach {
                // Goals, custom girths, device binds, measurements, girths and growth records all
                // use the same id rule. The literal "8888123456789" maps to "Tourist001" and
                // anything else is prefixed, so "42" becomes "Tourist42". initOldTouristInfo gives
                // that same server id user type 0.
                it.userId = if (it.userId == "8888123456789") "Tourist001" else "Tourist" + it.userId
                GoalRepositoryImpl.saveGoal(it)
            }
            customGirths?.takeIf { it.isNotEmpty() }?.forEach {
                it.userId = if (it.userId == "8888123456789") "Tourist001" else "Tourist" + it.userId
                GirthCustomRepositoryImpl.saveGirthCustom(it)
            }
            // Units and guide parameter are always written. Language and date format are written
            // only when the server returned a non-empty value, so an empty one keeps the setting
            // already stored.
            userSetting?.run {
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
            // forEach runs only on a non-empty list, and the also block runs only after it. The
            // whole list is therefore saved in one call after every id has been rewritten, and a
            // null or empty list saves nothing.
            deviceBinds?.takeIf { it.isNotEmpty() }?.forEach {
                it.userId = if (it.userId == "8888123456789") "Tourist001" else "Tourist" + it.userId
            }?.also {
                BindDeviceRepositoryImpl.saveBindDeviceList(deviceBinds)
            }
            // Device models are saved as returned, with no id rewriting.
            deviceModels?.takeIf { it.isNotEmpty() }?.run {
                DeviceInfoRepositoryImpl.saveDeviceInfoList(this)
            }
        }
    }

    /**
     * Receives either the server result or, when there was nothing to upload, an empty
     * MeasurementListData, in which case nothing is saved.
     */
    private fun migrateOldTouristMeasureData(listData: MeasurementListData) {
        val measurements = listData.measurements
        if (!measurements.isNullOrEmpty()) {
            measurements.forEach {
                it.userId = if (it.userId == "8888123456789") "Tourist001" else "Tourist" + it.userId
            }
            MeasureDataRepositoryImpl.saveMeasureDataList(measurements)
        }
    }

    /**
     * Girth records and growth records are checked and saved independently, so either list may be
     * empty without affecting the other.
     */
    private fun migrateOldTouristGirthData(girthBean: OnMigrateGirthBean) {
        val girths = girthBean.girths
        if (!girths.isNullOrEmpty()) {
            girths.forEach {
                it.userId = if ("8888123456789" == it.userId) "Tourist001" else "Tourist" + it.userId
            }
            GirthDataRepositoryImpl.saveGirthDataNetList(girths)
        }
        val growthRecords = girthBean.growthRecords
        if (!growthRecords.isNullOrEmpty()) {
            growthRecords.forEach {
                it.userId = if (it.userId == "8888123456789") "Tourist001" else "Tourist" + it.userId
                // Growth pictures go through copyImageFile like avatars, so private local files
                // are copied to the H5 folder before the record is saved.
                it.picture = copyImageFile(it.picture, "BabyGrowthRecordPicture")
            }
            GrowthRecordDataRepositoryImpl.saveGrowthRecordList(growthRecords)
        }
    }

    // 将应用私有目录下的图片复制到H5目录，返回以/h5/开头的路径
    private fun copyImageFile(imgPath: String, folderName: String): String {
        // BaseApplication.instance is dereferenced with !!, so this helper needs the application
        // instance to be set.
        val packagePath = BaseApplication.instance!!.baseContext.packageName
        // The dots in the package name are escaped so they match literally. A path such as
        // /data/user/0/<package>/files/a.jpg matches, while an http URL does not and is returned
        // as is.
        val reg = Pattern.compile("^/data/.+/${packagePath.replace(".", "\\.")}/.+")
        if (!reg.matcher(imgPath).find()) {
            return imgPath
        }
        // When the copied path contains "/h5/", everything before it is dropped, so
        // ".../files/h5/UserAvatar/a.jpg" becomes "/h5/UserAvatar/a.jpg". Otherwise the full path
        // from copyFileToH5 is kept.
        var absoluteImagePath = FileUtils.copyFileToH5(BaseApplication.instance!!.baseContext, imgPath, folderName)
        if (absoluteImagePath.contains("/h5/")) {
            absoluteImagePath = absoluteImagePath.substring(absoluteImagePath.indexOf("/h5/"))
        }
        return absoluteImagePath
    }

    // 迁移旧设备绑定数据
    private fun initOldDevice(jsonObject: JsonObject) {
        // "device_binds" is added only when old devices exist; otherwise the request object lacks
        // the key. Numeric ids are sent as strings, and the bind time is converted to seconds
        // through DateUtils.getTimeStampToSec.
        val oldDeviceList = OldDeviceRepositoryImpl.fetchOldDevice()
        if (!oldDeviceList.isNullOrEmpty()) {
            val jsonArray = JsonArray()
            for (device in oldDeviceList) {
                val item = JsonObject().apply {
                    addProperty("device_bind_id", device.id.toString())
                    addProperty("b_user_id", device.useId.toString())
                    addProperty("mac", device.mac)
                    addProperty("scale_name", device.scaleName)
                    addProperty("internal_model", device.internalModel)
                    addProperty("created_at", DateUtils.getTimeStampToSec(device.bindTime))
                    addProperty("wifi_name", device.wifi_name)
                }
                jsonArray.add(item)
            }
            jsonObject.add("device_binds", jsonArray)
        }
    }

    // 迁移旧围度数据
    private fun initOldGirthData(jsonObject: JsonObject): Int {
        // Returns the number of old girth rows, so migrateOldTouristData can skip the upload when
        // this count and the growth count are both zero. The "girths" key is added only for a
        // non-empty list.
        val oldGirthDataList = OldGirthDataRepository.fetchOldGirthData()
        if (oldGirthDataList.isNotEmpty()) {
            val jsonArray = JsonArray()
            for (girthData in oldGirthDataList) {
                val item = JsonObject().apply {
                    addProperty("girth_id", girthData.girthId)
                    addProperty("user_id", girthData.userId)
                    // A timestamp whose string form has 13 or more digits is treated as
                    // milliseconds and converted to seconds. For example, 1600000000000 is
                    // converted, while the 10-digit 1600000000 is sent unchanged.
                    if (girthData.timeStamp.toString().length >= 13) {
                        addProperty("time_stamp", DateUtils.getTimeStampToSec(Date(girthData.timeStamp.toLong())))
                    } else {
                        addProperty("time_stamp", girthData.timeStamp)
                    }
                    addProperty("time_zone", girthData.timeZone)
                    addProperty("mac", girthData.mac)
                    addProperty("internal_model", girthData.internalModel)
                    addProperty("scale_name", girthData.scaleName)
                    addProperty("neck_value", girthData.neckValue)
                    addProperty("neck_unit", girthData.neckUnit)
                    addProperty("shoulder_value", girthData.shoulderValue)
                    addProperty("shoulder_unit", girthData.shoulderUnit)
                    addProperty("arm_value", girthData.armValue)
                    addProperty("arm_unit", girthData.armUnit)
                    addProperty("chest_value", girthData.chestValue)
                    addProperty("chest_unit", girthData.chestUnit)
                    addProperty("waist_value", girthData.waistValue)
                    addProperty("waist_unit", girthData.waistUnit)
                    addProperty("hip_value", girthData.hipValue)
                    addProperty("hip_unit", girthData.hipUnit)
                    addProperty("thigh_value", girthData.thighValue)
                    addProperty("thigh_unit", girthData.thighUnit)
                    addProperty("calf_value", girthData.calfValue)
                    addProperty("calf_unit", girthData.calfUnit)
                    // The left_* fields are filled from the same arm, thigh and calf values and
                    // units as the unsuffixed fields.
                    addProperty("left_arm_value", girthData.armValue)
                    addProperty("left_arm_unit", girthData.armUnit)
                    addProperty("left_thigh_value", girthData.thighValue)
                    addProperty("left_thigh_unit", girthData.thighUnit)
                    addProperty("left_calf_value", girthData.calfValue)
                    addProperty("left_calf_unit", girthData.calfUnit)
                    addProperty("right_arm_value", girthData.rightArmValue)
                    addProperty("right_arm_unit", girthData.rightArmUnit)
                    addProperty("right_thigh_value", girthData.rightThighValue)
                    addProperty("right_thigh_unit", girthData.rightThighUnit)
                    addProperty("right_calf_value", girthData.rightCalfValue)
                    addProperty("right_calf_unit", girthData.rightCalfUnit)
                    addProperty("abdomen_value", girthData.abdomenValue)
                    addProperty("abdomen_unit", girthData.abdomenUnit)
                }
                jsonArray.add(item)
            }
            jsonObject.add("girths", jsonArray)
        }
        return oldGirthDataList.size
    }

    // 迁移旧宝宝成长记录
    private fun initOldGrowthData(jsonObject: JsonObject): Int {
        // Like initOldGirthData, returns the row count and adds "growth_records" only when there
        // are rows.
        val oldGrowthDataList = OldGrowthDataRepository.fetchOldGrowthData()
        if (oldGrowthDataList.isNotEmpty()) {
            val jsonArray = JsonArray()
            for (growthData in oldGrowthDataList) {
                val item = JsonObject().apply {
                    addProperty("growth_record_id", growthData.growthRecordId)
                    addProperty("user_id", growthData.userId)
                    // Only a timestamp of exactly 13 digits is divided by 1000, with integer
                    // division, so 1600000000123 becomes 1600000000. A timestamp of any other
                    // length is sent unchanged.
                    if (growthData.timestamp.toString().length == 13) {
                        addProperty("timestamp", growthData.timestamp.toLong() / 1000)
                    } else {
                        addProperty("timestamp", growthData.timestamp)
                    }
                    addProperty("record_timestamp", growthData.recordTimestamp)
                    addProperty("picture", growthData.picture)
                    addProperty("weight", growthData.weight)
                    addProperty("height", growthData.height)
                    // height_unit is always sent as "0", whatever the old record holds.
                    addProperty("height_unit", "0")
                    addProperty("headline", growthData.headline)
                    addProperty("mac", growthData.mac)
                }
                jsonArray.add(item)
            }
            jsonObject.add("growth_records", jsonArray)
        }
        return oldGrowthDataList.size
    }

    // 迁移体脂测量数据
    private fun initOldMeasureData(jsonObject: JsonObject): Int {
        // Unlike the girth and growth builders, this one always adds "measurements", as an empty
        // array when there are no rows. It returns the array size, which migrateOldTouristData
        // checks against zero.
        val oldMeasureDataList = OldMeasureDataRepository.fetchOldMeasureData()
        val jsonArray = JsonArray()
        if (oldMeasureDataList.isNotEmpty()) {
            for (item in oldMeasureDataList) {
                // The per-row jsonObject shadows the parameter, so inside the loop the name refers
                // to the row. The request object is touched only after the loop.
                val jsonObject = JsonObject().apply {
                    addProperty("measurement_id", item.serverId.toString())
                    addProperty("b_user_id", item.userId.toString())
                    addProperty("weight", item.weight)
                    addProperty("bodyfat", item.bodyfat)
                    if (item.timeStamp.toString().length >= 13) {
                        addProperty("time_stamp", DateUtils.getTimeStampToSec(Date(item.timeStamp.toLong())))
                    } else {
                        addProperty("time_stamp", item.timeStamp)
                    }
                    addProperty("birthday", item.birthday)
                    addProperty("gender", item.gender)
                    addProperty("person_type", item.personType)
                    addProperty("scale_name", item.scaleName)
                    addProperty("internal_model", item.internalModel)
                    addProperty("mac", item.mac)
                    addProperty("method", item.method)
                    addProperty("resistance", item.resistance)
                    addProperty("sec_resistance", item.resistance500)
                    addProperty("actual_resistance", item.resistanceTrueValue)
                    addProperty("actual_sec_resistance", item.resistance500TrueValue)
                    addProperty("bmi", item.bmi)
                    addProperty("bmr", item.bmr)
                    addProperty("body_shape", item.bodyShapeType)
                    addProperty("bodyage", item.bodyage)
                    addProperty("cardiac_index", item.heartIndex)
                    addProperty("fat_free_weight", item.ffm)
                    addProperty("heart_rate", item.heartRate)
                    addProperty("muscle", item.muscle)
                    addProperty("protein", item.protein)
                    addProperty("sinew", item.skeletalMuscle)
                    addProperty("subfat", item.subfat)
                    addProperty("visfat", item.visfat)
                    addProperty("water", item.water)
                    addProperty("bone", item.bone)
                    addProperty("pregnant_flag", item.pregnant_flag)
                }
                jsonArray.add(jsonObject)
            }
        }
        jsonObject.add("measurements", jsonArray)
        return jsonArray.size()
    }

    // 迁移旧目标数据
    private fun initOldTouristGirthGoal(jsonObject: JsonObject) {
        // Adds "girth_goals" only when old goals exist and returns no count, so it never causes
        // the basic stage to be skipped.
        val oldGirthGoalList = OldGirthGoalRepository.fetchOldGirthGoalData()
        if (oldGirthGoalList.isNotEmpty()) {
            val jsonArray = JsonArray()
            for (girthGoal in oldGirthGoalList) {
                val item = JsonObject().apply {
                    addProperty("girth_goal_id", girthGoal.oldGirthGoalId)
                    addProperty("user_id", girthGoal.userId)
                    addProperty("girth_type", girthGoal.oldGirthType)
                    addProperty("setup_goal_at", girthGoal.setupGoalAt)
                    addProperty("goal_value", girthGoal.goalValue)
                    addProperty("goal_unit", girthGoal.goalUnit)
                    addProperty("initial_value", girthGoal.oldInitialValue)
                    addProperty("initial_unit", girthGoal.oldInitialUnit)
                    addProperty("finish_goal_at", girthGoal.finishGoalAt)
                    addProperty("finish_value", girthGoal.finishValue)
                    addProperty("finish_unit", girthGoal.finishUnit)
                }
                jsonArray.add(item)
            }
            jsonObject.add("girth_goals", jsonArray)
        }
    }

    // 迁移游客信息
    private fun initOldTouristInfo(jsonObject: JsonObject) {
        val usersList = OldUserRepositoryImpl.fetchTouristList()
        if (usersList.isNotEmpty()) {
            // Area code, measurement method and both units are read once and applied to every
            // tourist row. The weight unit defaults to 2, and the height unit is 0 only for "cm"
            // and 1 for anything else, including the "inch" default.
            val areaCode = OldSystemConfigRepositoryImpl.getStringValue("sp_key_area_code", "", 0L)
            val measureMethod = OldSystemConfigRepositoryImpl.getStringValue("measure_method", "", 0L)
            val weightUnit = OldSystemConfigRepositoryImpl.getIntValue("unit_weight", 2, 0L)
            val heightUnit = if ("cm" == OldSystemConfigRepositoryImpl.getStringValue("unit_height", "inch", 0L)) {
                0
            } else {
                1
            }
            val jsonArray = JsonArray()
            for (item in usersList) {
                val jsonObject = JsonObject().apply {
                    addProperty("user_id", item.serverId.toString())
                    // Falls back to nickName when accountName is null or blank.
                    addProperty("account_name", if (item.accountName.isNullOrBlank()) item.nickName else item.accountName)
                    // categoryType 1 gives user type 3 first. Otherwise any server id other than
                    // 8888123456789 gives 1, and only that id gives 0, which
                    // migrateOldTouristBasicData then turns into "Tourist001".
                    addProperty("user_type", if (item.categoryType == 1) {
                        3
                    } else if (item.serverId != 8888123456789L) {
                        1
                    } else {
                        0
                    })
                    addProperty("gender", item.gender)
                    addProperty("height", item.height)
                    addProperty("height_unit", heightUnit)
                    addProperty("person_type", item.personType)
                    addProperty("weight_unit", weightUnit)
                    addProperty("weight_goal_unit", item.goalWeightUnit)
                    addProperty("weight_goal", item.goalWeight)
                    addProperty("locale", item.localLanguage)
                    addProperty("birthday", DateUtils.dateToString(item.birthday))
                    addProperty("avatar_url", item.avatar)
                    addProperty("weight", item.weight)
                    addProperty("area_code", areaCode)
                    addProperty("method", measureMethod)
                    addProperty("bodyfat_goal", item.bodyfat_goal)
                    addProperty("initial_weight", item.initial_weight)
                    addProperty("initial_bodyfat", item.initial_bodyfat)
                    addProperty("reach_goal_weight_flag", item.reach_goal_weight_flag)
                    addProperty("reach_goal_bodyfat_flag", item.reach_goal_bodyfat_flag)
                    // set_goal_at is the current time in seconds at the moment of migration, not a
                    // value from the old record.
                    addProperty("set_goal_at", DateUtils.getTimeStampToSec(Date()))
                }
                jsonArray.add(jsonObject)
            }
            jsonObject.add("tour_info", jsonArray)
        }
    }

    // 迁移提醒
    private fun migrateRemind() {
        // Each remind timestamp is nowTime minus its slot number, so the slots get distinct
        // values. With nowTime 5000 they become 4999, 4998 and 4997.
        val nowTime = (System.currentTimeMillis() / 1000).toInt()
        // The old clocks use slots 1 to 3, because until excludes 4; empty slots are skipped.
        for (i in 1 until 4) {
            val time = OldSystemConfigRepositoryImpl.getStringValue("clock_time_$i", "")
            if (!TextUtils.isEmpty(time)) {
                // time is expected as "hour:minute". toInt().toString() drops leading zeros, so
                // "08:05" becomes hour "8" and minute "5".
                val strings = time.split(":")
                val isOpen = OldSystemConfigRepositoryImpl.getBooleanValue("clock_status_$i", false)
                LogInterceptor.logAndWriteBle("migrateRemind $i: $time, $isOpen")
                val remindBean = RemindBean().apply {
                    timeStamp = nowTime - i
                    remindHour = strings[0].toInt().toString()
                    remindMinute = strings[1].toInt().toString()
                    // An enabled clock becomes enableFlag 1 with repeatStatus 0x7f; a disabled one
                    // gets 0 for both.
                    if (isOpen) {
                        enableFlag = 1
                        repeatStatus = 0x7f
                    } else {
                        enableFlag = 0
                        repeatStatus = 0
                    }
                    remindType = "weight"
                    remindKey = "weight_remind_tips"
                }
                RemindRepositoryImpl.saveRemind(remindBean)
                // The old keys are deleted after saving, so a slot is migrated at most once, even
                // if the common flag is never written.
                OldSystemConfigRepositoryImpl.deleteValueByName("clock_time_$i")
                OldSystemConfigRepositoryImpl.deleteValueByName("clock_status_$i")
                // The alarm is scheduled only when the application instance is available; the
                // remind is saved either way.
                BaseApplication.instance?.let {
                    AlarmHelper.launchRemind(it, remindBean)
                }
            }
        }
    }

    private fun migrateSamsungHealth() {
        // Uses the same 1/0 mapping as migrateGoogleFit and writes a value even when the old
        // switch is absent.
        val isOpen = OldSystemConfigRepositoryImpl.getBooleanValue("sHealth_switch", false)
        StorageRepositoryImpl.saveValue("SAMSUNG_HEALTH_SWITCH", if (isOpen) 1 else 0)
    }

    // 迁移单位判断标记
    private fun migrateUnit() {
        // Temp unit values are written only when the old key exists, so a missing old key leaves
        // no temp key behind. Height uses the same mapping as initOldTouristInfo: "cm" gives 0,
        // and anything else gives 1.
        if (OldSystemConfigRepositoryImpl.hasValue("unit_weight", 0L)) {
            val unitWeight = OldSystemConfigRepositoryImpl.getIntValue("unit_weight", 2, 0L)
            StorageRepositoryImpl.saveValue("unit_weight_temp", unitWeight)
        }
        if (OldSystemConfigRepositoryImpl.hasValue("unit_height", 0L)) {
            val heightUnit = if ("cm" == OldSystemConfigRepositoryImpl.getStringValue("unit_height", "inch", 0L)) {
                0
            } else {
                1
            }
            StorageRepositoryImpl.saveValue("unit_height_temp", heightUnit)
        }
    }

    // 迁移用户登录的账户和密码
    private fun migrateUserLoginEmailAndPassword() {
        // The old account and password are copied only when both new values are empty and both old
        // values are non-empty. Existing new credentials are never overwritten, and a half-filled
        // pair is never copied.
        val loginEmailInfo = StorageRepositoryImpl.getStringValue("loginEmailInfo", "")
        val loginPasswordInfo = StorageRepositoryImpl.getStringValue("loginPasswordInfo", "")
        val loginAccount = OldSystemConfigRepositoryImpl.getStringValue("login_account", "")
        val loginPassword = OldSystemConfigRepositoryImpl.getStringValue("KEY_ACCOUNT_PSD", "")
        if (TextUtils.isEmpty(loginEmailInfo) && TextUtils.isEmpty(loginPasswordInfo)) {
            if (!TextUtils.isEmpty(loginAccount) && !TextUtils.isEmpty(loginPassword)) {
                StorageRepositoryImpl.saveValue("loginEmailInfo", loginAccount)
                StorageRepositoryImpl.saveValue("loginPasswordInfo", loginPassword)
            }
        }
    }

    // 根据登录状态决定进入主页或欢迎页
    private fun judgeLoginStatus(dataMigrationListener: DataMigrationListener) {
        val loginUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
        val entryMainSuccess = StorageRepositoryImpl.getStringValue("user_entry_main_success", "")
        // With no entry flag stored, a saved login id goes to main and a missing one goes to
        // welcome. With a flag, main needs both a login id and the flag "1"; anything else goes to
        // welcome. For example, flag "0" with id "Tourist001" goes to welcome.
        if (entryMainSuccess.isEmpty()) {
            if (TextUtils.isEmpty(loginUserId)) {
                dataMigrationListener.goToWelcome(H5Const.WELCOME)
            } else {
                dataMigrationListener.goToMain()
            }
        } else if (loginUserId.isNotEmpty() && entryMainSuccess == "1") {
            dataMigrationListener.goToMain()
        } else {
            dataMigrationListener.goToWelcome(H5Const.WELCOME)
        }
    }

    // 迁移公共部分数据，之后检查设备锁
    fun checkDataMigration(dataMigrationListener: DataMigrationListener) {
        // A missing flag defaults to "0", so a fresh install runs the common migration once. "1"
        // is written only after every step returns, so an exception in any step leaves the flag
        // unset and repeats the whole block on the next launch.
        val migrateFlag = StorageRepositoryImpl.getStringValue("old_data_migrate_flag", "0")
        LogInterceptor.logAndWriteBle(
            "DataMigrationHelper",
            "\u662f\u5426\u9700\u8981\u8f6c\u50a8(\u516c\u5171\u90e8\u5206): " + (migrateFlag == "0")
        )
        if (migrateFlag == "0") {
            migrateUserLoginEmailAndPassword()
            migrateDeviceLock()
            migrateUnit()
            migrateLanguage()
            migrateGoogleFit()
            migrateSamsungHealth()
            migrateRemind()
            StorageRepositoryImpl.saveValue("old_data_migrate_flag", "1")
        }
        // The lock check runs on every call, not only after migration. Any non-blank stored lock
        // password routes to goToLock instead of going on to checkDataMigration2.
        if (StorageRepositoryImpl.getStringValue("DEVICE_LOCK_PASSWORD", "").isNotBlank()) {
            dataMigrationListener.goToLock()
        } else {
            checkDataMigration2(dataMigrationListener)
        }
    }

    // 检查注册用户及游客数据是否需要迁移
    fun checkDataMigration2(dataMigrationListener: DataMigrationListener) {
        val loginUser = OldUserRepositoryImpl.fetchLoginUser()
        val sessionKey = OldSystemConfigRepositoryImpl.getStringValue("session_key", "")
        // The registered-user path needs both an old login user and a non-blank session key;
        // otherwise the tourist check decides.
        if (loginUser != null && sessionKey.isNotBlank()) {
            // This flag is read with the user's server id as an extra argument. That keeps it
            // apart from the common flag and from the tourist flag, which is read with
            // "Tourist001".
            val migrateFlag = StorageRepositoryImpl.getStringValue("old_data_migrate_flag", "0", loginUser.serverId.toString())
            LogInterceptor.logAndWriteBle(
                "DataMigrationHelper",
                "\u662f\u5426\u9700\u8981\u8f6c\u50a8(\u6ce8\u518c\u7528\u6237\u90e8\u5206): " + (migrateFlag == "0") + " " + sessionKey.isNotBlank()
            )
            if (migrateFlag == "0") {
                // The session key is passed in the welcome URL and then blanked in the old store.
                // The next launch therefore skips this branch and goes on to the tourist check or
                // judgeLoginStatus.
                dataMigrationListener.goToWelcome(H5Const.WELCOME + "&sessionKey=" + sessionKey)
                OldSystemConfigRepositoryImpl.saveValue("session_key", "")
            } else {
                judgeLoginStatus(dataMigrationListener)
            }
        } else if (checkNeedMigrateTourist()) {
            dataMigrationListener.goToWelcome(H5Const.WELCOME + "&isAnimation=1")
        } else {
            judgeLoginStatus(dataMigrationListener)
        }
    }

    fun checkNeedMigrateTourist(): Boolean {
        // The result is true only when the tourist flag is still "0", an old main tourist exists,
        // and the current login id is not "Tourist001". If any one fails, checkDataMigration2
        // falls back to judgeLoginStatus.
        val migrateFlag = StorageRepositoryImpl.getStringValue("old_data_migrate_flag", "0", "Tourist001")
        val touristMainUser = OldUserRepositoryImpl.fetchTouristMainUser()
        val loginUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
        val isTouristLogin = !TextUtils.isEmpty(loginUserId) && loginUserId == "Tourist001"
        LogInterceptor.logAndWriteBle(
            "DataMigrationHelper",
            "\u662f\u5426\u9700\u8981\u8f6c\u50a8(\u6e38\u5ba2\u90e8\u5206):" + (migrateFlag == "0") + ", " + (touristMainUser != null) + ", " + !isTouristLogin
        )
        return migrateFlag == "0" && touristMainUser != null && !isTouristLogin
    }

    // 迁移Fitbit授权信息
    fun migrateFitbit() {
        val accessToken = OldSystemConfigRepositoryImpl.getStringValue("fit_bit_access_token", "")
        // Nothing is migrated, not even the switch, unless an access token is present.
        if (accessToken.isNotBlank()) {
            val isOpen = OldSystemConfigRepositoryImpl.getBooleanValue("fit_bit_switch", false)
            StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", if (isOpen) 1 else 0)
            // Fitbit credentials and tokens are saved with cleanLogout = 1 (cleared at logout),
            // while the switch is saved without it.
            StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", OldSystemConfigRepositoryImpl.getStringValue("FIT_BIT_BEAR", ""), cleanLogout = 1)
            StorageRepositoryImpl.saveValue("FIT_BIT_USERID", OldSystemConfigRepositoryImpl.getStringValue("FIT_BIT_USERID", ""), cleanLogout = 1)
            StorageRepositoryImpl.saveValue("fit_bit_access_token", accessToken, cleanLogout = 1)
            StorageRepositoryImpl.saveValue("fit_bit_refresh_token", OldSystemConfigRepositoryImpl.getStringValue("fit_bit_refresh_token", ""), cleanLogout = 1)
            StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", OldSystemConfigRepositoryImpl.getLongValue("fit_bit_refresh_token_time", 0L), cleanLogout = 1)
        }
    }

    // 游客模式数据依次迁移：基础数据、测量数据、围度及成长记录
    fun migrateOldTouristData(dataMigrationListener: DataMigrationListener) {
        val migrateStore = MigrateStore()
        // previousLoginUserId is captured before the chain because the basic stage overwrites
        // login_userId. The error handler writes it back before calling judgeLoginStatus.
        val previousLoginUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
        // The stages run strictly in order: basic data, then measurements, then girths and growth
        // records. An error in any stage skips the rest and goes to the error handler, while data
        // saved by earlier stages stays saved.
        Observable.just("")
            .flatMap {
                val jsonObject = JsonObject()
                // Device binds, tourist info and girth goals go out in one request. The basic
                // stage is never skipped, even when all three are absent.
                initOldDevice(jsonObject)
                initOldTouristInfo(jsonObject)
                initOldTouristGirthGoal(jsonObject)
                migrateStore.migrationBasicData(jsonObject)
            }
            .map { migrateOldTouristBasicData(it) }
            .flatMap {
                val jsonObject = JsonObject()
                // With no local measurements, an empty result is emitted instead of calling
                // MigrateStore, and the following map saves nothing.
                if (initOldMeasureData(jsonObject) == 0) {
                    Observable.just(MeasurementListData())
                } else {
                    migrateStore.migrationMeasureData(jsonObject)
                }
            }
            .map { migrateOldTouristMeasureData(it) }
            .flatMap {
                val jsonObject = JsonObject()
                // Both builders always run, because + evaluates both operands. The request is
                // skipped only when both counts are zero, and then an empty bean flows on to the
                // save step.
                if (initOldGirthData(jsonObject) + initOldGrowthData(jsonObject) == 0) {
                    Observable.just(OnMigrateGirthBean())
                } else {
                    migrateStore.migrationGirthData(jsonObject)
                }
            }
            .map { migrateOldTouristGirthData(it) }
            .subscribe({
                // The tourist flag is set only on success, so after a failure
                // checkNeedMigrateTourist keeps returning true while its other conditions hold.
                // Success goes straight to main without consulting judgeLoginStatus.
                StorageRepositoryImpl.saveValue("old_data_migrate_flag", "1", "Tourist001")
                dataMigrationListener.goToMain()
            }, {
                LogInterceptor.logAndWriteBle(javaClass.simpleName, "\u6e38\u5ba2\u56f4\u5ea6\u6570\u636e\u8f6c\u50a8\u5931\u8d25")
                StorageRepositoryImpl.saveValue("login_userId", previousLoginUserId)
                judgeLoginStatus(dataMigrationListener)
            })
    }
}
