/*
 * Saves every goal from a girth goal response, logs the time elapsed since startTime, then reports
 * true to the optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.GoalListData
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.GoalRepositoryImpl

internal class PullOriginGirthGoalSuccess(
    private val startTime: Long,
    private val callback: ((Boolean) -> Unit)?,
) : (GoalListData) -> Unit {
    override fun invoke(data: GoalListData) {
        GoalRepositoryImpl.saveGoal(*data.goals.toTypedArray())
        LogInterceptor.logAndWrite(
            "SyncUtils",
            "pullOriginGirthGoal耗时:${System.currentTimeMillis() - startTime}"
        )
        // Success is reported whenever the save returns without throwing, even if the response
        // held no goals.
        callback?.invoke(true)
    }
}
