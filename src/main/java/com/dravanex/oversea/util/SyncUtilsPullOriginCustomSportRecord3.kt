/*
 * Error handler for the custom sport pull: prints the stack trace and logs the error's localized
 * message under the SyncUtils tag.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * 拉取自定义运动
 */
internal object SyncUtilsPullOriginCustomSportRecord3 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginCustomSportRecord:" + error.localizedMessage)
    }
}
