package com.dravanex.oversea.user.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 饮水快捷记录 bean
 */
@Parcelize
data class DrinkQuickRecordBean(
    @SerializedName("record_index")
    var recordIndex: Int,

    @SerializedName("user_id")
    var userId: String,

    @SerializedName("drink_type")
    var drinkType: Int,

    @SerializedName("capacity")
    var capacity: Double,

    @SerializedName("water_percentage")
    var waterPercentage: Int,

    @SerializedName("drink_name")
    var drinkName: String,

    /**
     * 缩略图URL
     */
    @SerializedName("thumbnail_image_url")
    var thumbnailImageUrl: String,

    @SerializedName("selected_detail_image_url")
    var selectedDetailImageUrl: String,

    ) : Parcelable
