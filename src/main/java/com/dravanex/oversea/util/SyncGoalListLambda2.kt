/*
 * Chooses how goals sync for the captured key. A null or empty list calls pullOriginGirthGoal.
 * Otherwise pushLocalGirthGoal receives the list. The key and the optional callback are forwarded
 * unchanged.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.GoalBean

import java.util.ArrayList

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class SyncGoalListLambda2(
    private val key: String,
    private val callback: Function1<Boolean, Unit>?
) : Lambda<Unit>(1), Function1<ArrayList<GoalBean?>?, Unit> {
    override fun invoke(list: ArrayList<GoalBean?>?) {
        if (list.isNullOrEmpty()) {
            SyncUtils.pullOriginGirthGoal(key, callback)
        } else {
            SyncUtils.pushLocalGirthGoal(list, key, callback)
        }
    }
}
