/*
 * Error handler for the custom girth sync: writes the localized error message to the log.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * 同步本地自定义围度信息
 */
internal object SyncUtilsPullOriginGirthCustom2 :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "syncLocalGirthCustom:" + error.localizedMessage)
    }
}
