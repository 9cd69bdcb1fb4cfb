/*
 * Produces a new GoalStore on each invocation and keeps no state itself.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.GoalStore

/**
 * SyncUtils.girthGoalApi 的延迟初始化：创建 GoalStore
 */
internal object GirthGoalStoreFactory : () -> GoalStore {
    override fun invoke(): GoalStore = GoalStore()
}
