/*
 * After rope records are uploaded, it stores the list returned by the server in the provider as a
 * JSON array. It then pulls remote rope data and passes the callback along.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.RopeDataBean
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import com.google.gson.Gson

class SyncRopeDataListPush(
    private val provider: JsRopeDataProvider,
    private val callback: ((Boolean) -> Unit)?
) : (BaseSingleList<RopeDataBean>) -> Unit {
    override fun invoke(it: BaseSingleList<RopeDataBean>) {
        val gson = Gson()
        val jsonArray = gson.toJsonTree(it.list).asJsonArray
        provider.save(jsonArray)
        // The pull starts only after the save has returned.
        SyncUtils.pullOriginRopeData(callback)
    }
}
