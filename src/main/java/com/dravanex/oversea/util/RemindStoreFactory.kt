/*
 * Returns a newly constructed RemindStore on every invocation of this function object.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.RemindStore

/**
 * SyncUtils.mRemindApi 的延迟初始化：创建 RemindStore
 */
internal object RemindStoreFactory : () -> RemindStore {
    override fun invoke(): RemindStore = RemindStore()
}
