/*
 * Logs a failed common-setting update under the sync class's simple name and does nothing else.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object CommonSettingErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle(
            SyncUtils::class.java.simpleName,
            error.localizedMessage
        )
    }
}
