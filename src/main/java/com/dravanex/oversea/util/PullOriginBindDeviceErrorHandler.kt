/*
 * Handles a failed bind-device pull by logging the error message through logAndWriteBle and
 * passing false to the callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

// 拉取原始绑定设备列表错误处理器
internal class PullOriginBindDeviceErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginBindDevice:" + t.localizedMessage)
        callback?.invoke(false)
    }
}
