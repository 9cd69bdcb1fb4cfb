/*
 * Handles a failed fascial gun custom-mode pull by logging the error message under the SyncUtils
 * tag and passing false to the callback, if one was given.
 */
package com.dravanex.oversea.util

import com.dravanex.base.qnlogutils.QNLoggerUtils

// 自定义模式错误处理
internal class PullFascialGunCustomizeModeErrorHandler(
    private val callback: ((Boolean) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        QNLoggerUtils.d("SyncUtils", "pullFascialGunCustomizeMode:" + t.localizedMessage)
        callback?.invoke(false)
    }
}
