/*
 * Handles a failed customize-mode sync by writing a debug log and passing false to the callback,
 * if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.base.qnlogutils.QNLoggerUtils

class FascialGunCustomizeModeErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        QNLoggerUtils.d(
            "SyncUtils",
            "syncFascialGunCustomizeMode:${error.localizedMessage}"
        )
        callback?.invoke(false)
    }
}
