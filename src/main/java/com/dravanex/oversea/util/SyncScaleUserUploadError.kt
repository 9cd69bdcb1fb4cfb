/*
 * Logs a failed offline scale user upload; the upload-needed marks are left as they are.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

object SyncScaleUserUploadError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "上传离线的秤端用户 失败：$it")
    }
}
