/*
 * Wraps the Health Connect client in one shared object that keeps the client, the permission
 * launcher, the result callback and the last requested permission set in fields. initClient must
 * run first, because every later call goes through the stored client and returns false, null or an
 * empty list when it is unset, except the step read, which throws there and is caught. For
 * permissions, setPermissionCallback registers a launcher and a callback, requestPermissions
 * launches it and records the requested set, and the launcher's result is checked against that
 * set. Reads aggregate daily steps and then build exercise entries with per-session calories.
 * Uploads turn the app's data objects into records and return the inserted ids.
 */
package com.dravanex.healthconnect

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.BodyWaterMassRecord
import androidx.health.connect.client.records.BoneMassRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeightRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Percentage
import com.dravanex.healthconnect.const_.SdkStatus
import com.dravanex.healthconnect.data.BMR
import com.dravanex.healthconnect.data.BloodPressure
import com.dravanex.healthconnect.data.Bodyfat
import com.dravanex.healthconnect.data.Bone
import com.dravanex.healthconnect.data.HeartRate
import com.dravanex.healthconnect.data.Height
import com.dravanex.healthconnect.data.LBM
import com.dravanex.healthconnect.data.Water
import com.dravanex.healthconnect.data.Weight
import com.dravanex.healthconnect.ext.convert
import com.dravanex.healthconnect.ext.toLength
import com.dravanex.healthconnect.ext.toMass
import com.dravanex.healthconnect.ext.toPower
import com.dravanex.healthconnect.ext.toPressure
import com.dravanex.healthconnect.permission.Permission
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * HealthConnect SDK
 */
@RequiresApi(Build.VERSION_CODES.O)
object HealthConnect {
    /**
     * Log tag passed to logger; it is the object's simple class name.
     */
    private val tag = this.javaClass.simpleName
    /**
     * Callback stored by setPermissionCallback; requestPermissions calls it with false when no
     * launcher exists or the launch throws. The granted/denied result itself goes to the callback
     * captured inside the launcher.
     */
    private var requestCallback: ((Boolean) -> Unit)? = null
    /**
     * Optional sink for error messages. While it is null, failures in the permission, init and
     * revoke paths are silently swallowed.
     */
    var logger: Logger? = null
    /**
     * Launcher from setPermissionCallback. It stays null until that method runs, and
     * requestPermissions then reports false instead of showing a dialog.
     */
    private var requestPermissions: ActivityResultLauncher<Set<String>>? = null
    /**
     * Health permission strings from the most recent requestPermissions call. The launcher result
     * compares the granted set against these, and a null value makes the result false.
     */
    private var permissions: Set<String>? = null
    /**
     * Set only by a successful initClient. Every other method checks it for null before use,
     * except readStepsAndSportByTimeRange.
     */
    private var healthConnectClient: HealthConnectClient? = null

    const val PACKAGE_NAME = "com.google.android.apps.healthdata"


    /**
     * Whole-second length of a session, ignoring fractions. For example, a start at 10.9 s and an
     * end at 20.1 s give 20 - 10 = 10.
     */
    private fun calculateDurationSecond(session: ExerciseSessionRecord): Long {
        val startTime = session.startTime
        val endTime = session.endTime
        val durationSecond = endTime.epochSecond - startTime.epochSecond
        return durationSecond
    }


    /**
     * 异步获取运动和卡路里数据
     */
    private suspend fun fetchExerciseData(
        startTime: Instant,
        endTime: Instant,
        callback: (List<ExerciseInfo>) -> Unit
    ) {
        // Any exception is only printed, and callback is never invoked, so callers get no result
        // rather than an empty list.
        try {
            val exerciseData = getExerciseInfo(startTime, endTime)

            // Drops sessions whose total calories are 0 or less, including sessions where the
            // calorie read returned null and fell back to 0.0.
            val filteredExerciseData = exerciseData.filter { it.totalCalories > 0 }
            callback.invoke(filteredExerciseData)

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Returns (total, active) energy in kilocalories for one window, or null when the client is
     * unset. Both sums start at 0.0, so a window with no records yields (0.0, 0.0).
     */
    private suspend fun getCaloriesData(startTimeS: Instant, endTimeS: Instant): Pair<Double, Double>? {

        var totalCal = 0.0
        var activeCal = 0.0
        healthConnectClient?.let {
            val calRequest = ReadRecordsRequest(
                recordType = TotalCaloriesBurnedRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startTimeS, endTimeS)
            )

            // readRecords returns a single page of results. Only that page is summed here.
            val record = it.readRecords(calRequest).records

            Log.e("ThirdReadDataUtils", "startTime: $startTimeS   " + "endTime: $endTimeS")

            // Total calories count only records lying wholly inside the window, compared at whole
            // seconds. A record that overlaps either edge is skipped, even though the time filter
            // returned it.
            record.filter {
                it.startTime.epochSecond >= startTimeS.epochSecond && it.endTime.epochSecond <= endTimeS.epochSecond
            }.forEach { data ->
                Log.e(
                    "ThirdReadDataUtils",
                    "startTime: ${data.startTime}   " + "endTime: ${data.endTime}    calories: ${data.energy.inCalories / 1000}"
                )
                // inCalories / 1000 converts to kilocalories. For example, a record of 250000
                // calories adds 250.0.
                totalCal += data.energy.inCalories / 1000
            }

            val calActiveRequest = ReadRecordsRequest(
                recordType = ActiveCaloriesBurnedRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startTimeS, endTimeS)
            )
            // Active calories are summed from every returned record, without the containment
            // filter used for the total.
            val activeRecord = it.readRecords(calActiveRequest).records

            // Same unit conversion as the total. For example, 120000 calories adds 120.0 to
            // activeCal.
            activeRecord.forEach { data ->
                activeCal += data.energy.inCalories / 1000
            }
        } ?: return null
        return totalCal to activeCal


    }

    /**
     * Builds one ExerciseInfo per session, and returns an empty list when the client is unset. It
     * issues two more reads per session, so the cost grows with the number of sessions.
     */
    private suspend fun getExerciseInfo(startTimeS: Instant, endTimeS: Instant): List<ExerciseInfo> {
        // A null result here means there is no client; an empty session list maps to an empty
        // result in the same way.
        val exerciseData = getExerciseSessions(startTimeS, endTimeS) ?: return emptyList()


        return exerciseData.map { list ->

            val exerciseId = list.metadata.id
            // Each session's calories come from its own start and end, not from the outer query
            // range. A null (no client) falls back to zero for both values.
            val (totalCal, activeCal) = getCaloriesData(list.startTime, list.endTime) ?: (0.0 to 0.0)
            Log.e("getExerciseInfo", "totalCal: $totalCal    activeCal: $activeCal")

            // Times are converted to epoch milliseconds, while durationSecond is in whole seconds.
            ExerciseInfo(
                id = exerciseId, name = mapExerciseType(list.exerciseType),
                startTime = list.startTime.toEpochMilli(),
                endTime = list.endTime.toEpochMilli(),
                durationSecond = calculateDurationSecond(list),
                totalCalories = totalCal.toDouble(), activeCalories = activeCal,
                sourceAppName = getSourceAppName(list.metadata.dataOrigin.packageName)
            )

        }
    }

    /**
     * 获取给定时间范围内的所有运动会话记录。
     */
    private suspend fun getExerciseSessions(
        startTimeS: Instant,
        endTimeS: Instant
    ): List<ExerciseSessionRecord>? {
        // Returns null when the client is unset; otherwise it returns the records of the first
        // response page.
        return healthConnectClient?.let {
            // 构建读取运动会话记录的请求
            val request = ReadRecordsRequest(
                recordType = ExerciseSessionRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startTimeS, endTimeS)
            )

            // 执行请求并返回记录列表
            val response = it.readRecords(request)
            // The value of the let block is the method's result.
            response.records
        }
    }

    /**
     * Turns a data origin package name into a display name for a fixed set of known packages. Any
     * other package name is returned unchanged.
     */
    private fun getSourceAppName(pkgName: String): String {
        return when (pkgName) {
            "com.huawei.health" -> "Huawei Health"
            "com.google.android.apps.fitness" -> "Google Fit"
            "com.fitbit.FitbitMobile" -> "Fitbit"
            "com.garmin.android.apps.connect" -> "Garmin Connect"
            "com.polar.polarflow" -> "Polar Flow"
            "com.xiaomi.hm.health" -> "Mi Fit"
            "com.samsung.android.health.platform" -> "Samsung Health"
            else -> pkgName
        }
    }

    /**
     * Turns a Health Connect exercise type code into a display label. Several codes share one
     * label. Codes not listed get the final default label, which differs from the label for code
     * 0.
     */
    private fun mapExerciseType(type: Int): String {
        return when (type) {
            0 -> "其他锻炼"
            2 -> "羽毛球"
            4 -> "棒球"
            5 -> "篮球"
            8 -> "骑行"
            9 -> "自行车"
            10 -> "BOOT_CAMP"
            11 -> "拳击"
            13 -> "健美操"
            14, 59, 79 -> "步行"
            16 -> "舞蹈"
            25 -> "椭圆机"
            26 -> "EXERCISE_CLASS"
            27 -> "击剑"
            28, 29, 64 -> "足球"
            31 -> "FRISBEE_DISC"
            32 -> "高尔夫球"
            33 -> "引导式呼吸"
            34 -> "体操"
            35 -> "手球"
            36 -> "高强度干预训练"
            37 -> "徒步"
            38 -> "ICE_HOCKEY"
            39 -> "滑冰"
            44 -> "MARTIAL_ARTS"
            46 -> "划船"
            47 -> "滑翔伞运动"
            48 -> "普拉提"
            50 -> "墙球"
            51 -> "攀岩"
            52 -> "冰球"
            53, 54 -> "划船机"
            55 -> "橄榄球"
            56 -> "跑步"
            57 -> "跑步机"
            58 -> "帆船运动"
            60 -> "溜冰"
            61, 63 -> "滑雪"
            62 -> "单板滑雪"
            65 -> "垒球"
            66 -> "壁球"
            68 -> "爬楼"
            69 -> "爬楼机"
            70 -> "力量训练"
            71 -> "拉伸"
            72 -> "冲浪"
            73, 74 -> "游泳"
            75 -> "乒乓球"
            76 -> "网球"
            78 -> "排球"
            80 -> "水球"
            81 -> "举重"
            82 -> "轮椅"
            83 -> "瑜伽"
            else -> "其他"
        }
    }

    /**
     * 检查应用是否具有健康数据的必要权限
     */
    suspend fun checkPermission(permission: Permission): Boolean {
        // Returns false in three cases: the client is unset, the granted set lacks the permission,
        // or any throwable occurs, which is also logged.
        return try {
            // getGrantedPermissions is a suspend call, so this method must run inside a coroutine.
            healthConnectClient?.let {
                val set = it
                    .permissionController.getGrantedPermissions()
                // permission.convert() gives the Health Connect permission string that is looked
                // up in the granted set.
                set?.contains(permission.convert()) ?: false
            } ?: false
        } catch (e: Throwable) {
            logger?.log(tag, "检验权限失败，原因：${e.message}")
            false
        }
    }

    /**
     * True only if every listed permission is granted. An empty collection gives true whenever the
     * client is set, because containsAll of an empty set holds.
     */
    suspend fun checkPermissions(permissions: Collection<Permission>): Boolean {
        return try {
            healthConnectClient?.let {
                val set = it
                    .permissionController.getGrantedPermissions()
                // The inner it is a Permission, shadowing the client; each one is converted to its
                // string before the subset check.
                set?.containsAll(permissions.map { it.convert() }.toSet()) ?: false
            } ?: false
        } catch (e: Throwable) {
            logger?.log(tag, "检验权限失败，原因：${e.message}")
            false
        }
    }

    /**
     * 跳转到Health Connect的Setting页启动Intent
     *
     *
     * return Setting页对应Intent
     */
    fun getCallIntent(): Intent {
        // Opens the Health Connect settings screen when started. Building it needs no client, so
        // it works before initClient.
        return android.content.Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
    }

    /**
     * 初始化Health Connect SDK，需要在使用Health Connect SDK相关API前先执行
     *
     *
     *
     * context
     * 返回获取结果：AVAILABLE：可用，UNAVAILABLE：不可用，UNAVAILABLE_PROVIDER_UPDATE_REQUIRED：provider
     * app需要更新。
     */
    fun initClient(context: Context): SdkStatus {
        // On success the client is stored for all later calls. On failure the field keeps its
        // previous value, so an earlier client stays in use.
        try {
            // getOrCreate throws when the SDK or provider cannot be used. The exception type then
            // decides the returned status.
            healthConnectClient = HealthConnectClient.getOrCreate(context)
            return SdkStatus.AVAILABLE
        } catch (uoe: Throwable) {
            when (uoe) {
                is UnsupportedOperationException -> {
                    // This branch reports that the SDK is not available on this Android version.
                    logger?.log(tag, "当前Android版本：${Build.VERSION.SDK_INT}，Health Connect SDK不可用")
                    return SdkStatus.UNAVAILABLE
                }

                is IllegalStateException -> {
                    // This branch reports that the provider app probably needs an update.
                    logger?.log(tag, "当前版本Health Connect SDK APIs不可用，可能需要更新Health Connect App")
                    return SdkStatus.UNAVAILABLE_PROVIDER_UPDATE_REQUIRED

                }

                else -> {
                    logger?.log(tag, "Health Connect Client因为非预期的异常导致获取失败，原因：${uoe.message}")
                    // Any other failure is reported with the same status as the update case.
                    return SdkStatus.UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
                }
            }
        }
    }


    /**
     * Both times are epoch milliseconds. Steps are delivered first, then exercises, each through
     * its own callback. Neither callback runs if the step aggregation throws, which includes the
     * case of an unset client.
     */
    suspend fun readStepsAndSportByTimeRange(
        startTime: Long,
        endTime: Long,
        stepDataCallback: (List<StepInfo>) -> Unit,
        sportDataCallback: (List<ExerciseInfo>) -> Unit
    ) {
        try {

            // The / 1000 drops milliseconds, so 1700000000999 becomes second 1700000000. The value
            // is then taken as local date-time in the device's default zone, because period
            // slicing needs local times.
            val startLocalDateTime: LocalDateTime =
                Instant.ofEpochSecond(startTime / 1000).atZone(ZoneId.systemDefault())
                    .toLocalDateTime()

            val endLocalDateTime: LocalDateTime =
                Instant.ofEpochSecond(endTime / 1000).atZone(ZoneId.systemDefault())
                    .toLocalDateTime()


            // The !! throws when initClient has not succeeded. The catch below swallows that, so
            // neither callback is invoked.
            val response = healthConnectClient!!.aggregateGroupByPeriod(
                AggregateGroupByPeriodRequest(
                    metrics = setOf(StepsRecord.COUNT_TOTAL), timeRangeFilter = TimeRangeFilter.between(
                        startLocalDateTime,
                        endLocalDateTime
                    ),
                    timeRangeSlicer = Period.ofDays(1)
                )
            )

            // One StepInfo is built per one-day slice in local time, in the order the response
            // returns them.
            val stepInfoList = mutableListOf<StepInfo>()
            response.forEach { result ->
                val steps = result.result[StepsRecord.COUNT_TOTAL] ?: 0
                // Days with no step total, or with zero steps, are left out instead of being
                // reported as 0.
                if (steps > 0) {
                    stepInfoList.add(
                        StepInfo(
                            result.startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                            result.startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                            steps.toInt()
                        )
                    )
                }
            }

            // The step result is delivered before the exercise read starts, so a failure in the
            // exercise part does not affect it.
            stepDataCallback(stepInfoList)

            // The same millisecond truncation as above, but kept as Instants for the exercise and
            // calorie reads.
            val startInstant = Instant.ofEpochSecond(startTime / 1000)
            val endInstant = Instant.ofEpochSecond(endTime / 1000)
            fetchExerciseData(startInstant, endInstant, sportDataCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求应用运行所需健康数据相关权限
     *
     *
     *
     * permissions  应用所需的权限集合
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPermissions(permissions: Collection<Permission>) {
        // The permissions are converted to Health Connect permission strings; duplicates collapse
        // in the set.
        val healthPermissions = permissions.map { it.convert() }.toSet()
        try {
            // launch only opens the system dialog. The grant result arrives later through the
            // callback registered in setPermissionCallback.
            requestPermissions?.launch(healthPermissions)
                ?: run {
                    // Without a launcher, the failure is reported at once. If
                    // setPermissionCallback was never called, requestCallback is also null and
                    // nothing is reported.
                    requestCallback?.invoke(false)
                }
        } catch (e: Throwable) {
            logger?.log(tag, "请求权限失败，原因：${e.message}")
            requestCallback?.invoke(false)
        }
        // This set is stored even when the launch failed. The launcher result is checked against
        // the set from the most recent call.
        this.permissions = healthPermissions
    }

    /**
     * 取消应用所有权限授权
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun revokeAllPermissions() {
        // Failures are only logged, and an unset client makes this a no-op, so callers cannot tell
        // whether anything was revoked.
        try {
            healthConnectClient?.let {
                it.permissionController.revokeAllPermissions()
            }
        } catch (e: Throwable) {
            logger?.log(tag, "撤销所有权限失败，原因：${e.message}")
        }
    }


    /**
     * 请求权限回调监听
     *
     *
     *
     * 请求权限回调，只用于当前Activity，回调结果：true:成功,false:失败
     */
    fun setPermissionCallback(activity: ComponentActivity, callback: (Boolean) -> Unit) {
        // Both fields are replaced on each call, so only the latest activity and callback receive
        // results.
        requestCallback = callback
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, so call this during the activity's creation.
        requestPermissions = activity.registerForActivityResult(
            PermissionController.createRequestPermissionResultContract()
        ) { granted ->
            permissions?.let {
                // The request succeeds only if every permission from the last request was granted.
                // Extra grants do not matter, and a partial grant gives false.
                callback(granted.containsAll(it))
            } ?: kotlin.run {
                callback(false)
            }
        }
    }

    /**
     * 上传基础代谢率（BMR）
     *
     *
     * @param bmrList 基础代谢率列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadBMR(bmrList: List<BMR>): List<String> {

        // Returns the ids of the inserted records, in input order, or an empty list when the
        // client is unset. An exception from insertRecords propagates to the caller.
        val bmrRecords = healthConnectClient?.let {
            val records = bmrList.map {
                // timestamp is in epoch seconds and zoneOffset in whole hours. ZoneOffset.ofHours
                // throws for values outside -18 to 18.
                BasalMetabolicRateRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    basalMetabolicRate = it.value.toPower(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            // All records go in one insertRecords call, so a rejected record fails the whole
            // batch.
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return bmrRecords
    }

    /**
     * 上传血压数据
     *
     *
     * bloodPressList 血压数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadBloodPressure(bloodPressList: List<BloodPressure>): List<String> {
        // Same flow as uploadBMR. Systolic and diastolic values are both converted with the item's
        // single unit.
        val bloodPressureRecords = healthConnectClient?.let {
            val records = bloodPressList.map {
                // A given clientId becomes the record's clientRecordId; without one, plain
                // unknown-method metadata is used.
                BloodPressureRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    systolic = it.systolic.toPressure(it.unit),
                    diastolic = it.diastolic.toPressure(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return bloodPressureRecords
    }

    /**
     * 上传体脂肪息数据
     *
     *
     * bodyfatList 体脂肪息数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadBodyfat(bodyfatList: List<Bodyfat>): List<String> {
        // Same flow as uploadBMR, except the value is wrapped directly as a Percentage with no
        // unit conversion.
        val bodyFatRecords = healthConnectClient?.let {
            val records = bodyfatList.map {
                BodyFatRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    percentage = Percentage(it.value),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return bodyFatRecords
    }

    /**
     * 上传骨骼息数据
     *
     *
     * boneList 骨骼息数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadBone(boneList: List<Bone>): List<String> {
        // Same flow as uploadBMR, with the value converted by toMass using the item's unit.
        val boneRecords = healthConnectClient?.let {
            val records = boneList.map {
                BoneMassRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    mass = it.value.toMass(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return boneRecords
    }

    /**
     * 上传心率数据
     *
     *
     * heartRateList 心率数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadHeartRate(heartRateList: List<HeartRate>): List<String> {
        // Each input becomes one series record. Its start, end and sample times are epoch seconds,
        // and the single hour offset is used for both start and end.
        val heartRateRecords = healthConnectClient?.let {
            val records = heartRateList.map {
                HeartRateRecord(
                    startTime = Instant.ofEpochSecond(it.startTime),
                    endTime = Instant.ofEpochSecond(it.endTime),
                    startZoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    endZoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    samples = it.samples.map { sample ->
                        HeartRateRecord.Sample(
                            time = Instant.ofEpochSecond(sample.timestamp),
                            beatsPerMinute = sample.heartRate.toLong()
                        )
                    },
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            // The returned ids correspond one-to-one to the series records, not to individual
            // samples.
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return heartRateRecords
    }

    /**
     * 上传身高数据
     *
     *
     * heightList 身高数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadHeight(heightList: List<Height>): List<String> {
        // Same flow as uploadBMR, with the value converted by toLength using the item's unit.
        val heightRecords = healthConnectClient?.let {
            val records = heightList.map {
                HeightRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    height = it.value.toLength(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return heightRecords
    }

    /**
     * 上传瘦体重数据
     *
     *
     * lbmList 瘦体重据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadLBM(lbmList: List<LBM>): List<String> {
        // Same flow as uploadBMR, with the value converted by toMass using the item's unit.
        val leanBodyMassRecords = healthConnectClient?.let {
            val records = lbmList.map {
                LeanBodyMassRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    mass = it.value.toMass(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return leanBodyMassRecords
    }

    /**
     * 上传水分数据
     *
     *
     * waterList 水分数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadWater(waterList: List<Water>): List<String> {
        // Same flow as uploadBMR. The water value becomes a mass via toMass, not a volume.
        val bodyWaterMassRecords = healthConnectClient?.let {
            val records = waterList.map {
                BodyWaterMassRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    mass = it.value.toMass(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return bodyWaterMassRecords
    }

    /**
     * 上传体重数据
     *
     *
     * weightList 体重数据列表
     *
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun uploadWeight(weightList: List<Weight>): List<String> {
        // Same flow as uploadBMR, with the value converted by toMass using the item's unit.
        val weightRecords = healthConnectClient?.let {
            val records = weightList.map {
                WeightRecord(
                    time = Instant.ofEpochSecond(it.timestamp),
                    zoneOffset = ZoneOffset.ofHours(it.zoneOffset),
                    weight = it.value.toMass(it.unit),
                    metadata = it.clientId?.let { clientId ->
                        Metadata.unknownRecordingMethod(clientRecordId = clientId)
                    } ?: Metadata.unknownRecordingMethod()
                )
            }
            it.insertRecords(records).recordIdsList
        } ?: kotlin.run {
            emptyList()
        }

        return weightRecords
    }

    /**
     * Metadata instance built once with default values when the object is first loaded.
     */
    private val EMPTY = Metadata()
}
