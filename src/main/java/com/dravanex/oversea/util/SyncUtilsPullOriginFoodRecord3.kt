/*
 * Error handler for the food pull: logs the message and invokes the callback with false.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class SyncUtilsPullOriginFoodRecord3(private val callback: ((Boolean) -> Unit)?) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginFoodRecord:" + error.localizedMessage)
        callback?.invoke(false)
    }
}
