/*
 * Turns a user id into a historical sport request. It reads the sport id that
 * HistorySportPageSuccess stores for that user, using "0" when none is saved, and passes it with
 * 50 to listHistoricalSport.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.HistorySportBean
import io.reactivex.ObservableSource

internal object HistorySportIdMapper : (String) -> ObservableSource<out BaseSingleList<HistorySportBean>> {
    override fun invoke(userId: String): ObservableSource<out BaseSingleList<HistorySportBean>> {
        val id =
            StorageRepositoryImpl.getStringValue("last_updated_history_sport_id", "0", userId)
        return SyncUtils.mSportApi.listHistoricalSport(id, 50)
    }
}
