package app.module.bracelet.heart.ui.view

import android.content.Context
import com.torravel.foreign.wrist.bean.WristHistoryDataResult

/** The wristband's heart-rate screen: shown the days, newest first. */
interface BraceletHeartView {
    val ctx: Context

    /**
     * The view gets the days sorted newest first.
     */
    fun showHeartData(dstList: ArrayList<WristHistoryDataResult.BraceletHeartData>)
}
