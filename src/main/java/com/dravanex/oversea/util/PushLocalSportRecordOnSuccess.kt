/*
 * Success handler for the sport record upload: it marks each returned record as uploaded, stamps
 * it with the captured user id, and saves the list through SportsRepositoryImpl.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.user.bean.SportRecordBean

internal class PushLocalSportRecordOnSuccess(private val userId: String) :
    (BaseSingleList<SportRecordBean>) -> Unit {
    override fun invoke(result: BaseSingleList<SportRecordBean>) {
        SportsRepositoryImpl.saveSportRecord(
            result.list.map {
                it.isUpload = 1
                it.userId = userId
                it
            }
        )
    }
}
