package core.data.measure.h5.converter

import com.google.gson.JsonObject
import com.torravel.foreign.h5.bean.H5MeasureDetailBean
import com.torravel.foreign.measure.model.DeviceInfoModel
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.user.model.UserManager

/** What TF's H5 measure module hands its pages: a measurement and a scale's device info. */
object H5BeanConverter {

    /** The measurement with its user's name, avatar, birthday (seconds), height and gender, as the report pages read it. */
    fun toMeasureDetailBean(model: MeasuredDataModel): H5MeasureDetailBean {
        // All measurement values are read from the model's table-row form.
        val row = model.toBean()
        return H5MeasureDetailBean().apply {
            user_id = model.userId.toString()
            // For an unknown user the user fields keep the bean's defaults; the measurement fields
            // are still filled.
            UserManager.findById(model.userId)?.let { user ->
                name = user.nickName ?: user.accountName
                avatar = user.avatar
                // Milliseconds to seconds; a missing birthday gives 0.
                birthday = (user.birthday?.time ?: 0L) / 1000
                height = user.height.toDouble()
                gender = user.gender
            }
            timestamp = row.timeStamp
            weight = row.weight
            bmi = row.bmi
            bodyfat = row.bodyfat
            muscle = row.muscle
            water = row.water
            bone = row.bone
            protein = row.protein
            subfat = row.subfat
            // visfat, like height, is widened to Double because the bean takes it that way.
            visfat = row.visfat.toDouble()
            bmr = row.bmr
            bodyAge = row.bodyage
            heart_rate = row.heartRate
        }
    }

    /** The scale's device info: its names, how it measures, and its pictures. */
    fun toDeviceInfoBean(model: DeviceInfoModel): JsonObject = JsonObject().apply {
        // A null value is written as JSON null, not left out.
        addProperty("scale_name", model.scaleName)
        addProperty("internal_model", model.internalModel)
        addProperty("show_name", model.showName)
        addProperty("method", model.measureMethod)
        addProperty("category", model.category)
        addProperty("force_flag", model.forceFlag)
        addProperty("device_type", model.deviceType)
        addProperty("device_logo", model.deviceLogo)
        addProperty("device_image", model.deviceImage)
    }
}
