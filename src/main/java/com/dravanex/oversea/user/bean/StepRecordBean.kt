/*
 * Carries a step record under the JSON keys given by SerializedName and converts it to and from
 * the greenDAO StepRecord table object by copying all six fields. The isUpload field has no
 * SerializedName, so Gson uses the property name itself as its key.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.StepRecord

data class StepRecordBean(
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("step_count")
    val stepCount: Int,
    @SerializedName("steps_consume_calorie")
    val stepsConsumeCalorie: Int,
    @SerializedName("sync_platform")
    val syncPlatform: Int,
    @SerializedName("record_date")
    val recordDate: String,
    var isUpload: Int
) {
    companion object {
        /**
         * Declared as an extension inside the companion, so callers need the companion's members
         * in scope. The parameter defaults to the receiver, so bean.toDb() copies itself, while
         * passing another bean copies that one and ignores the receiver.
         */
        fun StepRecordBean.toDb(stepRecordBean: StepRecordBean = this) = StepRecord().apply {
            userId = stepRecordBean.userId
            stepCount = stepRecordBean.stepCount
            stepsConsumeCalorie = stepRecordBean.stepsConsumeCalorie
            syncPlatform = stepRecordBean.syncPlatform
            recordDate = stepRecordBean.recordDate
            isUpload = stepRecordBean.isUpload
        }

        /**
         * Mirror of toDb: builds a new bean from the entity's fields in constructor order, with
         * the same receiver default.
         */
        fun StepRecord.toBean(stepRecord: StepRecord = this) = StepRecordBean(
            stepRecord.userId,
            stepRecord.stepCount,
            stepRecord.stepsConsumeCalorie,
            stepRecord.syncPlatform,
            stepRecord.recordDate,
            stepRecord.isUpload
        )
    }
}
