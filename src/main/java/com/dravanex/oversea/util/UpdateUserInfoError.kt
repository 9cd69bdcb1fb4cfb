/*
 * Logs the message of a failed user-info update under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object UpdateUserInfoError : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "updateUserInfo:${e.localizedMessage}")
    }
}
