/*
 * Handles a failed blood-pressure user pull by logging the error message through logAndWriteBle
 * and passing false to the callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

// 拉取原始血压用户 - 错误处理
internal class PullOriginBloodUserErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginBloodUser:" + t.localizedMessage)
        callback?.invoke(false)
    }
}
