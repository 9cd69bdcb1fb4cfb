/*
 * Returns the legacy girth measurement rows whose user id is the fixed tourist id. It uses a DAO
 * taken lazily from OldDbHelper's session, so OldDbHelper.init must have run first.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.OldGirthMeasureDataTable
import com.dravanex.greendao.table.OldGirthMeasureDataTableDao
import com.dravanex.greendao.table.old.consts.OldConst

/**
 * 围度表
 */
object OldGirthDataRepository {

    private val mDao: OldGirthMeasureDataTableDao by lazy {
        OldDbHelper.daoSession.oldGirthMeasureDataTableDao
    }

    /**
     * 查询游客的围度数据
     */
    fun fetchOldGirthData(): List<OldGirthMeasureDataTable> {
        return mDao.queryBuilder()
            .where(OldGirthMeasureDataTableDao.Properties.UserId.eq(OldConst.OLD_TOURIST_ID)).list()
    }


}
