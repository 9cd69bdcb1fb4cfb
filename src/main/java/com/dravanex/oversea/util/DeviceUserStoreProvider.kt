/*
 * Factory that returns a new DeviceUserStore instance on every invocation.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.service.DeviceUserStore

internal object DeviceUserStoreProvider : Function0<DeviceUserStore> {
    override fun invoke(): DeviceUserStore {
        return DeviceUserStore()
    }
}
