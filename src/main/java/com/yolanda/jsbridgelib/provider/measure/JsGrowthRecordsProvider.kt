package com.yolanda.jsbridgelib.provider.measure

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 成长记录相关
 */
interface JsGrowthRecordsProvider : IProvider {

    /**
     * 获取用户成长记录首页所需的参数
     * @param userId 用户id
     * @return 成长数据参数列表，成功返回数据信息
     */
    fun getUserGrowthRecordHomeParams(userId: String): JsonObject?

    /**
     * 获取用户成长记录
     * @param userId 用户id
     * @param endTimestamp 截止时间戳
     * @param startTimestamp 起始时间戳
     * @param maxCount 最大条数
     * @param order desc/asc
     * @param onlyOne 是否只需一条 0/1
     * @param dataType 数据类型
     * @return 成长数据数组
     */
    fun getUserGrowthRecord(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int,
        dataType: String
    ): JsonArray?

    /**
     * 保存用户成长记录
     * @param userId 用户id
     * @param weight 体重，单位kg
     * @param height 身高，单位cm
     * @param head 头围，单位cm
     * @param timestamp 测量时间戳
     * @param callback 保存的回调，成功/失败
     */
    fun saveGrowthRecord(
        userId: String,
        weight: Double,
        height: Double,
        head: Double,
        timestamp: Long,
        callback: (success: Boolean) -> Unit
    )

    /**
     * 保存用户宝宝成长记录
     * @param userId 用户id
     * @param weight 体重，单位kg
     * @param height 身高，单位cm
     * @param recordDate 记录日期
     * @param picture 图片地址
     * @param headline 头围，单位cm
     * @param callback 保存的回调，成功/失败
     */
    fun saveBabyGrowthRecord(
        userId: String,
        weight: Double,
        height: Double,
        recordDate: String,
        picture: String?,
        headline: Double,
        callback: (success: Boolean) -> Unit
    )

    /**
     * 删除用户成长记录
     * @param userId 用户id
     * @param growthRecordId  成长记录id
     * @param timestamps  测量时间戳
     * @param callback 删除的回调，成功/失败
     */
    fun deleteUserGrowthRecord(
        userId: String,
        growthRecordId: String,
        timestamps: String,
        callback: (success: Boolean) -> Unit
    )

    /**
     * 删除头围等额外的测量记录
     * @param userId 用户id
     * @param girthId  围度记录id
     * @param callback 删除的回调，成功/失败
     */
    fun deleteHeadlineRecord(
        userId: String,
        girthId: String,
        callback: (success: Boolean) -> Unit
    )

}
