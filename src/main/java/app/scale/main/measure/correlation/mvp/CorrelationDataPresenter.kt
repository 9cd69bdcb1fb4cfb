package app.scale.main.measure.correlation.mvp

import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.measure.model.CorrelationDataModel
import com.torravel.foreign.measure.model.MeasuredDataModel
import java.util.Date

/** Lists a user's measurements (newest first, from the measurement table) for the compare picker. */
class CorrelationDataPresenter(private val view: CorrelationDataView) {

    fun loadData(userId: Long) {
        // The screen's choice is cleared before the new list arrives.
        view.resetState()
        view.showCorrelationDatas(MeasuredDataModel.source().list(userId).map { model ->
            CorrelationDataModel().apply {
                type = model.type
                // The time is shown to the minute.
                time = DateUtils.formatDate(Date(model.timeStamp), "yyyy-MM-dd HH:mm")
                measuredData = model
            }
        })
    }
}
