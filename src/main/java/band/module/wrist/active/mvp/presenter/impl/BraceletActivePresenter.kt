package band.module.wrist.active.mvp.presenter.impl

import band.module.wrist.active.mvp.view.BraceletActiveView
import com.torravel.foreign.base.BaseSubscriber
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.wrist.bean.WristHistoryDataResult
import com.torravel.foreign.wrist.bean.WristHistoryDataResult.BraceletActiveData
import lib.common.support.network.api.wrist.WristApi

/**
 * Loads the user's step records from the cloud's wristband history and hands the screen one list:
 * each month's header ("yyyy-MM") followed by its days, newest first.
 */
class BraceletActivePresenter(private val view: BraceletActiveView) {

    /** The band's daily step goal (WristSetGoalActivity keeps it). */
    val goal: Int
        get() = SpHelper.getInt("key_wrist_sport_goal", 10000)

    /**
     * Only onNext is handled here; errors are left to BaseSubscriber.
     */
    fun loadActiveData(serverId: Long) {
        WristApi().getHistoryData(serverId).subscribe(object : BaseSubscriber<WristHistoryDataResult>(view.ctx) {
            override fun onNext(t: WristHistoryDataResult) {
                view.showActiveList(toList(t.activeData))
            }
        })
    }

    /** The share of the goal [data]'s steps reach, in percent (0 with no goal). */
    fun goalPercent(data: BraceletActiveData): Int = if (goal <= 0) 0 else data.walkStep * 100 / goal

    private fun toList(days: List<BraceletActiveData>): ArrayList<Any> {
        val list = ArrayList<Any>()
        // "yyyy-MM-dd" strings sort by date as plain text, and take(7) gives "yyyy-MM". groupBy
        // keeps the order keys first appear in, so months also come newest first.
        days.sortedByDescending { it.date }.groupBy { it.date.take(7) }.forEach { (month, monthDays) ->
            list.add(month)
            // Days stay newest first within their month.
            list.addAll(monthDays)
        }
        return list
    }
}
