/*
 * Parcelable TFT command whose Int type is compared with the companion constants, with an optional
 * multil_cmd payload defaulting to null.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TFTCmd(
        @SerializedName("type")
        var type: Int,

        @SerializedName("multil_cmd")
        var multilCmd: TFTMultilCmd? = null

) : Parcelable {
    /**
     * Values 1 to 4 for type; the field itself accepts any Int.
     */
    companion object {
        const val TYPE_PAUSE = 1
        const val TYPE_CONTINUE = 2
        const val TYPE_STOP = 3
        const val TYPE_SWITCH = 4
    }
}
