/*
 * Carries a user-defined sport, with its name, image, calorie, duration, MET value and intensity
 * type, between JSON and the greenDAO CustomSport table. Gson fills it by @SerializedName keys,
 * while timeStamp has none and so uses its own property name as the key. The companion's two
 * extension functions copy the fields one to one between the bean and the entity.
 */
package com.dravanex.oversea.user.bean

import com.google.gson.annotations.SerializedName
import com.dravanex.greendao.table.CustomSport

/**
 * 自定义运动 bean
 */
data class CustomSportBean(
    // 运动标识
    @SerializedName("sport_id")
    val sportId: String,

    // 名称
    @SerializedName("name")
    val name: String,

    // 运动图片
    @SerializedName("image")
    val image: String,

    // 热量
    @SerializedName("calorie")
    val calorie: Int,

    // 锻炼时长
    @SerializedName("exercise_duration")
    val exerciseDuration: Int,

    // MET值
    @SerializedName("met_value")
    val metValue: Double,

    // 运动强度
    @SerializedName("sport_intensity_type")
    val sportIntensityType: Int,

    // 自定义时间
    val timeStamp: Int,

    // 用户标识（可空）
    @SerializedName("user_id")
    var userId: String?
) {
    companion object {
        /**
         * Copies the entity field by field. entity defaults to the receiver, so the call is
         * written as sport.toBean(), with the companion in scope.
         */
        fun CustomSport.toBean(entity: CustomSport = this): CustomSportBean {
            return CustomSportBean(
                sportId = entity.sportId,
                name = entity.name,
                image = entity.image,
                calorie = entity.calorie,
                exerciseDuration = entity.exerciseDuration,
                metValue = entity.metValue,
                sportIntensityType = entity.sportIntensityType,
                timeStamp = entity.timeStamp,
                userId = entity.userId
            )
        }

        fun CustomSportBean.toDb(bean: CustomSportBean = this): CustomSport {
            val customSport = CustomSport()
            customSport.sportId = bean.sportId
            customSport.name = bean.name
            customSport.image = bean.image
            customSport.calorie = bean.calorie
            customSport.exerciseDuration = bean.exerciseDuration
            customSport.metValue = bean.metValue
            customSport.sportIntensityType = bean.sportIntensityType
            customSport.timeStamp = bean.timeStamp
            // The bean's nullable userId becomes an empty string on the entity, so a null userId
            // comes back as "" after toDb followed by toBean.
            customSport.userId = bean.userId ?: ""
            return customSport
        }

    }
}
