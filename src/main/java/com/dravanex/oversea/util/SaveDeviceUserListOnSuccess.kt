/*
 * Success handler for saving the device user list: it calls
 * DeviceUserRepository.updateUploadStatus for any result it receives, then logs the result through
 * its string form.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.DeviceUserRepository

internal object SaveDeviceUserListOnSuccess : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        DeviceUserRepository.updateUploadStatus()
        LogInterceptor.logAndWriteBle("SyncUtils", "savaDeviceUserList: $result")
    }
}
