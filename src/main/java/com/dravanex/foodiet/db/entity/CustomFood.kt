/*
 * Defines a user's custom food record that Room stores as a table row and Gson maps to and from
 * JSON, with each column name matching its serialized key. A row holds the user and food
 * identifiers, a name, unit-of-measure strings, standard energy and macronutrient values, portion
 * quantity and weight, and a nutrient breakdown stored as floats. Every property uses a non-null
 * Kotlin type, so Room declares each column NOT NULL and a missing value fails at insert rather
 * than reading back as null. The generated id is the only mutable property. Changing any other
 * value means creating a new instance, for example with the data class copy method.
 */
package com.dravanex.foodiet.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * With no table name given, Room names the table after the class, CustomFood. The id defaults to
 * 0, which Room treats as unset on insert because of autoGenerate, and replaces with a new row id.
 * The id has no SerializedName, so Gson uses its field name. The upc column declares a schema
 * default, which SQLite applies when a row is written without that column. The generated equals
 * and hashCode still compare id even though toString omits it. So two copies that differ only in
 * id print the same text but are not equal.
 */
@Entity
data class CustomFood(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "user_id") @SerializedName("user_id") val userId: String,
    @ColumnInfo(name = "food_id") @SerializedName("food_id") val foodId: String,
    @ColumnInfo(name = "name") @SerializedName("name") val name: String,
    @ColumnInfo(name = "standard_weight_uom") @SerializedName("standard_weight_uom") val standardWeightUom: String, // Unit of measurement for standard weight
    @ColumnInfo(name = "standard_energy") @SerializedName("standard_energy") val standardEnergy: Float,
    @ColumnInfo(name = "quantity") @SerializedName("quantity") val quantity: Float,
    @ColumnInfo(name = "quantity_uom") @SerializedName("quantity_uom") val quantityUom: String, // Unit of measurement for quantity
    @ColumnInfo(name = "weight") @SerializedName("weight") val weight: Float,
    @ColumnInfo(name = "weight_uom") @SerializedName("weight_uom") val weightUom: String, // Unit of measurement for weight
    @ColumnInfo(name = "standard_protein") @SerializedName("standard_protein") val standardProtein: Float,
    @ColumnInfo(name = "standard_fat") @SerializedName("standard_fat") val standardFat: Float,
    @ColumnInfo(name = "standard_carbohydrate") @SerializedName("standard_carbohydrate") val standardCarbohydrate: Float,
    @ColumnInfo(name = "description") @SerializedName("description") val description: String,
    @ColumnInfo(name = "saturated_fat") @SerializedName("saturated_fat") val saturatedFat: Float,
    @ColumnInfo(name = "trans_fat") @SerializedName("trans_fat") val transFat: Float,
    @ColumnInfo(name = "polyunsaturated_fat") @SerializedName("polyunsaturated_fat") val polyunsaturatedFat: Float,
    @ColumnInfo(name = "monounsaturated_fat") @SerializedName("monounsaturated_fat") val monounsaturatedFat: Float,
    @ColumnInfo(name = "cholesterol") @SerializedName("cholesterol") val cholesterol: Float,
    @ColumnInfo(name = "sodium") @SerializedName("sodium") val sodium: Float,
    @ColumnInfo(name = "total_carbohydrate") @SerializedName("total_carbohydrate") val totalCarbohydrate: Float,
    @ColumnInfo(name = "dietary_fiber") @SerializedName("dietary_fiber") val dietaryFiber: Float,
    @ColumnInfo(name = "total_sugars") @SerializedName("total_sugars") val totalSugars: Float,
    @ColumnInfo(name = "added_sugars") @SerializedName("added_sugars") val addedSugars: Float,
    @ColumnInfo(name = "sugar_alcohol") @SerializedName("sugar_alcohol") val sugarAlcohol: Float, // Sugar Alcohol
    @ColumnInfo(name = "protein") @SerializedName("protein") val protein: Float,
    @ColumnInfo(name = "vitamin_d") @SerializedName("vitamin_d") val vitaminD: Float, // Vitamin D
    @ColumnInfo(name = "calcium") @SerializedName("calcium") val calcium: Float, // Calcium
    @ColumnInfo(name = "iron") @SerializedName("iron") val iron: Float, // Iron
    @ColumnInfo(name = "potassium") @SerializedName("potassium") val potassium: Float, // Potassium
    @ColumnInfo(name = "vitamin_a") @SerializedName("vitamin_a") val vitaminA: Float, // Vitamin A
    @ColumnInfo(name = "vitamin_c") @SerializedName("vitamin_c") val vitaminC: Float, // Vitamin C
    @ColumnInfo(name = "upc", defaultValue = "") @SerializedName("upc") val upc: String
) {
    // Uses the serialized field names and leaves out the id
    override fun toString(): String =
        "CustomFood(user_id=$userId, foodId=$foodId, name=$name, standard_weight_uom=$standardWeightUom, " +
            "standard_energy=$standardEnergy, quantity=$quantity, quantity_uom=$quantityUom, weight=$weight, " +
            "weight_uom=$weightUom, standard_protein=$standardProtein, standard_fat=$standardFat, " +
            "standard_carbohydrate=$standardCarbohydrate, description=$description, saturated_fat=$saturatedFat, " +
            "trans_fat=$transFat, polyunsaturated_fat=$polyunsaturatedFat, monounsaturated_fat=$monounsaturatedFat, " +
            "cholesterol=$cholesterol, sodium=$sodium, total_carbohydrate=$totalCarbohydrate, " +
            "dietary_fiber=$dietaryFiber, total_sugars=$totalSugars, added_sugars=$addedSugars, " +
            "sugar_alcohol=$sugarAlcohol, protein=$protein, vitamin_d=$vitaminD, calcium=$calcium, iron=$iron, " +
            "potassium=$potassium, vitamin_a=$vitaminA, vitamin_c=$vitaminC, upc=$upc)"
}
