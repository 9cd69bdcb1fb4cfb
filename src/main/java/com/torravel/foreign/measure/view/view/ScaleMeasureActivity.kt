/*
 * Runs a scale measurement screen whose tappable title area decides how the user leaves it. Each
 * activity gets its own ScaleMeasureState from the factory. The finished and from-main flags are
 * read from that state, and setMeasuring writes to it. A tap always clears the measuring flag
 * first, then picks an exit from those two flags.
 */
package com.torravel.foreign.measure.view.view

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.main.view.activity.MainActivity
import app.ui.common.measure.state.model.ScaleMeasureState
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R

class ScaleMeasureActivity : BaseActivity() {

    private val state = ScaleMeasureStateFactory()

    val isMeasureFinished: Boolean
        get() = state.measureFinished

    val isFromMain: Boolean
        get() = state.fromMain

    fun setMeasuring(measuring: Boolean) {
        state.measuring = measuring
    }

    override val resId: Int
        get() = R.layout.activity_scale_measure

    override fun initViews() {
        val titleRl = findViewById<RelativeLayout>(R.id.title_rl)
        val close = ShowMeasuringClickListener(titleRl, this)
        titleRl.setOnClickListener { close(it) }
    }

    class ShowMeasuringClickListener(private val layout: RelativeLayout, private val activity: ScaleMeasureActivity) : (View?) -> Unit {

        override fun invoke(v: View?) {
            activity.setMeasuring(false)

            // If the measurement is not finished, or is finished and the screen was opened from
            // main, this screen closes and sends a local in-process broadcast named
            // broadcast_measure_finish. If it is finished and the screen was opened from
            // elsewhere, MainActivity is brought forward instead and finish is not called here.
            if (activity.isMeasureFinished) {
                if (activity.isFromMain) {
                    activity.finish()
                    LocalBroadcastManager.getInstance(layout.context).sendBroadcast(Intent("broadcast_measure_finish"))
                } else {
                    val intent = MainActivity.createIntent(layout.context)
                    /**
                     * 设置FLAG_ACTIVITY_CLEAR_TOP标志位
                     */
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    // With CLEAR_TOP, if MainActivity already runs in this task, the activities
                    // above it, this one included, are closed.
                    activity.startActivity(intent)
                }
            } else {
                activity.finish()
                LocalBroadcastManager.getInstance(layout.context).sendBroadcast(Intent("broadcast_measure_finish"))

            }
        }
    }


    object ScaleMeasureStateFactory : () -> ScaleMeasureState {

        override fun invoke(): ScaleMeasureState =
                ScaleMeasureState()

    }

}
