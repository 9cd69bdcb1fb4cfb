/*
 * Error handler for the measurement pull: logs the failure message and reports false to the
 * callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class PullOriginMeasureDataError(
        private val callback: ((result: Boolean) -> Unit)?
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) { //处理异常
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginMeasureDataMethod:" + throwable.localizedMessage)
        callback?.invoke(false)
    }
}
