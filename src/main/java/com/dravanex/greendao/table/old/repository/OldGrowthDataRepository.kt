/*
 * Returns legacy growth (height) rows whose user id is among the tourist users' server ids,
 * queried with an IN clause. The DAO comes lazily from OldDbHelper's session, so init must run
 * first.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.OldGrowthDataTable
import com.dravanex.greendao.table.OldGrowthDataTableDao

/**
 * 身高表
 */
object OldGrowthDataRepository {

    private val mDao: OldGrowthDataTableDao by lazy {
        OldDbHelper.daoSession.oldGrowthDataTableDao
    }

    /**
     * 查询身高数据
     */
    fun fetchOldGrowthData(): List<OldGrowthDataTable> {
        val ids = OldUserRepositoryImpl.fetchTouristList().map { it.serverId }
        return mDao.queryBuilder()
            .where(OldGrowthDataTableDao.Properties.UserId.`in`(ids)).list()
    }


}
