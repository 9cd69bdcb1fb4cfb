/*
 * Success callback that only logs the uploaded label and value; the response is ignored and
 * nothing is stored.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils

internal class FitBitUploadDataSecondSuccessHandler(
    private val text: String,
    private val value: Float
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        QNLoggerUtils.recordLog(FitBit.TAG, "$text=$value 成功上传数据到fitbit2")
    }
}
