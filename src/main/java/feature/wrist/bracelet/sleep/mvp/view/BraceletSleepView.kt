package feature.wrist.bracelet.sleep.mvp.view

import android.content.Context
import com.torravel.foreign.wrist.bean.WristHistoryDataResult

/** The wristband's sleep screen: shown the nights, newest first. */
interface BraceletSleepView {
    val ctx: Context

    /**
     * Called from onNext with the nights already newest first.
     */
    fun showSleepData(list: ArrayList<WristHistoryDataResult.BraceletSleepData>)
}
