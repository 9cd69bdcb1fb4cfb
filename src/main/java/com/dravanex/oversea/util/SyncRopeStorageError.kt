/*
 * Stateless handler that logs a failed rope storage upload; the stored data is left untouched.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

object SyncRopeStorageError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "上传存储数据 失败：$it")
    }
}
