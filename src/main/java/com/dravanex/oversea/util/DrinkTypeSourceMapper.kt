/*
 * Turns one list-wrapping server result into an Observable that emits each drink-type setting
 * separately, so later steps handle items one by one.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * SyncUtils.pullDrinkingType() 第一步：将返回的列表展开为逐项发射的被观察者
 */
internal object DrinkTypeSourceMapper :
    (BaseSingleList<DrinkTypeSettingsBean>) -> ObservableSource<out DrinkTypeSettingsBean> {
    /**
     * An empty list gives an Observable that completes without emitting anything.
     */
    override fun invoke(
        result: BaseSingleList<DrinkTypeSettingsBean>,
    ): ObservableSource<out DrinkTypeSettingsBean> =
        Observable.fromIterable(
            result.getList(),
        )
}
