/*
 * Per-user error handler for the custom scenario request; it only logs the message with a
 * pullOriginScenarios prefix.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object PullOriginScenariosAltItemError : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        LogInterceptor.logAndWriteBle("pullOriginScenarios: " + throwable.localizedMessage)
    }
}
