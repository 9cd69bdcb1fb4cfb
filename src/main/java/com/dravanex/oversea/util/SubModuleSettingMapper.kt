/*
 * Maps a FoodietUserBean to the ObservableSource of SyncUtils.mKitchenApi's settings update, keyed
 * by the bean's own userId.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.user.bean.FoodietUserBean
import io.reactivex.ObservableSource

class SubModuleSettingMapper : (FoodietUserBean) -> ObservableSource<out BaseSingleBean<FoodietUserBean>> {
    override fun invoke(it: FoodietUserBean): ObservableSource<out BaseSingleBean<FoodietUserBean>> {
        return SyncUtils.mKitchenApi.updateFoodietUserSetting(it.userId, it)
    }
}
