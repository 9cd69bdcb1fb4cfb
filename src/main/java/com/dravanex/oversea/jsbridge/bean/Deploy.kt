/*
 * Holds a mode configuration read from JSON by its serialized names and passed between Android
 * components as a Parcelable. writeToParcel writes the seven ints in declaration order, and the
 * Parcel constructor, which CREATOR calls, reads them back in that same order.
 */
package com.dravanex.oversea.jsbridge.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/* 配置信息 */
data class Deploy(
        @SerializedName("mode_type")
        var modeType: Int,
        @SerializedName("big_mode")
        var bigMode: Int,
        @SerializedName("small_mode")
        var smallMode:Int,
        @SerializedName("icon_index")
        var iconIndex:Int,
        var rmp: Int,
        var time: Int,
        var power:Int
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ints carry no names in the parcel, so changing this order without the same change in the
     * Parcel constructor would put values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(modeType)
        dest.writeInt(bigMode)
        dest.writeInt(smallMode)
        dest.writeInt(iconIndex)
        dest.writeInt(rmp)
        dest.writeInt(time)
        dest.writeInt(power)
    }

    companion object {
        const val modeTypeInternal = 0
        const val modeTypeCustom = 1

        const val RunStateNotRun = 0
        const val RunStateRunning = 1
        const val RunStatePause = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Deploy> = object : Parcelable.Creator<Deploy> {
            override fun createFromParcel(parcel: Parcel): Deploy {
                return Deploy(parcel)
            }

            override fun newArray(size: Int): Array<Deploy?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )
}
