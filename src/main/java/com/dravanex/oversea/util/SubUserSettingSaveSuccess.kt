/*
 * Success handler for one sub-user setting request: sets status to 1 on the returned setting,
 * saves it through the provider as both user setting and calorie goal JSON, then records true in
 * the shared list and calls back once all expected results are in.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseSingleBean
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.user.bean.FoodietUserBean
import kotlin.jvm.internal.Ref

/** showSubUserSetting: 保存获取到的设置，全部请求完成后回调结果。 */
internal class SubUserSettingSaveSuccess(
    private val list: ArrayList<Boolean>,
    private val ref: Ref.IntRef,
    private val callback: ((Boolean) -> Unit)?
) : (BaseSingleBean<FoodietUserBean>) -> Unit {
    override fun invoke(bean: BaseSingleBean<FoodietUserBean>) {
        val userSetting = bean.bean
        userSetting.status = 1
        val provider = FoodietProviderManager.fetchJsFoodietDataProvider()
        // With no provider nothing is saved, yet the request still counts as true.
        if (provider != null) {
            provider.saveUserSetting(JsonUtils.toJson(userSetting))
            provider.saveCalorieGoal(JsonUtils.toJson(userSetting))
        }
        synchronized(list) {
            list.add(true)
            if (list.size == ref.element) {
                callback?.invoke(!list.any { !it })
            }
        }
    }
}
