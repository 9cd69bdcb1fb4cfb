/*
 * Pushes a user's measurements that have not yet been sent to Samsung Health, Fitbit, Google Fit
 * and Health Connect. uploadDataToThirdApp starts a background coroutine on the IO dispatcher and
 * reads the logged-in user id from storage. Only when that user's age is at least 13 does it run
 * the four uploaders, one after another. Each uploader checks its own switch or connection state,
 * fetches pending records from the repositories and passes them to that service's uploader. The
 * Samsung Health path also writes the upload flags back to the repositories itself, once the
 * insert callback reports success.
 */
package com.dravanex.oversea.util

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.util.fitbit.FitBit
import com.dravanex.oversea.util.healthconnect.HealthConnectUploader
import com.dravanex.oversea.util.shealth.NewSHealth
import com.dravanex.oversea.util.shealth.SHealthDataForInsert
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ThirdUploadDataUtils {

    const val TAG = "ThirdUploadDataUtils"

    fun uploadDataToThirdApp(context: Context) {
        // The handler only logs the failure. All four uploaders run in one coroutine, so an
        // exception in any of them ends the run and skips the ones after it.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            LogInterceptor.logAndWriteBle(
                TAG,
                "上传三方数据失败，${exception.localizedMessage}"
            )
        }
        GlobalScope.launch(Dispatchers.IO + errorHandler) {
            val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
            // A missing user or a null age counts as 0, so nothing is uploaded. An age of 12 skips
            // everything, and an age of 13 runs all four uploaders in the order below.
            if((UserRepositoryImpl.fetchUserInfo(userId)?.age ?: 0) >= 13){
                uploadDataToSamsungHealth(userId)
                uploadDataToFitBit(userId)
                uploadDataToGoogleFit(context,userId)
                uploadDataToHealthConnect(context, userId)
            }
        }
    }

    private suspend fun uploadDataToHealthConnect(context: Context, userId: String) {
        if (!HealthConnectUploader.isOpen(context)) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_BLE,
                TAG,
                "Health Connect 授权开关未打开"
            )
            return
        }

        val weightAndBfList = MeasureDataRepositoryImpl.fetchNotUploadHealthConnectDataList(userId)
        val bodyFatAndWhrList =
            BodyfatCalculationDataRepositoryImpl.fetchNotUploadHealthConnectDataList(userId)
        HeartRateRepository.fetchNotUploadHealthConnectHeartRates(userId)
        // The "health_connect" tag selects blood records not yet sent to Health Connect. The
        // Samsung path uses its own tag, so each service tracks upload state separately.
        val bloodList =
            BloodDataRepository.fetchUnUploadThirdAppBloodDataList(userId, "health_connect")

        // Weight and body fat go first, then the calculated body composition records, then blood
        // pressure, each awaited in turn inside this suspend function.
        HealthConnectUploader.uploadMeasureData(context,weightAndBfList)
        HealthConnectUploader.uploadBodyfatCalculationData(context,bodyFatAndWhrList)
        HealthConnectUploader.uploadBloodPressureDatas(context,bloodList)
    }

    private fun uploadDataToGoogleFit(context: Context, userId: String) {
        // Only a stored value of exactly 1 enables the upload. The default of 0, used when the key
        // was never written, takes the logging branch.
        if (StorageRepositoryImpl.getIntValue("GOOGLE_FIT_SWITCH", 0) == 1) {
            val measureDataList =
                MeasureDataRepositoryImpl.fetchNotUploadGoogleFitDataList(userId)
            //过滤出没有上传googlefit的bcm数据
            val bcmDataList =
                BodyfatCalculationDataRepositoryImpl.fetchNotUploadGoogleFitDataList(userId)
            // Both lists are filtered again on isUploadGoogleFit == 0, so only records with that
            // flag still at 0 reach the uploader, whatever the repository query returned.
            NewGoogleFit.uploadData(
                context,
                measureDataList.filter {
                    it.isUploadGoogleFit == 0
                },
                bcmDataList.filter {
                    it.isUploadGoogleFit == 0
                })

        } else {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_BLE,
                TAG,
                "Googlefit 授权开关未打开"
            )
        }
    }

    private fun uploadDataToFitBit(userId: String) {
        if (StorageRepositoryImpl.getIntValue("FIT_BIT_SWITCH", 0) == 1) {
            val measureDataList =
                MeasureDataRepositoryImpl.fetchNotUploadFitbitDataList(userId)
            //过滤出没有上传fitbit的bcm数据
            val bcmDataList =
                BodyfatCalculationDataRepositoryImpl.fetchNotUploadFitbitDataList(userId)

            //上次过度访问fitbit的时间戳
            val fitBitErrorTimestamp = StorageRepositoryImpl.getLongValue("error_code_too_many_timestamp", 0L)
            // This is a one-hour cooldown after Fitbit reported too many requests; 1000 * 60 * 60
            // is 3,600,000 ms. If the stored time is 10:00, a run at 10:45 returns here without
            // uploading, while a run at 11:01 continues. A stored 0 means no such error was
            // recorded.
            if (fitBitErrorTimestamp != 0L && System.currentTimeMillis() - fitBitErrorTimestamp <= 1000 * 60 * 60) {
                LogInterceptor.logAndWriteBle(TAG, "fitbit访问次数过多，一小时内不再同步数据")
                return
            }

            //称重数据、bcm数据、食物数据、水分数据合计每次最多上传十条
            val measureUploadList = measureDataList.filter {
                // A measure record is kept unless both its weight flag and its body-fat flag are
                // non-zero, so it is included while either part is still pending. take(10) then
                // keeps at most the first ten.
                !(it.isUploadFitbitWeight != 0 && it.isUploadFitbitBodyfat != 0)
            }.take(10)

            // The body composition records get whatever is left of the budget of ten. For example,
            // 7 measure records leave room for at most 3 of them, and 10 measure records leave
            // none.
            val bcmUploadList = if (measureUploadList.size >= 10) {
                emptyList()
            } else {
                bcmDataList.filter { it.isUploadFitbit == 0 }.take(10 - measureUploadList.size)
            }

            // Food records are only requested while fewer than ten items are chosen. They arrive
            // as a JSON array from the food provider. If the provider is absent or returns null,
            // an empty JsonArray is parsed, which gives an empty list.
            val foodUploadList = if (measureUploadList.size + bcmUploadList.size >= 10) {
                emptyList()
            } else {
                val iosFoodRecordList =
                    FoodietProviderManager.fetchJsFoodietDataProvider()?.fetchNotUploadFitbitFoodRecords(userId)?: JsonArray()
                val foodieList: List<FoodRecordBean> = JsonUtils.mGson.fromJson(
                    iosFoodRecordList,
                    object : TypeToken<List<FoodRecordBean>>() {}.type
                )
                foodieList
            }

            // Drink records are only fetched when the measure, body composition and food lists
            // together hold fewer than ten items.
            val drinkUploadList = if (measureUploadList.size + bcmUploadList.size + foodUploadList.size >= 10) {
                emptyList()
            } else {
                DrinkDataRepositoryImpl.fetchNotUploadFitbitDataList(userId)
            }
            FitBit.fitbitUploadListWithValidity(
                measureUploadList,
                bcmUploadList,
                foodUploadList,
                drinkUploadList)
        } else {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_BLE,
                TAG,
                "fitbit 授权开关未打开"
            )
        }
    }

    /**
     * The lint check is suppressed because the Disposable returned by each subscribe call below is
     * not kept.
     */
    @SuppressLint("CheckResult")
    private fun uploadDataToSamsungHealth(userId: String) {
        // When Samsung Health is not connected, the method logs and returns, so none of the
        // weight, height or blood pressure sections run.
        if (!NewSHealth.isConnected) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_BLE,
                TAG,
                "三星健康 授权开关未打开"
            )
            return
        }

        //体重信息一条一条操作，防止上传失败时不能标记上传成功
        if (NewSHealth.isWeightPermissionAcquired()) {
            for (body in MeasureDataRepositoryImpl.fetchNotUploadSHealthDataList(userId)) {
                // Every list starts with the same two entries, start_time and time_offset. That is
                // why the size check further down asks for more than 2. The offset is the zone in
                // hours times 3,600,000, so a value of 8 gives 28,800,000.
                val weightList = mutableListOf<SHealthDataForInsert>()
                //秒时间戳转毫秒
                weightList.add(
                    SHealthDataForInsert(
                        1,
                        "start_time",
                        (body.timeStamp.toLong() * 1000).toString()
                    )
                )
                //时区信息
                weightList.add(
                    SHealthDataForInsert(
                        1,
                        "time_offset",
                        (DateUtils.getTimeZone().toLong() * 60 * 60 * 1000).toString()
                    )
                )

                //体重界面如果判断该条数据没有被上传成功，进行上传
                if (body.isUploadSamsungHealth and 1 == 0) {
                    // isUploadSamsungHealth is a bit set: bit value 1 marks the weight part as
                    // sent and bit value 2 marks the body composition part. With a flag of 2, for
                    // example, weight, body fat and height are added here and the body composition
                    // block below is skipped.
                    weightList.add(
                        SHealthDataForInsert(
                            4,
                            "weight",
                            body.weight.toString()
                        )
                    )
                    weightList.add(
                        SHealthDataForInsert(
                            4,
                            "body_fat",
                            body.bodyfat.toString()
                        )
                    )
                    weightList.add(
                        SHealthDataForInsert(
                            4,
                            "height",
                            body.height.toString()
                        )
                    )
                }

                //BCM信息如果判断该条数据没有被上传成功，进行上传
                if (body.isUploadSamsungHealth and 2 == 0) {
                    // Water is stored as a percentage and sent as a mass. For example, 55 with a
                    // weight of 80 gives 44.0. A water value of 0 or less is left out.
                    if (body.water > 0) {
                        weightList.add(
                            SHealthDataForInsert(
                                4,
                                "total_body_water",
                                (body.water * body.weight / 100).toString()
                            )
                        )
                    }

                    // The basal metabolic rate is truncated to an integer before sending, so
                    // 1650.7 becomes "1650".
                    if (body.bmr > 0) {
                        weightList.add(
                            SHealthDataForInsert(
                                2,
                                "basal_metabolic_rate",
                                body.bmr.toInt().toString()
                            )
                        )
                    }
                }

                // A list holding only the two time entries has nothing to send. In that case the
                // record is marked 3 (both bits) and saved straight away instead of making an
                // empty insert.
                if (weightList.size > 2) {
                    // On success the flag becomes 3. Each part was either already marked or was
                    // included in this insert, so both count as sent. On failure the flag stays as
                    // it was, and the record is still pending on a later run.
                    Observable.just(weightList)
                        .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                            NewSHealth.weightUtil.toInsertData(it) { success ->
                                //上传成功就标记上传成功
                                if (success) {
                                    body.isUploadSamsungHealth = 3
                                    MeasureDataRepositoryImpl.saveMeasureData(body)
                                }
                                null
                            }
                        }
                } else {
                    body.isUploadSamsungHealth = 3
                    MeasureDataRepositoryImpl.saveMeasureData(body)
                }
            }
        }

        //判断个人界面是否上传成功
        if (NewSHealth.isHeightPermissionAcquired()) {

            // The profile upload looks up the user by the login id read again from storage, not by
            // the userId parameter.
            val loginUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
            val userInfo = UserRepositoryImpl.fetchUserInfo(loginUserId)

            userInfo?.let {
                // Height from the profile is sent only while the user's flag is 0, and the flag is
                // set to 1 after a successful insert. There is no measurement time here, so
                // start_time is the current time.
                if (it.isUploadSamsungHealth == 0) {
                    Observable.just(
                        listOf<SHealthDataForInsert>(
                            SHealthDataForInsert(
                                1,
                                "start_time",
                                System.currentTimeMillis().toString()
                            ),
                            SHealthDataForInsert(
                                1,
                                "time_offset",
                                (DateUtils.getTimeZone().toLong() * 60 * 60 * 1000).toString()
                            ),
                            SHealthDataForInsert(
                                4,
                                "height",
                                it.height.toString()
                            )
                        )
                    )
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe { dataTypeList: List<SHealthDataForInsert> ->
                            NewSHealth.weightUtil.toInsertData(
                                dataTypeList
                            ) { success -> //上传成功就标记相应上传成功
                                if (success) {
                                    it.isUploadSamsungHealth = 1
                                    UserRepositoryImpl.saveUserInfo(it)
                                }
                                null
                            }
                        }
                }
            }
        }

        if (NewSHealth.isBloodPressurePermissionAcquired()) {
            for (blood in BloodDataRepository.fetchUnUploadThirdAppBloodDataList(
                userId = userId,
                thirdAppType = "samsung_health"
            )) {
                // A record with a systolic or diastolic value of 0 or less is skipped and keeps
                // its flag. start_time is the moment of upload, not the time the reading was
                // taken.
                if (blood.systolic > 0 && blood.diastolic > 0) {
                    Observable.just(
                        listOf<SHealthDataForInsert>(
                            SHealthDataForInsert(
                                1,
                                "start_time",
                                System.currentTimeMillis().toString()
                            ),
                            SHealthDataForInsert(
                                1,
                                "time_offset",
                                (DateUtils.getTimeZone().toLong() * 60 * 60 * 1000).toString()
                            ),
                            SHealthDataForInsert(
                                5,
                                "systolic",
                                blood.systolic.toString()
                            ),
                            SHealthDataForInsert(
                                5,
                                "diastolic",
                                blood.diastolic.toString()
                            )
                        )
                    )
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe { dataTypeList: List<SHealthDataForInsert> ->
                            NewSHealth.weightUtil.toInsertData(
                                dataTypeList
                            ) { success -> //上传成功就标记相应上传成功
                                if (success) {
                                    // The record's flag becomes 1 and it is saved as a one-element
                                    // list, since saveBloodData takes a list.
                                    blood.isUploadSamsungHealth = 1
                                    BloodDataRepository.saveBloodData(listOf(blood))
                                }
                                null
                            }
                        }
                }
            }
        }

    }

}
