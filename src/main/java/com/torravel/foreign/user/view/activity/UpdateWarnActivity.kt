/*
 * Shows the data-move warning and routes the user on from it. initViews wires two buttons: confirm
 * goes to goOn, and cancel logs out through the common presenter. The route depends on extras the
 * companion puts on the intent: the type, which counts as a login when absent, and, for a
 * third-party sign-up, the e-mail, password, third-party value and open id. Both ways out finish
 * the screen, so it does not stay behind the next one.
 */
package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.main.view.activity.SyncMeasureGuideActivity
import shared.app.core.module.common.presenter.CommonPresenter
import shared.app.core.presentation.presenter.UpdateWarnPresenter

/**
 * The warning before an account's data moves to the new version (after a login or a sign-up on
 * data not moved yet): go on moves it and opens the measurement-sync guide (a sign-up carrying the
 * profile step's e-mail opens that step instead); leaving logs the account out.
 */
class UpdateWarnActivity : BaseActivity() {

    /**
     * Both presenters are built on first use through their initializer objects, so a screen that
     * is only opened and closed creates neither.
     */
    private val commonPresenter by lazy(UpdateWarnActivityCommonPresenterInitializer)
    private val warnPresenter by lazy(UpdateWarnActivityWarnPresenterInitializer)

    override val resId: Int
        get() = R.layout.tf_update_warn_activity

    /**
     * Read from the intent on every access, and a missing extra counts as a login.
     */
    private val type get() = intent.getIntExtra(KEY_TYPE, FROM_LOGIN)

    override fun initViews() {
        titleBar?.setTitle(getString(R.string.tf_update_title))
        findViewById<TextView>(R.id.warnTv).text = getString(R.string.tf_update_warn)
        findViewById<Button>(R.id.confirmBtn).apply {
            background = DrawableUtils.createButtonBackground(themeColor())
            setOnClickListener { goOn() }
        }
        findViewById<Button>(R.id.cancelBtn).setOnClickListener {
            commonPresenter.logout(this)
            finish()
        }
    }

    private fun goOn() {
        val email = intent.getStringExtra(KEY_EMAIL)
        // Only a sign-up that carried an e-mail goes back to the profile step. Its absent
        // password, third-party value and open id are sent as empty strings, and upgrade is not
        // called on this path. Any other case (a login, or a sign-up without an e-mail) upgrades
        // first and then opens the sync guide, telling it whether this was a sign-up.
        if (type == REGISTER && email != null) {
            startActivity(RegisterActivity.buildThirdPartyIntent(this, email, intent.getStringExtra(KEY_PASSWORD) ?: "", true, 1,
                intent.getStringExtra(KEY_THIRD_PARTY) ?: "", intent.getStringExtra(KEY_OPENID) ?: ""))
        } else {
            warnPresenter.upgrade()
            startActivity(SyncMeasureGuideActivity.createIntent(this, type == REGISTER))
        }
        finish()
    }

    companion object {
        private const val KEY_TYPE = "key_warn_type"
        private const val KEY_EMAIL = "key_email"
        private const val KEY_PASSWORD = "key_password"
        private const val KEY_THIRD_PARTY = "extra_third_party"
        private const val KEY_OPENID = "extra_third_party_openid"
        private const val FROM_LOGIN = 0
        private const val REGISTER = 1

        /**
         * These are Java-callable aliases: getFromLogin and defaultWarnType both give the login
         * type, and getRegisterType and registerType both give the sign-up type.
         */
        @JvmStatic
        fun getFromLogin(): Int = FROM_LOGIN

        @JvmStatic
        fun getRegisterType(): Int = REGISTER

        @JvmStatic
        fun registerType(): Int = REGISTER

        @JvmStatic
        fun defaultWarnType(): Int = FROM_LOGIN

        @JvmStatic
        fun newIntent(context: Context, type: Int): Intent = Intent(context, UpdateWarnActivity::class.java).putExtra(KEY_TYPE, type)

        /**
         * Both return exactly newIntent(context, type).
         */
        @JvmStatic
        fun getCallIntent(context: Context, type: Int): Intent = newIntent(context, type)

        @JvmStatic
        fun warnIntent(context: Context, type: Int): Intent = newIntent(context, type)

        /** A sign-up through a third-party account: the profile step follows with what it carries. */
        @JvmStatic
        fun newIntent(context: Context, email: String, password: String, type: Int, thirdParty: String, openId: String): Intent =
            newIntent(context, type).putExtra(KEY_EMAIL, email).putExtra(KEY_PASSWORD, password)
                .putExtra(KEY_THIRD_PARTY, thirdParty).putExtra(KEY_OPENID, openId)
    }
}
