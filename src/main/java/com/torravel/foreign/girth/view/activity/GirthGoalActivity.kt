package com.torravel.foreign.girth.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity

/** The girth goal: shows the stored goal ([GirthGoalActivityStringProvider]) and saves a new one. */
class GirthGoalActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.activity_girth_goal

    override fun initViews() {
        showGoal()
        findViewById<Button>(R.id.girthGoalSaveBtn).setOnClickListener {
            // The input is stored trimmed, so an empty or all-space field stores an empty goal.
            SpHelper.putValue(KEY_GIRTH_GOAL, findViewById<EditText>(R.id.girthGoalEt).text.toString().trim())
            // The label is shown again from the store, so it matches what was just saved.
            showGoal()
        }
    }

    override fun initTitleBar() {
        titleBar()?.setTitleText(getString(R.string.girth_goal_title))
    }

    private fun showGoal() {
        findViewById<TextView>(R.id.girthGoalTv).text = GirthGoalActivityStringProvider()
    }

    object GoalIntentFactory {
        fun createIntent(context: Context): Intent = Intent(context, GirthGoalActivity::class.java)
    }

    companion object {
        /**
         * GirthGoalSettings reads the saved goal back under this key.
         */
        const val KEY_GIRTH_GOAL = "girth_goal"
        val goalIntentFactory = GoalIntentFactory
    }
}
