/*
 * Stores pulled water goals by handing every list element to the drink data repository as vararg
 * arguments, in list order.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean
import java.util.ArrayList

/**
 * SyncUtils.pullDrinkGoal() 成功回调：保存饮水目标
 */
internal object DrinkWaterGoalSetup : (ArrayList<DrinkWaterGoalBean>) -> Unit {
    override fun invoke(list: ArrayList<DrinkWaterGoalBean>) {
        DrinkDataRepositoryImpl.setupDrinkWaterGoal(
            *list.toTypedArray(),
        )
    }
}
