package com.dravanex.ropelib.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Column and JSON names are shared, so renaming a field changes the stored schema and the server
 * format together; a schema change needs a new database version and migration.
 */
@Entity
data class RopeData(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    /**线上的id*/
    @SerializedName("rope_record_id")
    @ColumnInfo(name = "rope_record_id")
    var ropeRecordId: String? = null,
    /**用户id*/
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    var userId: String? = null,
    /**蓝牙mac地址**/
    @SerializedName("mac")
    @ColumnInfo(name = "mac")
    val mac: String,
    /**蓝牙内部设备型号**/
    @SerializedName("internal_model")
    @ColumnInfo(name = "internal_model")
    val internalModel: String,
    @SerializedName(value = "scale_name", alternate = ["ble_name"])
    @ColumnInfo(name = "scale_name")
    val scaleName: String,
    @SerializedName("jump_mode")
    @ColumnInfo(name = "jump_mode")
    val jumpMode: Int,
    @SerializedName("jump_mode_value")
    @ColumnInfo(name = "jump_mode_value")
    val jumpModeValue: Int,
    @SerializedName(value = "tick_time")
    @ColumnInfo(name = "tick_time")
    val tickTime: Int,
    @SerializedName(value = "record_timestamp")
    @ColumnInfo(name = "record_timestamp")
    val recordTimestamp: Int,
    @SerializedName(value = "jump_count")
    @ColumnInfo(name = "jump_count")
    val jumpCount: Int,
    @SerializedName(value = "calorie")
    @ColumnInfo(name = "calorie")
    var calorie: Double,
    @SerializedName(value = "average_speed")
    @ColumnInfo(name = "average_speed")
    val averageSpeed: Int,
    @SerializedName(value = "max_speed")
    @ColumnInfo(name = "max_speed")
    val maxSpeed: Int,
    @SerializedName(value = "remark")
    @ColumnInfo(name = "remark")
    var remark: String,
    /**运动记录ID*/
    @SerializedName("sport_record_id")
    @ColumnInfo(name = "sport_record_id")
    var sportRecordId: String? = null,
) {
    // Nullable ids print as 'null' inside quotes, so the text cannot tell a missing id from the
    // string null.
    override fun toString(): String {
        return "RopeData(id=$id, ropeRecordId='$ropeRecordId', userId='$userId', mac='$mac', internalModel='$internalModel', scaleName='$scaleName', jumpMode=$jumpMode, jumpModeValue=$jumpModeValue, tickTime=$tickTime, recordTimestamp=$recordTimestamp, jumpCount=$jumpCount, calorie=$calorie, averageSpeed=$averageSpeed, maxSpeed=$maxSpeed, remark='$remark', sportRecordId='$sportRecordId')"
    }
}
