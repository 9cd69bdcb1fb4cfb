/*
 * Constructs and returns a new MeasureDataStore each time this singleton function is invoked.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.MeasureDataStore

/**
 * SyncUtils.measureDataApi 的延迟初始化：创建 MeasureDataStore
 */
internal object MeasureDataStoreFactory : () -> MeasureDataStore {
    override fun invoke(): MeasureDataStore = MeasureDataStore()
}
