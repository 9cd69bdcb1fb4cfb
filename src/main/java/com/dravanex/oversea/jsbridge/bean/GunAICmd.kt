/*
 * Holds one command as a data class whose properties Gson maps to JSON keys and which is
 * Parcelable, so it can be passed between Android components.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GunAICmd(
    @SerializedName("state")
    var state: String?,
    @SerializedName("gear")
    var gear: Int,
    @SerializedName("rmp")
    var rmp: Int,
    @SerializedName("time")
    var time: Int,
    @SerializedName("read_info")
    var readInfo: String?,
) : Parcelable {
    /**
     * The state and readInfo properties are nullable strings. These constants give their known
     * values, but the class never checks them.
     */
    companion object {
        const val STATE_CONTINUE = "continue"
        const val STATE_PAUSE = "pause"
        const val READ_INFO_DEFAULT_MODE_RMP_RANGE = "default_mode_rmp_range"
        const val READ_INFO_AI_AUTO_MODE_RMP_RANGE = "ai_auto_mode_rmp_range"
    }

    override fun toString(): String {
        return "GunAICmd(state=$state, gear=$gear, rmp=$rmp, time=$time, readInfo=$readInfo)"
    }
}
