/*
 * Reads and writes heart-rate rows for a user through the greenDAO heart-rate DAO held in mDao.
 * Each stored entity is turned into a HeartRateBean with HeartRateMapper.toUI on the way out, and
 * back with toDB on the way in. Most queries filter by user id and sort on the timestamp column,
 * so the earliest and latest lookups, range reads and cursor-style paging all depend on it. When
 * saving, rows are matched by user id, timestamp and source together; bulk deletes match by record
 * id.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.HeartRateDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.HeartRateMapper
import com.dravanex.oversea.user.bean.HeartRateBean

object HeartRateRepository {

    /**
     * Resolved when the object is first used, so DBManager.daoSession must be ready before any
     * call here.
     */
    private val mDao = DBManager.daoSession.heartRateDao

    /**
     * Counts all of the user's rows in the database, narrowing greenDAO's Long count to Int.
     */
    fun countByUserId(userId: String): Int {
        return mDao.queryBuilder()
            .where(HeartRateDao.Properties.UserId.eq(userId))
            .count()
            .toInt()
    }

    /**
     * 删除心率数据
     *
     * @param userId          用户id
     * @param timestamp       时间
     * @param heartRateSource 数据源
     */
    fun deleteHeartRate(userId: String, timestamp: Int, heartRateSource: Int) {
        // Finds all rows with the same user, timestamp and source, then deletes each match in its
        // own transaction.
        val heartRates = mDao.queryBuilder()
            .where(
                HeartRateDao.Properties.UserId.eq(userId),
                HeartRateDao.Properties.Timestamp.eq(timestamp),
                HeartRateDao.Properties.HeartRateSource.eq(heartRateSource)
            )
            .list()
        heartRates.forEach {
            mDao.deleteInTx(it)
        }
    }

    /**
     * Oldest row for the user from any source. limit(1) keeps unique() to at most one result, and
     * null means the user has no rows.
     */
    fun fetchFirst(userId: String): HeartRateBean? {
        return mDao.queryBuilder()
            .where(HeartRateDao.Properties.UserId.eq(userId))
            .orderAsc(HeartRateDao.Properties.Timestamp)
            .limit(1)
            .unique()
            ?.let {
                HeartRateMapper.toUI(it)
            }
    }

    /**
     * 获取时间点的心率
     *
     * @param userId    用户id
     * @param timestamp 时间戳
     * @param heartRateSource 数据源
     * @return 心率数据
     */
    fun fetchHeartRate(userId: String, timestamp: Int, heartRateSource: Int? = null): HeartRateBean? {
        // Conditions added by where are ANDed. Passing a source narrows the lookup to that source;
        // otherwise a row from any source at that exact time may be returned.
        val builder = mDao.queryBuilder()
            .where(
                HeartRateDao.Properties.UserId.eq(userId),
                HeartRateDao.Properties.Timestamp.eq(timestamp)
            )
        if (heartRateSource != null) {
            builder.where(HeartRateDao.Properties.HeartRateSource.eq(heartRateSource))
        }
        return builder.limit(1).list().firstOrNull()?.let(HeartRateMapper::toUI)
    }

    fun fetchHeartRates(
        userId: String,
        startDate: Int,
        endDate: Int,
        desc: Boolean
    ): List<HeartRateBean> {
        // Both bounds are inclusive: startDate 100 and endDate 200 also return rows stamped
        // exactly 100 and 200.
        val builder = mDao.queryBuilder()
            .where(
                HeartRateDao.Properties.UserId.eq(userId),
                HeartRateDao.Properties.Timestamp.ge(startDate),
                HeartRateDao.Properties.Timestamp.le(endDate)
            )
        if (!desc) {
            builder.orderAsc(HeartRateDao.Properties.Timestamp)
        } else {
            builder.orderDesc(HeartRateDao.Properties.Timestamp)
        }
        return builder
            .list()
            .map {
                HeartRateMapper.toUI(it)
            }
    }

    /**
     * 获取某个用户最早或最新的心率数据
     * @param userId 用户id
     * @param isLatest 是否获取最新数据
     * @param heartRateSource 数据源
     * @return 实体
     */
    fun fetchHeartRate(userId: String, isLatest: Boolean, heartRateSource: Int? = null): HeartRateBean? {
        // Takes the first or last row by timestamp for the user, optionally limited to one source,
        // and gives null when nothing matches.
        val builder = mDao.queryBuilder()
            .where(HeartRateDao.Properties.UserId.eq(userId))
        if (heartRateSource != null) {
            builder.where(HeartRateDao.Properties.HeartRateSource.eq(heartRateSource))
        }
        if (!isLatest) {
            builder.orderAsc(HeartRateDao.Properties.Timestamp)
        } else {
            builder.orderDesc(HeartRateDao.Properties.Timestamp)
        }
        return builder
            .limit(1)
            .list()
            .firstOrNull()
            ?.let(HeartRateMapper::toUI)
    }

    /**
     * Keyset paging from a cursor timestamp. Order "asc" returns up to size rows strictly after
     * it, oldest first; any other value returns rows strictly before it, newest first. For
     * example, timestamp 1000 with size 20 never includes the row at 1000 itself.
     */
    fun fetchHeartRates(userId: String, order: String, timestamp: Long, size: Int): List<HeartRateBean> {
        val builder = mDao.queryBuilder()
            .where(HeartRateDao.Properties.UserId.eq(userId))
        if (order == "asc") {
            builder.where(HeartRateDao.Properties.Timestamp.gt(timestamp))
                .orderAsc(HeartRateDao.Properties.Timestamp)
        } else {
            builder.where(HeartRateDao.Properties.Timestamp.lt(timestamp))
                .orderDesc(HeartRateDao.Properties.Timestamp)
        }
        return builder
            .limit(size)
            .list()
            .map {
                HeartRateMapper.toUI(it)
            }
    }

    /**
     * Returns at most the 20 newest rows for the user whose IsUpload is 0.
     */
    fun fetchNotUploadHealthConnectHeartRates(userId: String): List<HeartRateBean> {
        return mDao.queryBuilder()
            .where(
                HeartRateDao.Properties.UserId.eq(userId),
                HeartRateDao.Properties.IsUpload.eq(0)
            )
            .orderDesc(HeartRateDao.Properties.Timestamp)
            .limit(20)
            .list()
            .map {
                HeartRateMapper.toUI(it)
            }
    }

    fun fetchLatestHeartRate(userId: String): HeartRateBean? {
        return mDao.queryBuilder()
            .where(HeartRateDao.Properties.UserId.eq(userId))
            .orderDesc(HeartRateDao.Properties.Timestamp)
            .limit(1)
            .list()
            .firstOrNull()
            ?.let(HeartRateMapper::toUI)
    }

    /**
     * Rows that have no record id, across every user.
     */
    fun fetchLocalHeartRates(): List<HeartRateBean> {
        return mDao.queryBuilder()
            .where(HeartRateDao.Properties.HeartRateRecordId.isNull())
            .list()
            .map(HeartRateMapper::toUI)
    }

    fun saveHeartRate(vararg beans: HeartRateBean) {
        // Key triples for the incoming beans. The lookup below ANDs three independent in-filters,
        // so it can return rows that combine values from different beans, but the map is only read
        // by exact triple.
        val list = beans.map { Triple(it.userId, it.timestamp, it.heartRateSource) }
        // existing rows keyed by (userId, timestamp, source) so they get updated instead of duplicated
        val map =
            mDao
                .queryBuilder()
                .where(
                    HeartRateDao.Properties.UserId.`in`(list.map { it.first }),
                    HeartRateDao.Properties.Timestamp.`in`(list.map { it.second }),
                    HeartRateDao.Properties.HeartRateSource.`in`(list.map { it.third })
                )
                .list()
                .associateBy { Triple(it.userId, it.timestamp, it.heartRateSource) }

        // A bean whose triple already exists reuses that stored entity, so insertOrReplaceInTx
        // replaces the row instead of adding a second one. Only the record id, heart rate, measure
        // status and curve are copied onto it.
        mDao.insertOrReplaceInTx(
            beans.map {
                (
                    map[Triple(it.userId, it.timestamp, it.heartRateSource)]
                        ?: HeartRateMapper.toDB(it)
                ).apply {
                    heartRateRecordId = it.heartRateRecordId
                    heartRate = it.heartRate
                    meaStatus = it.meaStatus
                    // The curve is stored as a comma-joined string; for example, [72, 75, 80]
                    // becomes "72,75,80".
                    heartRateCurve = it.heartRateCurve.joinToString(",") { n -> "$n" }
                }
            }
        )
    }

    /**
     * Deletes by record id in one SQL statement, without detaching entities already loaded in the
     * session.
     */
    fun deleteHeartRate(recordId: List<String>) {
        mDao.queryBuilder()
            .where(HeartRateDao.Properties.HeartRateRecordId.`in`(recordId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }
}
