/*
 * Success callback for a weight upload: logs the label and value, then re-reads the measurement by
 * user id and timestamp and sets its Fitbit weight flag, saving nothing if no stored record
 * matches.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean

internal class FitBitUploadDataSuccessHandler(
    private val text: String,
    private val value: Float,
    private val measureData: MeasureDataBean
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        QNLoggerUtils.recordLog(FitBit.TAG, "$text=$value 成功上传数据到fitbit")

        MeasureDataRepositoryImpl.fetchMeasureData(
            measureData.userId,
            measureData.timeStamp
        )?.apply {
            isUploadFitbitWeight = 1
            MeasureDataRepositoryImpl.saveMeasureData(this)
        }
    }
}
