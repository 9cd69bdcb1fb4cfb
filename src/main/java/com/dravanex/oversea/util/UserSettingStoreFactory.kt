/*
 * Builds a new UserSettingStore on each call and keeps no state between invocations.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.UserSettingStore

/**
 * SyncUtils.mUserSettingApi 的延迟初始化：创建 UserSettingStore
 */
internal object UserSettingStoreFactory : () -> UserSettingStore {
    override fun invoke(): UserSettingStore = UserSettingStore()
}
