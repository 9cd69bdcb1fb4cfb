/*
 * Describes a user-defined food: its identifiers, name, units and standard nutrient values, plus
 * an amount. Gson fills it from snake_case JSON keys, and it is passed between Android components
 * through a hand-written Parcelable implementation. The no-argument constructor leaves every
 * string empty and every number at 0f, so Gson or callers set the fields afterwards. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. CREATOR is the entry
 * point Android uses to rebuild instances.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @title 自定义食物bean
 */
class CustomFoodBean() : Parcelable {
    /** 食物索引 */
    @SerializedName("food_id")
    var foodId: String = ""

    /** 用户ID */
    @SerializedName("user_id")
    var userId: String = ""

    /**
     * 本地id
     */
    @SerializedName("local_id")
    var localId: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("quantity_uom")
    var quantityUom: String = ""

    @SerializedName("weight_uom")
    var weightUom: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("upc")
    var upc: String = ""

    /**
     * 标准质量
     */
    @SerializedName("standard_weight_uo")
    var standardWeightUo = 0f

    /**
     * 标准热量
     */
    @SerializedName("standard_energy")
    var standardEnergy = 0f

    /**
     * 标准蛋白质
     */
    @SerializedName("standard_protein")
    var standardProtein = 0f

    @SerializedName("standard_fat")
    var standardFat = 0f

    /**
     * 标准碳水
     */
    @SerializedName("standard_carbohydrate")
    var standardCarbohydrate = 0f

    /**
     * 食物数量
     */
    @SerializedName("quantity")
    var quantity = 0f

    /**
     * 重量
     */
    @SerializedName("weight")
    var weight = 0f

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that differs from declaration order: quantityUom follows
     * quantity, and weightUom follows weight. A field added here must be read at the same position
     * in the Parcel constructor, or every later value is read at the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(foodId)
        parcel.writeString(userId)
        parcel.writeString(localId)
        parcel.writeString(name)
        parcel.writeFloat(standardWeightUo)
        parcel.writeFloat(standardEnergy)
        parcel.writeFloat(standardProtein)
        parcel.writeFloat(standardFat)
        parcel.writeFloat(standardCarbohydrate)
        parcel.writeFloat(quantity)
        parcel.writeString(quantityUom)
        parcel.writeFloat(weight)
        parcel.writeString(weightUom)
        parcel.writeString(description)
        parcel.writeString(upc)
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A null string read from the
     * parcel becomes "" so the non-null properties never hold null.
     */
    constructor(parcel: Parcel) : this() {
        foodId = parcel.readString() ?: ""
        userId = parcel.readString() ?: ""
        localId = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        standardWeightUo = parcel.readFloat()
        standardEnergy = parcel.readFloat()
        standardProtein = parcel.readFloat()
        standardFat = parcel.readFloat()
        standardCarbohydrate = parcel.readFloat()
        quantity = parcel.readFloat()
        quantityUom = parcel.readString() ?: ""
        weight = parcel.readFloat()
        weightUom = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        upc = parcel.readString() ?: ""
    }

    /**
     * Android looks up this static CREATOR to unparcel instances, and createFromParcel delegates
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CustomFoodBean> {
        override fun createFromParcel(parcel: Parcel): CustomFoodBean {
            return CustomFoodBean(parcel)
        }

        override fun newArray(size: Int): Array<CustomFoodBean?> {
            return arrayOfNulls(size)
        }
    }
}
