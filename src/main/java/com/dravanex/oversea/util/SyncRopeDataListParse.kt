/*
 * Parses a JSON array string of rope records and chooses the next sync step. If there are no
 * records, it pulls remote rope data. Otherwise it uploads them, sends the response to
 * SyncRopeDataListPush and sends any failure to SyncRopeDataPushError, with the callback passed
 * along each path.
 */
package com.dravanex.oversea.util

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dravanex.oversea.user.bean.RopeDataBean
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import io.reactivex.schedulers.Schedulers

class SyncRopeDataListParse(
    private val callback: ((Boolean) -> Unit)?,
    private val provider: JsRopeDataProvider
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Malformed JSON, or any top-level value that is not an array, throws here before any sync
        // step runs.
        val jsonArray = JsonParser.parseString(it).asJsonArray
        val list = mutableListOf<RopeDataBean>()
        for (json in jsonArray) {
            list.add(Gson().fromJson(json, RopeDataBean::class.java))
        }
        if (list.isEmpty()) {
            SyncUtils.pullOriginRopeData(callback)
        } else {
            // observeOn(Schedulers.io()) makes both handlers, including the provider save, run on
            // an io thread.
            SyncUtils.ropeDataApi.syncRopeData(list)
                .observeOn(Schedulers.io())
                .subscribe(
                    SyncRopeDataListPush(provider, callback),
                    SyncRopeDataPushError(callback)
                )
        }
    }
}
