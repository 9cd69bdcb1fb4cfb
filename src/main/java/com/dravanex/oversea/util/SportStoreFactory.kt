/*
 * Constructs a new SportStore each time this stateless function object runs.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.SportStore

/**
 * SyncUtils.mSportApi 的延迟初始化：创建 SportStore
 */
internal object SportStoreFactory : () -> SportStore {
    override fun invoke(): SportStore = SportStore()
}
