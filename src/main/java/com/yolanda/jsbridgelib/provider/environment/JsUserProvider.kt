package com.yolanda.jsbridgelib.provider.environment

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

// 用户基本信息服务接口
interface JsUserProvider : IProvider {
    // 获取掌上称的用户信息对象，返回的字段如下
    // id、sub_id、name、birthday、gender、age、image_url、
    // target_weight、target_body_fat、target_type、height
    // water_target_max、water_target、is_default、sort
    fun fetchMainUserInfo(): JsonObject?

    // 获取当前的用户信息对象，返回字段
    // id、sub_id、name、birthday、gender、age、image_url、
    // target_weight、target_body_fat、target_type、height
    // water_target_max、water_target、is_default、sort
    fun fetchUserInfo(userId: String?): JsonObject?

    // 获取用户列表，返回的字段如下
    // id、sub_id、name、birthday、gender、age、image_url、
    // target_weight、target_body_fat、target_type、height
    // water_target_max、water_target、is_default、sort
    fun fetchUserList(): JsonArray

    // 更新用户信息
    // 返回字段 id、sub_id、name、birthday、gender、age、image_url、
    // target_weight、target_body_fat、target_type、
    // height、water_target_max、water_target、is_default、sort
    fun updateUserInfo(updateObject: JsonObject, callback: (user: JsonObject, code: Int) -> Unit)

    // 更新用户排序
    fun updateUserSort(userSortObject: JsonObject, callback: (code: Int) -> Unit) {}

    // 删除副用户
    fun deleteSubUser(jsonObject: JsonObject, callback: (code: Int) -> Unit) {}

    // 是否为游客
    fun isTourist(): Boolean

    // 用户本地数据首页
    fun getLocalUserMainPageInfo(userId: String): JsonObject?
}
