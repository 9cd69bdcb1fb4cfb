/*
 * Opens a web report in Html5Activity when the report button is clicked, logging an analytics
 * event first; the activity's current measurement picks the page.
 */
package com.torravel.foreign.history.view

import android.view.View
import android.widget.Button
import app.scale.core.measure.device.EightElectrodeUtils
import com.torravel.foreign.base.util.EventTracker
import com.torravel.foreign.h5.view.activity.Html5Activity

class IndicateReportClickListener(private val button: Button,private val activity: IndicateActivity):(View?)->Unit {

    override fun invoke(view: View?) {
        // Eight-electrode measurements open their own report page
        if (EightElectrodeUtils.shouldShow(activity.currentMeasure()?.model)) {
            EventTracker.onEvent(button.context, "app_look_deepreport_eight")
            // userId and timestamp are read from the activity's current measurement at click time;
            // with no measurement, userId concatenates as the text null and timestamp falls back
            // to 0.
            button.context.startActivity(
                    Html5Activity.newIntent(button.context, "eight_electrodes_report.html?user_id=" + activity.currentMeasure()?.model?.userId + "&timestamp=" + (activity.currentMeasure()?.model?.timestamp() ?: 0L) + "&support_share=0",
                            false))
        } else {
            EventTracker.onEvent(button.context, "app_look_deepreport")
            // Same query pattern as the eight-electrode branch, but ending in
            // support_weighting_prediction=0 rather than support_share=0.
            button.context.startActivity(
                    Html5Activity.newIntent(button.context, "scale_deep_report.html?user_id=" + activity.currentMeasure()?.model?.userId + "&timestamp=" + (activity.currentMeasure()?.model?.timestamp() ?: 0L) + "&support_weighting_prediction=0",
                            false))
        }

    }
}
