/*
 * Sends locally stored body measurements, body-fat estimates, blood pressure readings and heart
 * rates to Health Connect through the HealthConnect client wrapper, then records which entries
 * went through. Each public upload first needs the client to report AVAILABLE. It then checks a
 * write permission and takes its own semaphore with tryAcquire, so a call that overlaps one of the
 * same kind returns without work. Beans are mapped to the wrapper's record types with a client ID
 * of package name, user ID and timestamp. Upload flags are set and the beans saved through their
 * repository only when the count the wrapper returns equals the count expected. Measure data keeps
 * one bit per field in isUploadHealthConnect.
 */
package com.dravanex.oversea.util.healthconnect

import android.content.Context
import com.dravanex.healthconnect.HealthConnect
import com.dravanex.healthconnect.const_.SdkStatus
import com.dravanex.healthconnect.data.BMR
import com.dravanex.healthconnect.data.BloodPressure
import com.dravanex.healthconnect.data.Bodyfat
import com.dravanex.healthconnect.data.Bone
import com.dravanex.healthconnect.data.HeartRate
import com.dravanex.healthconnect.data.Water
import com.dravanex.healthconnect.data.Weight
import com.dravanex.healthconnect.permission.Permission
import com.dravanex.healthconnect.unit.HeatUnit
import com.dravanex.healthconnect.unit.WeightUnit
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.HeartRateBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.DateUtils
import java.util.Collections
import kotlinx.coroutines.sync.Semaphore

/**
 * A singleton, so each semaphore below is shared by every caller in the process.
 */
object HealthConnectUploader {

    /**
     * Read from storage on every access, with 0 when nothing is stored; isOpen treats only the
     * value 1 as on.
     */
    val switch: Int
        get() = StorageRepositoryImpl.getIntValue("HEALTH_CONNECT_SWITCH", 0)

    /**
     * Read again each time a record is built and passed as that record's zone offset.
     */
    val timezone: Int
        get() = DateUtils.getTimeZone()

    /**
     * With package "app", userId 7 and timeStamp 1000 this gives "app_7_1000"; the other uploads
     * build the same shape inline.
     */
    private fun clientId(bean: MeasureDataBean, context: Context) =
        "${context.packageName}_${bean.userId}_${bean.timeStamp}"

    /**
     * True only when the switch is 1, the client is available and at least one permission from
     * HealthConnectSync.getPermissions() is granted; an empty permission list yields false.
     */
    suspend fun isOpen(context: Context): Boolean {
        if (switch != 1 || HealthConnect.initClient(context) != SdkStatus.AVAILABLE) {
            return false
        }

        // Stops at the first granted permission, so one write or read grant is enough.
        for (permission in HealthConnectSync.getPermissions()) {
            if (HealthConnect.checkPermission(permission)) {
                return true
            }
        }
        return false
    }


    /**
     * One permit, so at most one measure-data upload runs at a time.
     */
    private val measureDataSemaphore = Semaphore(1)

    /**
     * There is no permission check here; each field checks its own write permission in upload, so
     * a missing grant skips only that field.
     */
    suspend fun uploadMeasureData(
        context: Context,
        list: List<MeasureDataBean>
    ) {
        // Returns before the permit is taken, so no flags change.
        if (HealthConnect.initClient(context) != SdkStatus.AVAILABLE) {
            return
        }
        // The permit is taken without waiting, so a call that overlaps a running upload returns at
        // once and does nothing; the permit is released at the end even when a field upload
        // throws.
        if (!measureDataSemaphore.tryAcquire()) return

        try {
            // The fields run one after another over the same list, and each touches only its own
            // bit, so one field's result does not affect the others.
            upload(list, HealthConnectSync.Weight, { it.weight }) { Weight(it.weight, it.timeStamp, timezone, WeightUnit.KG, clientId = clientId(it, context)) }
            upload(list, HealthConnectSync.Bodyfat,{ it.bodyfat },{ Bodyfat(it.bodyfat, it.timeStamp, timezone, clientId = clientId(it, context)) })
            // Water is scaled by weight before sending, for example water 55 and weight 70 give 55
            // * 70 / 100 = 38.5 kg; the zero test still uses the raw water value.
            upload(list, HealthConnectSync.Water,{ it.water },{ Water(it.water * it.weight / 100, it.timeStamp, timezone, WeightUnit.KG, clientId = clientId(it, context)) })
            upload(list, HealthConnectSync.Bone,{ it.bone },{ Bone(it.bone, it.timeStamp, timezone, WeightUnit.KG, clientId = clientId(it, context)) })
            upload(list, HealthConnectSync.BMR,{ it.bmr },{ BMR(it.bmr, it.timeStamp, timezone, HeatUnit.KCAL, clientId = clientId(it, context)) })
            // The heart rate is turned into a Double only for the zero test; the record starts and
            // ends at the measurement time and holds that one sample.
            upload(list, HealthConnectSync.HeartRate,{ it.heartRate.toDouble() },{ HeartRate(it.timeStamp,it.timeStamp,timezone,Collections.singletonList(HeartRate.Sample(it.timeStamp,it.heartRate)),clientId(it,context))})
        } finally {
            measureDataSemaphore.release()
        }
    }

    /**
     * T is whatever mapper builds; the when below casts it back to the type that the field's
     * upload call expects.
     */
    private suspend fun <T> upload(
        dataList: List<MeasureDataBean>,
        syncField: HealthConnectSync,
        getter: (MeasureDataBean) -> Double,
        mapper: (MeasureDataBean) -> T
    ) {
        // Returns before any bit is set, so the beans stay pending for this field.
        if (!HealthConnect.checkPermission(syncField.writePermission)) {
            LogInterceptor.logAndWriteBle("没有写权限: ${syncField.writePermission.name}")
            return
        }

        // Keep only beans whose bit for this field is not yet set
        val filtered = dataList.filter {
            // Infix calls bind tighter than ==, so this reads (flags and mask) == 0; with bit 2
            // and flags 0b0011 the mask 0b0100 gives 0, so the bean is kept.
            it.isUploadHealthConnect and (1 shl syncField.bit) == 0
        }

        // The bit is set in memory on the zero-value beans here and on the valid beans only on full
        // success, so after a partial failure a retry with the same objects sends them again.
        for (bean in filtered.filter { getter(it) <= 0.0 }) {
            bean.isUploadHealthConnect = bean.isUploadHealthConnect or (1 shl syncField.bit)
        }

        // These are the beans just marked, saved so that later calls skip them.
        val zeroValueList = filtered.filter { getter(it) <= 0.0 }
        if (zeroValueList.isNotEmpty()) {
            MeasureDataRepositoryImpl.saveMeasureDataList(zeroValueList)
            LogInterceptor.logAndWriteBle("值小于等于零的数据列表数目：${zeroValueList.size}")
        }

        // Only positive values are sent; if none remain, the method ends without calling the
        // wrapper.
        val validList = filtered.filter { getter(it) > 0.0 }
        if (validList.isEmpty()) return

        val mapped = validList.map(mapper)
        LogInterceptor.logAndWriteBle("上传Health Connect的数据列表数目：${mapped.size}")

        // Any other field yields 0, which cannot equal the non-empty mapped size, so no bean is
        // marked.
        val resultCount = when (syncField) {
            HealthConnectSync.Weight -> HealthConnect.uploadWeight(mapped.map { it as Weight }).size
            HealthConnectSync.Bodyfat -> HealthConnect.uploadBodyfat(mapped.map { it as Bodyfat }).size
            HealthConnectSync.Water -> HealthConnect.uploadWater(mapped.map { it as Water }).size
            HealthConnectSync.Bone -> HealthConnect.uploadBone(mapped.map { it as Bone }).size
            HealthConnectSync.BMR -> HealthConnect.uploadBMR(mapped.map { it as BMR }).size
            HealthConnectSync.HeartRate -> HealthConnect.uploadHeartRate(mapped.map { it as HeartRate }).size
            else -> 0
       }

        // All or nothing: a partial result marks no bean, and the whole valid list is sent again
        // next time.
        if (resultCount == mapped.size) {
            for (bean in validList) {
                bean.isUploadHealthConnect = bean.isUploadHealthConnect or (1 shl syncField.bit)
            }
            MeasureDataRepositoryImpl.saveMeasureDataList(validList)
        } else {
            LogInterceptor.logAndWriteBle("上传Health Connect成功的数据列表数目：$resultCount")
        }
    }


    /**
     * Kept apart from the measure-data permit, so the two kinds can upload at the same time.
     */
    private val bodyfatCalculationDataSemaphore = Semaphore(1)

    /**
     * Here the permission is checked before the permit is taken, and the flag is a plain 1 rather
     * than a bit mask.
     */
    suspend fun uploadBodyfatCalculationData(context: Context, list: List<BodyfatCalculationDataBean>) {
        if (HealthConnect.initClient(context) != SdkStatus.AVAILABLE) {
            return
        }

        if (!HealthConnect.checkPermission(Permission.WRITE_BODYFAT)) {
            LogInterceptor.logAndWriteBle("没有写体脂率权限")
            return
        }

        if (!bodyfatCalculationDataSemaphore.tryAcquire()) return

        try {
            // Any value other than 1, including 0, counts as not yet uploaded.
            val unuploadedList = list.filter { it.isUploadHealthConnect != 1 }
            val bodyfatList = unuploadedList.map { bodyfat ->
                Bodyfat(bodyfat.bodyfat, bodyfat.timestamp, timezone, clientId = "${context.packageName}_${bodyfat.userId}_${bodyfat.timestamp}")
            }
            LogInterceptor.logAndWriteBle("上传体脂推算数据的体脂率数目：${bodyfatList.size}")

            val successList = if (bodyfatList.isNotEmpty()) {
                HealthConnect.uploadBodyfat(bodyfatList)
            } else {
                listOf()
            }
            LogInterceptor.logAndWriteBle("上传体脂推算数据的体脂率成功数目：${successList.size}")
            // Success is compared against the unuploaded part of the input, and only those beans
            // are marked. With an empty upload this holds when nothing was left to upload.
            if (successList.size == unuploadedList.size) {
                for (bodyfat in unuploadedList) {
                    // The stored copy is fetched by user and timestamp and marked, not the passed
                    // bean; when the fetch returns null, nothing is saved for that entry.
                    BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculation(bodyfat.userId, bodyfat.timestamp)?.apply {
                        isUploadHealthConnect = 1
                        BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(this)
                    }
                }
            }
        } finally {
            bodyfatCalculationDataSemaphore.release()
        }
    }

    /**
     * One permit for blood pressure uploads.
     */
    private val bloodPressureSemaphore = Semaphore(1)

    /**
     * Every reading given is sent; nothing is filtered by its flag first.
     */
    suspend fun uploadBloodPressureDatas(context: Context, datas: List<BloodDataBean>) {
        val status = HealthConnect.initClient(context)
        if (status != SdkStatus.AVAILABLE) {
            return
        }

        if (!HealthConnect.checkPermission(Permission.WRITE_BLOOD_PRESSURE)) {
            LogInterceptor.logAndWriteBle("没有写权限: ${Permission.WRITE_BLOOD_PRESSURE.name}")
            return
        }
        if (!bloodPressureSemaphore.tryAcquire()) return

        try {
            val list = datas.map { bean ->
                BloodPressure(
                    systolic = bean.systolic,
                    diastolic = bean.diastolic,
                    timestamp = bean.timeStamp.toLong(),
                    zoneOffset = timezone,
                    clientId = "${context.packageName}_${bean.userId}_${bean.timeStamp}"
                )
            }
            val successList = HealthConnect.uploadBloodPressure(list)
            // On a full match, bit 0 is set on every bean and the list is saved in one call;
            // otherwise only the success count is logged.
            if (successList.size == datas.size) {
                datas.forEach { data ->
                    data.let { bean ->
                        bean.isUploadHealthConnect = (bean.isUploadHealthConnect or (1 shl 0))
                    }
                }
                BloodDataRepository.saveBloodData(datas)
            } else {
                LogInterceptor.logAndWriteBle("上传Health Connect成功的血压列表数目：${successList.size}")
            }
        } finally {
            bloodPressureSemaphore.release()
        }
    }


    /**
     * One permit for heart rate uploads.
     */
    private val heartRateSemaphore = Semaphore(1)

    /**
     * Like blood pressure, every bean is sent, but the flag is isUpload and each bean is saved on
     * its own.
     */
    suspend fun uploadHeartRates(context: Context, heartRates: List<HeartRateBean>) {
        if (HealthConnect.initClient(context) != SdkStatus.AVAILABLE) {
            return
        }

        if (!HealthConnect.checkPermission(Permission.WRITE_HEART_RATE)) {
            LogInterceptor.logAndWriteBle("没有写权限: ${Permission.WRITE_HEART_RATE.name}")
            return
        }

        if (!heartRateSemaphore.tryAcquire()) return

        try {
            val list = heartRates.map {
                // Start and end are both the bean's timestamp, with a single sample at that time.
                HeartRate(
                    it.timestamp.toLong(),
                    it.timestamp.toLong(),
                    timezone,
                    Collections.singletonList(HeartRate.Sample(it.timestamp.toLong(), it.heartRate)),
                    "${context.packageName}_${it.userId}_${it.timestamp}"
                )
            }

            val successList = HealthConnect.uploadHeartRate(list)

            if (successList.size == heartRates.size) {
                heartRates.forEach {
                    // Bit 0 is set without clearing other bits, so any flags already present are
                    // kept.
                    it.isUpload = it.isUpload or (1 shl   0)
                    HeartRateRepository.saveHeartRate(it)
                }
            } else {
                LogInterceptor.logAndWriteBle("上传Health Connect成功的心率列表数目：${successList.size}")
            }
        } finally {
            heartRateSemaphore.release()
        }
    }
}
