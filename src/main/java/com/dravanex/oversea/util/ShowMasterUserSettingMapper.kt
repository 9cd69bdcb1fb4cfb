/*
 * RxJava mapper that turns each incoming string into SyncUtils.mKitchenApi's
 * showFoodietUserSetting request, so the next stage receives that request's result.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.user.bean.FoodietUserBean

import io.reactivex.ObservableSource

internal object ShowMasterUserSettingMapper :
    (String) -> ObservableSource<out BaseSingleBean<FoodietUserBean>> {
    override fun invoke(it: String): ObservableSource<out BaseSingleBean<FoodietUserBean>> {
        return SyncUtils.mKitchenApi.showFoodietUserSetting(it)
    }
}
