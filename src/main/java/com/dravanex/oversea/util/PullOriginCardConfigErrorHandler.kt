/*
 * Handles a failed card config pull by logging the error message through logAndWriteBle and
 * passing false to the callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

// 拉取原始卡片配置数据错误处理器
internal class PullOriginCardConfigErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable){
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginCardConfig:" + t.localizedMessage)
        callback?.invoke(false)
    }
}
