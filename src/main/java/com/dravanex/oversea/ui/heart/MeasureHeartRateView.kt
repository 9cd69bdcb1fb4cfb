package com.dravanex.oversea.ui.heart

import com.dravanex.oversea.base.net.entry.DetectHeartRateBean
import com.dravanex.oversea.base.view.BaseView
import com.dravanex.oversea.user.bean.HeartRateBean

/** The heart-rate measuring screen as MeasureHeartRatePresenter drives it. */
interface MeasureHeartRateView : BaseView {
    fun onMeasureFinished(heartRateBean: HeartRateBean)
    fun showErrorDialog()
    fun showFingerTip(isFinger: Boolean)
    /**
     * bean may be null, so the screen has to handle a reading without one.
     */
    fun showHeartRate(bean: DetectHeartRateBean?)
    fun addChartData(value: Double)
    fun switchLayout(isMember: Boolean)
    /**
     * Called repeatedly as the count runs down.
     */
    fun updateCountDown(countDown: Long)
}
