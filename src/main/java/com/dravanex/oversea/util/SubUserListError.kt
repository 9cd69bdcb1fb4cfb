/*
 * Logs a failed sub-user list fetch and reports false to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * Responsibility: 保存子用户 任务失败
 */
internal class SubUserListError(private val callback: ((Boolean) -> Unit)?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "拉取子用户列表 失败：$it")
        callback?.invoke(false)
    }
}
