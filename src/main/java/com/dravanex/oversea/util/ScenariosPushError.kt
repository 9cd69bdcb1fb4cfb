/*
 * Logs a failed scenarios push; one shared object suffices because it holds no state or callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

internal object ScenariosPushError : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        LogInterceptor.logAndWriteBle("SyncUtils", "pushLocalScenarios: " + e.localizedMessage)
    }
}
