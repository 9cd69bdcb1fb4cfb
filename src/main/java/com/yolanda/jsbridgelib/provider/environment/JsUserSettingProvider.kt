/*
 * Declares access to the current user's settings and indicators. Updates report a result code
 * through a callback.
 */
package com.yolanda.jsbridgelib.provider.environment

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

interface JsUserSettingProvider : IProvider {
    // 获取当前的用户配置对象，返回字段{product_family_type, input_mode...}
    fun fetchUserSetting(): JsonObject?

    // 更新用户设置
    fun updateUserSetting(updateObject: JsonObject, callback: (code: Int) -> Unit)

    // 更新用户信息
    fun updateUserSettingInfo(updateObject: JsonObject, callback: (code: Int) -> Unit)

    /**
     * Both optional reads default to null, so callers must tolerate a missing result.
     */
    fun fetchUserIndicators(): JsonArray? = null

    // 获取主用户的预测体重对象，返回字段
    // task_weight、height、gender、birthday、unit、folk_name
    fun fetchMainUserForecastCalorie(): JsonObject? = null
}
