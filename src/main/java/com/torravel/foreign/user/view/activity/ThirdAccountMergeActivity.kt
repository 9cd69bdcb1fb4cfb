/*
 * Shows a message and two buttons; each button starts a screen with the same third-party name and
 * openId. The screen finishes when the action_account_merge_activity_finish broadcast arrives
 * through LocalBroadcastManager. It registers for that broadcast in initViews and unregisters in
 * onDestroy. Both companion builders go through start, and getCallIntent adds the account extra.
 */
package com.torravel.foreign.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * A third-party login not linked to an account yet: link it to an existing e-mail account
 * (ThirdAccountBindEmailActivity) or give it an e-mail (ThirdAccountEmailPresentActivity, which
 * signs up when the e-mail has no account). Closes when either finishes the merge.
 */
class ThirdAccountMergeActivity : BaseActivity() {

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    override val resId: Int
        get() = R.layout.tf_third_account_merge_activity

    override fun initViews() {
        // Missing extras become empty strings, so the buttons always pass non-null values on.
        val thirdParty = intent.getStringExtra(KEY_THIRD_PARTY) ?: ""
        val openId = intent.getStringExtra(KEY_OPENID) ?: ""
        titleBar?.setTitle(getString(R.string.merge_account))
        // A null or empty message falls back to the default text with the third-party name
        // inserted; getCallIntent passes null, so it always shows the default.
        findViewById<TextView>(R.id.mergeMsgTv).text = intent.getStringExtra(KEY_MESSAGE).takeUnless { it.isNullOrEmpty() }
            ?: getString(R.string.tf_merge_desc, thirdParty)
        findViewById<Button>(R.id.bindEmailBtn).apply {
            background = DrawableUtils.createButtonBackground(themeColor())
            setOnClickListener { startActivity(ThirdAccountBindEmailActivity.createIntent(this@ThirdAccountMergeActivity, thirdParty, openId)) }
        }
        findViewById<Button>(R.id.newEmailBtn).setOnClickListener {
            startActivity(ThirdAccountEmailPresentActivity.newIntent(this, thirdParty, openId))
        }
        // Only broadcasts sent through LocalBroadcastManager inside this app process reach this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("action_account_merge_activity_finish"))
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy, so it does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object {
        /**
         * The same key text as HealthQuestionFirstActivity's KEY_THIRD_PARTY and KEY_OPENID, but
         * declared separately here.
         */
        private const val KEY_THIRD_PARTY = "extra_third_party"
        private const val KEY_OPENID = "extra_third_party_openid"
        private const val KEY_ACCOUNT_PRESENT = "extra_account_present"
        private const val KEY_MESSAGE = "extra_message"
        private const val KEY_ACCOUNT = "extra_account"

        /** From the login: whether the third-party e-mail has an account, and the cloud's note. */
        @JvmStatic
        fun start(context: Context, thirdParty: String, openId: String, accountPresent: Boolean, msg: String?): Intent =
            Intent(context, ThirdAccountMergeActivity::class.java).putExtra(KEY_THIRD_PARTY, thirdParty).putExtra(KEY_OPENID, openId)
                .putExtra(KEY_ACCOUNT_PRESENT, accountPresent).putExtra(KEY_MESSAGE, msg)

        /** From the sign-up: the third-party account's e-mail. */
        @JvmStatic
        fun getCallIntent(context: Context, thirdParty: String, openId: String, accountPresent: Boolean, account: String?): Intent =
            start(context, thirdParty, openId, accountPresent, null).putExtra(KEY_ACCOUNT, account)
    }
}
