/*
 * Success side of the counted batch shared with SubModuleSettingError: it sets the returned bean's
 * status to 1, saves its JSON as both user setting and calorie goal, appends true, and calls back
 * once size equals count.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.user.bean.FoodietUserBean
import kotlin.jvm.internal.Ref

class SubModuleSettingSuccess(
    private val list: ArrayList<Boolean>,
    private val count: Ref.IntRef,
    private val callback: ((Boolean) -> Unit)?
) : (BaseSingleBean<FoodietUserBean>) -> Unit {
    override fun invoke(it: BaseSingleBean<FoodietUserBean>) {
        it.bean.status = 1
        // A null provider skips both saves, but the success is still counted.
        FoodietProviderManager.fetchJsFoodietDataProvider()?.apply {
            saveUserSetting(JsonUtils.toJson(it.bean))
            saveCalorieGoal(JsonUtils.toJson(it.bean))
        }
        // Locking the list keeps the append and size check together when arrivals run
        // concurrently.
        synchronized(list) {
            list.add(true)
            if (list.size == count.element && callback != null) {
                val checkSuccess = list.all { a -> a }
                callback.invoke(checkSuccess)
            }
        }
    }
}
