/*
 * Saves the given goals locally in one call, then pulls girth goals of the same type from the
 * server, passing the callback on.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.user.bean.GoalBean

internal class GirthGoalPushSuccess(
    private val type: String,
    private val callback: Function1<Boolean, Unit>?
) : Function1<ArrayList<GoalBean>, Unit> {

    override fun invoke(list: ArrayList<GoalBean>) {
        GoalRepositoryImpl.saveGoal(*list.toTypedArray())
        SyncUtils.pullOriginGirthGoal(type, callback)
    }
}
