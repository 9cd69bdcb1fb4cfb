package app.base.core.measure.ui.fragment

import com.dravanex.oversea.constant.H5Const
import com.torravel.foreign.base.H5TabFragment

/** A tab of TF's main screen: the measurements' trend page (the charts tab). */
class MeasureFragment : H5TabFragment() {
    /**
     * The general trend page; NewMeasureFragment shows the weight module's trend.
     */
    override val pageUrl: String get() = H5Const.TREND
}
