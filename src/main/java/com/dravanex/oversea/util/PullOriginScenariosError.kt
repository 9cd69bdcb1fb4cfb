/*
 * Logs the failure message with a pullOriginScenarios prefix and does nothing more.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object PullOriginScenariosError : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("pullOriginScenarios: " + throwable.localizedMessage)
    }
}
