package app.base.core.fit.google

import android.app.Activity
import android.content.Intent
import com.dravanex.oversea.util.NewGoogleFit
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.torravel.foreign.base.util.sp.SpHelper
import java.lang.ref.WeakReference

/**
 * The Google Fit sign-in of TF's main screen: the sign-in's answer switches the Google Fit sync on
 * (key google_fit_switch) when an account came back, off otherwise.
 */
object FitHelper {

    private var activity: WeakReference<Activity>? = null

    fun onActivityResult(activity: Activity, requestCode: Int, data: Intent?) {
        // Other requests' results return here untouched and leave the switch as it was.
        if (requestCode != NewGoogleFit.GOOGLE_SIGN_IN) return
        this.activity = WeakReference(activity)
        // getResult throws ApiException on a failed sign-in; caught, it leaves account null, which
        // turns the sync off.
        val account = runCatching { GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java) }.getOrNull()
        // Written under 0L, the same id WristController.refreshGoogleFit reads the switch with.
        SpHelper.put("google_fit_switch", account != null, 0L, 0)
    }

    /** Forgets the screen the sign-in answered to. */
    fun release(activity: Activity) {
        if (this.activity?.get() === activity) this.activity = null
    }
}
