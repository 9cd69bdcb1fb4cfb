package com.torravel.foreign.system.view.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.view.activity.ModifyUserPwdActivity
import shared.app.core.module.common.presenter.CommonPresenter

/**
 * The settings (the Mine list's settings row): the account's screens (password, linked logins,
 * terms, deleting the account; the signed-in ones only with an account) and logging out.
 */
class NewSystemActivity : BaseActivity() {

    override val resId: Int
        get() = R.layout.tf_p15_list_activity

    override fun initViews() {
        titleBar?.setTitle(getString(R.string.tf_p15_settings))
        val loggedIn = UserManager.INSTANCE.isLoggedIn()
        val rows = findViewById<LinearLayout>(R.id.rowsLly)
        fun row(text: Int, action: () -> Unit) = rows.addView(TextView(this).apply {
            setText(text)
            setPadding(48, 40, 48, 40)
            setOnClickListener { action() }
        })
        if (loggedIn && UserManager.INSTANCE.getMainUser()?.canChangePassword() != false) {
            row(R.string.SystemViewController_password) { startActivity(Intent(this, ModifyUserPwdActivity::class.java)) }
        }
        if (loggedIn) row(R.string.third_account) { startActivity(ThirdAccountListActivity.getStartIntent(this)) }
        row(R.string.SystemViewController_terms) { startActivity(TermsActivity.newIntent(this)) }
        if (loggedIn) {
            row(R.string.SystemViewController_delete_account) { startActivity(DeleteAccountActivity.newIntent(this)) }
            row(R.string.tf_p15_logout) { CommonPresenter().logout(this) }
        }
    }
}
