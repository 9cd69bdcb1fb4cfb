/*
 * Declares jump-rope data conversion and insert notification. It also supplies a default calorie
 * estimate from weight, jump rate and duration.
 */
package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject

/**
 * 跳绳数据处理服务
 */
interface JsRopeVariantCtrlProvider : IProvider {

    /*
    ###############  多人做法  ###############
    */

    /**
     * 转换单个类目的数据至主用户 userId
     */
    fun convertStorageDataToMainUserMeasureData(storageData: JsonObject): JsonObject

    /*
    ################  跳绳多类目  ################
    */
    fun notifyInsertData()

    /*
    ################  消耗热量——与多类目相关  ################
    */

    /**
     * 跳绳消耗的热量 N = t * s * w * 3.5/200 (kcal);
     * w——体重（kg）
     * s——按跳绳速度（次/分钟）取的系数
     * t——跳绳时长（分钟）
     */
    fun calcCalorieCost(userWeight: Double, averageCountPerMin: Int, skipTimeSec: Int): Double {
        // Branches are checked in order, so a rate of exactly 120 gets 11.8, not 12.3. Zero or
        // negative rates fall to else and give 0 kcal.
        val gradientCoeff: Float =
            when (averageCountPerMin) {
                in 1..99 -> 8.8f
                in 100..120 -> 11.8f
                in 120..Int.MAX_VALUE -> 12.3f
                else -> {
                    0f
                }
            }
        // For example, 60 kg at 110 per minute for 600 s gives 10 × 11.8 × 60 × 3.5 / 200 ≈ 123.9
        // kcal.
        val calorieCost: Double = ((skipTimeSec.toFloat() / 60.0f).toDouble() * gradientCoeff *
                userWeight * 3.5 / 200)
        return calorieCost
    }
}
