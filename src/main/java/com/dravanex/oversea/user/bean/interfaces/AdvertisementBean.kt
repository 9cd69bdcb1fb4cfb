/*
 * Describes an advertisement that Gson parses from snake_case JSON keys and that Android
 * components pass between them as a Parcelable. writeToParcel and the Parcel constructor handle
 * the fields in one fixed order: nine strings, then eight nullable numbers through writeValue and
 * readValue, then the VIP flag as an int and the end time as a long. CREATOR rebuilds instances by
 * calling the Parcel constructor. Adding or reordering a field means changing both methods
 * together, or each later field is read from the wrong slot.
 */
package com.dravanex.oversea.user.bean.interfaces

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson and the Parcel constructor start from the defaults:
 * empty strings, null optional numbers and 0 for the last two fields.
 */
class AdvertisementBean() : Parcelable {
    @SerializedName("ad_id")
    var adId: String = ""
    @SerializedName("title")
    var title: String = ""
    @SerializedName("material_type")
    var materialType: String = ""
    @SerializedName("material_url")
    var materialUrl: String = ""
    @SerializedName("content")
    var content: String = ""
    @SerializedName("button_name")
    var buttonName: String = ""
    @SerializedName("jump_type")
    var jumpType: String = ""
    @SerializedName("jump_link")
    var jumpLink: String = ""
    @SerializedName("placement_id")
    var placementId: String = ""
    /**
     * Boxed nullable numbers: null stands for a key that was absent or null in the JSON, and
     * writeValue carries that null through the parcel.
     */
    @SerializedName("product_source")
    var productSource: Int? = null
    @SerializedName("coupon_amount")
    var couponAmount: Float? = null
    @SerializedName("final_price")
    var finalPrice: Float? = null
    @SerializedName("price")
    var price: Float? = null
    @SerializedName("rank")
    var rank: Float? = null
    @SerializedName("duration")
    var duration: Int? = null
    @SerializedName("frequency")
    var frequency: Int? = null
    @SerializedName("updated_at")
    var updatedAt: Long? = null
    /**
     * These two are non-null with a default of 0, so a missing key reads as 0, and they go through
     * plain writeInt and writeLong.
     */
    @SerializedName("show_to_vip_flag")
    var showToVipFlag: Int = 0
    @SerializedName("end_at")
    var endAt: Long = 0

    constructor(parcel: Parcel) : this() {

        // The fallback to an empty string keeps these fields non-null even if the parcel holds a
        // null string.
        adId = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        materialType = parcel.readString() ?: ""
        materialUrl = parcel.readString() ?: ""
        content = parcel.readString() ?: ""
        buttonName = parcel.readString() ?: ""
        jumpType = parcel.readString() ?: ""
        jumpLink = parcel.readString() ?: ""
        placementId = parcel.readString() ?: ""
        // readValue returns whatever boxed object writeValue stored, or null. The safe cast turns
        // a null or an unexpected type into null instead of throwing.
        productSource = parcel.readValue(Int::class.java.classLoader) as? Int
        couponAmount = parcel.readValue(Float::class.java.classLoader) as? Float
        finalPrice = parcel.readValue(Float::class.java.classLoader) as? Float
        price = parcel.readValue(Float::class.java.classLoader) as? Float
        rank = parcel.readValue(Float::class.java.classLoader) as? Float
        duration = parcel.readValue(Int::class.java.classLoader) as? Int
        frequency = parcel.readValue(Int::class.java.classLoader) as? Int
        updatedAt = parcel.readValue(Long::class.java.classLoader) as? Long
        // Plain primitive reads that match the writeInt and writeLong at the end of writeToParcel.
        showToVipFlag = parcel.readInt()
        endAt = parcel.readLong()
    }

    /**
     * Named CREATOR so that Kotlin exposes it as the static CREATOR field that the Android
     * Parcelable contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<AdvertisementBean> {
        override fun createFromParcel(parcel: Parcel): AdvertisementBean {
            return AdvertisementBean(parcel)
        }

        /**
         * Returns an all-null array of the requested size, as the Creator contract expects when
         * arrays of this type are unparceled.
         */
        override fun newArray(size: Int): Array<AdvertisementBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must equal the read order in the Parcel constructor. The flags argument
     * is not consulted, because every field is written the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(adId)
            writeString(title)
            writeString(materialType)
            writeString(materialUrl)
            writeString(content)
            writeString(buttonName)
            writeString(jumpType)
            writeString(jumpLink)
            writeString(placementId)
            writeValue(productSource)
            writeValue(couponAmount)
            writeValue(finalPrice)
            writeValue(price)
            writeValue(rank)
            writeValue(duration)
            writeValue(frequency)
            writeValue(updatedAt)
            writeInt(showToVipFlag)
            writeLong(endAt)
        }
    }


}
