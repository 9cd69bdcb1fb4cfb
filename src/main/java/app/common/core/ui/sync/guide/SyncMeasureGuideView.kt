package app.common.core.ui.sync.guide

import android.content.Context

/** The sync guide screen as its presenter sees it. */
interface SyncMeasureGuideView {
    /**
     * The context the presenter reads the apps' names from.
     */
    val ctx: Context

    fun setListData(listData: List<SyncGuideBean>)
}
