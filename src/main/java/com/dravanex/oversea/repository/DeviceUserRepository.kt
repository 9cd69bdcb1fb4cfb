/*
 * Keeps the local greenDAO table of device users, where each row ties a user and a primary user to
 * a device Mac, a user index, preferences and an upload flag. Writers first look up an existing
 * row, so stored rows are updated or replaced rather than duplicated: sava looks up by primary
 * user, user and Mac, and replaceDeviceUser by Mac and user index. The upload flag is set to 1 by
 * sava with isUpload or by updateUploadStatus. clearLocalDeviceUser removes only rows flagged this
 * way, while clearUser removes them whatever the flag.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.DeviceUser
import com.dravanex.greendao.table.DeviceUserDao
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.manager.DBManager

object DeviceUserRepository {

    /**
     * The DAO is fetched from the database session on first use, not when the object is loaded.
     */
    private val mDeviceUserDao by lazy { DBManager.getDaoSession().deviceUserDao }

    /**
     * 清理所有已上传的信息
     * @param primaryUserId 如果为null则不会有任何效果
     * @param mac
     */
    fun clearLocalDeviceUser(primaryUserId: String?, mac: String? = null) {
        primaryUserId ?: return
        // The filters combine with AND, so only uploaded rows of this primary user, and of this
        // Mac when one is given, are deleted.
        mDeviceUserDao
            .queryBuilder()
            .where(DeviceUserDao.Properties.PrimaryUserId.eq(primaryUserId))
            .where(DeviceUserDao.Properties.IsUpload.eq(1))
            .also { builder ->
                mac?.also {
                    builder.where(DeviceUserDao.Properties.Mac.eq(it))
                }
            }.buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * 清理所有权限
     * @param primaryUserId
     * @param mac
     */
    fun clearUser(primaryUserId: String?, mac: String? = null) {
        primaryUserId ?: return
        // Same delete as clearLocalDeviceUser but ignoring the upload flag; with no Mac, every
        // device of the primary user is cleared.
        mDeviceUserDao
            .queryBuilder()
            .where(DeviceUserDao.Properties.PrimaryUserId.eq(primaryUserId))
            .also { builder ->
                mac?.also {
                    builder.where(DeviceUserDao.Properties.Mac.eq(it))
                }
            }.buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * 获取本地保存所有的的用户信息
     * @return
     */
    fun fetchAll(): List<DeviceUser> {
        // Gives an empty list rather than null when the DAO returns nothing.
        return mDeviceUserDao.loadAll()?.takeIf { it.isNotEmpty() } ?: emptyList()
    }

    /**
     * 获取当前登录控制人的信息
     * @return
     */
    fun fetchCurrent(userId: String, mac: String): DeviceUser? {
        // Matches on user and Mac only, across any primary user; limit(1) means unique() gets at
        // most one row.
        return mDeviceUserDao.queryBuilder()
            .where(
                DeviceUserDao.Properties.UserId.eq(userId),
                DeviceUserDao.Properties.Mac.eq(mac)
            )
            .limit(1)
            .unique()
    }

    /**
     * 直接根据userId和mac查询对应的信息
     * @param primaryUserId
     * @param userId
     * @param mac
     * @return
     */
    private fun fetchByKey(primaryUserId: String, userId: String, mac: String): DeviceUser? {
        return mDeviceUserDao.queryBuilder()
            .where(
                DeviceUserDao.Properties.PrimaryUserId.eq(primaryUserId),
                DeviceUserDao.Properties.Mac.eq(mac),
                DeviceUserDao.Properties.UserId.eq(userId)
            )
            .list()
            .firstOrNull()
    }

    /**
     * 直接根据userId和mac查询对应的 userIndex
     * @param primaryUserId
     * @param mac
     * @param userId
     * @return  DeviceUser 中有 userIndex
     */
    fun fetchIndex(primaryUserId: String, mac: String, userId: String): Int {
        // -1 signals that no row exists for this primary user, user and Mac.
        val user = fetchByKey(primaryUserId, userId, mac) ?: return -1
        return user.userIndex
    }

    /**
     * 判断当前userId 是否已经分配了 userIndex
     * @param primaryUserId
     * @return
     */
    fun hasIndexInfo(primaryUserId: String?): Boolean {
        primaryUserId ?: return false
        // 这里只要知道大于0 就不关注对应的 userIndex 是几
        return mDeviceUserDao.queryBuilder()
            .where(DeviceUserDao.Properties.PrimaryUserId.eq(primaryUserId))
            .list().isNotEmpty()
    }

    /**
     * 保存 DeviceUser 到数据库
     * @param deviceUser
     */
    fun replaceDeviceUser(deviceUser: DeviceUser) {
        // 先删除再保存
        val list = mDeviceUserDao
            .queryBuilder()
            .where(
                DeviceUserDao.Properties.Mac.eq(deviceUser.mac),
                DeviceUserDao.Properties.UserIndex.eq(deviceUser.userIndex)
            ).list()
        LogInterceptor.logAndWriteBle("查找到旧的匹配关系${list.size}")
        // Deleting every row with the same Mac and user index keeps one user per index slot on a
        // device before the new row is inserted.
        list.forEach {
            mDeviceUserDao.delete(it)
            LogInterceptor.logAndWriteBle("删除匹配关系：$it")
        }
        mDeviceUserDao.insertOrReplace(deviceUser)
        // Re-reads the slot only to log how many rows it now holds.
        val savedList = mDeviceUserDao
            .queryBuilder()
            .where(
                DeviceUserDao.Properties.Mac.eq(deviceUser.mac),
                DeviceUserDao.Properties.UserIndex.eq(deviceUser.userIndex)
            ).list()
        LogInterceptor.logAndWriteBle("最后匹配关系数量:${savedList.size} ${savedList.firstOrNull()}")
    }

    /**
     * 保存 DeviceUser 到数据库
     * @param deviceUser
     * @param isUpload 表示是否已经上传
     */
    fun sava(deviceUser: List<DeviceUser>, isUpload: Boolean = false) {
        deviceUser.forEachIndexed { _, element ->
            fetchByKey(element.primaryUserId, element.userId, element.mac)?.apply {
                element.dbId = dbId
            }
            element.isUpload = if (isUpload) 1 else 0
        }
        // All rows are written in one transaction.
        mDeviceUserDao.insertOrReplaceInTx(deviceUser)
    }

    /**
     * 设置所有信息为已经上传，不能撤回
     */
    fun updateUploadStatus() {
        // Marks every row of every user and device, not only the rows just saved.
        mDeviceUserDao.database.execSQL("update DEVICE_USER set IS_UPLOAD = 1")

    }

    /**
     * 更新单个数据库的userpre的值
     * @param userId
     * @param mac
     * @param preferences
     */
    fun updateUserPreferences(userId: String, mac: String, preferences: Int) {
        // Like fetchCurrent, this matches any primary user and updates only the first row found;
        // nothing is saved when none matches.
        mDeviceUserDao.queryBuilder()
            .where(
                DeviceUserDao.Properties.UserId.eq(userId),
                DeviceUserDao.Properties.Mac.eq(mac)
            )
            .list()
            .firstOrNull()
            ?.let {
                it.userPreferences = preferences
                mDeviceUserDao.insertOrReplace(it)
            }
    }

    /**
     * 获取管理员信息
     * @param primaryUserId
     * @param mac
     * @return
     */
    fun list(primaryUserId: String, mac: String):MutableList<DeviceUser>?{
        return mDeviceUserDao.queryBuilder().where(
            DeviceUserDao.Properties.PrimaryUserId.eq(primaryUserId),
            DeviceUserDao.Properties.Mac.eq(mac)
        ).list()
    }
}
