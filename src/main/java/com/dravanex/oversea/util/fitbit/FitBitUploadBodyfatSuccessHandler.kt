/*
 * Marks a stored record as uploaded once a body-fat value reaches Fitbit. A measurement takes
 * precedence: if one was given, its stored copy gets the body-fat upload flag, and only when it is
 * null is a body-fat calculation record flagged instead.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.MeasureDataBean

internal class FitBitUploadBodyfatSuccessHandler(
    private val text: String,
    private val value: Float,
    private val measureData: MeasureDataBean?,
    private val bodyfatCalculationData: BodyfatCalculationDataBean?
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        QNLoggerUtils.recordLog(FitBit.TAG, "$text=$value 成功上传数据到fitbit")
        if (measureData != null) {
            // Re-reads the stored record by user id and timestamp and flags that copy, so the save
            // writes current stored state; if no record matches, nothing is saved.
            MeasureDataRepositoryImpl.fetchMeasureData(
                measureData.userId,
                measureData.timeStamp
            )?.apply {
                isUploadFitbitBodyfat = 1
                MeasureDataRepositoryImpl.saveMeasureData(this)
            }
        } else {
            bodyfatCalculationData?.let {
                BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculation(
                    it.userId,
                    bodyfatCalculationData.timestamp
                )?.apply {
                    isUploadFitbit = 1
                    BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(this)
                }
            }
        }
    }
}
