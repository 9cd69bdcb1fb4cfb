/*
 * Holds a group of settings values that Gson reads from and writes to JSON under the key names
 * shown, and that Parcelize makes Parcelable so an instance can be carried in a Parcel.
 */
package unnamed

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson uses it,
 * which leaves indexExtension at -1 and every other field null when its key is absent from the
 * JSON.
 */
@Parcelize
data class LocalSettingsBean(
    @SerializedName(value = "index_extension")
    var indexExtension: Int = -1,
    @SerializedName(value = "physiqueCalculationEnable")
    var physiqueCalculationEnable: Int? = null,
    @SerializedName(value = "physiqueCalculationTipsEnable")
    var physiqueCalculationTipsEnable: Int? = null,
    @SerializedName(value = "measuringSoundEnable")
    var measuringSoundEnable: Int? = null,
    @SerializedName(value = "measuringSoundType")
    var measuringSoundType: Int? = null,
    @SerializedName(value = "voiceBroadcast")
    var voiceBroadcast: Int? = null,
    @SerializedName(value = "defaultCapacityCupRecord")
    var defaultCapacityCupRecord: List<Int>? = null,
    @SerializedName(value = "showDataStatistics")
    var showDataStatistics: Int? = null,
    @SerializedName(value = "friends_view_data_flag")
    var friendsViewDataFlag: Int? = null,

    @SerializedName(value = "last_rating_time")
    var lastRatingTime: Long? = null,

    @SerializedName(value = "haved_rating_times")
    var havedRatingTimes: Int? = null
) : Parcelable
