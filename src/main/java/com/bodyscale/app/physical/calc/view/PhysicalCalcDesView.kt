package com.bodyscale.app.physical.calc.view

import android.content.Context
import android.content.Intent
import com.torravel.foreign.measure.model.MeasuredDataModel

/** The physique explanation screen, as its presenter drives it. */
interface PhysicalCalcDesView {
    val ctx: Context

    fun parseIntent(intent: Intent)

    /**
     * The presenter calls this only when a measurement exists.
     */
    fun onMeasuredDataLoaded(md: MeasuredDataModel)
}
