/*
 * Persists a pulled list of drink-type settings through the drink data repository.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean

/**
 * SyncUtils.pullDrinkingType() 成功回调：保存饮品类型
 */
internal object DrinkTypeSaver : (List<DrinkTypeSettingsBean>) -> Unit {
    override fun invoke(beans: List<DrinkTypeSettingsBean>) {
        // The list is spread into vararg arguments in list order; an empty list passes zero items.
        DrinkDataRepositoryImpl.saveDrinkingType(
            *beans.toTypedArray(),
        )
    }
}
