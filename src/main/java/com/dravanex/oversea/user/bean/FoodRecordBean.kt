/*
 * Holds one food log entry as a plain mutable record that Gson maps to and from the snake_case
 * JSON keys given in each @SerializedName, and that Android can pass between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor
 * reads them back in that same sequence, so the two methods form one contract that must change
 * together. The CREATOR companion is the entry point the platform calls to rebuild instances from
 * a Parcel.
 */
package com.dravanex.oversea.user.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor leaves every string as "" and every number as zero. Gson calls it
 * too, so any JSON key missing from a response keeps these defaults.
 */
class FoodRecordBean() : Parcelable {
    @SerializedName("food_record_id")
    var foodRecordId: String = ""

    @SerializedName("local_id")
    var localId: String = ""

    @SerializedName("record_date")
    var recordDate: String = ""

    @SerializedName("user_id")
    var userId: String = ""

    @SerializedName("food_type")
    var foodType: String = ""

    @SerializedName("food_id")
    var foodId: String = ""

    @SerializedName("food_name")
    var foodName: String = ""

    @SerializedName("quantity_uom")
    var quantityUom: String = ""

    @SerializedName("weight_uom")
    var weightUom: String = ""

    /**
     * Declared among the strings but parcelled much later, right after status; the reader must
     * follow the Parcel order, not this declaration order.
     */
    @SerializedName("upc")
    var upc: String = ""

    @SerializedName("custom_flag")
    var customFlag = 0

    @SerializedName("quantity")
    var quantity = 0f

    @SerializedName("weight")
    var weight = 0f

    @SerializedName("energy")
    var energy = 0f

    @SerializedName("protein")
    var protein = 0f

    @SerializedName("fat")
    var fat = 0f

    @SerializedName("carbohydrate")
    var carbohydrate = 0f

    @SerializedName("standard_energy")
    var standardEnergy = 0f

    @SerializedName("standard_protein")
    var standardProtein = 0f

    @SerializedName("standard_fat")
    var standardFat = 0f

    @SerializedName("standard_carbohydrate")
    var standardCarbohydrate = 0f

    @SerializedName("unit_precision")
    var unitPrecision = 0

    /**
     * The only Long in the record, so it must stay paired with writeLong and readLong.
     */
    @SerializedName("time_stamp")
    var timeStamp: Long = 0

    @SerializedName("status")
    var status = 0

    @SerializedName("upc_flag")
    var upcFlag = 0

    @SerializedName("shape_goal")
    var shapeGoal = 0

    @SerializedName("exercise_state")
    var exerciseState = 0

    @SerializedName("custom_calorie_flag")
    var customCalorieFlag = 0

    @SerializedName("target_energy")
    var targetEnergy = 0f

    @SerializedName("target_protein")
    var targetProtein = 0f

    @SerializedName("target_fat")
    var targetFat = 0f

    @SerializedName("target_carbohydrate")
    var targetCarbohydrate = 0f

    @SerializedName("current_weight")
    var currentWeight = 0f

    @SerializedName("is_syn_fitbit")
    var isSynFitbit = 0

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence and type of each write must match the Parcel constructor one for one. Parcel
     * stores no field names, so swapping two writes or changing a writeFloat to a writeInt shifts
     * every value read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(foodRecordId)
        dest.writeString(localId)
        dest.writeString(recordDate)
        dest.writeString(userId)
        dest.writeString(foodType)
        dest.writeString(foodId)
        // customFlag sits between foodId and foodName here, not where it is declared. Adding a new
        // field at the end of both methods, after isSynFitbit, leaves every earlier position
        // unchanged.
        dest.writeInt(customFlag)
        dest.writeString(foodName)
        dest.writeFloat(quantity)
        dest.writeString(quantityUom)
        dest.writeFloat(weight)
        dest.writeString(weightUom)
        dest.writeFloat(energy)
        dest.writeFloat(protein)
        dest.writeFloat(fat)
        dest.writeFloat(carbohydrate)
        dest.writeFloat(standardEnergy)
        dest.writeFloat(standardProtein)
        dest.writeFloat(standardFat)
        dest.writeFloat(standardCarbohydrate)
        dest.writeInt(unitPrecision)
        dest.writeLong(timeStamp)
        dest.writeInt(status)
        dest.writeString(upc)
        dest.writeInt(upcFlag)
        dest.writeInt(shapeGoal)
        dest.writeInt(exerciseState)
        dest.writeInt(customCalorieFlag)
        dest.writeFloat(targetEnergy)
        dest.writeFloat(targetProtein)
        dest.writeFloat(targetFat)
        dest.writeFloat(targetCarbohydrate)
        dest.writeFloat(currentWeight)
        dest.writeInt(isSynFitbit)
    }

    /**
     * Rebuilds a record by reading in exactly the order writeToParcel wrote, so it only works on
     * parcels that writeToParcel produced.
     */
    constructor(parcel: Parcel) : this() {
        // readString may return null, which is turned into "" so the non-null String properties
        // keep their type.
        foodRecordId = parcel.readString() ?: ""
        localId = parcel.readString() ?: ""
        recordDate = parcel.readString() ?: ""
        userId = parcel.readString() ?: ""
        foodType = parcel.readString() ?: ""
        foodId = parcel.readString() ?: ""
        customFlag = parcel.readInt()
        foodName = parcel.readString() ?: ""
        quantity = parcel.readFloat()
        quantityUom = parcel.readString() ?: ""
        weight = parcel.readFloat()
        weightUom = parcel.readString() ?: ""
        energy = parcel.readFloat()
        protein = parcel.readFloat()
        fat = parcel.readFloat()
        carbohydrate = parcel.readFloat()
        standardEnergy = parcel.readFloat()
        standardProtein = parcel.readFloat()
        standardFat = parcel.readFloat()
        standardCarbohydrate = parcel.readFloat()
        unitPrecision = parcel.readInt()
        timeStamp = parcel.readLong()
        status = parcel.readInt()
        // Read here, between status and upcFlag, to match where writeToParcel put upc.
        upc = parcel.readString() ?: ""
        upcFlag = parcel.readInt()
        shapeGoal = parcel.readInt()
        exerciseState = parcel.readInt()
        customCalorieFlag = parcel.readInt()
        targetEnergy = parcel.readFloat()
        targetProtein = parcel.readFloat()
        targetFat = parcel.readFloat()
        targetCarbohydrate = parcel.readFloat()
        currentWeight = parcel.readFloat()
        isSynFitbit = parcel.readInt()
    }

    /**
     * Named CREATOR so that Kotlin emits it as the static CREATOR field that Parcelable requires
     * on the class.
     */
    companion object CREATOR : Parcelable.Creator<FoodRecordBean> {
        override fun createFromParcel(parcel: Parcel): FoodRecordBean {
            return FoodRecordBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<FoodRecordBean?> {
            return arrayOfNulls(size)
        }
    }

}
