package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/**
 * Error handler for pushing user settings: it logs the failure and then still calls
 * SyncUtils.getPrimaryUser, so the next step runs either way.
 */
internal object PushUserSettingsOnError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pushUserSettings:${throwable.localizedMessage}")
        SyncUtils.getPrimaryUser()
    }
}
