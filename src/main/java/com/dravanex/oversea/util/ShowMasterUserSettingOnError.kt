/*
 * Error handler for loading the master user setting: it logs the failure and reports false to the
 * optional callback. A null callback just skips that step.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal class ShowMasterUserSettingOnError(
    private val callback: ((Boolean) -> Unit)?
) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle(
            "SyncUtils",
            "showSubUserSetting:${throwable.localizedMessage}"
        )
        callback?.invoke(false)
    }
}
