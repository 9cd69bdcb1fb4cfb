/*
 * Stores and queries scale-user rows in a greenDAO table through one lazily fetched DAO, with rows
 * identified in practice by the pair of user id and scale MAC. Saves look up an existing row for
 * that pair and copy its dbId onto the incoming entity, so insertOrReplace overwrites that row
 * instead of adding a duplicate. Reads and deletes filter by MAC, user id, index or scaleUserId. A
 * row with an empty scaleUserId counts as offline, and rows waiting for upload are picked by a
 * flag. touristToRegister rewrites user ids in place and marks the rows for upload.
 */
package com.dravanex.oversea.repository

import android.text.TextUtils
import com.dravanex.greendao.table.ScaleUser
import com.dravanex.greendao.table.ScaleUserDao
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.ScaleUserMapper
import com.dravanex.oversea.user.bean.ScaleUserBean

object ScaleUserInfoRepositoryImpl {

    /**
     * The DAO is resolved on first use, so DBManager must be able to supply a session before any
     * method here runs.
     */
    private val mDao by lazy { DBManager.getDaoSession().scaleUserDao }

    fun saveScaleUser(bean: ScaleUser) {
        val dbData = mDao.queryBuilder()
            .where(ScaleUserDao.Properties.UserId.eq(bean.userId), ScaleUserDao.Properties.Mac.eq(bean.mac))
            .limit(1).list().firstOrNull()
        // For example, if an existing row with dbId 7 matches (u1, AA:BB), the bean takes dbId 7
        // and insertOrReplace replaces row 7. With no match, the bean keeps whatever dbId it
        // already had.
        dbData?.let { bean.dbId = it.dbId }
        mDao.insertOrReplace(bean)
    }


    fun saveScaleUser(bean: ScaleUserBean) {
        // The bean is mapped to an entity first, then saved with the same upsert as the ScaleUser
        // overload.
        val user = ScaleUserMapper.toScaleUser(bean)
        val dbData = mDao.queryBuilder()
            .where(ScaleUserDao.Properties.UserId.eq(user.userId), ScaleUserDao.Properties.Mac.eq(user.mac))
            .limit(1).list().firstOrNull()
        dbData?.let { user.dbId = it.dbId }
        mDao.insertOrReplace(user)
    }


    fun fetchScaleUsers(mac: String): List<ScaleUser> {
        return mDao.queryBuilder().where(ScaleUserDao.Properties.Mac.eq(mac)).build().list() ?: emptyList()
    }

    fun fetchScaleUsers(userId: String, mac: String): List<ScaleUser> {
        return mDao.queryBuilder().where(ScaleUserDao.Properties.UserId.eq(userId), ScaleUserDao.Properties.Mac.eq(mac)).build().list() ?: emptyList()
    }

    /**
     * Returns the first matching row, or null when the pair has no row.
     */
    fun fetchScaleUser(userId: String, mac: String): ScaleUser? {
        return mDao.queryBuilder()
            .where(ScaleUserDao.Properties.UserId.eq(userId), ScaleUserDao.Properties.Mac.eq(mac))
            .limit(1).list().firstOrNull()
    }

    fun fetchScaleUsers(userIds: List<String>, mac: String): List<ScaleUser> {
        return mDao.queryBuilder()
            .where(ScaleUserDao.Properties.UserId.`in`(userIds), ScaleUserDao.Properties.Mac.eq(mac))
            .list()
    }

    fun fetchNeedUpdateScaleUser(): List<ScaleUser> {
        val list = mDao.queryBuilder().where(
            ScaleUserDao.Properties.ScaleUserId.notEq(""),
            ScaleUserDao.Properties.IsNeedUpload.eq(true)
        ).build().list()
        // The SQL already excludes empty scaleUserId. The filter also drops rows whose index is
        // zero or negative.
        return if (list.isNullOrEmpty()) emptyList() else list.filter { it.index > 0 && !TextUtils.isEmpty(it.scaleUserId) }
    }

    // 获取离线用户
    fun fetchOfflineScaleUser(userIds: List<String>): List<ScaleUser> {
        val list = mDao.queryBuilder()
            .where(ScaleUserDao.Properties.UserId.`in`(userIds), ScaleUserDao.Properties.ScaleUserId.eq(""))
            .build()
            .list()
        // Keeps only rows with a positive index; offline rows without a slot index are left out.
        return if (list.isNullOrEmpty()) emptyList() else list.filter { it.index > 0 }
    }

    fun deleteScaleUserByIndex(index: Int) {
        // Matches the index on every MAC. Each match is logged and then deleted one at a time.
        val list = mDao.queryBuilder().where(ScaleUserDao.Properties.Index.eq(index)).build().list() ?: emptyList()
        LogInterceptor.logAndWriteBle(ScaleUserInfoRepositoryImpl::class.java.simpleName, "本地秤端用户删除: $list")
        for (item in list) {
            mDao.delete(item)
        }
    }

    fun deleteScaleUser(mac: String, userId: String) {
        // Chained where calls are joined with AND. The delete runs as SQL without detaching
        // entities already loaded in the session.
        mDao.queryBuilder()
            .where(ScaleUserDao.Properties.Mac.eq(mac))
            .where(ScaleUserDao.Properties.UserId.eq(userId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun deleteScaleUser(mac: String, index: Int) {
        mDao.queryBuilder()
            .where(ScaleUserDao.Properties.Index.eq(index))
            .where(ScaleUserDao.Properties.Mac.eq(mac))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }


    fun deleteScaleUsersById(userId: String) {
        val list = mDao.queryBuilder().where(ScaleUserDao.Properties.UserId.eq(userId)).build().list() ?: emptyList()
        LogInterceptor.logAndWriteBle(ScaleUserInfoRepositoryImpl::class.java.simpleName, "本地秤端用户删除: $list")
        for (item in list) {
            mDao.delete(item)
        }
    }

    fun deleteScaleUsers(mac: String, isUpload: Boolean = true) {
        var list = mDao.queryBuilder().where(ScaleUserDao.Properties.Mac.eq(mac)).build().list() ?: emptyList()
        // When isUpload is true, only rows that already have a scaleUserId are removed. When it is
        // false, every row for the MAC is removed.
        list = if (isUpload) list.filter { !TextUtils.isEmpty(it.scaleUserId) } else list
        LogInterceptor.logAndWriteBle(ScaleUserInfoRepositoryImpl::class.java.simpleName, "先把本地该mac的已上传的秤端用户删除: $list")
        for (item in list) {
            mDao.delete(item)
        }
    }

    fun touristToRegister(userIdMap: Map<String, String>): List<ScaleUser> {
        val list = mDao.queryBuilder().where(ScaleUserDao.Properties.UserId.`in`(userIdMap.keys)).list()
        for (item in list) {
            // Every loaded row's userId is a key of the map, so each row receives its mapped id.
            // updateInTx then writes all rows in one transaction.
            item.userId = userIdMap[item.userId]
            item.isNeedUpload = true
        }
        mDao.updateInTx(list)
        return list
    }
}
