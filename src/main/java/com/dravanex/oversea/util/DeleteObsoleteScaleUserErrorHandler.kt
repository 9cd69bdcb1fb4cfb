/*
 * Logs a failed deletion of a scale-side user under the SyncUtils tag through the BLE log writer.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object DeleteObsoleteScaleUserErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "删除秤端用户 失败：$t")
    }
}
