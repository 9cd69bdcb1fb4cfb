/*
 * Keeps each user's custom girth entries in the local database through a lazily fetched DAO from
 * DBManager's session. A saved entry is matched to an existing row by user id and creation time,
 * so saving it again overwrites that row. Deleting entries by name also removes the girth data
 * stored under those names for the same user.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.GirthCustom
import com.dravanex.greendao.table.GirthCustomDao
import com.dravanex.oversea.repository.mapper.GirthCustomMapper
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.GirthCustomBean

object GirthCustomRepositoryImpl {
    /**
     * The DAO is fetched from DBManager on first use, so the DAO session must be ready before any
     * method here runs.
     */
    private val mGirthCustomDao: GirthCustomDao by lazy {
        DBManager.getDaoSession().girthCustomDao
    }

    fun clearData() {
        mGirthCustomDao.deleteAll()
    }

    fun deleteGirthCustom(userId: String) {
        val queryBuilder = mGirthCustomDao.queryBuilder()
        val girthCustomList: List<GirthCustom?>? = queryBuilder.where(GirthCustomDao.Properties.UserId.eq(userId)).list()
        // When the user has no rows, the method returns before calling deleteInTx.
        if (null == girthCustomList || girthCustomList.isEmpty()) {
            return
        }
        mGirthCustomDao.deleteInTx(girthCustomList)
    }

    fun deleteGirthCustomList(userId: String, girthCustoms: List<String>) {
        val queryBuilder = mGirthCustomDao.queryBuilder()
        val girthCustom: List<GirthCustom?>? = queryBuilder.where(
            GirthCustomDao.Properties.UserId.eq(userId),
            GirthCustomDao.Properties.CustomName.`in`(girthCustoms)
        ).list()

        if (null != girthCustom) {
            for (custom in girthCustom) {
                mGirthCustomDao.delete(custom)
                // Each matched row is deleted on its own. Then the girth data stored under its
                // custom name for this user is removed, so no data is left under a deleted name.
                GirthDataRepositoryImpl.deleteGirthDataName(userId, custom!!.customName)
            }
        }
    }

    fun fetchGirthCustomList(userId: String): List<GirthCustomBean> {
        val queryBuilder = mGirthCustomDao.queryBuilder()
        // Rows come back sorted by creation time, oldest first.
        val girthCustom: List<GirthCustom> = queryBuilder.where(GirthCustomDao.Properties.UserId.eq(userId))
            .orderAsc(GirthCustomDao.Properties.CreateAt).list()
        return GirthCustomMapper.toGirthCustomBeanList(girthCustom)
    }

    fun saveGirthCustom(girthCustom: GirthCustomBean): Long {
        val queryBuilder = mGirthCustomDao.queryBuilder()

        // unique() expects at most one row for this user and creation time. It returns null when
        // there is none.
        val old = queryBuilder.where(
            GirthCustomDao.Properties.UserId.eq(girthCustom.userId),
            GirthCustomDao.Properties.CreateAt.eq(girthCustom.createAt)
        ).unique()

        val girthCustomDb = GirthCustomMapper.toDbObject(girthCustom)
        // Copying the old row's dbId makes insertOrReplace overwrite that row instead of adding a
        // second one for the same user and time.
        old?.apply {
            girthCustomDb.dbId = dbId
        }

        return mGirthCustomDao.insertOrReplace(girthCustomDb)
    }

    fun touristToRegister(userIdMap: Map<String, String>): List<GirthCustomBean> {
        val localCustomList = mGirthCustomDao.queryBuilder().where(GirthCustomDao.Properties.UserId.`in`(userIdMap.keys))
            .list()

        for (girthCustom in localCustomList) {
            // The rows were picked by the map's keys, so each old user id finds its new id here.
            girthCustom.userId = userIdMap[girthCustom!!.userId]
        }
        // All the changed rows are written back in one transaction.
        mGirthCustomDao.updateInTx(localCustomList)
        return GirthCustomMapper.toGirthCustomBeanList(localCustomList)
    }

    /**
     * Each bean is saved separately, with its own lookup and write, not as one transaction.
     */
    fun saveGirthCustom(girthCustom: List<GirthCustomBean>) {
        for (custom in girthCustom) {
            saveGirthCustom(custom)
        }
    }

}
