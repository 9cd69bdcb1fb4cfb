package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.widget.Switch
import com.dravanex.oversea.util.fitbit.FitBit
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

/**
 * The Fitbit entry of the sync guide: its switch shows the Fitbit sync (fit_bit_switch); on asks
 * Fitbit for the account's consent (its answer comes back to the app's Fitbit page, which keeps
 * the token), off drops the sync and its token.
 */
class FitBitActivity : BaseActivity() {

    lateinit var switchBtn: Switch

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, FitBitActivity::class.java)
    }

    override fun createContentView() {
        verticalLayout {
            titleBar { title = getString(R.string.tf_fit_auth_fitbit) }
            switchBtn = Switch(context).apply { text = getString(R.string.tf_sync_switch) }
            addView(switchBtn, matchParent, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        switchBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == SpHelper.getBoolean("fit_bit_switch", false, 0L)) return@setOnCheckedChangeListener
            if (isChecked) {
                // Only asks for consent and stores nothing, so onResume turns the switch back off
                // unless the consent's answer stored it on.
                FitBit.obtainConsent(this)
            } else {
                SpHelper.put("fit_bit_switch", false, 0L, 0)
                SpHelper.put("fit_bit_access_token", "", 0L, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reread on every return, so the switch follows what the consent flow stored.
        switchBtn.isChecked = SpHelper.getBoolean("fit_bit_switch", false, 0L)
    }
}
