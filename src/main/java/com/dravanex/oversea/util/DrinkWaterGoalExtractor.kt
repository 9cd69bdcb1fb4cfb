/*
 * Unwraps a server list result into a fresh ArrayList copy of water goals, the input type that the
 * following save step expects.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean
import java.util.ArrayList

/**
 * SyncUtils.pullDrinkGoal() 第一步：取出返回结果中的列表
 */
internal object DrinkWaterGoalExtractor :
    (BaseSingleList<DrinkWaterGoalBean>) -> ArrayList<DrinkWaterGoalBean> {
    override fun invoke(
        result: BaseSingleList<DrinkWaterGoalBean>,
    ): ArrayList<DrinkWaterGoalBean> = ArrayList(result.getList())
}
