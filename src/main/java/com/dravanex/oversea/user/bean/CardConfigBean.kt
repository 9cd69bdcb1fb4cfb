/*
 * Holds one user's card setting (type, sort position, enabled flag and upload flag), filled from
 * JSON by Gson and written to Parcels by hand. writeToParcel and the Parcel constructor must keep
 * the same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CardConfigBean() : Parcelable {

    /**
     * 用户id
     */
    @SerializedName("user_id")
    var userId: String? = null

    /**
     * 卡片名称
     */
    @SerializedName("card_type")
    var cardType: String? = null

    /**
     * 卡片排序
     */
    @SerializedName("card_sort")
    var cardSort = 0

    /**
     * 卡片启用
     */
    @SerializedName("enable_flag")
    var enableFlag = 0

    /**
     * 是否上传
     */
    @SerializedName("is_upload")
    var isUpload = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads of the same
     * type, such as cardSort and enableFlag, would silently mix their values.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        cardType = parcel.readString()
        cardSort = parcel.readInt()
        enableFlag = parcel.readInt()
        isUpload = parcel.readInt()
    }

    override fun toString(): String {
        return "CardBean(userId=$userId, cardType=$cardType, cardSort=$cardSort, enableFlag=$enableFlag, isUpload=$isUpload)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(cardType)
        parcel.writeInt(cardSort)
        parcel.writeInt(enableFlag)
        parcel.writeInt(isUpload)
    }

    /**
     * The name CREATOR is what Android looks up when unparceling; newArray returns slots filled
     * with null.
     */
    companion object CREATOR : Parcelable.Creator<CardConfigBean> {
        override fun createFromParcel(parcel: Parcel): CardConfigBean {
            return CardConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<CardConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
