package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.measure.view.view.ScaleBabyMeasureActivity
import com.torravel.foreign.user.model.UserManager

/**
 * Weighing a baby held by an adult (the baby's weighing mode 0): the baby (by server id) becomes
 * the current user, the screen says how to weigh, and start opens the scale's weighing screen.
 */
open class BabyMeasureActivity : BaseActivity() {

    /**
     * Subclasses change only this tip; the rest of the screen is shared.
     */
    protected open val tipRes: Int
        get() = R.string.baby_measure_hold_tip

    override val resId: Int
        get() = R.layout.activity_baby_measure

    override fun initViews() {
        // A missing or unknown id leaves the current user as it was and the title empty. The
        // weighing screen then opens for whoever is current.
        val baby = UserManager.findById(intent.getLongExtra(EXTRA_BABY_ID, 0L))
        baby?.let { UserManager.setCurrentUser(it) }
        titleBar()?.setTitleText(baby?.nickName ?: "")
        findViewById<TextView>(R.id.babyMeasureTipTv).setText(tipRes)
        findViewById<Button>(R.id.babyMeasureStartBtn).setOnClickListener {
            launchActivity(ScaleBabyMeasureActivity.createIntent(this))
        }
    }

    companion object {
        /**
         * This is public so the subclass's newIntent puts the id under the same key.
         */
        const val EXTRA_BABY_ID = "extra_baby_id"

        fun newIntent(context: Context, babyId: Long): Intent =
            Intent(context, BabyMeasureActivity::class.java).putExtra(EXTRA_BABY_ID, babyId)
    }
}
