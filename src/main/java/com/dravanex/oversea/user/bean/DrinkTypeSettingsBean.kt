/*
 * Holds one drink type's settings for a user. SerializedName fixes the JSON keys used by Gson, and
 * Parcelize generates the Parcelable code so instances can be passed between Android components.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so an empty instance means drink type 1, capacity 1000.0 and 100
 * percent water.
 */
@Parcelize
data class DrinkTypeSettingsBean(
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("drink_type")
    var drinkType: Int = 1,
    var capacity: Double = 1000.0,
    @SerializedName("water_percentage")
    var waterPercentage: Int = 100,
    @SerializedName("thumbnail_image_url")
    var thumbnailImageUrl: String = "",
    @SerializedName("detail_image_url")
    var detailImageUrl: String = "",
    @SerializedName("selected_detail_image_url")
    var selectedDetailImageUrl: String = "",
    @SerializedName("name_localization")
    var nameLocalization: String = "",
    @SerializedName("member_exclusive_flag")
    var memberExclusiveFlag: Int = 0,
    @SerializedName("updated_timestamp")
    var updatedTimestamp: Int = 0,
) : Parcelable
