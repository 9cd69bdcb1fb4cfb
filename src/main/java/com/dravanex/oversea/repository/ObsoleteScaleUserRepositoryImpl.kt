/*
 * Mirrors ScaleUser objects into ObsoleteScaleUser rows, keyed by mac and userId, through a DAO
 * fetched lazily from DBManager. Saving first looks up the stored row for that pair and copies the
 * ScaleUser fields onto it. Rows can be removed singly by pair, or in bulk by mac or by index plus
 * mac.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.ObsoleteScaleUser
import com.dravanex.greendao.table.ObsoleteScaleUserDao
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.repository.manager.DBManager

object ObsoleteScaleUserRepositoryImpl {

    private val mDao by lazy {
        DBManager.daoSession.obsoleteScaleUserDao
    }

    //region 查询
    private fun fetchUser(mac: String, userId: String): ObsoleteScaleUser? = mDao.queryBuilder()
        .where(ObsoleteScaleUserDao.Properties.Mac.eq(mac))
        .where(ObsoleteScaleUserDao.Properties.UserId.eq(userId))
        .limit(1)
        .unique()

    fun fetchUsers(mac: String): List<ObsoleteScaleUser> = mDao.queryBuilder()
        .where(ObsoleteScaleUserDao.Properties.Mac.eq(mac))
        .list()
    //endregion

    //region 保存
    private fun fromScaleUser(scaleUser: ScaleUser): ObsoleteScaleUser {
        // Starting from the stored entity lets insertOrReplace overwrite that row. limit(1) keeps
        // unique() from failing when several rows match.
        val user = fetchUser(scaleUser.mac, scaleUser.userId)
            ?: ObsoleteScaleUser()
        user.mac = scaleUser.mac
        user.userId = scaleUser.userId
        // ScaleUser.index is stored in the indexAlias column, which deleteUser(index, mac) matches
        // on.
        user.indexAlias = scaleUser.index
        user.scaleUserId = scaleUser.scaleUserId
        user.key = scaleUser.key
        return user
    }

    fun savaUser(scaleUser: ScaleUser) {
        val iBodyDataUserList = fromScaleUser(scaleUser)
        mDao.insertOrReplace(iBodyDataUserList)
    }
    //endregion

    //region 删除
    fun deleteUser(scaleUser: ScaleUser) {
        fetchUser(scaleUser.mac, scaleUser.userId)?.apply {
            mDao.delete(this)
        }
    }


    fun deleteUser(mac: String) {
        // Deletes directly in SQL without detaching matching entities from the DAO session's
        // identity scope.
        mDao.queryBuilder()
            .where(ObsoleteScaleUserDao.Properties.Mac.eq(mac))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun deleteUser(index: Int, mac: String) {
        mDao.queryBuilder()
            .where(ObsoleteScaleUserDao.Properties.IndexAlias.eq(index))
            .where(ObsoleteScaleUserDao.Properties.Mac.eq(mac))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }
    //endregion

}
