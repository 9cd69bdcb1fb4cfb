/*
 * Reads a time range of step and exercise data from one of three outside health sources (Fitbit
 * web API, Health Connect or Samsung Health). It turns the results into StepRecordBean and
 * SportRecordBean lists tagged with source code 1, 2 or 4, and passes them to a single callback.
 * readThirdStepAndSportRecords is the entry point: it moves the start back to local midnight,
 * converts seconds to milliseconds and launches the matching reader on the activity's lifecycle
 * scope. Each reader first loads the primary user and returns without calling back if there is
 * none; step calories come from calcStepCalorie using that user's weight. Each reader calls back
 * only once every part of its data has arrived, and Health Connect reads are kept from overlapping
 * by a one-permit semaphore.
 */
package com.dravanex.oversea.util

import android.annotation.SuppressLint
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.healthconnect.ExerciseInfo
import com.dravanex.healthconnect.HealthConnect
import com.dravanex.healthconnect.StepInfo
import com.dravanex.healthconnect.const_.SdkStatus
import com.dravanex.healthconnect.permission.Permission
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.ThirdAccountStore
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.StepRecordBean
import com.dravanex.oversea.util.fitbit.FitBit
import com.dravanex.oversea.util.shealth.SamsungHealthDataReader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * Holds no per-call state apart from the lazily built account store and the Health Connect
 * semaphore, so every call shares those two.
 */
object ThirdReadDataUtils {
    const val TAG = "ThirdReadDataUtils"

    /**
     * Built on first use and shared by the token refresh request and every per-day Fitbit summary
     * request.
     */
    private val thirdAccountStore: ThirdAccountStore by lazy { ThirdAccountStore() }

    /**
     * One permit, taken with tryAcquire, so a second Health Connect read that overlaps a running
     * one returns at once instead of waiting, and its caller gets no callback.
     */
    private val readStepsAndSportSemaphore = Semaphore(1)

    /**
     * 根据体重和步数计算卡路里消耗
     *
     * @param weight 单位kg
     * @param steps 步数
     */
    private fun calcStepCalorie(weight: Double, steps: Long): Long {
        // Worked example for 60 kg and 10000 steps: weightMate 1,500,000, weightNum 23181.82,
        // weightStep 32,130,002.52, baseStep 4,950,000, calorie 371.30, which rounds to 371.
        val weightMate = weight * 25000
        val weightNum = (weightMate - 340909) / 50
        val weightStep = (weightNum * steps / 500) * 693 / 10
        val baseStep = 495 * steps
        // weight is a Double, so everything from weightMate onward is floating point and the
        // division keeps its fraction until the BigDecimal rounding below.
        val calorie = (baseStep + weightStep + 50000) / 100_000
        // 四舍五入
        val bigCalorie = BigDecimal(calorie.toString()).setScale(0, RoundingMode.HALF_UP)
        // Callers narrow this Long to Int when building their records.
        return bigCalorie.toLong()
    }

    /**
     * The Disposable returned by each subscribe call is not kept, which this lint check would
     * otherwise report.
     */
    @SuppressLint("CheckResult")
    private fun readFitbitData(
        startTime: Long,
        endTime: Long,
        callback: (List<StepRecordBean>, List<SportRecordBean>) -> Unit
    ) {
        // Without a primary user, nothing is read and the callback is never invoked.
        val bean = UserRepositoryImpl.fetchPrimaryUser() ?: return
        // accessToken and bearer are vars because a token refresh inside checkFitbitAuthorized
        // overwrites them, so the per-day requests that follow use the new values.
        var accessToken = StorageRepositoryImpl.getStringValue("fit_bit_access_token", "")
        var bearer = StorageRepositoryImpl.getStringValue("FIT_BIT_BEAR", "")

        /**
         * 当Fitbit开关是开启状态
         * 如果access_token有效，直接上传数据，并且验证refresh_token是否快过期
         * 如果access_token无效，判断refresh_token有没过期
         * 如果refresh_token有效,则重新获取access_token和refresh_token，提交本次数据
         * 如果refresh_token无效，直接将开关关掉
         */
        fun checkFitbitAuthorized(f: (Boolean) -> Unit) {
            // The switch is stored as an Int where 1 means enabled; any other value only logs, f
            // is never called, and the caller receives no data.
            if (StorageRepositoryImpl.getIntValue(
                    "FIT_BIT_SWITCH",
                    0
                ) == 1
            ) {
                var refreshToken = StorageRepositoryImpl.getStringValue("fit_bit_refresh_token", "")
                var refreshTokenTime =
                    StorageRepositoryImpl.getLongValue("fit_bit_refresh_token_time", 0)
                var userId = StorageRepositoryImpl.getStringValue("FIT_BIT_USERID", "")
                QNLoggerUtils.d(
                    "FITBIT_DEBUG",
                    "fitbitUploadWithValidity--hasRefreshToken:${refreshToken.isNotEmpty()},expires_in:$refreshTokenTime,fitbitUserId:$userId,bearer:$bearer"
                )
                //有授权
                if (accessToken.isNotEmpty() && refreshToken.isNotEmpty() && bearer.isNotEmpty()) {
                    // refreshTokenTime is an absolute millisecond deadline saved further down as
                    // now plus expires_in; a refresh starts once now is within one hour of it. A
                    // missing value defaults to 0, so it always refreshes.
                    if (System.currentTimeMillis() > refreshTokenTime - 1 * 60 * 60 * 1000) {
                        QNLoggerUtils.recordLog(
                            FitBit.TAG,
                            "revokeAuthorization--needRefreshToken"
                        )
                        //已过期
                        thirdAccountStore.refreshAccessToken(refreshToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                            // If the refresh result is null, the block is skipped and f is not
                            // called, so no callback reaches the caller.
                            it?.run {
                                QNLoggerUtils.recordLog("FITBIT_DEBUG", "成功刷新授权")
                                // All five fields are read without null checks; a missing key
                                // throws inside onNext.
                                accessToken = it["access_token"].asString
                                refreshToken = it["refresh_token"].asString
                                // 注意这里是以秒为单位，需要转换成毫秒
                                refreshTokenTime = it["expires_in"].asLong * 1000L
                                bearer = it["token_type"].asString
                                userId = it["user_id"].asString
                                StorageRepositoryImpl.saveValue("fit_bit_access_token", accessToken, cleanLogout = 1)
                                StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refreshToken, cleanLogout = 1)
                                // Saving now plus the lifetime turns the relative expires_in into
                                // the absolute deadline that the check above compares against.
                                StorageRepositoryImpl.saveValue(
                                    "fit_bit_refresh_token_time",
                                    System.currentTimeMillis() + refreshTokenTime,
                                    cleanLogout = 1
                                )
                                StorageRepositoryImpl.saveValue("FIT_BIT_USERID", userId, cleanLogout = 1)
                                StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", bearer, cleanLogout = 1)
                                // Runs on the main thread because of observeOn, so the per-day
                                // requests are started from there.
                                f(true)
                            }

                        }, {
                            // A failed refresh switches Fitbit off and clears the access token, so
                            // later calls stop at the switch check until it is set to 1 again.
                            StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
                            StorageRepositoryImpl.saveValue("fit_bit_access_token", "", cleanLogout = 1)
                            QNLoggerUtils.recordLog(
                                FitBit.TAG,
                                "fitbitUploadWithValidity onError: ${it.localizedMessage}"
                            )
                            f(false)
                        })
                    } else {
                        // The token is not near its deadline, so reading continues at once with
                        // the stored credentials.
                        f(true)
                    }
                } else {
                    // If any of the access token, refresh token or bearer is missing, the switch
                    // is turned off the same way as on a failed refresh.
                    StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
                    StorageRepositoryImpl.saveValue("fit_bit_access_token", "", cleanLogout = 1)
                    QNLoggerUtils.recordLog(
                        FitBit.TAG,
                        "fitbit未授权 UploadWithValidity--hasAccessToken:${accessToken.isNotEmpty()},hasRefreshToken:${refreshToken.isNotEmpty()},fitbitUserId:$userId,bearer:$bearer"
                    )
                    f(false)
                }
            } else {
                QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_BLE,
                    "ThirdReadDataUtils",
                    "fitbit 授权开关未打开"
                )
            }
        }

        // Data is requested only after the credentials are confirmed or refreshed; on false
        // nothing more happens.
        checkFitbitAuthorized {
            if (it) {
                // 需要把startTime和endTime都转成yyyy-MM-dd
                val startDateStr = DateUtils.dateToString(Date(startTime), "yyyy-MM-dd")
                val endDateStr = DateUtils.dateToString(Date(endTime), "yyyy-MM-dd")
                // 输出startDate到endDate的日期
                val allDateList = mutableListOf<String>()
                // A range inside a single calendar day becomes one date string.
                if (startDateStr == endDateStr) {
                    allDateList.add(startDateStr)
                } else {
                    val startDate = DateUtils.stringToDate(startDateStr, "yyyy-MM-dd")
                    val endDate = DateUtils.stringToDate(endDateStr, "yyyy-MM-dd")
                    // The loop yields exactly diff dates starting at the start day; for example,
                    // diff 3 gives the start day and the two days after it. A diff of 0 or less
                    // leaves the list empty, no request is made and the callback never fires.
                    val diff = DateUtils.getDaysDiff(startDate, endDate)
                    for (i in 0 until diff) {
                        // Steps forward from local midnight in fixed 24-hour increments, and each
                        // result is formatted back to yyyy-MM-dd.
                        val tempDate = Date(startDate.time + i * 24 * 60 * 60 * 1000L)
                        allDateList.add(DateUtils.dateToString(tempDate, "yyyy-MM-dd"))
                    }
                }
                // 这里开始定义两个列表并且在获取到所有数据以后，执行回调
                val tempStepRecordList = mutableListOf<StepRecordBean>()
                val tempSportRecordList = mutableListOf<SportRecordBean>()
                // Counts answered days, whether each answer succeeded or failed, so the callback
                // fires once the last one arrives.
                var loopIndex = 0
                allDateList.forEach { date ->
                    readFitbitStepData(bearer, accessToken, date) {
                        // Responses are delivered on Schedulers.io() threads and can run at the
                        // same time, so the counter and both lists are updated only under this
                        // lock.
                        synchronized(allDateList) {
                        loopIndex++
                        if (it != null) {
                            // 解析sport_list
                            val activities = it.getAsJsonArray("activities")
                            // Adds up the steps of every activity that day, including activities
                            // whose calories are 0 and that are not stored as sport records.
                            var activityStepCount = 0L
                            activities.forEach { jsonElement ->
                                val activityJson = jsonElement.asJsonObject
                                // calories大于0的才作为运动记录
                                val calories = activityJson["calories"]?.asLong ?: 0
                                val activityDate = activityJson.get("startDate").asString
                                val totalSteps = activityJson.get("steps")?.asLong ?: 0
                                activityStepCount += totalSteps
                                if (calories > 0) {
                                    // This startTime shadows the method parameter; "00:00" is used
                                    // when the activity has no start time flagged.
                                    val startTime =
                                        if (activityJson.has("hasStartTime") && activityJson.has("startTime") && activityJson.get(
                                                "hasStartTime"
                                            )
                                                .asBoolean
                                        ) activityJson.get("startTime").asString else "00:00"
                                    // Source code 1 marks Fitbit; the start is local date plus
                                    // time converted to epoch seconds, and duration goes from
                                    // milliseconds to seconds.
                                    val sportRecord = SportRecordBean(
                                        bean.userId,
                                        "",
                                        "",
                                        "",
                                        activityDate,
                                        1,
                                        (DateUtils.stringToDate(
                                            "$activityDate $startTime",
                                            "yyyy-MM-dd HH:mm"
                                        ).time / 1000).toInt(),
                                        activityJson.get("name").asString,
                                        0,
                                        ((activityJson.get("duration")?.asLong
                                            ?: 0) / 1_000).toInt(),
                                        calories.toInt(),
                                        bean.weight,
                                        0.0,
                                        0,
                                        "Fitbit"
                                    )
                                    tempSportRecordList.add(sportRecord)
                                }
                            }
                            // 保存数据
                            val summary = it.getAsJsonObject("summary")
                            val totalSteps = summary.get("steps")?.asLong ?: 0
                            // Example: summary 8000 steps with activities holding 3000 gives
                            // calories computed from 5000 steps, while the record still stores all
                            // 8000 steps.
                            val stepCount =
                                max(totalSteps - activityStepCount, 0) // 运动数据已经包含了对应的步数，计算卡路里时需要剔除
                            // Days with no steps produce no step record, but their activities are
                            // still kept.
                            if (totalSteps > 0) {
                                val stepRecord = StepRecordBean(
                                    bean.userId,
                                    totalSteps.toInt(),
                                    calcStepCalorie(bean.weight, stepCount).toInt(),
                                    1,
                                    date,
                                    0
                                )
                                tempStepRecordList.add(stepRecord)
                            }
                        }
                        // The callback runs on whichever io thread delivered the last response,
                        // while it still holds the lock.
                        if (loopIndex == allDateList.size) {
                            callback.invoke(tempStepRecordList, tempSportRecordList)
                        }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one day's activity summary; a failure is passed on as null so the caller still
     * counts the day as answered.
     */
    private fun readFitbitStepData(
        bearer: String,
        accessToken: String,
        date: String,
        a: (JsonObject?) -> Unit
    ) {
        thirdAccountStore.getFitbitActivitiesSummary(bearer, accessToken, "-", date)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                QNLoggerUtils.recordLog(TAG, "readFitbitStepData成功，结果: ${JsonUtils.toJson(it)}")
                a.invoke(it)
            }, {
                QNLoggerUtils.recordLog(TAG, "readFitbitStepData发生异常: ${it.localizedMessage}")
                a.invoke(null)
            })
    }

    /**
     * Suspends only while HealthConnect.readStepsAndSportByTimeRange runs; each early return below
     * leaves the callback uncalled.
     */
    private suspend fun readHealthConnectData(
        context: AppCompatActivity,
        startTime: Long,
        endTime: Long,
        callback: (List<StepRecordBean>, List<SportRecordBean>) -> Unit
    ) {
        val userInfoBean = UserRepositoryImpl.fetchPrimaryUser() ?: return
        // The semaphore is not taken yet, so returning here needs no release.
        if (HealthConnect.initClient(context) != SdkStatus.AVAILABLE) {
            LogInterceptor.logAndWriteBle("Health Connect不可用直接返回")
            return
        }
        val pers = listOf(
            Permission.READ_EXERCISE,
            Permission.READ_STEPS,
            Permission.READ_CALORIES
        )
        // Stops at the first missing permission among exercise, steps and calories.
        for (per in pers) {
            if (!HealthConnect.checkPermission(per)) {
                LogInterceptor.logAndWriteBle("没有写权限: ${per.name}")
                return
            }
        }
        // The permission checks run before this, so a rejected call never reaches the finally
        // block and never releases a permit it does not hold.
        if (!readStepsAndSportSemaphore.tryAcquire()) {
            LogInterceptor.logAndWriteBle("多个协程读写数据，直接返回")
            return
        }
        // 步数和运动数据都读取完成后才执行回调
        var stepCallbackList: List<StepRecordBean>? = null
        var sportCallbackList: List<SportRecordBean>? = null
        val stepCallback: (List<StepInfo>) -> Unit = { stepDataList ->
            Log.e(
                TAG, "readHealthConnectData, stepDataList: ${JsonUtils.toJson(stepDataList)}"
            )
            LogInterceptor.logAndWrite("StepHistory", "--------记录起点--------")
            LogInterceptor.logAndWrite(
                "StepHistory",
                "HealthConnect获取数据起始时间-结束时间：$startTime-$endTime"
            )
            for (stepInfo in stepDataList) {
                LogInterceptor.logAndWrite(
                    "StepHistory",
                    "${stepInfo.startTime}, ${stepInfo.endTime}, ${stepInfo.stepCount}"
                )
            }
            LogInterceptor.logAndWrite("StepHistory", "--------记录终点--------")
            val stepRecordList = mutableListOf<StepRecordBean>()
            for (stepInfo in stepDataList) {
                // Source code 2 marks Health Connect; each StepInfo becomes its own record, dated
                // by its start time.
                val stepRecordBean = StepRecordBean(
                    userInfoBean.userId,
                    stepInfo.stepCount,
                    calcStepCalorie(userInfoBean.weight, stepInfo.stepCount.toLong()).toInt(),
                    2,
                    DateUtils.dateToString(Date(stepInfo.startTime), "yyyy-MM-dd"),
                    0
                )
                stepRecordList.add(stepRecordBean)
            }
            stepCallbackList = stepRecordList
            if (sportCallbackList != null) {
                callback.invoke(stepRecordList, sportCallbackList!!)
            }
        }
        val sportCallback: (List<ExerciseInfo>) -> Unit = {
            Log.e(
                TAG, "readHealthConnectData, sportDataList: ${JsonUtils.toJson(it)}"
            )
            val sportRecordList = mutableListOf<SportRecordBean>()
            for (sportInfo in it) {
                // Exercise start is stored in epoch seconds and calories are truncated to Int.
                val sportRecordBean = SportRecordBean(
                    userInfoBean.userId,
                    "",
                    "",
                    "",
                    DateUtils.dateToString(
                        Date(sportInfo.startTime),
                        "yyyy-MM-dd"
                    ),
                    2,
                    (sportInfo.startTime / 1000).toInt(),
                    sportInfo.name,
                    0,
                    sportInfo.durationSecond.toInt(),
                    sportInfo.totalCalories.toInt(),
                    userInfoBean.weight,
                    0.0,
                    0,
                    "Health Connect"
                )
                sportRecordList.add(sportRecordBean)
            }
            sportCallbackList = sportRecordList
            if (stepCallbackList != null) {
                callback.invoke(stepCallbackList!!, sportRecordList)
            }
        }
        // The finally block releases the permit even if the read throws, so a failure does not
        // block later reads.
        try {
            HealthConnect.readStepsAndSportByTimeRange(
                startTime, endTime,
                stepCallback,
                sportCallback
            )
        } finally {
            readStepsAndSportSemaphore.release()
        }
    }

    /**
     * Unlike the Health Connect path, no semaphore guards this, so overlapping calls each read
     * independently.
     */
    private fun readSamsungData(
        startTime: Long,
        endTime: Long,
        dataCallback: (List<StepRecordBean>, List<SportRecordBean>) -> Unit
    ) {
        val bean = UserRepositoryImpl.fetchPrimaryUser() ?: return

        // Both stay null until their reader answers; the second reader to answer invokes
        // dataCallback with both lists.
        var tempStepRecordList: List<StepRecordBean>? = null
        var tempSportRecordList: List<SportRecordBean>? = null

        // Exceptions thrown while the two reads are running are printed and swallowed, and the
        // caller then gets no callback.
        try {
            // 读取每日步数数据
            SamsungHealthDataReader.readDailyStepData(startTime, endTime) {
                // An empty array still sets the list to a non-null value, so the other reader can
                // complete the pair.
                tempStepRecordList = if (it.isEmpty) {
                    listOf()
                } else {
                    val stepRecordList = mutableListOf<StepRecordBean>()
                    for (stepData in it) {
                        val jsonObject = stepData.asJsonObject
                        // Samsung data supplies one step total per date; source code 4 marks it.
                        val stepCount = jsonObject.get("steps").asLong
                        val date = jsonObject.get("date").asString

                        // 创建步数记录
                        val stepRecord = StepRecordBean(
                            bean.userId,
                            stepCount.toInt(),
                            calcStepCalorie(bean.weight, stepCount).toInt(),
                            4,
                            date,
                            0
                        )
                        stepRecordList.add(stepRecord)
                    }
                    stepRecordList
                }
                if (tempSportRecordList != null) {
                    dataCallback.invoke(tempStepRecordList!!, tempSportRecordList!!)
                }
            }

            // 读取运动数据
            SamsungHealthDataReader.readSportData(startTime, endTime) {
                // Same completion handshake as the step reader: set this list, then invoke if the
                // step list already exists.
                tempSportRecordList = if (it.isEmpty) {
                    listOf()
                } else {
                    val sportRecordList = mutableListOf<SportRecordBean>()
                    for (sportData in it) {
                        val jsonObject = sportData.asJsonObject
                        val calorie = jsonObject.get("calorie").asLong
                        // These locals shadow the method parameters; startTime is stored as epoch
                        // seconds.
                        val startTime = jsonObject.get("startTime").asLong
                        val endTime = jsonObject.get("endTime").asLong
                        val date = jsonObject.get("date").asString
                        // The duration is treated as milliseconds and stored in seconds.
                        val duration = jsonObject.get("duration").asLong
                        val sportName = jsonObject.get("name").asString ?: ""

                        // 创建运动记录
                        val sportRecord = SportRecordBean(
                            bean.userId,
                            "",
                            "",
                            "",
                            date,
                            4,
                            (startTime / 1000).toInt(),
                            sportName,
                            0,
                            (duration / 1000).toInt(),
                            calorie.toInt(),
                            bean.weight,
                            0.0,
                            0,
                            "Samsung Health"
                        )
                        sportRecordList.add(sportRecord)
                    }
                    sportRecordList
                }
                if (tempStepRecordList != null) {
                    dataCallback.invoke(tempStepRecordList!!, tempSportRecordList!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 读取三方步数和运动数据
     * @param syncPlatform 三方平台
     * @param startTime 开始记录的时间 秒
     * @param endTime 结束记录的时间 秒
     */
    fun readThirdStepAndSportRecords(
        context: AppCompatActivity,
        syncPlatform: Int,
        startTime: Long,
        endTime: Long,
        dataCallback: (List<StepRecordBean>, List<SportRecordBean>) -> Unit
    ) {
        // startTime and endTime arrive in seconds and are multiplied by 1000 only for the log text
        // here and for the readers below.
        LogInterceptor.logAndWriteBle("开始读取三方数据 syncPlatform = $syncPlatform, startTime = ${DateUtils.dateToString(Date(startTime * 1000), "yyyy年MM月dd日 HH:mm")}, endTime = ${
            DateUtils.dateToString(
                Date(
                    endTime * 1000
                ), "yyyy年MM月dd日 HH:mm"
            )
        }")

        // 在开始读取的时候，设置成当天的0点0分0秒
        val startDate = Date(startTime * 1000)
        // Moves the start back to 00:00:00 of its local day in milliseconds, so a whole first day
        // is read.
        val zeroTimestamp: Long = DateUtils.getZeroTimestamp(startDate)
        val startTimeStr = DateUtils.dateToString(startDate, "yyyy/MM/dd HH:mm:ss")
        LogInterceptor.logAndWriteBle("开始时间转换为当天零点毫秒值:$zeroTimestamp $startTimeStr")
        // The coroutine belongs to the activity's lifecycleScope, but Rx and reader callbacks that
        // have already started still deliver after that.
        context.lifecycleScope.launch(Dispatchers.Main) {
            // Only 1, 2 and 4 are handled; any other value launches nothing and the callback never
            // fires.
            if (syncPlatform == 1) {
                readFitbitData(zeroTimestamp, endTime * 1000, dataCallback)
            } else if (syncPlatform == 2) {
                readHealthConnectData(context, zeroTimestamp, endTime * 1000, dataCallback)
            } else if (syncPlatform == 4) {
                readSamsungData(zeroTimestamp, endTime * 1000, dataCallback)
            }
        }
    }
}
