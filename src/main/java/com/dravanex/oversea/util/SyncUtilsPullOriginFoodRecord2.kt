/*
 * Handles one page of food records. It saves the page's cursors, starts the next pull while more
 * remain and marks records as synced before writing them through the JS foodiet provider. It then
 * deletes records the server lists as removed; on the final page it posts an update event and
 * reports success. Provider work is skipped when no provider is returned.
 */
package com.dravanex.oversea.util

import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.yolanda.jsbridgelib.provider.data.JsFoodietDataProvider
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref

/**
 * 拉取饮食数据入口
 */
internal class SyncUtilsPullOriginFoodRecord2(
    private val userIdRef: Ref.ObjectRef<String>,
    private val callback: ((Boolean) -> Unit)?,
    private val startTime: Long
) :
    (BaseLastDataResult<FoodRecordBean>) -> Unit {
    override fun invoke(response: BaseLastDataResult<FoodRecordBean>) {
        val lastId = response.lastId
        if (lastId != null) {
            // A null lastId leaves the previous cursor in place, while lastUpdatedAt below is
            // written unconditionally.
            StorageRepositoryImpl.saveValue(
                "last_food_record_id",
                lastId,
                userIdRef.element
            )
        }

        val lastUpdatedAt = response.lastUpdatedAt
        StorageRepositoryImpl.saveValue(
            "last_updated_at_food_record",
            lastUpdatedAt,
            userIdRef.element
        )
        if (response.finishFlag != 1) { //当标志不为1时则表示数据还没有拉取完毕，则继续拉取数据，迭代调用
            // The cursors are saved before this call, so the next request built by the entry step
            // reads this page's values.
            SyncUtils.pullOriginFoodRecord(callback)
        }

        val jsFoodietDataProvider: JsFoodietDataProvider? =
            FoodietProviderManager.fetchJsFoodietDataProvider()
        val dataList = response.list
        if (!dataList.isNullOrEmpty()) {
            for (data in dataList) {
                data.status = 1  //保存的数据为同步于服务器的数据
                // Only a final page holding exactly one record triggers a lookup: the stored copy
                // is fetched and its isSynFitbit value is copied onto the incoming record. A final
                // page with two records gets no lookup.
                if (response.finishFlag == 1 && response.list?.size == 1) {
                    if (jsFoodietDataProvider != null) {
                        val apiFoodRecordJson = jsFoodietDataProvider.fetchFoodRecord(data.foodRecordId)
                        if (apiFoodRecordJson != null) {
                            val bean = JsonUtils.jsonToBean(
                                apiFoodRecordJson.toString(),
                                FoodRecordBean::class.java
                            )
                            data.isSynFitbit = bean.isSynFitbit
                        }
                    }
                }
            }
            if (jsFoodietDataProvider != null) {
                // The TypeToken carries the generic list type, so Gson serialises the beans as a
                // JSON array for the provider.
                val type: Type = object : TypeToken<List<FoodRecordBean?>?>() {}.type
                jsFoodietDataProvider.saveFoodRecord(
                    JsonUtils.mGson.toJsonTree(dataList, type).asJsonArray
                )
            }

            //饮食有更新，数据拉取完毕时通知UI更新
            if (response.finishFlag == 1) {
                EventBusHelper.post("action_data_update")
            }
        }
        val recordIds = response.deletedList
        // Deletions run even when the page has no new records, but they need a provider and the
        // user id set by the entry step.
        if (!recordIds.isNullOrEmpty() && jsFoodietDataProvider != null) {
            jsFoodietDataProvider.deleteFoodRecord(userIdRef.element!!, recordIds)
        }

        // The callback fires on the page with finishFlag 1; earlier pages hand it to the next
        // pull.
        if (response.finishFlag == 1) {
            val endTime = System.currentTimeMillis()
            LogInterceptor.logAndWrite("SyncUtils", "pullOriginFoodRecord  耗时:" + (endTime - startTime))
            callback?.invoke(true)
        }
    }
}
