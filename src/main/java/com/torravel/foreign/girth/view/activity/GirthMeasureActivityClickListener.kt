/*
 * Click handler that opens the goal screen with an intent from GirthGoalActivity's factory, then
 * dismisses the measure activity's popup.
 */
package com.torravel.foreign.girth.view.activity

import android.view.View
import android.widget.TextView

class GirthMeasureActivityClickListener(private val textView: TextView, private val activity: GirthMeasureActivity) : View.OnClickListener {
    override
    fun onClick(view: View) {
        textView.context.startActivity(GirthGoalActivity.goalIntentFactory.createIntent(textView.context))
        activity.popupController().dismiss()
    }
}
