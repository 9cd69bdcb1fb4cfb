/*
 * Gives a function returning the MeasureData DAO, which is fetched from DBManager on first call
 * and then cached.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.MeasureDataDao
import com.dravanex.oversea.repository.manager.DBManager

internal val mDao: () -> MeasureDataDao = lazy {
    DBManager
        .daoSession
        .measureDataDao
}.let {
    { it.value }
}
