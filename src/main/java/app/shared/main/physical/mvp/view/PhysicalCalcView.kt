package app.shared.main.physical.mvp.view

import android.content.Context
import app.shared.main.model.physical.PhysicalReportData
import common.base.core.model.indicate.IndicateItemData

/** The physique report screen, as its presenter drives it. */
interface PhysicalCalcView {
    /**
     * The context the presenter reads the indicator texts with.
     */
    val ctx: Context

    /** Told of a tap on a value of the report (besides the grid opening its detail row); none by default. */
    val onItemClickListener: ((IndicateItemData) -> Unit)?
        get() = null

    /**
     * PhysicalCalcPresenter always passes a built report. It returns early rather than pass null.
     */
    fun showReportData(reportData: PhysicalReportData?)
}
