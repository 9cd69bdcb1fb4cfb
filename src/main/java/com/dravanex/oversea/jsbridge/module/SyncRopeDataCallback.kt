/*
 * Works as a function over a rope-record list: Gson turns the list into a JSON array for the
 * provider to save, then the first record's ropeRecordId goes to the callback.
 */
package com.dravanex.oversea.jsbridge.module

import com.google.gson.Gson
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.RopeDataBean
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider

internal class SyncRopeDataCallback(
    private val provider: JsRopeDataProvider,
    private val callback: (String) -> Unit
) : (BaseSingleList<RopeDataBean>) -> Unit {

    override fun invoke(baseSingleList: BaseSingleList<RopeDataBean>) {
        val jsonArray = Gson().toJsonTree(baseSingleList.list).asJsonArray
        provider.save(jsonArray)
        // An empty list sends an empty string instead.
        callback(baseSingleList.list.firstOrNull()?.ropeRecordId ?: "")
    }
}
