/*
 * Builds two rows, one per feedback kind, and sends the row's index as the type to the feedback
 * screen that matches the sign-in state. That state comes from the starting intent when it carries
 * one, else from UserManager when the screen is set up.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.system.view.activity.FeedBackActivity
import com.torravel.foreign.system.view.activity.FeedBackNoLoginActivity
import com.torravel.foreign.user.model.UserManager

/**
 * Where the feedback goes (about the app or about a device): the feedback screen opens for that
 * kind, the signed-in one or the one that asks for an e-mail.
 */
class FeedBackTypeActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.tf_list_activity

    override fun initViews() {
        titleBar?.setTitle(getString(R.string.SystemViewController_feedback))
        // The extra wins when present; newIntent and getCallIntent put none, so they fall back to
        // UserManager.INSTANCE.isLoggedIn().
        val loggedIn = intent.getBooleanExtra(KEY_LOGGED_IN, UserManager.INSTANCE.isLoggedIn())
        val rows = findViewById<LinearLayout>(R.id.rowsLly)
        // The list index is the type sent on, 0 for the app entry and 1 for the device entry, so
        // reordering this list changes the types.
        listOf(R.string.tf_feedback_app, R.string.tf_feedback_device).forEachIndexed { type, text ->
            rows.addView(TextView(this).apply {
                setText(text)
                // Raw pixel padding, not scaled by density.
                setPadding(48, 40, 48, 40)
                setOnClickListener {
                    // loggedIn is read once in initViews, so a sign-in change while this screen is
                    // open does not change the target.
                    startActivity(if (loggedIn) FeedBackActivity.createIntentWithType(context, type)
                    else FeedBackNoLoginActivity.createIntentWithType(context, type))
                }
            })
        }
    }

    companion object {
        private const val KEY_LOGGED_IN = "key_logged_in"

        @JvmStatic
        fun createIntent(context: Context, loggedIn: Boolean): Intent =
            Intent(context, FeedBackTypeActivity::class.java).putExtra(KEY_LOGGED_IN, loggedIn)

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, FeedBackTypeActivity::class.java)

        @JvmStatic
        fun getCallIntent(context: Context): Intent = newIntent(context)
    }
}
