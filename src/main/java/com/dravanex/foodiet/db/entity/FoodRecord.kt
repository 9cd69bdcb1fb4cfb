/*
 * Maps one logged food entry both to a Room table (named FoodRecord, since the entity sets no
 * table name) and to Gson JSON, with snake_case keys given per field. The entry holds the food's
 * identity, its quantity and weight with their units, its energy and macronutrients, and target
 * values with the current weight. Columns that declare a defaultValue get that SQL default in the
 * generated schema. The Kotlin defaults on foodRecordId, status and shapeGoal apply only when the
 * class is built through its Kotlin constructor.
 */
package com.dravanex.foodiet.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The id has autoGenerate set, so inserting a record whose id is 0 lets Room assign the next row
 * id rather than storing 0. The id carries no SerializedName, so Gson reads and writes it under
 * the key "id". Most stored columns share their JSON key, but timestamp is saved in a column named
 * "timestamp" while its JSON key is "time_stamp". The generated equals and hashCode include id, so
 * two records that differ only in id are not equal.
 */
@Entity
data class FoodRecord(
    @PrimaryKey(autoGenerate = true)  var id:Long,
    @SerializedName("user_id")  @ColumnInfo(name = "user_id") val userId: String,
    @SerializedName("food_record_id") @ColumnInfo(name="food_record_id") var foodRecordId: String="",
    @SerializedName("local_id") @ColumnInfo(name = "local_id") val localId: String,
    @SerializedName("record_date") @ColumnInfo(name = "record_date")val recordDate: String,
    @SerializedName("custom_flag") @ColumnInfo(name = "custom_flag")val customFlag: Int,
    @SerializedName("food_type") @ColumnInfo(name = "food_type")val foodType: String,
    @SerializedName("food_id") @ColumnInfo(name = "food_id")val foodId: String,
    @SerializedName("food_name") @ColumnInfo(name = "food_name")val foodName: String,
    @SerializedName("quantity") @ColumnInfo(name = "quantity")val quantity: Float,
    @SerializedName("quantity_uom") @ColumnInfo(name = "quantity_uom")val quantityUom: String,
    @SerializedName("weight") @ColumnInfo(name = "weight")val weight: Float,
    @SerializedName("weight_uom") @ColumnInfo(name = "weight_uom")val weightUom: String,
    @SerializedName("energy") @ColumnInfo(name = "energy")val energy: Float,
    @SerializedName("protein") @ColumnInfo(name = "protein")val protein: Float,
    @SerializedName("fat") @ColumnInfo(name = "fat") val fat: Float,
    @SerializedName("carbohydrate") @ColumnInfo(name = "carbohydrate")val carbohydrate: Float,
    @SerializedName("unit_precision") @ColumnInfo(name = "unit_precision")val unitPrecision: Int,
    @SerializedName("time_stamp") @ColumnInfo(name = "timestamp") var timestamp: Long,
    @SerializedName("status") @ColumnInfo(name = "status") var status: Int = 0,

    @SerializedName("upc") @ColumnInfo(name = "upc", defaultValue = "") var upc: String,
    @SerializedName("upc_flag") @ColumnInfo(name = "upc_flag", defaultValue = "0") var upcFlag:Int,

    @SerializedName("shape_goal")
    @ColumnInfo(name = "shape_goal", defaultValue = "0")
    var shapeGoal: Int = 0,

    @SerializedName("exercise_state") @ColumnInfo(name = "exercise_state", defaultValue = "0") var exerciseState:Int,
    @SerializedName("custom_calorie_flag") @ColumnInfo(name = "custom_calorie_flag", defaultValue = "0") var customCalorieFlag:Int,
    /**
     * 目标值计算的值
     */
    @SerializedName(value = "target_energy") @ColumnInfo(name = "target_energy", defaultValue = "0") var targetEnergy:Double,
    @SerializedName(value = "target_protein") @ColumnInfo(name = "target_protein", defaultValue = "0") var targetProtein:Double,

    @SerializedName(value = "target_fat") @ColumnInfo(name = "target_fat", defaultValue = "0")var targetFat:Double,
    @SerializedName(value = "target_carbohydrate") @ColumnInfo(name = "target_carbohydrate", defaultValue = "0")var targetCarbohydrate:Double,
    @SerializedName(value = "current_weight") @ColumnInfo(name = "current_weight", defaultValue = "0")var currentWeight:Double,

    @SerializedName(value = "is_syn_fitbit") @ColumnInfo(name = "is_syn_fitbit", defaultValue = "0") var isSynFitbit:Int,
) {
    // Uses the JSON field names and leaves out the id
    override fun toString(): String {
        // Two labels break the JSON naming: timestamp is printed under its column name rather than
        // "time_stamp", and isSynFitbit under its property name rather than "is_syn_fitbit". Float
        // and Double values use Kotlin's default formatting, so a weight of 100 prints as
        // "weight=100.0".
        return "FoodRecord(user_id=$userId, food_record_id=$foodRecordId, local_id=$localId" +
                ", record_date=$recordDate, custom_flag=$customFlag, food_type=$foodType" +
                ", food_id=$foodId, food_name=$foodName, quantity=$quantity, quantity_uom=" +
                "$quantityUom, weight=$weight, weight_uom=$weightUom, energy=$energy, protein=" +
                "$protein, fat=$fat, carbohydrate=$carbohydrate, unit_precision=$unitPrecision" +
                ", timestamp=$timestamp, status=$status, upc=$upc, upc_flag=$upcFlag" +
                ", shape_goal=$shapeGoal, exercise_state=$exerciseState, custom_calorie_flag=" +
                "$customCalorieFlag, target_energy=$targetEnergy, target_protein=$targetProtein" +
                ", target_fat=$targetFat, target_carbohydrate=$targetCarbohydrate, current_weight=" +
                "$currentWeight, isSynFitbit=$isSynFitbit)"
    }
}
