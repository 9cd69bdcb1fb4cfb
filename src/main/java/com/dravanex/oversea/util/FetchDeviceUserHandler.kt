/*
 * Replaces the logged-in user's local device users with the list returned by the server.
 */
package com.dravanex.oversea.util

import com.dravanex.greendao.table.DeviceUser
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.StorageRepositoryImpl

internal object FetchDeviceUserHandler
    : Function1<BaseSingleList<DeviceUser>, Unit> {
    override fun invoke(value: BaseSingleList<DeviceUser>) {
        val loginUserId = StorageRepositoryImpl.getStringValue("login_userId", "")
        // Clearing comes before saving, so entries absent from the server list do not stay behind
        // locally.
        DeviceUserRepository.clearLocalDeviceUser(loginUserId)
        DeviceUserRepository.sava(value.list, true)
    }
}
