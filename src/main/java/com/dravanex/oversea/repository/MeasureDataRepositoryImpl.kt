/*
 * Reads and writes scale measurements in the MEASURE_DATA table through greenDAO query builders.
 * Almost every query starts from byUser and chains small filters such as valid, noManual and
 * eightValid, then orders by time stamp and maps rows with MeasureDataMapper. The time stamp
 * doubles as the measurement id, so user plus stamp picks out a single record. Some filters run in
 * memory after the query, such as the parameter bit mask and the JSON field checks. The local-API
 * list methods build on listMeasureData and MeasureDataUtils. Stamps are seconds, so callers
 * passing milliseconds are divided by 1000 here.
 */
package com.dravanex.oversea.repository

import com.google.gson.JsonObject
import com.dravanex.greendao.table.MeasureData
import com.dravanex.greendao.table.MeasureDataDao
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.ConvertUtil
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.QueryBuilder
import com.dravanex.oversea.constant.MeasureConst
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.server.utils.MeasureDataUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

/**
 * The MEASURE_DATA table: one row per scale measurement, keyed for the pages by user id and
 * time stamp (the measurement id). Reads go through the shared dao (mDao) and MeasureDataMapper.
 */
object MeasureDataRepositoryImpl {

    /**
     * Each call builds a fresh builder, so where clauses added by one caller never carry over into
     * another query.
     */
    private fun byUser(userId: String?) = mDao().queryBuilder().where(MeasureDataDao.Properties.UserId.eq(userId))

    /**
     * limit(1) keeps unique() from throwing when several rows share the user and stamp; with no
     * match it gives null.
     */
    private fun find(userId: String?, timeStamp: Long): MeasureData? =
        byUser(userId).where(MeasureDataDao.Properties.TimeStamp.eq(timeStamp)).limit(1).unique()

    /** Stores the measurement, replacing the user's row with the same time stamp. */
    fun saveMeasureData(bean: MeasureDataBean) {
        // Reusing the stored row's dbId makes insertOrReplace overwrite that row rather than add a
        // second one for the same stamp; with no stored row the id stays null and a new row is
        // inserted.
        val row = MeasureDataMapper.toDbObject(bean)
        row.dbId = find(bean.userId, bean.timeStamp)?.dbId
        mDao().insertOrReplace(row)
    }

    fun saveMeasureDataList(list: List<MeasureDataBean>) {
        // Each bean does its own lookup and write, so when two beans share a user and stamp, the
        // later one in the list wins.
        list.forEach { saveMeasureData(it) }
    }

    fun fetchMeasureData(userId: String?, timeStamp: Long): MeasureDataBean? =
        find(userId, timeStamp)?.let { MeasureDataMapper.toUiObject(it) }

    /**
     * Gives null when nothing matches; callers set the order first, since only the first row is
     * kept.
     */
    private fun first(qb: QueryBuilder<MeasureData>): MeasureDataBean? =
        qb.limit(1).list().firstOrNull()?.let { MeasureDataMapper.toUiObject(it) }

    /**
     * A weight above 0 is what this file counts as a valid measurement.
     */
    private fun QueryBuilder<MeasureData>.valid() = where(MeasureDataDao.Properties.Weight.gt(0))

    private fun QueryBuilder<MeasureData>.noManual() = where(MeasureDataDao.Properties.ScaleName.notEq(MeasureConst.MANUAL_INPUT_SCALE_NAME))

    /**
     * The user's newest measurement (oldest when [isLast] is 0) that passes the filters set to 1:
     * [isValid] a weight, [isActual] the scale's raw resistances, [isNoManual] and
     * [noUserInputWeight] not typed in by hand, [isBodyComposition] a body fat in the valid range
     * (MeasureConst). -1 (the API's default) leaves a filter off.
     */
    @JvmOverloads
    fun fetchMeasureData(userId: String?, isLast: Int, isValid: Int, isActual: Int, isNoManual: Int = -1,
                         isBodyComposition: Int = -1, noUserInputWeight: Int = -1): MeasureDataBean? {
        val qb = byUser(userId)
        if (isValid == 1) qb.valid()
        // Both raw resistances must be above 0; a row with only one of them is left out.
        if (isActual == 1) qb.where(MeasureDataDao.Properties.ActualResistance.gt(0), MeasureDataDao.Properties.ActualSecResistance.gt(0))
        // The two flags pick the same filter, so setting either one drops hand-typed records.
        if (isNoManual == 1 || noUserInputWeight == 1) qb.noManual()
        if (isBodyComposition == 1) qb.where(MeasureDataDao.Properties.Bodyfat.between(MeasureConst.VALID_BODYFAT_MIN, MeasureConst.VALID_BODYFAT_MAX))
        // The filters are ANDed, and the sort alone decides which end is returned; for example,
        // isLast 0 with rows at 100, 200 and 300 gives 100.
        if (isLast == 0) qb.orderAsc(MeasureDataDao.Properties.TimeStamp) else qb.orderDesc(MeasureDataDao.Properties.TimeStamp)
        return first(qb)
    }

    /** The user's measurement just before [compareTimeStamp] (seconds), with a weight when [isValid] is 1. */
    fun fetchMeasureData(userId: String?, compareTimeStamp: Long, isValid: Int): MeasureDataBean? {
        // The bound is strict, so a row at exactly compareTimeStamp is never returned.
        val qb = byUser(userId).where(MeasureDataDao.Properties.TimeStamp.lt(compareTimeStamp))
        if (isValid == 1) qb.valid()
        return first(qb.orderDesc(MeasureDataDao.Properties.TimeStamp))
    }

    /** The newest measurement with a weight of the user, by default the current one. */
    @JvmOverloads
    fun fetchLatestValidMeasureData(userId: String? = StorageRepositoryImpl.getStringValue("current_userId", "")): MeasureDataBean? =
        first(byUser(userId).valid().orderDesc(MeasureDataDao.Properties.TimeStamp))

    /** The user's last [count] weighings, oldest first (the curve a scale draws). */
    fun getRecentMeasureDataList(userId: String?, count: Int = 14): List<MeasureDataBean> =
        MeasureDataMapper.toMeasureDataBeanList(byUser(userId).valid().orderDesc(MeasureDataDao.Properties.TimeStamp).limit(count).list()).reversed()

    /**
     * The measure list of the local API: the user's rows from [startDate] to [endDate] (seconds, -1:
     * open), with a weight when [isValid] is 1, newest first unless [order] is "asc", at most [limit]
     * (0 or less: all); [isFilterManualInputRecord] 1 leaves out hand-typed records,
     * [filterByParameter] (not 0) keeps rows whose parameter bits share one of its bits, and
     * [originDeviceType] (not 0) keeps rows of that source type.
     */
    fun listMeasureData(userId: String?, startDate: Long, endDate: Long, isValid: Int, order: String, limit: Int,
                        isFilterManualInputRecord: Int, filterByParameter: Long, originDeviceType: Int): ArrayList<MeasureDataBean> {
        val qb = byUser(userId)
        // The date bounds are inclusive and -1 leaves a side open; for example, startDate 100 with
        // endDate -1 keeps every row from 100 on.
        if (startDate != -1L) qb.where(MeasureDataDao.Properties.TimeStamp.ge(startDate))
        if (endDate != -1L) qb.where(MeasureDataDao.Properties.TimeStamp.le(endDate))
        if (isValid == 1) qb.valid()
        if (isFilterManualInputRecord == 1) qb.noManual()
        // A source type of 0 switches this filter off.
        if (originDeviceType != 0) qb.where(MeasureDataDao.Properties.SourceType.eq(originDeviceType))
        if (order == "asc") qb.orderAsc(MeasureDataDao.Properties.TimeStamp) else qb.orderDesc(MeasureDataDao.Properties.TimeStamp)
        var rows: List<MeasureData> = qb.list()
        // The bit test runs in memory on the parameter text, and a missing or non-numeric
        // parameter counts as 0 and is dropped. For example, parameter "5" with mask 4 gives 4 and
        // is kept, while mask 2 gives 0 and the row is dropped.
        if (filterByParameter != 0L) rows = rows.filter { (it.parameter?.toLongOrNull() ?: 0L) and filterByParameter != 0L }
        // The limit is applied after the bit filter, so it counts only matching rows; capping in
        // SQL would cut rows before they were filtered.
        if (limit > 0) rows = rows.take(limit)
        return MeasureDataMapper.toMeasureDataBeanList(rows)
    }

    /**
     * The cutoff is now in seconds minus whole days, and the final L makes the product a Long; 7
     * days is 604800 seconds.
     */
    private fun since(userId: String?, days: Int) =
        byUser(userId).valid().where(MeasureDataDao.Properties.TimeStamp.ge(System.currentTimeMillis() / 1000 - days * 24 * 60 * 60L))

    /** 1 when the user has a weighing in the last 7 days, else 0. */
    fun isRecent7DaysActive(userId: String?): Int = if (since(userId, 7).count() > 0) 1 else 0

    /** 1 when the user weighed in the 7 days before the last 7, else 0. */
    fun isLastWeekActive(userId: String?): Int {
        val now = System.currentTimeMillis() / 1000
        val week = 7 * 24 * 60 * 60L
        // between is inclusive at both ends: with now at 2000000 it checks 790400 to 1395200. A
        // row exactly one week old therefore counts both here and in isRecent7DaysActive.
        return if (byUser(userId).valid().where(MeasureDataDao.Properties.TimeStamp.between(now - 2 * week, now - week)).count() > 0) 1 else 0
    }

    /** The newest value against the mean of the earlier ones: 1 above, -1 below, 0 equal or too few values. */
    private fun diffVsAverage(values: List<Double>): Int {
        // values must be newest first; with fewer than two there is nothing to compare against.
        if (values.size < 2) return 0
        val average = values.drop(1).average()
        // For example, [71, 68, 72] averages the earlier 68 and 72 to 70, so 71 gives 1, while a
        // newest 70 would give 0.
        return values.first().compareTo(average).coerceIn(-1, 1)
    }

    /** The newest weight against the user's average weight (see diffVsAverage). */
    fun isWeightAbnormal(userId: String?): Int =
        diffVsAverage(byUser(userId).valid().orderDesc(MeasureDataDao.Properties.TimeStamp).list().map { it.weight })

    /** The newest body fat against the user's average, valid body fat values only (see diffVsAverage). */
    fun isBodyFatAbnormal(userId: String?): Int = diffVsAverage(
        byUser(userId).where(MeasureDataDao.Properties.Bodyfat.between(MeasureConst.VALID_BODYFAT_MIN, MeasureConst.VALID_BODYFAT_MAX))
            .orderDesc(MeasureDataDao.Properties.TimeStamp).list().map { it.bodyfat })

    /** The user's newest weighing of data behaviour 7. */
    fun fetchLatestValidBehavior7MeasureData(userId: String?): MeasureDataBean? =
        first(byUser(userId).valid().where(MeasureDataDao.Properties.DataBehavior.eq(7)).orderDesc(MeasureDataDao.Properties.TimeStamp))

    /** As getLastEightElectrodesValidMeasureData, data behaviour 7 only. */
    fun getLastEightElectrodesValidBehavior7MeasureData(userId: String?, v2Method: Boolean, kalmanV2: Boolean): MeasureDataBean? =
        first(eightValid(userId, v2Method, kalmanV2).where(MeasureDataDao.Properties.DataBehavior.eq(7)).orderDesc(MeasureDataDao.Properties.TimeStamp))

    /** The user's newest measurement that carries Kalman history. */
    fun fetchLatestMeasureDataWithKalman(userId: String?): MeasureDataBean? = first(
        byUser(userId).where(MeasureDataDao.Properties.Kalman.isNotNull, MeasureDataDao.Properties.Kalman.notEq(""))
            .orderDesc(MeasureDataDao.Properties.TimeStamp))

    /** 1 when any stored measurement is eight-electrode, else 0. */
    fun hasEightEleData(): Int =
        if (mDao().queryBuilder().where(MeasureDataDao.Properties.Method.`in`(EIGHT_METHODS)).count() > 0) 1 else 0

    /** 1 when any stored measurement has the segment data of the new eight-electrode algorithm, else 0. */
    fun hasFiftyIndicatorsData(): Int = if (mDao().queryBuilder().where(
            MeasureDataDao.Properties.Method.`in`(EIGHT_METHODS),
            MeasureDataDao.Properties.Resistance20RightArm.gt(0),
            MeasureDataDao.Properties.Algorithm8Version.eq(1)
        ).count() > 0) 1 else 0

    /**
     * The user's pregnancy weighings (pregnant flag 1) of the pregnancy ending at
     * [estimatedDateOfDelivery] ("yyyy-MM-dd"): the 280 days up to that day, oldest first.
     */
    fun listPregnantData(estimatedDateOfDelivery: String?, userId: String?): ArrayList<MeasureDataBean> {
        // A null date returns an empty list through the elvis return before parsing. The date is
        // parsed in the device's default time zone, so due is that local midnight, in seconds.
        val due = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(estimatedDateOfDelivery ?: return ArrayList())!!.time / 1000
        // The window runs from 280 days before the due day through its last second (due plus
        // 86399), inclusive.
        return MeasureDataMapper.toMeasureDataBeanList(byUser(userId).where(
            MeasureDataDao.Properties.PregnantFlag.eq(1),
            MeasureDataDao.Properties.TimeStamp.between(due - 280 * 24 * 60 * 60L, due + 24 * 60 * 60L - 1)
        ).orderAsc(MeasureDataDao.Properties.TimeStamp).list())
    }

    /** Whether each field named in [fields] (JSON names, comma separated) is above 0 and, when [bits] is not 0, the parameter shares one of its bits. */
    private fun hasFields(bean: MeasureDataBean, fields: String, bits: Int): Boolean {
        // The parameter check runs first. A missing parameter, or a mask sharing no bit with it,
        // rejects the bean before any JSON is built.
        if (bits != 0 && (bean.parameter?.toLongOrNull() ?: 0L) and bits.toLong() == 0L) return false
        val json = JsonUtils.toJsonObj(bean)
        // Names are trimmed and blanks skipped, so "weight, bodyfat" checks two fields and an
        // empty string passes every bean. A field that is absent, not a number, or 0 fails the
        // bean.
        return fields.split(",").map { it.trim() }.filter { it.isNotEmpty() }.all { name ->
            json.get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble?.let { it > 0 } ?: false
        }
    }

    private fun fieldList(userId: String?, start: Long, end: Long, fields: String, bits: Int, timeSplit: String, timeType: String, order: String): List<MeasureDataBean> {
        // Only valid rows are taken, in the given order, with no limit or source filter; callers
        // cap the list after the time grouping.
        val rows = listMeasureData(userId, start, end, 1, order, 0, 0, 0L, 0).filter { hasFields(it, fields, bits) }
        // The time split is applied before the time type grouping, so the grouping sees only the
        // rows the split kept.
        return MeasureDataUtils.filterByTimeType(MeasureDataUtils.filterByTimeSplit(rows, timeSplit), timeType, order)
    }

    /**
     * The user's weighings on the side of [baseDate] (seconds; 0: none) that [baseDateDirection]
     * names ("after", else before), carrying [fieldLimited] (see hasFields), split and grouped as the
     * measure list is, at most [filterByTimeTypeLimit] (0: all).
     */
    fun fetchDataListForField(userId: String?, baseDate: Long, baseDateDirection: String?, order: String, filterByTimeType: String?,
                              filterByTimeTypeLimit: Int, fieldLimited: String, fieldBitLimited: Int, filterByTimeSplit: String?): ArrayList<MeasureDataBean> {
        val after = baseDateDirection == "after"
        // Adding or subtracting one makes baseDate itself exclusive. For example, baseDate 1000
        // with "after" gives rows from 1001 on, with the end open; baseDate 0 leaves both sides
        // open.
        val start = if (baseDate != 0L && after) baseDate + 1 else -1L
        val end = if (baseDate != 0L && !after) baseDate - 1 else -1L
        val list = fieldList(userId, start, end, fieldLimited, fieldBitLimited, filterByTimeSplit ?: "", filterByTimeType ?: "", order)
        // The limit counts entries after the split and grouping, not raw rows.
        return ArrayList(if (filterByTimeTypeLimit > 0) list.take(filterByTimeTypeLimit) else list)
    }

    /**
     * The key points of the first field of [fieldLimited] over the user's weighings from
     * [startDate] to [endDate] (seconds, -1: open): its first, last, highest and lowest record and
     * the record count.
     */
    @JvmOverloads
    fun fetchKeyInformation(userId: String?, filterByTimeType: String?, fieldLimited: String, fieldBitLimited: Int, filterByTimeSplit: String?,
                            startDate: Long = -1L, endDate: Long = -1L): JsonObject {
        // Rows come oldest first, so first and last are the earliest and latest records that were
        // kept.
        val list = fieldList(userId, startDate, endDate, fieldLimited, fieldBitLimited, filterByTimeSplit ?: "", filterByTimeType ?: "", "asc")
        val field = fieldLimited.split(",").first().trim()
        // A bean whose JSON lacks the field ranks as 0.0 for max and min.
        val value = { bean: MeasureDataBean -> JsonUtils.toJsonObj(bean).get(field)?.asDouble ?: 0.0 }
        val result = JsonObject()
        result.addProperty("count", list.size)
        // On an empty list only count is added, as 0; the four record keys are left out rather
        // than set to null.
        listOf("first" to list.firstOrNull(), "last" to list.lastOrNull(), "max" to list.maxByOrNull(value), "min" to list.minByOrNull(value))
            .forEach { (key, bean) -> bean?.let { result.add(key, JsonUtils.toJsonObj(it)) } }
        return result
    }

    /**
     * The trend page's records: the user's weighings from [preTimestamp] to [lastTimestamp]
     * (seconds, 0: open), of the part of the day [timeType] names ("am", "pm", else all), the last
     * one of each "day" or "month" ([dataType]), at most [maxCount] (0: all), under "list".
     * [bodyShapeType] is the page's physique switch and is returned with them.
     */
    fun getTrendH5MeasureDataBean(userId: String?, preTimestamp: Long, lastTimestamp: Long, order: String, timeType: String,
                                  dataType: String, maxCount: Int, bodyShapeType: Int): JsonObject {
        // Stamps of 0 or below become -1, which listMeasureData reads as an open bound.
        val rows = listMeasureData(userId, if (preTimestamp > 0) preTimestamp else -1L, if (lastTimestamp > 0) lastTimestamp else -1L, 1, order, 0, 0, 0L, 0)
        var list = MeasureDataUtils.filterByTimeSplit(rows, timeType)
        // Any other dataType keeps every record the split left.
        if (dataType == "day" || dataType == "month") list = MeasureDataUtils.filterByTimeType(list, dataType, order)
        // maxCount is applied last, after the split and grouping, in the given order.
        if (maxCount > 0) list = list.take(maxCount)
        val result = JsonObject()
        result.add("list", JsonUtils.toJsonArray(list, MeasureDataBean::class.java))
        result.addProperty("physique_calculation_enable", bodyShapeType)
        return result
    }

    /** The user's newest measurement. */
    fun fetchLastMeasureData(userId: String?): MeasureDataBean? =
        byUser(userId).orderDesc(MeasureDataDao.Properties.TimeStamp).limit(1).list()
            .firstOrNull()?.let { MeasureDataMapper.toUiObject(it) }

    /** The user's measurements, newest first. */
    fun fetchDataList(userId: String?): List<MeasureDataBean> = listMeasureData(userId)

    /**
     * No weight check applies here, so rows with weight 0 are included.
     */
    fun listMeasureData(userId: String?): ArrayList<MeasureDataBean> =
        MeasureDataMapper.toMeasureDataBeanList(byUser(userId).orderDesc(MeasureDataDao.Properties.TimeStamp).list())

    /**
     * One page of the user's measurements after the cursor timeStamp (0: from the start), newest
     * first for "desc", oldest first for "asc".
     */
    fun listMeasureDataByPage(userId: String?, order: String, timeStamp: Long, size: Int): ArrayList<MeasureDataBean> {
        val qb = byUser(userId)
        if (order == "asc") {
            // The cursor is exclusive, so passing the previous page's last stamp starts the next
            // page right after it without repeating that row.
            if (timeStamp > 0) qb.where(MeasureDataDao.Properties.TimeStamp.gt(timeStamp))
            qb.orderAsc(MeasureDataDao.Properties.TimeStamp)
        } else {
            // For descending pages, the next page holds the stamps below the cursor.
            if (timeStamp > 0) qb.where(MeasureDataDao.Properties.TimeStamp.lt(timeStamp))
            qb.orderDesc(MeasureDataDao.Properties.TimeStamp)
        }
        return MeasureDataMapper.toMeasureDataBeanList(qb.limit(size).list())
    }

    /** Every user's measurements between two times in milliseconds (rows keep seconds). */
    fun fetchMeasuredData(fromMillis: Long, toMillis: Long): ArrayList<MeasureDataBean> = MeasureDataMapper.toMeasureDataBeanList(
        mDao().queryBuilder().where(MeasureDataDao.Properties.TimeStamp.between(fromMillis / 1000, toMillis / 1000)).list()
    )

    /** Measurements not synced to the cloud yet (no server id: the mapper keeps no upload flag), every user's. */
    fun listLocalMeasureData(): ArrayList<MeasureDataBean> = MeasureDataMapper.toMeasureDataBeanList(
        mDao().queryBuilder().where(MeasureDataDao.Properties.MeasureId.isNull).list()
    )

    /**
     * The user's measurements that a health service has not received yet, newest first. As in
     * BodyfatCalculationDataRepositoryImpl, a registered user's rows need their server id first.
     */
    private fun notUploaded(userId: String, vararg flags: Property): List<MeasureDataBean> {
        val qb = byUser(userId)
        // Tourist ids skip the server id check, so their rows are listed before any server id
        // exists.
        if (!userId.startsWith("Tourist")) qb.where(MeasureDataDao.Properties.MeasureId.isNotNull)
        // A flag of 0 means the service has not received that part of the row yet.
        val cond = flags.map { it.eq(0) }
        // whereOr needs at least two conditions, so a single flag goes through where. With two or
        // more flags, a row is listed while any of them is still 0.
        if (cond.size == 1) qb.where(cond[0]) else qb.whereOr(cond[0], cond[1], *cond.drop(2).toTypedArray())
        return MeasureDataMapper.toMeasureDataBeanList(qb.orderDesc(MeasureDataDao.Properties.TimeStamp).list())
    }

    fun fetchNotUploadGoogleFitDataList(userId: String) = notUploaded(userId, MeasureDataDao.Properties.IsUploadGoogleFit)

    /**
     * A row is listed while either its weight flag or its body fat flag is still 0.
     */
    fun fetchNotUploadFitbitDataList(userId: String) = notUploaded(
        userId, MeasureDataDao.Properties.IsUploadFitbitWeight, MeasureDataDao.Properties.IsUploadFitbitBodyfat
    )

    fun fetchNotUploadSHealthDataList(userId: String) = notUploaded(userId, MeasureDataDao.Properties.IsUploadSamsungHealth)

    fun fetchNotUploadHealthConnectDataList(userId: String) =
        notUploaded(userId, MeasureDataDao.Properties.IsUploadHealthConnect)

    /** Whether the user has measurements of the Kalman algorithm (method 14). */
    fun hasKalmanData(userId: String?): Boolean =
        byUser(userId).where(MeasureDataDao.Properties.Method.eq(14)).count() > 0

    /**
     * Counts every row of the user, with or without a weight.
     */
    fun countByUserId(userId: String?): Long = byUser(userId).count()

    fun deleteMeasureData(userId: String?) {
        // The bulk delete runs in SQL and leaves loaded entities in the dao's cache. detachAll
        // clears that cache so later loads can't return the deleted rows.
        byUser(userId).buildDelete().executeDeleteWithoutDetachingEntities()
        mDao().detachAll()
    }

    fun deleteMeasureData(userId: String?, mac: String?, measurementId: Long) {
        val qb = byUser(userId).where(MeasureDataDao.Properties.TimeStamp.eq(measurementId))
        // A null mac skips the scale check, deleting every row of the user at that stamp.
        mac?.let { qb.where(MeasureDataDao.Properties.Mac.eq(it)) }
        mDao().deleteInTx(qb.list())
    }

    fun deleteMeasureDataByIds(userId: String?, idList: List<String>) {
        // Ids that are not numbers are dropped without error.
        val stamps = idList.mapNotNull { it.toLongOrNull() }
        mDao().deleteInTx(byUser(userId).where(MeasureDataDao.Properties.TimeStamp.`in`(stamps)).list())
    }

    /** Moves the tourist's measurements to the ids the server gave (old id -> new id). */
    fun touristToRegister(userIdMap: Map<String, String>): List<MeasureData> {
        // Only rows whose user id is a key of the map are touched.
        val rows = mDao().queryBuilder().where(MeasureDataDao.Properties.UserId.`in`(userIdMap.keys)).list()
        // Each fetched row's id is a key of the map, so the lookup finds its new id.
        rows.forEach { it.userId = userIdMap[it.userId] }
        // All rows are updated in one transaction, and the changed entities are returned to the
        // caller.
        mDao().updateInTx(rows)
        return rows
    }

    fun updateMeasureDataRemark(bean: MeasureDataBean) {
        // Nothing happens when the user has no row at that stamp; only the remark field is
        // changed.
        find(bean.userId, bean.timeStamp)?.let {
            it.remark = bean.remark
            mDao().update(it)
        }
    }

    /** Sets the scenario upload flag of the measurement (0: changed, not uploaded yet). */
    fun updateMeasureDataScenario(userId: String?, timeStamp: Long, isUploadScenario: Int) {
        // Uses the same lookup as the remark update, so a missing row leaves nothing changed.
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
        // Both conditions are needed, since a null Kalman value and an empty one each mean no
        // history.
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
        // eightValid returns a fresh builder, so the optional mac filter stays within this call.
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
        // Falls back to the user's own id when the user is not found or has an empty primary id.
        val primary = UserRepositoryImpl.fetchUserInfo(userId)?.primaryUserId?.takeIf { it.isNotEmpty() } ?: userId
        // The user is added in case the account's list leaves them out, and distinct drops the
        // repeat when it doesn't.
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
        // The raw row is returned, not a mapped bean, and null when nothing matches.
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
        // The window is days whole days in seconds and is inclusive at both ends.
        val fromSec = toSec - days * 24 * 60 * 60L
        // The hour is read in the device's default time zone, both for the date and for each row.
        val hour = Calendar.getInstance().apply { time = date }.get(Calendar.HOUR_OF_DAY)
        val cal = Calendar.getInstance()
        return byUser(userId).where(
            MeasureDataDao.Properties.TimeStamp.between(fromSec, toSec),
            MeasureDataDao.Properties.Resistance.gt(0)
        ).orderDesc(MeasureDataDao.Properties.TimeStamp).list().filter {
            // One Calendar is reused across rows, and the second stamps are scaled to
            // milliseconds. For example, a date at 07:30 keeps rows from 07:05 and drops rows from
            // 08:10.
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
        // Only a gain gets a prefix here; an equal or lower second value returns ConvertUtil's
        // text unchanged.
        return if (withSign && second > first) "+$change" else change
    }

    /** The mean BMR of the user's measurements from [startMillis] to the end of [endMillis]'s day; 0 when none. */
    fun calcAvgBmr(userId: String?, startMillis: Long, endMillis: Long): Double {
        // The end bound is endMillis in seconds plus 86399, so an endMillis at a day's start
        // includes that whole day. Only rows with a BMR above 0 count.
        val list = byUser(userId).where(
            MeasureDataDao.Properties.TimeStamp.between(startMillis / 1000, endMillis / 1000 + 24 * 60 * 60 - 1),
            MeasureDataDao.Properties.Bmr.gt(0)
        ).list()
        // The mean is rounded to a whole number, half up; for example, 1500 and 1501 average
        // 1500.5 and give 1501.0.
        return if (list.isEmpty()) 0.0 else roundTo(list.sumOf { it.bmr } / list.size, 0)
    }

    /**
     * The body changes of the AI report from [startTime] to [endTime] (seconds): the oldest and
     * newest measurement of the window, their weight (in [unit]), bodyfat, bone, protein and water
     * changes, and last_week_weight, the newest weight a week or more before [endTime] (else the
     * oldest). Both are null when the window holds fewer than two measurements.
     */
    fun listBodyDataChange(userId: String?, startTime: Int, endTime: Int, unit: String): Pair<JsonObject?, Pair<MeasureData, MeasureData>?> {
        // The window is inclusive, in seconds, and rows are put in order by
        // ListBodyDataChangeComparator before first and last are taken.
        val list = byUser(userId).where(MeasureDataDao.Properties.TimeStamp.between(startTime.toLong(), endTime.toLong()))
            .list().sortedWith(ListBodyDataChangeComparator())
        // With fewer than two rows there is no change to report, so both parts are null.
        if (list.size < 2) return null to null
        val oldest = list.first()
        val newest = list.last()
        // For example, endTime 1000000 puts the cutoff at 395200. The last sorted row at or before
        // that is used, else the first row.
        val lastWeek = list.lastOrNull { it.timeStamp <= endTime - 7 * 24 * 60 * 60L } ?: oldest
        val body = JsonObject()
        body.addProperty("weight_change", calcChange(oldest.weight, oldest.accuracyFlag, newest.weight, newest.accuracyFlag, unit, true))
        listOf("bodyfat" to FAT_SELECTOR, "bone" to BONE_SELECTOR, "protein" to PROTEIN_SELECTOR, "water" to WATER_SELECTOR).forEach { (key, selector) ->
            body.addProperty("${key}_change", withSign(roundTo(selector(newest) - selector(oldest), 1)))
        }
        // Passing 0.0 as the start turns the change helper into a plain conversion of lastWeek's
        // weight into unit.
        body.addProperty("last_week_weight", ConvertUtil.calcWeightChangeWithUnit(0.0, 0, lastWeek.weight, lastWeek.accuracyFlag, unit))
        return body to (oldest to newest)
    }

    fun roundTo(value: Number, scale: Int): Double =
        BigDecimal(value.toDouble()).setScale(scale, RoundingMode.HALF_UP).toDouble()

    /** The number with its sign ("+1.5", "-0.3", "0.0"). */
    fun withSign(value: Double): String = if (value > 0) "+$value" else value.toString()
}
