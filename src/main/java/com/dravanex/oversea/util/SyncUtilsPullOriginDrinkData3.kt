/*
 * Error handler for the drink pull: logs the message and still invokes the callback with true,
 * whereas the food pull's error handler passes false.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class SyncUtilsPullOriginDrinkData3(private val callback: ((Boolean) -> Unit)?) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullDrinkData:" + error.localizedMessage)
        callback?.invoke(true)
    }
}
