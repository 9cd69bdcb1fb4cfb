/*
 * Logs a failure while reading unuploaded body fat calculations, then reports false to the
 * callback if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class FetchNotUploadBodyfatErrorHandler(private val callback: ((isSuccess: Boolean) -> Unit)?) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "fetchBodyfatCalculationNotUpload:" + it.localizedMessage)
        callback?.invoke(false)
    }
}
