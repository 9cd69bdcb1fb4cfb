package com.yolanda.jsbridgelib.provider.measure

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 跟体脂秤测量相关的接口
 */
interface JsMeasureDataProvider: IProvider {

    /**
     * 获取目标体重
     * @return 目标体重信息，没有目标体重返回null
     */
    fun getTargetWeight(): JsonObject?

    /**
     * 设置目标体重
     */
    fun setTargetWeight(currentWeight: Double, targetWeight: Double, targetWeightDate: Long, callback: (Boolean) -> Unit)

    /**
     * 获取测量数据列表
     * @param userId 用户id
     * @param endTimestamp 截止时间戳
     * @param startTimestamp 起始时间戳
     * @param maxCount 最大条数
     * @param order 按时间戳正序还是逆序排列，由时间戳大往时间戳小的排列是逆序，即desc，正序即asc
     * @param onlyOne 是否只获取最新的一条，0表示全部，1表示最新一条
     * @return 获取到 的列表
     */
    fun fetchMeasureDataList(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): JsonArray

    /**
     * 获取身高数据列表
     */
    fun fetchHeightMeasureDataList(
        userId: String,
        endTimestamp: Long,
        startTimestamp: Long,
        maxCount: Int,
        order: String,
        onlyOne: Int
    ): JsonArray

    /**
     * 获取最近一条身高数据
     */
    fun fetchLastHeightMeasureData(userId: String): JsonObject

    /**
     * 获取趋势数据列表
     * @param userId 用户id
     * @param preTimestamp 前一个时间戳
     * @param lastTimestamp 后一个时间戳
     * @param maxCount 最大条数
     * @param order
     * @param startDayTime 开始时间
     * @param endDayTime 结束时间
     * @return 获取到 的数据信息，默认为null
     */
    fun fetchTrendDataList(
        userId: String,
        preTimestamp: Long,
        lastTimestamp: Long,
        maxCount: Int,
        order: String,
        startDayTime: Long,
        endDayTime: Long,
    ): JsonObject? {
        // Null here means no trend data, so callers must handle a missing result even when the
        // provider is registered.
        return null
    }

    /**
     * 获取特定时间戳的测量结果数据
     * @param userId 用户id
     * @param timeStamp 测量时间戳
     * @param onlyValid 是否只获取有值的数据
     * @param type 类型
     * @return 获取到 的数据信息
     */
    fun fetchMeasureDataDetail(userId: String, timeStamp: Long, onlyValid: Int, type: Int): JsonObject {
        // An empty JsonObject, not null, is returned when not overridden, so callers cannot tell
        // "no data" from "not implemented" by a null check.
        return JsonObject()
    }

    /**
     * 青少年数据分析
     */
    fun teenagerDataAnalysis(userId: String, timeStamp: Long): JsonObject {
        // Same empty-object default as the measurement detail above; callers see {} when no
        // analysis is implemented.
        return JsonObject()
    }

    /**
     * 删除测量数据列表
     * @param userId 用户id
     * @param timestamps 要删除的数据时间戳列表
     * @param callback 是否成功的回调
     */
    fun deleteMeasureData(userId: String, timestamps: List<String>, callback: (Boolean) -> Unit)

    /**
     * 手动补录数据
     * @param userId 用户id
     * @param weight 体重，kg为单位
     * @param bodyfat 脂肪含量
     * @param timestamp 测量时间戳
     * @return 记录 的数据信息
     */
    fun manualRecord(userId: String, weight: Double, bodyfat: Double, timestamp: Long): JsonObject?

    /**
     * 删除身高数据，结果通过回调通知
     */
    fun deleteHeightData(userId: String, timestamps: List<String>, callback: (Boolean) -> Unit)

    /**
     * 同步历史数据，比如身高等 主动请求一下
     */
    fun synchronizeHistoricalData(userId: String, callback: (Boolean) -> Unit)
}
