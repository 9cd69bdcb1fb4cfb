package app.shared.main.physical.mvp.presenter

import app.shared.main.model.physical.PhysicalReportData
import app.shared.main.physical.mvp.view.PhysicalCalcView
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.user.model.UserManager
import common.base.core.model.indicate.IndicateItemData
import java.util.Date

/**
 * Makes the physique report from the current user's latest measurement: weight, BMI and body fat
 * as measured (type 2), muscle and water as measured by the electrodes (type 3), the rest as the
 * estimates the report shows for reference (type 1). No measurement, no report.
 */
class PhysicalCalcPresenter(private val view: PhysicalCalcView) {

    /**
     * With no current user or no measurement the view is not called at all, so it keeps whatever
     * it showed before.
     */
    fun start() {
        val user = UserManager.currentUser ?: return
        // The first entry of the list is taken as the latest, as the history screen reads this
        // list newest first.
        val latest = MeasuredDataModel.source().list(user.serverId).firstOrNull() ?: return
        // Types go by position: entries 0 to 2 are type 2, 3 and 4 are type 3, and every later one
        // is type 1. Each entry needs at least two values.
        val items = latest.indicators(view.ctx).mapIndexed { i, value ->
            IndicateItemData(value[0], value[1], when (i) { in 0..2 -> 2; 3, 4 -> 3; else -> 1 })
        }
        view.showReportData(PhysicalReportData(PhysicalReportData.MeasureData(Date(latest.timeStamp)), items))
    }
}
