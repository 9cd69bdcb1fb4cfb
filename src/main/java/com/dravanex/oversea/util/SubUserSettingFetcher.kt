package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.user.bean.FoodietUserBean
import io.reactivex.ObservableSource

/** showSubUserSetting: 调远端接口。 */
internal val SubUserSettingFetcher: (String) -> ObservableSource<out BaseSingleBean<FoodietUserBean>> = { userId ->
    SyncUtils.mKitchenApi.showFoodietUserSetting(userId)
}
