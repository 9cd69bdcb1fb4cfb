package feature.wrist.bracelet.sleep.mvp.presenter.impl

import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.base.util.DateUtils
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import feature.wrist.bracelet.sleep.mvp.view.BraceletSleepView
import lib.common.support.network.api.wrist.WristApi
import java.util.Date

/** Loads the user's nights up to a date from the cloud's wristband history, newest first. */
class BraceletSleepPresenter(private val view: BraceletSleepView) {

    fun loadSleepData(serverId: Long, date: Date) {
        // The day is sent in DateUtils.DATE_PATTERN. Only onNext is handled here; errors are left
        // to BaseSubscriber.
        WristApi().getHistoryData(serverId, DateUtils.formatDate(date, DateUtils.DATE_PATTERN))
            .subscribe(object : BaseSubscriber<WristHistoryDataResult>(view.ctx) {
                override fun onNext(t: WristHistoryDataResult) {
                    // Sorted by the date field. The copy into an ArrayList matches the view's
                    // parameter type.
                    view.showSleepData(ArrayList(t.sleepData.sortedByDescending { it.date }))
                }
            })
    }
}
