/*
 * Keeps scale reminder, volume and sound settings that Gson maps from JSON keys, and that Android
 * can pass between components as a Parcelable. The parcel constructor and writeToParcel must
 * handle the same ten fields in the same order and types. createFromParcel only delegates to that
 * constructor.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and
 * ScaleSetting() yields the listed values.
 */
data class ScaleSetting(
    @SerializedName("measure_remind_enable_flag")
    var measureRemindEnableFlag: Int = 0,
    @SerializedName("measure_remind_hour")
    var measureRemindHour: String = "8",
    @SerializedName("measure_remind_minute")
    var measureRemindMinute: String = "0",
    @SerializedName("repeat_status")
    var repeatStatus: Int = 127,
    @SerializedName("volume")
    var volume: Int = 2,
    @SerializedName("measure_sound")
    var measureSound: Int = 0,
    @SerializedName("prompt_stand_scale_sound")
    var measureStandScaleSound: Int = 0,
    @SerializedName("measure_finish_sound")
    var measureFinishSound: Int = 0,
    @SerializedName("reach_goal_sound")
    var reachGoalSound: Int = 0,
    @SerializedName("baby_measure_prompt_flag")
    var babyMeasurePromptFlag: Int = 1,
): Parcelable {
    /**
     * A null hour or minute string becomes "", not the "8" or "0" defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Writes one Int, two Strings, then seven Ints, so a new field must sit at the same position
     * here and in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(measureRemindEnableFlag)
        parcel.writeString(measureRemindHour)
        parcel.writeString(measureRemindMinute)
        parcel.writeInt(repeatStatus)
        parcel.writeInt(volume)
        parcel.writeInt(measureSound)
        parcel.writeInt(measureStandScaleSound)
        parcel.writeInt(measureFinishSound)
        parcel.writeInt(reachGoalSound)
        parcel.writeInt(babyMeasurePromptFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns an array of all nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ScaleSetting> {
        override fun createFromParcel(parcel: Parcel): ScaleSetting {
            return ScaleSetting(parcel)
        }

        override fun newArray(size: Int): Array<ScaleSetting?> {
            return arrayOfNulls(size)
        }
    }
}
