/*
 * Keeps the users recorded for blood-pressure devices, each row identified by device mac plus an
 * index. Rows are saved as upserts on that pair and listed per mac. They can be deleted one at a
 * time, by mac, by user id or all at once, and a guest user id can be remapped to a registered
 * one. Beans and database rows are converted through BloodUserMapper.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.BloodUser
import com.dravanex.greendao.table.BloodUserDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.BloodUserMapper
import com.dravanex.oversea.user.bean.BloodUserBean

object BloodUserRepository {

    /**
     * Created on first access from DBManager.daoSession.
     */
    private val mBloodUserDao by lazy { DBManager.daoSession.bloodUserDao }

    fun deleteAll() {
        // Loads every row into memory and then deletes them in one transaction.
        val bloodUserList = mBloodUserDao.queryBuilder().list()
        mBloodUserDao.deleteInTx(bloodUserList)
    }

    /**
     * 删除血压用户
     */
    fun deleteBloodUser(bloodUserBean: BloodUserBean) {
        // Only the first row matching this mac and index is removed, even if several exist.
        val bloodUser = mBloodUserDao.queryBuilder().where(
            BloodUserDao.Properties.Mac.eq(bloodUserBean.mac),
            BloodUserDao.Properties.Index.eq(bloodUserBean.index),
        ).limit(1).list().firstOrNull()
        bloodUser?.let {
            mBloodUserDao.deleteInTx(it)
        }

    }

    /**
     * 根据mac 删除血压用户
     */
    fun deleteByMac(mac: String) {
        val bloodUser = mBloodUserDao.queryBuilder()
            .where(BloodUserDao.Properties.Mac.eq(mac)).list()
        if (!bloodUser.isNullOrEmpty()) {
            mBloodUserDao.deleteInTx(bloodUser)
        }
    }

    /**
     * 根据用户id 删除血压用户
     */
    fun deleteByUserId(userId: String) {
        val bloodUser = mBloodUserDao.queryBuilder()
            .where(BloodUserDao.Properties.UserId.eq(userId)).list()
        if (!bloodUser.isNullOrEmpty()) {
            mBloodUserDao.deleteInTx(bloodUser)
        }
    }

    /**
     * 获取血压用户列表
     */
    fun fetchBloodUserList(mac: String): List<BloodUserBean> {
        val bloodUser = mBloodUserDao.queryBuilder()
            .where(BloodUserDao.Properties.Mac.eq(mac)).list()
        return bloodUser.map { BloodUserMapper.toUiObject(it) }
    }

    /**
     * 保存血压用户
     */
    fun saveBloodUser(bloodUserBean: BloodUserBean) {
        val userDaoObject = BloodUserMapper.toDbObject(bloodUserBean)
        // Looks for an existing row with the same mac and index. Copying its dbId turns
        // insertOrReplace into an update rather than a new row.
        val bloodUser = mBloodUserDao.queryBuilder().where(BloodUserDao.Properties.Mac.eq(bloodUserBean.mac), BloodUserDao.Properties.Index.eq(bloodUserBean.index)).limit(1).list().firstOrNull()
        bloodUser?.let {
            userDaoObject.dbId = bloodUser.dbId
        }
        mBloodUserDao.insertOrReplace(userDaoObject)
    }

    /**
     * 游客转正式用户时，转换用户信息
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<BloodUser> {
        val bloodUser = mBloodUserDao.queryBuilder()
            .where(BloodUserDao.Properties.UserId.`in`(userIdMap.keys)).list().apply {
                forEach { user ->
                    user.userId = userIdMap[user.userId]
                }
            }
        mBloodUserDao.updateInTx(bloodUser)
        return bloodUser
    }
}
