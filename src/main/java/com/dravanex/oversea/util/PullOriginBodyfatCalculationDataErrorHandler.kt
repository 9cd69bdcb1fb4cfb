/*
 * Handles a failed body-fat calculation data pull by logging the error message through
 * logAndWriteBle and passing false to the callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

// 拉取原始体脂计算数据错误处理器
internal class PullOriginBodyfatCalculationDataErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "pullOriginBodyfatCalculationData:" + t.localizedMessage
        )
        callback?.invoke(false)
    }
}
