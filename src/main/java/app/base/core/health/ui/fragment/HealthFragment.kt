package app.base.core.health.ui.fragment

import com.dravanex.oversea.constant.H5Const
import com.torravel.foreign.base.H5TabFragment

/** A tab of TF's main screen: the health home page. */
class HealthFragment : H5TabFragment() {
    override val pageUrl: String get() = H5Const.HEALTH
}
