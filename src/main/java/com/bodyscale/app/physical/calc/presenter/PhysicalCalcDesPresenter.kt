package com.bodyscale.app.physical.calc.presenter

import com.bodyscale.app.physical.calc.view.PhysicalCalcDesView
import com.torravel.foreign.measure.model.MeasuredDataModel
import com.torravel.foreign.user.model.UserManager

/** Gives the explanation screen the current user's latest measurement, the one the report is made from. */
class PhysicalCalcDesPresenter(private val view: PhysicalCalcDesView) {

    fun loadMeasuredData() {
        val user = UserManager.currentUser ?: return
        // The list's first entry is taken; with no user or an empty list the view hears nothing.
        MeasuredDataModel.source().list(user.serverId).firstOrNull()?.let { view.onMeasuredDataLoaded(it) }
    }
}
