/*
 * Constructs a new HeartRateStore on each call and holds no state between invocations.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.service.HeartRateStore

/**
 * SyncUtils.heartRateApi 的延迟初始化：创建 HeartRateStore
 */
internal object HeartRateStoreFactory : () -> HeartRateStore {
    override fun invoke(): HeartRateStore = HeartRateStore()
}
