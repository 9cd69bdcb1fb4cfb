/*
 * Logs a failed remind upload, including the throwable's string form, under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object UploadRemindsError : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "\u4e0a\u4f20\u95f9\u949f\u63d0\u9192\u5931\u8d25\uff1a${e}")
    }
}
