/*
 * Holds one measurement record that Gson can fill from JSON and Android can pass between
 * components as a Parcel, plus an on-screen selection flag kept outside both.
 */
package com.torravel.foreign.measure.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnKnownData(
        @SerializedName("id")
        val id: String,
        @SerializedName("weight")
        val weight: Float,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("stature")
        val stature: Float): Parcelable{
    /**
     * Reads fields in the exact order writeToParcel writes them; a null string becomes the text
     * "null".
     */
    constructor(source: Parcel) : this(
            source.readString().toString(),
            source.readFloat(),
            source.readString().toString(),
            source.readFloat()
    )

    /**
     * Because it is declared in the body, equals, hashCode and copy ignore it, and it is not
     * parcelled, so it resets to false.
     */
    var isSelect: Boolean = false

    /**
     * Write order must stay in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeFloat(weight)
        writeString(timestamp)
        writeFloat(stature)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnKnownData> = object : Parcelable.Creator<UnKnownData> {
            override fun createFromParcel(source: Parcel): UnKnownData = UnKnownData(source)
            override fun newArray(size: Int): Array<UnKnownData?> = arrayOfNulls(size)
        }
    }
}
