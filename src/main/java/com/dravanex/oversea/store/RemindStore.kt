/*
 * Reads and saves the user's reminders through RemindService. listRemind fetches a RemindListData,
 * and saveRemind sends the given list in one request and gets back only a status.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.RemindListData
import com.dravanex.oversea.store.service.RemindService
import com.dravanex.oversea.user.bean.RemindBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RemindStore : ApiManager<RemindService>() {
    override val createService: () -> RemindService
        get() = {
            retrofit.create(RemindService::class.java)
        }

    fun listRemind(): Observable<RemindListData> {
        return service.listRemind().standardPreThread()
    }

    fun saveRemind(remindList: List<RemindBean>): Observable<BaseStateResult> {
        // The full list goes under a single reminds key, so one call carries every reminder that
        // the caller passes in.
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["reminds"] = remindList
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )

        return service.saveRemind(body).preStateThread()
    }
}
