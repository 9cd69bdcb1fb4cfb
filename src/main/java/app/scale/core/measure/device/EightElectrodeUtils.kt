package app.scale.core.measure.device

import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.torravel.foreign.measure.model.MeasuredDataModel

/** Whether a measurement came from an eight-electrode scale (device category 12), which has its own report. */
object EightElectrodeUtils {
    private const val CATEGORY_EIGHT_ELECTRODE = 12

    /**
     * This is false for a null model or a device with no stored info. Only category 12 counts.
     */
    @JvmStatic
    fun shouldShow(model: MeasuredDataModel?): Boolean = model != null &&
        DeviceInfoRepositoryImpl.fetchDeviceInfoBean(model.scaleName, model.internalModel)?.category == CATEGORY_EIGHT_ELECTRODE
}
