/*
 * Returns legacy body-fat measurement rows for the tourist users' server ids, using an IN clause.
 * The DAO is taken lazily from OldDbHelper's session, so init must come first.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.OldMeasuredDataTable
import com.dravanex.greendao.table.OldMeasuredDataTableDao

/**
 * 体脂表
 */
object OldMeasureDataRepository {

    private val mDao: OldMeasuredDataTableDao by lazy {
        OldDbHelper.daoSession.oldMeasuredDataTableDao
    }

    /**
     * 查询体脂数据
     */
    fun fetchOldMeasureData(): List<OldMeasuredDataTable> {
        val ids = OldUserRepositoryImpl.fetchTouristList().map { it.serverId }
        return mDao.queryBuilder()
            .where(OldMeasuredDataTableDao.Properties.UserId.`in`(ids)).list()
    }


}
