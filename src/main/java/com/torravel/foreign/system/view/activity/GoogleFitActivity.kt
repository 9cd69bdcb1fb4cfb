package com.torravel.foreign.system.view.activity

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.Switch
import app.base.core.fit.google.FitHelper
import com.dravanex.oversea.util.NewGoogleFit
import com.dravanex.welmenix.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.base.view.activity.BaseActivity
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

/**
 * The Google Fit entry of the sync guide: its switch shows the Google Fit sync (google_fit_switch);
 * on signs in to Google (the sign-in's answer sets the switch, FitHelper), off ends the sync.
 */
class GoogleFitActivity : BaseActivity() {

    lateinit var switchBtn: Switch

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, GoogleFitActivity::class.java)
    }

    override fun createContentView() {
        verticalLayout {
            titleBar { title = getString(R.string.tf_fit_auth_google) }
            switchBtn = Switch(context).apply { text = getString(R.string.tf_sync_switch) }
            addView(switchBtn, matchParent, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        switchBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == SpHelper.getBoolean("google_fit_switch", false, 0L)) return@setOnCheckedChangeListener
            if (isChecked) {
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
                // The sign-in's answer comes back to onActivityResult under
                // NewGoogleFit.GOOGLE_SIGN_IN.
                startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, NewGoogleFit.GOOGLE_SIGN_IN)
            } else {
                // Ends the Google Fit link first, then stores the switch off.
                NewGoogleFit.disconnect(this)
                SpHelper.put("google_fit_switch", false, 0L, 0)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // FitHelper handles the answer before the stored switch is reread. A sign-in that stored
        // nothing shows the switch off again.
        FitHelper.onActivityResult(this, requestCode, data)
        switchBtn.isChecked = SpHelper.getBoolean("google_fit_switch", false, 0L)
    }

    override fun onResume() {
        super.onResume()
        // Reread on every return, so the switch always shows the stored state.
        switchBtn.isChecked = SpHelper.getBoolean("google_fit_switch", false, 0L)
    }
}
