/*
 * Error handler for the app settings request: it logs only the throwable's localized message.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object ShowAppSettingsOnError : (Throwable) -> Unit{
    override fun invoke(ex: Throwable) {
        LogInterceptor.logAndWriteBle("showAppSettings: 请求失败 ${ex.localizedMessage}")
    }
}
