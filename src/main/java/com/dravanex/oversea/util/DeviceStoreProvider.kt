/*
 * Factory that returns a new DeviceStore instance on every call.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.DeviceStore

internal object DeviceStoreProvider : Function0<DeviceStore> {
    override fun invoke(): DeviceStore = DeviceStore()
}
