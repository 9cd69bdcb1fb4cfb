/*
 * Converts sport records between the Gson-mapped bean, whose fields take snake_case JSON keys, and
 * the greenDAO SportRecord entity. toBean feeds each entity getter into the bean constructor, and
 * toDb builds a new entity and fills it through setters. Both are extension functions inside the
 * companion, so callers must import them or already be in its scope.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.SportRecord

/**
 * isUpload has no SerializedName, so Gson uses its field name as the key. thirdPartyDataSource is
 * the only nullable field, and userId and isUpload are the only ones that can be reassigned.
 */
data class SportRecordBean(
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("sport_record_id")
    val sportRecordId: String,
    @SerializedName("sport_id")
    val sportId: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("record_date")
    val recordDate: String,
    @SerializedName("sync_platform")
    val syncPlatform: Int,
    @SerializedName("time_stamp")
    val timeStamp: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("exercise_duration")
    val exerciseDuration: Int,
    @SerializedName("total_exercise_duration")
    val totalExerciseDuration: Int,
    @SerializedName("total_calorie")
    val totalCalorie: Int,
    @SerializedName("current_weight")
    val currentWeight: Double,
    @SerializedName("met_value")
    val metValue: Double,
    var isUpload: Int,
    @SerializedName("third_party_data_source")
    val thirdPartyDataSource: String?,
) {
    companion object {
        /**
         * Because of the default argument, record.toBean() converts its receiver; if a record is
         * passed explicitly, the receiver is ignored.
         */
        fun SportRecord.toBean(sportRecord: SportRecord = this): SportRecordBean {
            return sportRecord.let {
                // Arguments are positional and must follow the constructor order; the first five
                // are all String, so swapping two of them would still compile and silently mix up
                // the fields.
                SportRecordBean(
                    it.getUserId(),
                    it.getSportRecordId(),
                    it.getSportId(),
                    it.getImage(),
                    it.getRecordDate(),
                    it.getSyncPlatform(),
                    it.getTimeStamp(),
                    it.getName(),
                    it.getExerciseDuration(),
                    it.getTotalExerciseDuration(),
                    it.getTotalCalorie(),
                    it.getCurrentWeight(),
                    it.getMetValue(),
                    it.getIsUpload(),
                    it.getThirdPartyDataSource(),
                )
            }
        }

        fun SportRecordBean.toDb(sportRecord: SportRecordBean = this): SportRecord {
            return sportRecord.let {
                // All 15 bean fields are copied onto a newly constructed entity, and the setters
                // can run in any order.
                val mSportRecord = SportRecord()
                mSportRecord.setUserId(sportRecord.userId)
                mSportRecord.setSportId(sportRecord.sportId)
                mSportRecord.setImage(sportRecord.image)
                mSportRecord.setRecordDate(sportRecord.recordDate)
                mSportRecord.setSyncPlatform(sportRecord.syncPlatform)
                mSportRecord.setTimeStamp(sportRecord.timeStamp)
                mSportRecord.setName(sportRecord.name)
                mSportRecord.setExerciseDuration(sportRecord.exerciseDuration)
                mSportRecord.setTotalExerciseDuration(sportRecord.totalExerciseDuration)
                mSportRecord.setTotalCalorie(sportRecord.totalCalorie)
                mSportRecord.setCurrentWeight(sportRecord.currentWeight)
                mSportRecord.setMetValue(sportRecord.metValue)
                mSportRecord.setSportRecordId(sportRecord.sportRecordId)
                mSportRecord.setIsUpload(sportRecord.isUpload)
                mSportRecord.setThirdPartyDataSource(sportRecord.thirdPartyDataSource)
                mSportRecord
            }
        }
    }
}
