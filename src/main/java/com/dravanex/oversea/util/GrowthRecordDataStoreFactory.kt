/*
 * A stateless singleton function that constructs and returns a new GrowthRecordDataStore per call.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.GrowthRecordDataStore

/**
 * SyncUtils.growthRecordDataApi 的延迟初始化：创建 GrowthRecordDataStore
 */
internal object GrowthRecordDataStoreFactory : () -> GrowthRecordDataStore {
    override fun invoke(): GrowthRecordDataStore = GrowthRecordDataStore()
}
