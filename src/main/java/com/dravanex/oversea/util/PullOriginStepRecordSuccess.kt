/*
 * Handles one page of the paged step-record pull from the raw Gson tree. It accepts only a code of
 * "200" and turns each data.step_records element into a StepRecordBean marked uploaded and owned
 * by this user. It saves the batch and stores last_record_date as the cursor that
 * PullOriginStepRecordRequest reads. It pulls again until finish_flag is 1.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import com.google.gson.JsonElement
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.StepRecordBean

internal class PullOriginStepRecordSuccess(private val userId: String) :
    Function1<JsonElement, Unit> {
    override fun invoke(it: JsonElement) {
        val jsonObject = it.asJsonObject
        // Gson's asString also turns a numeric 200 into "200", so both forms match.
        if (jsonObject.has("code") && jsonObject.get("code").asString == "200") {
            // These reads happen outside the try below, so a missing or wrongly typed field throws
            // out of invoke instead of being logged.
            val jsonData = jsonObject.get("data").asJsonObject
            val jsonStepData = jsonData.get("step_records").asJsonArray
            val lastRecordDate = jsonData.get("last_record_date").asString
            val finishFlag = jsonData.get("finish_flag").asInt
            // size() counts the members of the data object, not step_records. An empty array
            // therefore saves an empty list, but the cursor still moves to last_record_date.
            if (jsonData.size() != 0) {
                try {
                    val stepRecordBeans: MutableList<StepRecordBean> = mutableListOf()
                    // Each element is serialized back to a string and parsed into a bean, and a
                    // parse failure stops the page before anything is saved.
                    jsonStepData.forEach { jsonStep: JsonElement ->
                        val jsonStepString: String = jsonStep.toString()
                        val sportRecordBean =
                            JsonUtils.jsonToBean(jsonStepString, StepRecordBean::class.java)
                        stepRecordBeans.add(sportRecordBean.apply {
                            isUpload = 1
                            this.userId = this@PullOriginStepRecordSuccess.userId
                        })
                    }
                    SportsRepositoryImpl.saveStepRecord(stepRecordBeans)
                    StorageRepositoryImpl.saveValue(
                        "last_updated_step_at",
                        lastRecordDate,
                        userId
                    )
                    // Keep pulling until the server marks the last page
                    if (finishFlag != 1) {
                        // The call comes after the save and the cursor write, so the next request
                        // starts from this page's last_record_date.
                        SyncUtils.pullOriginStepRecord(userId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginStepRecord:出错:${e.message}")
                }
            } else {
                LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginStepRecord:返回数据为空")
            }
        } else {
            LogInterceptor.logAndWriteBle("SyncUtils", "pullOriginStepRecord:接口出错:$it")
        }
    }
}
