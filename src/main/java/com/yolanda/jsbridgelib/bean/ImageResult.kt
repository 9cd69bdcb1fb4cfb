/*
 * Holds an image's url and path for passing through a Parcel. Fields are written url first, then
 * path, and the Parcel constructor reads them back in that order.
 */
package com.yolanda.jsbridgelib.bean

import android.os.Parcel
import android.os.Parcelable

data class ImageResult(
    var url: String? = "",
    var path: String? = "",
) : Parcelable {

    /**
     * Reading must follow the write order, or url and path swap.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(path)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageResult> {
        override fun createFromParcel(parcel: Parcel): ImageResult = ImageResult(parcel)

        override fun newArray(size: Int): Array<ImageResult?> = arrayOfNulls(size)
    }
}
