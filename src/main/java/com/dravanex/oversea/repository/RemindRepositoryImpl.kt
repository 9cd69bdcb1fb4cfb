/*
 * Stores reminder settings locally, using timeStamp as the lookup key for single reminders and
 * converting between rows and RemindBean through RemindMapper. uploadFlag 0 marks the reminders
 * that fetchOfflineReminds returns, and touristToRegister resets every row to that state.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.Remind
import com.dravanex.greendao.table.RemindDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.RemindMapper
import com.dravanex.oversea.user.bean.RemindBean

internal object RemindRepositoryImpl {

    private val mRemindDao by lazy {
        DBManager.getDaoSession().remindDao
    }

    /**
     * Returns the first row with this timeStamp, or null; any later duplicates are ignored.
     */
    private fun findRemind(timeStamp: Int): Remind? {
        return mRemindDao.queryBuilder().where(RemindDao.Properties.TimeStamp.eq(timeStamp))
            .limit(1).list().firstOrNull()
    }

    fun deleteAllRemind() {
        mRemindDao.deleteAll()
    }

    /**
     * Does nothing when no reminder has this timeStamp.
     */
    fun deleteRemind(timeStamp: Int) {
        val remind = findRemind(timeStamp) ?: return
        mRemindDao.delete(remind)
    }

    fun fetchDrinkReminds(): List<RemindBean> {
        val reminds = mRemindDao.queryBuilder()
            .where(RemindDao.Properties.RemindType.eq("drink"))
            .list()

        return reminds.map { RemindMapper.toUiObject(it) }

    }

    fun fetchOfflineReminds(): List<RemindBean> {
        val reminds = mRemindDao.queryBuilder()
            .where(RemindDao.Properties.UploadFlag.eq(0))
            .list()
        return RemindMapper.toUiObjects(reminds)
    }


    fun fetchRemind(timeStamp: Int): RemindBean? {
        val remind = findRemind(timeStamp) ?: return null
        return RemindMapper.toUiObject(remind)
    }

    fun fetchReminds(): List<RemindBean> {
        val reminds = mRemindDao.queryBuilder().list()
        return RemindMapper.toUiObjects(reminds)
    }

    /**
     * Reusing the loaded row keeps its identity, so insertOrReplace updates it in place; a new row
     * is built from the bean only when none exists.
     */
    fun saveRemind(remindBean: RemindBean) {
        var remind = findRemind(remindBean.timeStamp)
        if (remind == null) {
            remind = RemindMapper.toDbObject(remindBean)
        } else {
            remind.timeStamp = remind.timeStamp
            remind.remindId = remindBean.remindId
            remind.remindHour = remindBean.remindHour
            remind.remindMinute = remindBean.remindMinute
            remind.repeatStatus = remindBean.repeatStatus
            remind.remindType = remindBean.remindType
            remind.remindKey = remindBean.remindKey
            remind.enableFlag = remindBean.enableFlag
            remind.uploadFlag = remindBean.uploadFlag
            remind.remindMethod = remindBean.remindMethod
            remind.remindInterval = remindBean.remindInterval
            remind.remindEndHour = remindBean.remindEndHour
            remind.remindEndMinute = remindBean.remindEndMinute
            remind.remindInvalidFlag = remindBean.remindInvalidFlag
        }
        mRemindDao.insertOrReplace(remind)
    }

    /**
     * Sets uploadFlag to 0 on all reminders so each one is picked up by fetchOfflineReminds, and
     * returns them.
     */
    fun touristToRegister(userIdMap: Map<String, String>): List<Remind> {
        val list = mRemindDao.loadAll()
        list.forEach {
            it.uploadFlag = 0
        }
        mRemindDao.updateInTx(list)
        return list
    }

    fun updateRemindInvalidFlag(type: String, invalidFlag: Int, methods: String) {
        // methods is a comma-separated list of integers: "1,,3" gives [1, 3], an empty string
        // gives nothing and returns early, and a non-numeric token makes toInt throw.
        val list = methods.split(",").filter { it.isNotEmpty() }.map { it.toInt() }
        if (list.isEmpty()) return
        // Both conditions must hold: a matching remindType and a remindMethod in the list.
        val remindList = mRemindDao.queryBuilder()
            .where(
                RemindDao.Properties.RemindType.eq(type),
                RemindDao.Properties.RemindMethod.`in`(list)
            )
            .list()
        for (remind in remindList) {
            remind.remindInvalidFlag = invalidFlag
            // Each row is written on its own, not in one transaction.
            mRemindDao.insertOrReplace(remind)
        }
    }

}
