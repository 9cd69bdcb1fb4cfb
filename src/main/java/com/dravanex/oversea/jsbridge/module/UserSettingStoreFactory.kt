/*
 * Serves as a no-argument factory that builds a new UserSettingStore on every invocation.
 */
package com.dravanex.oversea.jsbridge.module

import com.dravanex.oversea.store.UserSettingStore

internal object UserSettingStoreFactory : () -> UserSettingStore {
    override fun invoke(): UserSettingStore = UserSettingStore()
}
