package app.base.core.extra.mall.ui

import com.dravanex.oversea.constant.H5Const
import com.torravel.foreign.base.H5TabFragment

/** A tab of TF's main screen: the member centre page (the extra mall-home tab). */
class MallHomeFragment : H5TabFragment() {
    /**
     * Same page as MallFragment and WebTabFragment; only the tab differs.
     */
    override val pageUrl: String get() = H5Const.MEMBER_CENTER_PAGE
}
