package app.common.feature.history.model

import app.common.shared.data.model.entity.DataItem
import base.common.app.history.interfaces.HistoryInterface
import com.torravel.foreign.measure.model.MeasuredDataModel

/** A measurement as a row of the history list, with whether the user chose it. */
class HistoryData(val model: MeasuredDataModel) : DataItem, HistoryInterface {
    /**
     * Changed by the screen; the date shows in the theme colour while true.
     */
    var isHistorySelected = false

    /**
     * The measurement's time stamp, so two measurements in the same millisecond share it.
     */
    override val serverId: Long
        get() = model.timeStamp

    val measureTimeStamp: Long
        get() = model.timeStamp
}
