package app.base.core.extra.web

import com.dravanex.oversea.constant.H5Const
import com.torravel.foreign.base.H5TabFragment

/** A tab of TF's main screen: the member centre page (the extra web tab). */
class WebTabFragment : H5TabFragment() {
    /**
     * Same page as MallFragment and MallHomeFragment; only the tab differs.
     */
    override val pageUrl: String get() = H5Const.MEMBER_CENTER_PAGE
}
