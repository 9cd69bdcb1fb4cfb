/*
 * Carries a state, gear and time command as a Parcelable data class whose properties Gson maps to
 * JSON keys.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GunJ2Cmd(
    @SerializedName("state")
    var state: String?,
    @SerializedName("gear")
    var gear: Int,
    @SerializedName("time")
    var time: Int,
) : Parcelable {
    /**
     * These are the known state values, but nothing here checks them.
     */
    companion object {
        const val STATE_CONTINUE = "continue"
        const val STATE_PAUSE = "pause"
    }

    override fun toString(): String {
        return "GunJ2Cmd(state=$state, gear=$gear, time=$time)"
    }

}
