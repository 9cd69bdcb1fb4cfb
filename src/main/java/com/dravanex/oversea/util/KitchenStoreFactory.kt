/*
 * Creates a new KitchenStore each time it is invoked as a function.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.KitchenStore

/**
 * SyncUtils.mKitchenApi 的延迟初始化：创建 KitchenStore
 */
internal object KitchenStoreFactory : () -> KitchenStore {
    override fun invoke(): KitchenStore = KitchenStore()
}
