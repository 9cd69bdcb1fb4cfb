/*
 * Sets each goal's upload flag to 1 in place and returns the same list object; a null goal list
 * passes through unchanged.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.GoalListData

internal object GoalListMarkUploaded : (GoalListData) -> GoalListData {
    override fun invoke(it: GoalListData): GoalListData {
        it.goals?.let {
            it.forEach {
                it.setIsUpload(1)
            }
        }
        return it
    }
}
