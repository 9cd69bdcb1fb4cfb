/*
 * Builds and returns a new GirthDataStore whenever the lazy initializer calls it.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.GirthDataStore

/**
 * SyncUtils.girthDataApi 的延迟初始化：创建 GirthDataStore
 */
internal object GirthDataStoreFactory : () -> GirthDataStore {
    override fun invoke(): GirthDataStore = GirthDataStore()
}
