/*
 * Stores one page of custom sports fetched from the server, stamping each entry with the user id
 * before saving it. It then records the sportId of the newest entry as a per-user marker. An empty
 * or null list is only logged, with the whole response as JSON.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.CustomSportBean

/**
 * 拉取自定义运动
 */
internal class SyncUtilsPullOriginCustomSportRecord2(private val userId: String?) :
    (BaseSingleList<CustomSportBean>) -> Unit {
    override fun invoke(result: BaseSingleList<CustomSportBean>) {
        val list = result.list
        if (!list.isNullOrEmpty()) {
            list.forEach {
                it.userId = userId
                SportsRepositoryImpl.saveCustomSport(it)
            }
            // maxBy cannot throw here because the list was checked non-empty; with timeStamps 100
            // and 250, the sportId of the 250 entry is stored.
            val lastCustomSport = list.maxBy { custom ->
                custom.timeStamp
            }
            // A null userId is stored under the key "".
            StorageRepositoryImpl.saveValue("last_updated_custom_sport_id", lastCustomSport.sportId, userId ?: "")
        } else {
            LogInterceptor.logAndWriteBle("返回list为空：" + JsonUtils.toJson(result))
        }
    }
}
