package lib.common.base.baby.presenter

import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.measure.model.BabyMeasureDataModel
import com.torravel.foreign.user.model.BabyDetailListModel
import com.torravel.foreign.user.model.BabyDetailModel
import com.torravel.foreign.user.model.UserModel
import lib.common.base.baby.view.detail.BabyDetailView
import java.util.Date
import java.util.Locale

/**
 * A baby's growth records (weight, height, head girth) from the app's growth table (OV's
 * GrowthRecordDataRepositoryImpl; time stamps in seconds), grouped by day, newest first; each
 * value with its change since the baby's previous record of it. Deleting removes the record.
 */
class BabyDetailPresenter {

    private var view: BabyDetailView? = null
    private var baby: UserModel? = null

    fun attachView(view: BabyDetailView) {
        this.view = view
    }

    fun setBabyUser(baby: UserModel) {
        this.baby = baby
    }

    fun loadDetailList(baby: UserModel) {
        // The list is taken as newest first: every record after index i counts as older than it.
        val records = GrowthRecordDataRepositoryImpl.fetchGrowthRecordList(baby.serverId.toString())
        val details = records.mapIndexed { i, record ->
            val older = records.subList(i + 1, records.size)
            BabyDetailModel().apply {
                measureData = toModel(record)
                // Each change is measured against the nearest older record that has that value.
                // Records with 0 (not measured) are skipped.
                weightChangeDesc = change(record.weight, older.firstOrNull { it.weight > 0 }?.weight, "kg")
                heightChangeDesc = change(record.height, older.firstOrNull { it.height > 0 }?.height, "cm")
                girthChangeDesc = change(record.headline, older.firstOrNull { it.headline > 0 }?.headline, "cm")
            }
        }
        // timestamp is in seconds, hence the × 1000 for Date. groupBy keeps first-seen order, so
        // the days stay newest first.
        val days = details.groupBy { DateUtils.formatDate(Date(it.measureData.timestamp * 1000)) }.map { (day, list) ->
            BabyDetailListModel().apply {
                time = day
                this.details = list
            }
        }
        // An empty result reaches the view as null.
        view?.showDetailList(days.ifEmpty { null })
        // Called after the list is shown, even when there are no records.
        view?.dismissProgress()
    }

    /** Removes the baby's record of that time (and scale, when it came from one). */
    fun deleteMeasureData(userId: Long, timestamp: Long, mac: String?) {
        GrowthRecordDataRepositoryImpl.deleteGrowthRecord(userId.toString(), mac, timestamp)
        // The view reads the list again after the deletion.
        view?.refreshData()
    }

    private fun toModel(record: GrowthRecordDataBean) = BabyMeasureDataModel().apply {
        // A missing or non-numeric id becomes 0.
        growthRecordId = record.growthRecordId?.toLongOrNull() ?: 0L
        userId = record.userId?.toLongOrNull() ?: 0L
        timestamp = record.timestamp
        recordTimestamp = record.timestamp
        picture = record.picture
        weight = record.weight.toFloat()
        height = record.height.toFloat()
        headline = record.headline.toFloat()
        mac = record.mac
    }

    /** "+0.5kg" / "-0.5kg" against the previous value; "" without one (or without this value). */
    private fun change(value: Double, previous: Double?, unit: String): String {
        // A value of 0 or no earlier value gives "". 3.2 after 2.7 gives "+0.5kg", and an equal
        // value gives "+0.0kg".
        if (value <= 0 || previous == null) return ""
        val diff = value - previous
        // Locale.US keeps the decimal point a dot whatever the device's language.
        return (if (diff >= 0) "+" else "-") + String.format(Locale.US, "%.1f", Math.abs(diff)) + unit
    }
}
