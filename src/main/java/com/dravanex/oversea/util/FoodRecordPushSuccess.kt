/*
 * Handles the server's reply to a food record push. It sets status 1 on every returned record,
 * saves the list as a JSON array through the Foodiet JS data provider, then pulls food records
 * from the server.
 */
package com.dravanex.oversea.util

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.yolanda.jsbridgelib.provider.data.JsFoodietDataProvider

internal class FoodRecordPushSuccess(
    private val callback: Function1<Boolean, Unit>?
) : Function1<BaseSingleList<FoodRecordBean>, Unit> {

    override fun invoke(list: BaseSingleList<FoodRecordBean>) {
        val mList = list.getList()
        // Status is set before serializing, so the saved JSON carries the new value.
        for (bean in mList) {
            bean.status = 1
        }
        val provider: JsFoodietDataProvider? =
            FoodietProviderManager.fetchJsFoodietDataProvider()
        // Without a provider the local save is skipped, but the pull below still runs.
        if (provider != null) {
            val asJsonArray: JsonArray =
                JsonUtils.mGson.toJsonTree(mList, object : TypeToken<List<FoodRecordBean>>() {
                }.type).asJsonArray
            provider.saveFoodRecord(asJsonArray)
        }
        SyncUtils.pullOriginFoodRecord(callback)
    }
}
