/*
 * Error handler for the rope data pull: logs the failure message and reports false to the optional
 * callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PullOriginRopeDataError(
        private val callback: ((result: Boolean) -> Unit)?
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginRopeData:" + throwable.localizedMessage)
        callback?.invoke(false)
    }
}
