/*
 * Maps a successful upload reply to the same goal list, setting each goal's upload flag to 1 in
 * place before returning it.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.GoalBean

internal class GirthGoalMarkUploaded(
    private val goals: ArrayList<GoalBean>
) : Function1<BaseStateResult, ArrayList<GoalBean>> {

    override fun invoke(it: BaseStateResult): ArrayList<GoalBean> {
        for (item in goals) {
            item.setIsUpload(1)
        }
        return goals
    }
}
