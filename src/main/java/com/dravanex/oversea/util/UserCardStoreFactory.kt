/*
 * Creates and returns a new UserCardStore whenever this function object is called.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.UserCardStore

/**
 * SyncUtils.mUserCardApi 的延迟初始化：创建 UserCardStore
 */
internal object UserCardStoreFactory : () -> UserCardStore {
    override fun invoke(): UserCardStore = UserCardStore()
}
