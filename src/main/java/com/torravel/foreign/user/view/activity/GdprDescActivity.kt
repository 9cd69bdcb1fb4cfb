/*
 * Shows a statement the user must acknowledge before going on. Tapping the check row flips a read
 * flag and swaps the tick icon, and the confirm button only proceeds while that flag is set. On
 * confirm, a stored user leads to the main screen after session state is reset, and no stored user
 * leads to registration.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.base.util.EventTracker
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.other.widget.dialog.TipDialog
import com.torravel.foreign.base.view.activity.BaseActivity
import com.dravanex.welmenix.R

class GdprDescActivity : BaseActivity() {

    private val mUserRepository by lazy {
        UserManager()
    }

    /**
     * Held only in this field and flipped by the check row; the confirm button reads it to choose
     * between moving on and showing the tip dialog.
     */
    private var haveRead = false


    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, GdprDescActivity::class.java)
        }
    }

    override val resId: Int
        get() = R.layout.activity_gdpr_desc


    override fun initViews() {
        val readIv = findViewById<ImageView>(R.id.readIv)
        findViewById<LinearLayout>(R.id.check_layout).setOnClickListener { v ->
            haveRead = !haveRead
            if (haveRead) {
                // The checked icon is tinted with the theme colour, while the unchecked one uses
                // the plain drawable.
                readIv.setImageDrawable(DrawableUtils.tintDrawable(this, themeColor(), R.drawable.new_check))
            } else {
                readIv.setImageDrawable(resources.getDrawable(R.drawable.new_uncheck))
            }
        }

        val confirmBtn = findViewById<Button>(R.id.confirmBtn)
        confirmBtn.background = DrawableUtils.createButtonBackground(themeColor())
        confirmBtn.setOnClickListener { v ->

            if (haveRead) {
                val user = mUserRepository.user

                // A null user means nothing is stored yet, so registration opens instead of the
                // main screen.
                if (user == null)
                    goToRegister()
                else {
                    goToMain(user)
                }
            } else {
                // If the statement is unread, a dismissible dialog appears and the screen stays
                // open.
                TipDialog(this, true).apply {
                    setMessage(getString(R.string.please_read_the_above_statement), null)
                    setButton(getString(R.string.sure))
                    setCancelable(true)
                    show()
                }
            }
        }
    }

    // Replaces the stored user and opens the main screen in a fresh task.
    private fun goToMain(tourist: UserModel) {
        UserManager.clear()
        UserManager.setUser("")
        // The user object was read before this delete, so saving it straight after rewrites the
        // same record cleanly.
        mUserRepository.deleteUser()
        mUserRepository.saveUser(tourist)
        UserManager.setToken(null)
        EventTracker.onEvent(this, "login")
        val intent = MainActivity.createLoginIntent(this,true)
        // CLEAR_TASK needs NEW_TASK to work; together they drop this screen from the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun goToRegister() {
        UserManager.setToken(null)
        EventTracker.onEvent(this, "login")
        // This screen is not finished here, so pressing back from registration returns to it.
        startActivity(RegisterActivity.buildUserIntent(this, false, 0))
    }
}
