/*
 * Error handler for saving the device user list: it only logs the throwable's localized message
 * under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object SaveDeviceUserListOnError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "savaDeviceUserList: ${throwable.localizedMessage}"
        )
    }
}
