/*
 * Holds one logged food entry: the food's identity, portion and nutrient amounts, plus the user's
 * targets, body weight and flags recorded with it. Each property has a Gson @SerializedName that
 * maps it to a snake_case JSON key, so Gson can fill the class from JSON or write it out. The
 * custom toString builds a readable line using the same keys.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName

data class FoodRecord(
    var id: Long,
    @SerializedName("user_id")
    val userId: String,//用户id
    @SerializedName("food_record_id")
    var foodRecordId: String = "",//记饭时的id
    @SerializedName("local_id")
    val localId: String,//本地id
    @SerializedName("record_date")
    val recordDate: String,//记录的日期
    @SerializedName("custom_flag")
    val customFlag: Int,//自定义食物标记
    @SerializedName("food_type")
    val foodType: String,//食物类型
    @SerializedName("food_id")
    val foodId: String,//食物id
    @SerializedName("food_name")
    val foodName: String,//食物名称
    //食物各营养素
    @SerializedName("quantity")
    val quantity: Float,//数量
    @SerializedName("quantity_uom")
    val quantityUom: String,//数量单位
    @SerializedName("weight")
    val weight: Float,//重量
    @SerializedName("weight_uom")
    val weightUom: String,//重量单位
    @SerializedName("energy")
    val energy: Float,//热量
    @SerializedName("protein")
    val protein: Float,//蛋白质
    @SerializedName("fat")
    val fat: Float,//脂肪
    @SerializedName("carbohydrate")
    val carbohydrate: Float,//碳水化合物
    @SerializedName("unit_precision")
    val unitPrecision: Int,//进制
    //状态
    @SerializedName("time_stamp")
    var timestamp: Long,//时间戳
    @SerializedName("status")
    var status: Int = 0,//记录状态
    @SerializedName("upc")
    var upc: String,//upc码
    @SerializedName("upc_flag")
    var upcFlag: Int,//标记是否包含upc
    @SerializedName("shape_goal")
    var shapeGoal: Int = 0,//形体目标
    @SerializedName("exercise_state")
    var exerciseState: Int,//记录时是否运动
    @SerializedName("custom_calorie_flag")
    var customCalorieFlag: Int,//是否自定义饮食模式：0非自定义、1自定义

    @SerializedName("target_energy")
    var targetEnergy: Double,//目标热量
    @SerializedName("target_protein")
    var targetProtein: Double,//目标蛋白质
    @SerializedName("target_fat")
    var targetFat: Double,//目标脂肪
    @SerializedName("target_carbohydrate")
    var targetCarbohydrate: Double,//目标碳水化合物
    @SerializedName("current_weight")
    var currentWeight: Double,//当前体重

    @SerializedName("is_syn_fitbit")
    var isSynFitbit: Int,//是否同步fitbit
) {
    // Uses the serialized field names and leaves out the local id
    override fun toString(): String {
        // Every constructor property except id appears, local_id included, each under its
        // serialized key except the last, which is printed as isSynFitbit. Numbers are converted
        // by plain string concatenation, so a quantity of 2.0f prints as 2.0.
        return "FoodRecord(user_id=" + userId + ", food_record_id=" + foodRecordId + ", local_id=" + localId +
                ", record_date=" + recordDate + ", custom_flag=" + customFlag + ", food_type=" + foodType +
                ", food_id=" + foodId + ", food_name=" + foodName + ", quantity=" + quantity + ", quantity_uom=" +
                quantityUom + ", weight=" + weight + ", weight_uom=" + weightUom + ", energy=" + energy + ", protein=" +
                protein + ", fat=" + fat + ", carbohydrate=" + carbohydrate + ", unit_precision=" + unitPrecision +
                ", timestamp=" + timestamp + ", status=" + status + ", upc=" + upc + ", upc_flag=" + upcFlag +
                ", shape_goal=" + shapeGoal + ", exercise_state=" + exerciseState + ", custom_calorie_flag=" +
                customCalorieFlag + ", target_energy=" + targetEnergy + ", target_protein=" + targetProtein +
                ", target_fat=" + targetFat + ", target_carbohydrate=" + targetCarbohydrate + ", current_weight=" +
                currentWeight + ", isSynFitbit=" + isSynFitbit + ")"
    }
}
