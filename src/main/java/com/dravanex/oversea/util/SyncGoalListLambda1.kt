/*
 * Ignores its string input and copies listLocalGoal's result into a new ArrayList. The next step
 * therefore gets its own list rather than the repository's instance.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.user.bean.GoalBean

import java.util.ArrayList

import kotlin.jvm.internal.Lambda

internal object SyncGoalListLambda1 : Lambda<ArrayList<GoalBean?>>(1), Function1<String, ArrayList<GoalBean?>> {
    override fun invoke(it: String): ArrayList<GoalBean?> {
        return ArrayList(GoalRepositoryImpl.listLocalGoal())
    }
}
