package app.module.bracelet.heart.ui.presenter.impl

import app.module.bracelet.heart.ui.view.BraceletHeartView
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import lib.common.support.network.api.wrist.WristApi

/** Loads the user's heart-rate days from the cloud's wristband history, newest first. */
class BraceletHeartPresenter(private val view: BraceletHeartView) {

    fun requestHeartData(serverId: Long) {
        WristApi().getHistoryData(serverId).subscribe(object : BaseSubscriber<WristHistoryDataResult>(view.ctx) {
            override fun onNext(t: WristHistoryDataResult) {
                // The days are sorted by date descending, newest first, into a new ArrayList. Only
                // onNext is handled here.
                view.showHeartData(ArrayList(t.heartData.sortedByDescending { it.date }))
            }
        })
    }
}
