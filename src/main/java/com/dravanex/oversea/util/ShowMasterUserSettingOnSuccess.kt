/*
 * Success handler for loading the master user setting: it sets the returned bean's status to 1 and
 * hands its JSON to the foodiet data provider as both user setting and calorie goal. It then logs
 * the elapsed time and reports true.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.user.bean.FoodietUserBean

internal class ShowMasterUserSettingOnSuccess(
    private val timestamp: Long, private val callback: ((Boolean) -> Unit)?
) : (BaseSingleBean<FoodietUserBean>) -> Unit {
    override fun invoke(result: BaseSingleBean<FoodietUserBean>) {
        val bean = result.bean
        // Status is set before serializing, so both saved JSON copies carry it.
        bean.status = 1
        // If no provider is returned, nothing is saved, but the callback still gets true.
        FoodietProviderManager.fetchJsFoodietDataProvider()?.also {
            it.saveUserSetting(JsonUtils.toJson(bean))
            it.saveCalorieGoal(JsonUtils.toJson(bean))
        }
        // Elapsed time is in milliseconds since the constructor's timestamp, e.g. start 1500 and
        // now 1800 logs 300.
        LogInterceptor.logAndWrite(
            "SyncUtils",
            "showMasterUserSetting  耗时:${System.currentTimeMillis() - timestamp}"
        )
        callback?.invoke(true)
    }
}
