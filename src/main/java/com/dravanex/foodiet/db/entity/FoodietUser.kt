/*
 * Room table row for a user that Gson also maps from JSON; the row id is generated on insert, and
 * unit is read from either the "unit" or the "energy_unit" key.
 */
package com.dravanex.foodiet.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class FoodietUser(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    /**
     * 用户id
     */
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id") val userId: String,
    /**
     * 国家
     */
    @SerializedName("country")
    @ColumnInfo(name = "country") var country: String,

    /**
     * 单位
     */
    @SerializedName(value = "unit", alternate = ["energy_unit"])
    @ColumnInfo(name = "unit") var unit: Int,

    @SerializedName("status")
    @ColumnInfo(name = "status") var status: Int = 0
) {
    /**
     * Leaves out the generated row id and shows only the four data fields.
     */
    override fun toString(): String {
        return "FoodietUser(user_id=$userId, country=$country, unit=$unit, status=$status)"
    }
}
