/*
 * Keeps the mask member area table and returns the area codes that were in effect when a user was
 * created, found by comparing the user's createdAt with each row's EffectiveTimestamp.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MaskMemberArea
import com.dravanex.greendao.table.MaskMemberAreaDao
import com.dravanex.oversea.repository.manager.DBManager

object MaskMemberAreaRepository {

    /**
     * Fetched from DBManager on first use, not when the object is created.
     */
    private val mDao by lazy {
        DBManager.daoSession.maskMemberAreaDao
    }

    fun clearAll() {
        mDao.deleteAll()
    }

    fun list(): List<MaskMemberArea> {
        return mDao.queryBuilder().list()
    }

    /**
     * Picks the row with the largest EffectiveTimestamp not after createdAt. For example, rows at
     * 100 and 300 with a user created at 250 give the row at 100. An unknown user, no such row or
     * null codes give "".
     */
    fun matchRecord(userId: String): String {
        val userInfo = UserRepositoryImpl.fetchUserInfo(userId) ?: return ""
        val result = mDao.queryBuilder()
            .where(MaskMemberAreaDao.Properties.EffectiveTimestamp.le(userInfo.createdAt))
            .orderDesc(MaskMemberAreaDao.Properties.EffectiveTimestamp)
            .list()
            .firstOrNull()?.areaCodes
        return result ?: ""
    }

    /**
     * Replaces the whole table by deleting every row first, then inserting the list.
     */
    fun update(list: List<MaskMemberArea>) {
        clearAll()
        mDao.insertOrReplaceInTx(list)
    }
}
