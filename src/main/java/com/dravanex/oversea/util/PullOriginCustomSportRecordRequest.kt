/*
 * Builds the custom sport request for a user. It reads that user's last stored custom sport id,
 * which is "0" when none is stored, and passes it to listCustomSport with the fixed argument 50.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.CustomSportBean
import io.reactivex.ObservableSource

// 拉取原始自定义运动记录
internal object PullOriginCustomSportRecordRequest : (String) -> ObservableSource<out BaseSingleList<CustomSportBean>> {

    override fun invoke(userId: String): ObservableSource<out BaseSingleList<CustomSportBean>> {
        val lastDataId = StorageRepositoryImpl
            .getStringValue("last_updated_custom_sport_id", "0", userId)
        return SyncUtils.mSportApi.listCustomSport(lastDataId, 50)
    }
}
