/*
 * Error callback for a storage upload that only logs the throwable's string form.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object StorageUploadError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "上传存储数据 失败：$it")
    }
}
