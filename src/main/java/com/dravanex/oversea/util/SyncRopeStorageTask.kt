/*
 * Uploads the rope storage records held by the provider. It reads them and parses them with the
 * list type token, then sends the list only if it is non-empty. On success the provider is
 * cleared; on failure the error is only logged.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.user.bean.RopeStorageDataBean
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import io.reactivex.schedulers.Schedulers

fun syncRopeStorageTask(provider: JsRopeDataProvider) {
    val jsonArray = provider.fetchStorageData()
    val list = JsonUtils.mGson.fromJson<List<RopeStorageDataBean>>(jsonArray, RopeStorageDataListType().type)
    // An empty list sends no request, so the provider data is left as it is.
    if (list.isNotEmpty()) {
        SyncUtils.ropeDataApi.uploadRopeStorageDataList(list)
            .observeOn(Schedulers.io())
            .subscribe(
                SyncRopeStorageSuccess(provider),
                SyncRopeStorageError
            )
    }
}
