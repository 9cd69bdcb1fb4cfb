package appkit.core.common.support.history.model

import app.common.feature.history.model.HistoryData
import base.common.app.history.interfaces.HistoryInterface
import com.torravel.foreign.measure.model.MeasuredDataModel

/**
 * The history screen's records: a user's measurements from the measurement table, newest first,
 * all of them or those of one scale (by MAC). [scaleType] is the kind of record the screen lists;
 * the table holds weighings only, so every kind reads them.
 */
class HistoryModel {
    private val source = MeasuredDataModel.source()

    fun getRecords(userId: Long, scaleType: Int): List<HistoryInterface> =
        ArrayList(source.list(userId).map { HistoryData(it) })

    fun getScaleRecords(userId: Long, currentScale: String?, scaleType: Int): List<HistoryInterface> =
        ArrayList(source.list(userId).filter { it.mac == currentScale }.map { HistoryData(it) })

    fun deleteRecords(records: List<HistoryInterface>, scaleType: Int) =
        source.delete(records.mapNotNull { (it as? HistoryData)?.model })
}
