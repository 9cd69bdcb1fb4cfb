/*
 * Reads the legacy device rows stored under the fixed tourist user id, through the DAO from
 * OldDbHelper's session.
 */
package com.dravanex.greendao.table.old.repository

import com.dravanex.greendao.OldDbHelper
import com.dravanex.greendao.table.OldDeviceTable
import com.dravanex.greendao.table.OldDeviceTableDao
import com.dravanex.greendao.table.old.consts.OldConst

/**
 * 设备表 仓库
 */
object OldDeviceRepositoryImpl {

    /**
     * Resolved on first use, so OldDbHelper.init must have run before then.
     */
    private val mDao: OldDeviceTableDao by lazy {
        OldDbHelper.daoSession.oldDeviceTableDao
    }

    /**
     * 查询游客的设备
     */
    fun fetchOldDevice(): List<OldDeviceTable> {
        return mDao.queryBuilder()
            .where(OldDeviceTableDao.Properties.UseId.eq(OldConst.OLD_TOURIST_ID))
            .list()
    }
}
