/*
 * Returns the locally stored sport records for the user id given at construction; the string
 * passed to invoke is never read.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.SportRecordBean

class LoadLocalSportRecords(private val userId: String) : (String) -> List<SportRecordBean> {
    override fun invoke(it: String): List<SportRecordBean> {
        return SportsRepositoryImpl.listLocalSportRecord(userId)
    }
}
