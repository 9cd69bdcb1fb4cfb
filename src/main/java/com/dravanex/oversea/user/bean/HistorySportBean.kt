package com.dravanex.oversea.user.bean

import com.dravanex.greendao.table.HistorySport
import com.google.gson.annotations.SerializedName

/** A sport the user did before (HISTORY_SPORT row), as the H5 sport pages read it. */
data class HistorySportBean(
    @SerializedName("sport_id")
    val sport_id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("calorie")
    var calorie: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("exercise_duration")
    val exercise_duration: Int,
    @SerializedName("met_value")
    val met_value: Double,
    @SerializedName("sport_intensity_type")
    val sport_intensity_type: Int,
    @SerializedName("time_stamp")
    val time_stamp: Int,
    @SerializedName("user_id")
    val user_id: String,
    @SerializedName("sport_order_num")
    val sport_order_num: Int,
) {
    /**
     * These getters have no backing field, so Gson neither writes nor reads them. The JSON keeps
     * the snake_case names.
     */
    val sportId: String get() = sport_id
    val metValue: Double get() = met_value
    val userId: String get() = user_id

    companion object {
        /**
         * Null strings from the row become "", so a bean never holds null.
         */
        fun HistorySport.toBean() = HistorySportBean(
            sport_id = sportId ?: "",
            name = name ?: "",
            calorie = calorie,
            image = image ?: "",
            exercise_duration = exerciseDuration,
            met_value = metValue,
            sport_intensity_type = sportIntensityType,
            time_stamp = timeStamp,
            user_id = userId ?: "",
            sport_order_num = sportOrderNum,
        )

        /**
         * Copies every field back into a new row object. An extension in the companion has to be
         * imported or called inside the companion's scope.
         */
        fun HistorySportBean.toDb() = HistorySport().also {
            it.sportId = sport_id
            it.name = name
            it.calorie = calorie
            it.image = image
            it.exerciseDuration = exercise_duration
            it.metValue = met_value
            it.sportIntensityType = sport_intensity_type
            it.timeStamp = time_stamp
            it.userId = user_id
            it.sportOrderNum = sport_order_num
        }
    }
}
