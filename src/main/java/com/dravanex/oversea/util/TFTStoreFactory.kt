/*
 * Returns a new TFTStore each time this function object is invoked.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.TFTStore

/**
 * SyncUtils.mTFTApi 的延迟初始化：创建 TFTStore
 */
internal object TFTStoreFactory : () -> TFTStore {
    override fun invoke(): TFTStore = TFTStore()
}
