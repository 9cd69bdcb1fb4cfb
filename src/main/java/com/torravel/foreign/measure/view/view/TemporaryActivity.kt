package com.torravel.foreign.measure.view.view

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * Temporary use of a scale whose user slots are full (opened from ScaleUserInsufficientActivity,
 * sliding in from the bottom): tells the user to step on; the measurement is taken by whoever
 * listens to "broadcast_temporary_use". Close slides it out again.
 */
class TemporaryActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.activity_temporary

    override fun initViews() {
        findViewById<Button>(R.id.temporaryCloseBtn).setOnClickListener { finish() }
    }

    /**
     * Every close, including back, goes through here and slides out downward.
     */
    override fun finish() {
        super.finish()
        // The transition is set right after super.finish() so that it applies to this close.
        overridePendingTransition(R.anim.anim_default_none, R.anim.activity_bottom_exit)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TemporaryActivity::class.java)
    }
}
