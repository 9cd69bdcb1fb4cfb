package lib.common.base.baby.view.detail

import com.torravel.foreign.user.model.BabyDetailListModel

/** The baby detail screen as its presenter drives it. */
interface BabyDetailView {

    /** The baby's growth records by day, newest first; null when there are none. */
    fun showDetailList(list: List<BabyDetailListModel>?)

    /** A record changed (deleted): the list is read again. */
    fun refreshData()

    /**
     * Follows showDetailList on every load.
     */
    fun dismissProgress()
}
