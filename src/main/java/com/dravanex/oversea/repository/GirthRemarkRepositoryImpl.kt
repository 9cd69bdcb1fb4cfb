/*
 * Keeps one text remark per user and timestamp. The fetch method returns only the remark text, or
 * null. The batch save loads the existing rows and updates them in place, so a pair that already
 * has a row keeps it and does not get a second one. touristToRegister moves stored remarks to new
 * user ids.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.GirthRemark
import com.dravanex.greendao.table.GirthRemarkDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.GirthRemarkBean

object GirthRemarkRepositoryImpl {
    private val mDao: GirthRemarkDao by lazy {
        DBManager.getDaoSession().girthRemarkDao
    }

    fun fetchGirthRemark(userId: String, timeStamp: Long): String? {
        val remarkList = mDao.queryBuilder()
            .where(GirthRemarkDao.Properties.UserId.eq(userId), GirthRemarkDao.Properties.TimeStamp.eq(timeStamp))
            .limit(1)
            .list()
        // With no matching row, firstOrNull gives null, and so does the method.
        val remark = remarkList.firstOrNull()
        return remark?.remark
    }

    fun saveGirthRemark(vararg girthRemarkBeans: GirthRemarkBean) {
        val pairList = girthRemarkBeans.map {
            Pair(it.userId, it.timestamp)
        }
        // User ids and timestamps are filtered separately, so the query can return pairs that were
        // not passed in. For example, passing (A,1) and (B,2) also returns (A,2). Keying the
        // results by the exact pair keeps those extra rows from being used.
        val oldRecords = mDao.queryBuilder()
            .where(
                GirthRemarkDao.Properties.UserId.`in`(pairList.map { it.first }),
                GirthRemarkDao.Properties.TimeStamp.`in`(pairList.map { it.second })
            )
            .list()
            .associateBy { Pair(it.userId, it.timeStamp) }

        girthRemarkBeans.map {
            val oldRecord = oldRecords[Pair(it.userId, it.timestamp)]
            // A pair with no stored row gets a new record carrying its user id and timestamp.
            val toSaveData = oldRecord ?: GirthRemark().apply {
                userId = it.userId
                timeStamp = it.timestamp
            }
            toSaveData.remark = it.remark
            // Each remark is written on its own. map is used only as a loop, and its result is
            // discarded.
            mDao.insertOrReplace(toSaveData)
        }
    }

    fun touristToRegister(userIdMap: Map<String, String>): List<GirthRemark> {
        val localData = mDao.queryBuilder().where(GirthRemarkDao.Properties.UserId.`in`(userIdMap.keys))
            .list()
        for (remark in localData) {
            remark.userId = userIdMap[remark.userId]
        }
        // Rows with new user ids are updated in one transaction and returned as database objects.
        mDao.updateInTx(localData)
        return localData
    }
}
