/*
 * Success callback for a nutrition upload: sets the record's Fitbit sync flag first, then hands
 * it, wrapped as a one-item JSON array, to the food data provider to save and logs success. With
 * no provider, the flag changes only in memory.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.user.bean.FoodRecordBean

internal class FitBitUploadFoodRecordSuccessHandler(
    private val record: FoodRecordBean
) : (JsonObject?) -> Unit {
    override fun invoke(response: JsonObject?) {
        record.isSynFitbit = 1
        FoodietProviderManager.fetchJsFoodietDataProvider()?.saveFoodRecord(
            JsonUtils.mGson.toJsonTree(
                listOf(record),
                FoodRecordListTypeToken().type
            ).asJsonArray
        )
        QNLoggerUtils.recordLog(FitBit.TAG, "nutrition成功上传数据到fitbit")
    }
}
