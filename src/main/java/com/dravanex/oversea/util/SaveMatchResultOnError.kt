/*
 * Error handler for saving the match result: it logs the throwable's toString, which includes its
 * class name, under SyncUtils.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object SaveMatchResultOnError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "同步配网结果 失败：$throwable")
    }
}
