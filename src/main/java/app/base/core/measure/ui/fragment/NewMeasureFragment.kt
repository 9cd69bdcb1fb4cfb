package app.base.core.measure.ui.fragment

import com.dravanex.oversea.constant.H5Const
import com.torravel.foreign.base.H5TabFragment

/** A tab of TF's main screen: the weight module's trend page (the charts tab in the new measuring UI). */
class NewMeasureFragment : H5TabFragment() {
    /**
     * The weight module's trend; MeasureFragment shows the general trend page.
     */
    override val pageUrl: String get() = H5Const.WEIGHT_TREND_PAGE
}
