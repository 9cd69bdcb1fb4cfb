package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureData
import com.dravanex.greendao.table.MeasureDataDao
import com.dravanex.oversea.repository.mapper.MeasureDataMapper
import com.dravanex.oversea.user.bean.MeasureDataBean
import java.math.BigDecimal
import java.math.RoundingMode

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

    fun roundTo(value: Number, scale: Int): Double =
        BigDecimal(value.toDouble()).setScale(scale, RoundingMode.HALF_UP).toDouble()

    /** The number with its sign ("+1.5", "-0.3", "0.0"). */
    fun withSign(value: Double): String = if (value > 0) "+$value" else value.toString()
}
