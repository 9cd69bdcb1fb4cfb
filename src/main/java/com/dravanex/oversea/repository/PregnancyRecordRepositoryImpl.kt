/*
 * Keeps a local table of pregnancy records per user. updateOrCreateRecordIfNeed compares old and
 * new user info and either creates a record or refreshes the latest one. Both paths clear
 * isUpload, so fetchLocalRecord returns the record until something marks it uploaded. setAt holds
 * epoch seconds, and fetchMatchRecord compares it with a measurement time in the same unit.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.PregnancyRecord
import com.dravanex.greendao.table.PregnancyRecordDao
import com.dravanex.greendao.table.User
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.base.utils.JsonUtils
import java.util.Date

internal object PregnancyRecordRepositoryImpl {

    /**
     * The DAO is looked up on first use, so DBManager must have a session ready before any method
     * here runs.
     */
    private val mDao by lazy {
        DBManager.getDaoSession().pregnancyRecordDao
    }

    /**
     * Builds a record from the new profile, stamps it with the given time in seconds, marks it not
     * uploaded and writes it in a transaction.
     */
    private fun createPregnancyRecord(newUserInfo: UserInfoBean, currentTime: Long) {
        val pregnancyRecord = PregnancyRecord()
        pregnancyRecord.userId = newUserInfo.userId
        pregnancyRecord.setAt = currentTime
        pregnancyRecord.prePregnancyWeight = newUserInfo.prePregnancyWeight
        pregnancyRecord.prePregnancyWeightUnit = newUserInfo.prePregnancyWeightUnit
        pregnancyRecord.estimatedDateOfDelivery = newUserInfo.estimatedDateOfDelivery
        pregnancyRecord.isUpload = false
        LogInterceptor.logAndWriteH5("创建新的孕期记录：${JsonUtils.toJson(pregnancyRecord)}")
        mDao.insertOrReplaceInTx(pregnancyRecord)
    }

    private fun updatePregnancyRecord(
        latestRecord: PregnancyRecord,
        newUserInfo: UserInfoBean,
    ) {
        // Only a change in one of these three fields counts; if all three match, the record is
        // left as is and only a log line is written.
        if (latestRecord.prePregnancyWeight != newUserInfo.prePregnancyWeight
            || latestRecord.prePregnancyWeightUnit != newUserInfo.prePregnancyWeightUnit
            || latestRecord.estimatedDateOfDelivery != newUserInfo.estimatedDateOfDelivery
        ) {
            LogInterceptor.logAndWriteH5("更新已有的孕期记录 latestRecord :${JsonUtils.toJson(latestRecord)} newUserInfo:${JsonUtils.toJson(newUserInfo)}")

            latestRecord.prePregnancyWeight = newUserInfo.prePregnancyWeight
            latestRecord.prePregnancyWeightUnit = newUserInfo.prePregnancyWeightUnit
            latestRecord.estimatedDateOfDelivery = newUserInfo.estimatedDateOfDelivery
            // Clearing the flag puts the edited record back into the set that fetchLocalRecord
            // returns.
            latestRecord.isUpload = false
            mDao.insertOrReplaceInTx(latestRecord)
        } else {
            LogInterceptor.logAndWriteH5("孕期记录数据未发生改变，无需更新 lastRecord:${JsonUtils.toJson(latestRecord)} newUserInfo:${JsonUtils.toJson(newUserInfo)}")
        }
    }

    fun fetchLocalRecord(userId: String): List<PregnancyRecord> {
        return mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.eq(userId))
            .where(PregnancyRecordDao.Properties.IsUpload.eq(false))
            .list()
    }

    fun fetchMatchRecord(userId: String, measureTime: Long): PregnancyRecord? {
        // measureTime is in seconds, hence the factor of 1000 for Date, while SetAt below is
        // compared with it unchanged.
        val measureDate = Date(measureTime * 1000)
        val lowerDateStr = DateUtils.dateToString(measureDate)
        // The window is bounded by measureDate and the date DateUtils.getDifferDay gives for 280
        // days (40 weeks); delivery dates are compared as the strings DateUtils.dateToString
        // produces.
        val lowerDate = DateUtils.getDifferDay(measureDate, 40 * 7)
        val upperDateStr = DateUtils.dateToString(lowerDate)

        // First choice: among records whose delivery date falls in the window, the one set most
        // recently at or before the measurement.
        val firstStrategy = mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.eq(userId))
            .where(PregnancyRecordDao.Properties.SetAt.le(measureTime))
            .where(PregnancyRecordDao.Properties.EstimatedDateOfDelivery.ge(lowerDateStr))
            .where(PregnancyRecordDao.Properties.EstimatedDateOfDelivery.lt(upperDateStr))
            .orderDesc(PregnancyRecordDao.Properties.SetAt)
            .list()
            .firstOrNull()

        if (firstStrategy != null) {
            return firstStrategy
        }

        // 策略二：取开始时间不早于测量时间的孕期记录中，开始时间最早的数据
        return mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.eq(userId))
            .where(PregnancyRecordDao.Properties.SetAt.ge(measureTime))
            .where(PregnancyRecordDao.Properties.EstimatedDateOfDelivery.ge(lowerDateStr))
            .where(PregnancyRecordDao.Properties.EstimatedDateOfDelivery.lt(upperDateStr))
            .orderAsc(PregnancyRecordDao.Properties.SetAt)
            .list()
            .firstOrNull()
    }

    fun getLatestPregnancyRecord(userId: String): PregnancyRecord? {
        return mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.eq(userId))
            .orderDesc(PregnancyRecordDao.Properties.SetAt)
            .list().firstOrNull()
    }

    fun listRecord(userId: String): List<PregnancyRecord> {
        return mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.eq(userId)).list()
    }

    /**
     * Stored rows with the same userId and setAt pair hand over their dbId, so insertOrReplaceInTx
     * overwrites them instead of adding duplicates; for example, an incoming (u1, 500) that
     * matches stored row dbId 7 is written back as row 7.
     */
    fun save(list: List<PregnancyRecord>) {
        if (list.isEmpty()) return
        val userIds = list.map { it.userId }.toSet()
        val setAts = list.map { it.setAt }.toSet()
        // The two in-filters match userIds and setAts independently and may return cross pairs,
        // which the pair-keyed map below never looks up.
        val dbRecords = mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.`in`(userIds))
            .where(PregnancyRecordDao.Properties.SetAt.`in`(setAts)).list()
        val dbRecordMaps: Map<Pair<String, Long>, PregnancyRecord> =
            dbRecords.associateBy { Pair(it.userId, it.setAt) }
        list.forEach {
            val dbRecord =
                dbRecordMaps[Pair(it.userId, it.setAt)]
            if (dbRecord != null) {
                it.dbId = dbRecord.dbId
            }
        }
        mDao.insertOrReplaceInTx(list)
    }

    /**
     * Moves every record owned by a key of userIdMap to the mapped id and returns the changed
     * records; records of other users are left untouched.
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<PregnancyRecord> {
        val list = mDao.queryBuilder()
            .where(PregnancyRecordDao.Properties.UserId.`in`(userIdMap.keys))
            .list()
        list.forEach {
            it.userId = userIdMap[it.userId]
        }
        mDao.updateInTx(list)
        return list
    }

    fun updateOrCreateRecordIfNeed(
        oldUserInfoList: List<User?>,
        newUserInfoList: List<UserInfoBean>,
    ) {
        // All records created in this batch share one timestamp in seconds.
        val currentTimeStamp = System.currentTimeMillis() / 1000
        newUserInfoList.forEach { newUserInfo ->
            val oldUserInfo = oldUserInfoList.firstOrNull { it?.userId == newUserInfo.userId }
            // A new user flagged 1 gets a fresh record; an existing user going from flag 0 to 1
            // also gets a fresh one. An existing user whose old flag is not 0 gets the latest
            // record updated, or a fresh one if none exists. A new flag other than 1 writes
            // nothing.
            if (oldUserInfo == null) {
                if (newUserInfo.pregnantFlag == 1) {
                    createPregnancyRecord(newUserInfo, currentTimeStamp)
                }
            } else {
                if (newUserInfo.pregnantFlag == 1) {
                    if (oldUserInfo.pregnantFlag == 0) {
                        createPregnancyRecord(newUserInfo, currentTimeStamp)
                    } else {
                        val latestRecord = getLatestPregnancyRecord(newUserInfo.userId)
                        if (latestRecord == null) {
                            createPregnancyRecord(newUserInfo, currentTimeStamp)
                        } else {
                            updatePregnancyRecord(latestRecord, newUserInfo)
                        }
                    }
                }
            }
        }
    }

}
