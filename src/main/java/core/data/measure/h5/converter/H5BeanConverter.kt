package core.data.measure.h5.converter

import com.dravanex.oversea.user.bean.MeasureDataBean
import com.google.gson.JsonObject
import com.torravel.foreign.measure.model.DeviceInfoModel
import com.torravel.foreign.measure.model.MeasuredDataModel

/** What TF's H5 measure module hands its pages: a measurement and a scale's device info. */
object H5BeanConverter {

    /** The measurement as the app's measurement row, which the pages read under its JSON names. */
    fun toMeasureDetailBean(model: MeasuredDataModel): MeasureDataBean = model.toBean()

    /** The scale's device info: its names, how it measures, and its pictures. */
    fun toDeviceInfoBean(model: DeviceInfoModel): JsonObject = JsonObject().apply {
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
