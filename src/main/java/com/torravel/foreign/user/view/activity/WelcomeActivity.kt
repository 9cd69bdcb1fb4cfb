/*
 * Offers the two ways into an account. The login button, drawn with the theme colour, opens the
 * login screen, and the register button opens the sign-up screen. Neither click finishes this
 * screen, so it stays under whichever one opens.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * The start of the account steps (first run, and after a logout): log in or sign up. A logout
 * opens it with what the logout broadcast carried.
 */
class WelcomeActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.tf_welcome_activity

    override fun initViews() {
        findViewById<Button>(R.id.loginBtn).apply {
            background = DrawableUtils.createButtonBackground(themeColor())
            setOnClickListener { startActivity(LoginActivity.newIntent(this@WelcomeActivity)) }
        }
        findViewById<Button>(R.id.registerBtn).setOnClickListener {
            startActivity(Intent(this, UserRegisterActivity::class.java))
        }
    }

    companion object {
        private const val KEY_LOGOUT = "key_is_logout"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, WelcomeActivity::class.java)

        @JvmStatic
        fun createLogoutIntent(context: Context, isLogout: Boolean): Intent = createIntent(context).putExtra(KEY_LOGOUT, isLogout)
    }
}
