package com.dravanex.oversea.repository

import com.google.gson.JsonObject
import com.dravanex.greendao.table.MeasureData
import com.dravanex.greendao.table.MeasureDataDao
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.ConvertUtil
import org.greenrobot.greendao.Property
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

/**
 * The MEASURE_DATA table: one row per scale measurement, keyed for the pages by user id and
 * time stamp (the measurement id). Reads go through the shared dao (mDao) and MeasureDataMapper.
 */
object MeasureDataRepositoryImpl {

    private fun byUser(userId: String?) = mDao().queryBuilder().where(MeasureDataDao.Properties.UserId.eq(userId))

    private fun find(userId: String?, timeStamp: Long): MeasureData? =
        byUser(userId).where(MeasureDataDao.Properties.TimeStamp.eq(timeStamp)).limit(1).unique()

    /** Stores the measurement, replacing the user's row with the same time stamp. */
    fun saveMeasureData(bean: MeasureDataBean) {
        val row = MeasureDataMapper.toDbObject(bean)
        row.dbId = find(bean.userId, bean.timeStamp)?.dbId
        mDao().insertOrReplace(row)
    }

    fun saveMeasureDataList(list: List<MeasureDataBean>) {
        list.forEach { saveMeasureData(it) }
    }

    fun fetchMeasureData(userId: String?, timeStamp: Long): MeasureDataBean? =
        find(userId, timeStamp)?.let { MeasureDataMapper.toUiObject(it) }

    /** The user's newest measurement. */
    fun fetchLastMeasureData(userId: String?): MeasureDataBean? =
        byUser(userId).orderDesc(MeasureDataDao.Properties.TimeStamp).limit(1).list()
            .firstOrNull()?.let { MeasureDataMapper.toUiObject(it) }

    /** The user's measurements, newest first. */
    fun fetchDataList(userId: String?): List<MeasureDataBean> = listMeasureData(userId)

    fun listMeasureData(userId: String?): ArrayList<MeasureDataBean> =
        MeasureDataMapper.toMeasureDataBeanList(byUser(userId).orderDesc(MeasureDataDao.Properties.TimeStamp).list())

    /**
     * One page of the user's measurements after the cursor timeStamp (0: from the start), newest
     * first for "desc", oldest first for "asc".
     */
    fun listMeasureDataByPage(userId: String?, order: String, timeStamp: Long, size: Int): ArrayList<MeasureDataBean> {
        val qb = byUser(userId)
        if (order == "asc") {
            if (timeStamp > 0) qb.where(MeasureDataDao.Properties.TimeStamp.gt(timeStamp))
            qb.orderAsc(MeasureDataDao.Properties.TimeStamp)
        } else {
            if (timeStamp > 0) qb.where(MeasureDataDao.Properties.TimeStamp.lt(timeStamp))
            qb.orderDesc(MeasureDataDao.Properties.TimeStamp)
        }
        return MeasureDataMapper.toMeasureDataBeanList(qb.limit(size).list())
    }

    /** Every user's measurements between two times in milliseconds (rows keep seconds). */
    fun fetchMeasuredData(fromMillis: Long, toMillis: Long): ArrayList<MeasureDataBean> = MeasureDataMapper.toMeasureDataBeanList(
        mDao().queryBuilder().where(MeasureDataDao.Properties.TimeStamp.between(fromMillis / 1000, toMillis / 1000)).list()
    )

    /** Measurements not synced to the cloud yet (isUpload 0), every user's. */
    fun listLocalMeasureData(): ArrayList<MeasureDataBean> = MeasureDataMapper.toMeasureDataBeanList(
        mDao().queryBuilder().where(MeasureDataDao.Properties.IsUpload.eq(0)).list()
    )

    /**
     * The user's measurements that a health service has not received yet, newest first. As in
     * BodyfatCalculationDataRepositoryImpl, a registered user's rows need their server id first.
     */
    private fun notUploaded(userId: String, vararg flags: Property): List<MeasureDataBean> {
        val qb = byUser(userId)
        if (!userId.startsWith("Tourist")) qb.where(MeasureDataDao.Properties.MeasureId.isNotNull)
        val cond = flags.map { it.eq(0) }
        if (cond.size == 1) qb.where(cond[0]) else qb.whereOr(cond[0], cond[1], *cond.drop(2).toTypedArray())
        return MeasureDataMapper.toMeasureDataBeanList(qb.orderDesc(MeasureDataDao.Properties.TimeStamp).list())
    }

    fun fetchNotUploadGoogleFitDataList(userId: String) = notUploaded(userId, MeasureDataDao.Properties.IsUploadGoogleFit)

    fun fetchNotUploadFitbitDataList(userId: String) = notUploaded(
        userId, MeasureDataDao.Properties.IsUploadFitbitWeight, MeasureDataDao.Properties.IsUploadFitbitBodyfat
    )

    fun fetchNotUploadSHealthDataList(userId: String) = notUploaded(userId, MeasureDataDao.Properties.IsUploadSamsungHealth)

    fun fetchNotUploadHealthConnectDataList(userId: String) =
        notUploaded(userId, MeasureDataDao.Properties.IsUploadHealthConnect)

    /** Whether the user has measurements of the Kalman algorithm (method 14). */
    fun hasKalmanData(userId: String?): Boolean =
        byUser(userId).where(MeasureDataDao.Properties.Method.eq(14)).count() > 0

    fun countByUserId(userId: String?): Long = byUser(userId).count()

    fun deleteMeasureData(userId: String?) {
        byUser(userId).buildDelete().executeDeleteWithoutDetachingEntities()
        mDao().detachAll()
    }

    fun deleteMeasureData(userId: String?, mac: String?, measurementId: Long) {
        val qb = byUser(userId).where(MeasureDataDao.Properties.TimeStamp.eq(measurementId))
        mac?.let { qb.where(MeasureDataDao.Properties.Mac.eq(it)) }
        mDao().deleteInTx(qb.list())
    }

    fun deleteMeasureDataByIds(userId: String?, idList: List<String>) {
        val stamps = idList.mapNotNull { it.toLongOrNull() }
        mDao().deleteInTx(byUser(userId).where(MeasureDataDao.Properties.TimeStamp.`in`(stamps)).list())
    }

    /** Moves the tourist's measurements to the ids the server gave (old id -> new id). */
    fun touristToRegister(userIdMap: Map<String, String>): List<MeasureData> {
        val rows = mDao().queryBuilder().where(MeasureDataDao.Properties.UserId.`in`(userIdMap.keys)).list()
        rows.forEach { it.userId = userIdMap[it.userId] }
        mDao().updateInTx(rows)
        return rows
    }

    fun updateMeasureDataRemark(bean: MeasureDataBean) {
        find(bean.userId, bean.timeStamp)?.let {
            it.remark = bean.remark
            mDao().update(it)
        }
    }

    /** Sets the scenario upload flag of the measurement (0: changed, not uploaded yet). */
    fun updateMeasureDataScenario(userId: String?, timeStamp: Long, isUploadScenario: Int) {
        find(userId, timeStamp)?.let {
            it.isUploadScenario = isUploadScenario
            mDao().update(it)
        }
    }

    /** Eight-electrode methods (MethodUtils.isEightMethod): 7 and Kalman 14. */
    private val EIGHT_METHODS = listOf(7, 14)

    /** The user's eight-electrode rows whose segment resistances were measured. */
    private fun eightValid(userId: String?) = byUser(userId).where(
        MeasureDataDao.Properties.Method.`in`(EIGHT_METHODS),
        MeasureDataDao.Properties.Resistance20RightArm.gt(0),
        MeasureDataDao.Properties.Resistance100RightArm.gt(0)
    )

    /**
     * The valid eight-electrode rows of the algorithm path: v2Method picks the new algorithm-8
     * version (1) or the old one (0); kalmanV2 asks for rows that carry Kalman history.
     */
    private fun eightValid(userId: String?, v2Method: Boolean, kalmanV2: Boolean) = eightValid(userId).apply {
        where(MeasureDataDao.Properties.Algorithm8Version.eq(if (v2Method) 1 else 0))
        if (kalmanV2) where(MeasureDataDao.Properties.Kalman.isNotNull, MeasureDataDao.Properties.Kalman.notEq(""))
    }

    /** The user's newest valid eight-electrode measurement of the algorithm path. */
    fun getLastEightElectrodesValidMeasureData(userId: String?, v2Method: Boolean, kalmanV2: Boolean): MeasureDataBean? =
        eightValid(userId, v2Method, kalmanV2).orderDesc(MeasureDataDao.Properties.TimeStamp).limit(1).list()
            .firstOrNull()?.let { MeasureDataMapper.toUiObject(it) }

    /** The user's oldest valid eight-electrode measurement of the algorithm path. */
    fun getEarlyEightElectrodesValidMeasureData(userId: String?, v2Method: Boolean, kalmanV2: Boolean): MeasureDataBean? =
        eightValid(userId, v2Method, kalmanV2).orderAsc(MeasureDataDao.Properties.TimeStamp).limit(1).list()
            .firstOrNull()?.let { MeasureDataMapper.toUiObject(it) }

    /** The user's newest valid eight-electrode measurement, from the given scale (null: any). */
    fun getLastEightElectrodesValidMeasureData(userId: String?, mac: String?): MeasureDataBean? {
        val qb = eightValid(userId)
        mac?.let { qb.where(MeasureDataDao.Properties.Mac.eq(it)) }
        return qb.orderDesc(MeasureDataDao.Properties.TimeStamp).limit(1).list()
            .firstOrNull()?.let { MeasureDataMapper.toUiObject(it) }
    }

    /**
     * Whether the user has an eight-to-four record: segment resistances from an eight-electrode
     * scale, body data computed with a four-electrode method.
     */
    fun hasValid8ElectrodeDeviceWith4ElectrodeAlgo(account: String?): Boolean =
        byUser(account).where(
            MeasureDataDao.Properties.Method.notIn(EIGHT_METHODS),
            MeasureDataDao.Properties.Resistance20RightArm.gt(0),
            MeasureDataDao.Properties.Resistance100RightArm.gt(0)
        ).count() > 0

    /** Eight-electrode measurements of every user of the account the user belongs to. */
    fun countAccountEightElectrodesMeasureData(userId: String?): Long {
        val primary = UserRepositoryImpl.fetchUserInfo(userId)?.primaryUserId?.takeIf { it.isNotEmpty() } ?: userId
        val ids = UserRepositoryImpl.fetchUserList(primary).map { it.userId } + listOfNotNull(userId)
        return mDao().queryBuilder().where(
            MeasureDataDao.Properties.UserId.`in`(ids.distinct()),
            MeasureDataDao.Properties.Method.`in`(EIGHT_METHODS)
        ).count()
    }

    /** The user's measurement on this scale model and person type: newest, or oldest if earliest. */
    fun getMeasureDateWithInternalModel(internalModel: String?, personType: Int, userId: String?, earliest: Boolean): MeasureData? {
        val qb = byUser(userId).where(
            MeasureDataDao.Properties.InternalModel.eq(internalModel),
            MeasureDataDao.Properties.PersonType.eq(personType)
        )
        if (earliest) qb.orderAsc(MeasureDataDao.Properties.TimeStamp) else qb.orderDesc(MeasureDataDao.Properties.TimeStamp)
        return qb.limit(1).list().firstOrNull()
    }

    /** The user's newest measurement with a resistance (what resistance smoothing starts from). */
    fun fetchLatestValidMeasureDataForAdjust(userId: String?): MeasureData? =
        byUser(userId).where(MeasureDataDao.Properties.Resistance.gt(0), MeasureDataDao.Properties.SecResistance.gt(0))
            .orderDesc(MeasureDataDao.Properties.TimeStamp).limit(1).list().firstOrNull()

    /** The user's newest measurement with the scale's raw (true) resistances. */
    fun fetchLatestTrueValidMeasureDataForAdjust(userId: String?): MeasureData? =
        byUser(userId).where(MeasureDataDao.Properties.ActualResistance.gt(0), MeasureDataDao.Properties.ActualSecResistance.gt(0))
            .orderDesc(MeasureDataDao.Properties.TimeStamp).limit(1).list().firstOrNull()

    /**
     * The user's measurements with a resistance from the days before the date, taken in the same
     * hour of the day as the date, newest first.
     */
    fun getUserSameTimeDataList(userId: String?, date: Date, days: Int): List<MeasureData> {
        val toSec = date.time / 1000
        val fromSec = toSec - days * 24 * 60 * 60L
        val hour = Calendar.getInstance().apply { time = date }.get(Calendar.HOUR_OF_DAY)
        val cal = Calendar.getInstance()
        return byUser(userId).where(
            MeasureDataDao.Properties.TimeStamp.between(fromSec, toSec),
            MeasureDataDao.Properties.Resistance.gt(0)
        ).orderDesc(MeasureDataDao.Properties.TimeStamp).list().filter {
            cal.timeInMillis = it.timeStamp * 1000
            cal.get(Calendar.HOUR_OF_DAY) == hour
        }
    }

    /**
     * The weight change from [first] to [second] in [unit] (ConvertUtil's format), with "+" before
     * a gain when [withSign] is set.
     */
    fun calcChange(first: Double, firstFlag: Int, second: Double, secondFlag: Int, unit: String, withSign: Boolean): String {
        val change = ConvertUtil.calcWeightChangeWithUnit(first, firstFlag, second, secondFlag, unit)
        return if (withSign && second > first) "+$change" else change
    }

    /** The mean BMR of the user's measurements from [startMillis] to the end of [endMillis]'s day; 0 when none. */
    fun calcAvgBmr(userId: String?, startMillis: Long, endMillis: Long): Double {
        val list = byUser(userId).where(
            MeasureDataDao.Properties.TimeStamp.between(startMillis / 1000, endMillis / 1000 + 24 * 60 * 60 - 1),
            MeasureDataDao.Properties.Bmr.gt(0)
        ).list()
        return if (list.isEmpty()) 0.0 else roundTo(list.sumOf { it.bmr } / list.size, 0)
    }

    /**
     * The body changes of the AI report from [startTime] to [endTime] (seconds): the oldest and
     * newest measurement of the window, their weight (in [unit]), bodyfat, bone, protein and water
     * changes, and last_week_weight, the newest weight a week or more before [endTime] (else the
     * oldest). Both are null when the window holds fewer than two measurements.
     */
    fun listBodyDataChange(userId: String?, startTime: Int, endTime: Int, unit: String): Pair<JsonObject?, Pair<MeasureData, MeasureData>?> {
        val list = byUser(userId).where(MeasureDataDao.Properties.TimeStamp.between(startTime.toLong(), endTime.toLong()))
            .list().sortedWith(ListBodyDataChangeComparator())
        if (list.size < 2) return null to null
        val oldest = list.first()
        val newest = list.last()
        val lastWeek = list.lastOrNull { it.timeStamp <= endTime - 7 * 24 * 60 * 60L } ?: oldest
        val body = JsonObject()
        body.addProperty("weight_change", calcChange(oldest.weight, oldest.accuracyFlag, newest.weight, newest.accuracyFlag, unit, true))
        listOf("bodyfat" to FAT_SELECTOR, "bone" to BONE_SELECTOR, "protein" to PROTEIN_SELECTOR, "water" to WATER_SELECTOR).forEach { (key, selector) ->
            body.addProperty("${key}_change", withSign(roundTo(selector(newest) - selector(oldest), 1)))
        }
        body.addProperty("last_week_weight", ConvertUtil.calcWeightChangeWithUnit(0.0, 0, lastWeek.weight, lastWeek.accuracyFlag, unit))
        return body to (oldest to newest)
    }

    fun roundTo(value: Number, scale: Int): Double =
        BigDecimal(value.toDouble()).setScale(scale, RoundingMode.HALF_UP).toDouble()

    /** The number with its sign ("+1.5", "-0.3", "0.0"). */
    fun withSign(value: Double): String = if (value > 0) "+$value" else value.toString()
}
