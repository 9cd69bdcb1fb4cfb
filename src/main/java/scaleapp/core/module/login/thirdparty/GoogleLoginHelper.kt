/*
 * Runs a Google sign-in round trip. signIn checks for the service, signs out any earlier account
 * and starts the chooser. The host activity must pass the result for REQUEST_CODE to
 * handleSignInResult or onActivityResult, which report through the shared GoogleLoginCallbacks
 * listener.
 */
package scaleapp.core.module.login.thirdparty

import android.app.Activity
import android.content.Intent
import com.dravanex.oversea.util.NewGoogleFit
import com.dravanex.welmenix.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for TF's account screens, on the Google sign-in client: the chooser is started for
 * request code 456 and its result (onActivityResult) goes to GoogleLoginCallbacks' listener as the
 * account's id and e-mail. Without Google Play services (as here) it answers an error at once.
 */
class GoogleLoginHelper(private val activity: Activity) {

    /**
     * Built on first use, asking for the account's e-mail and id in addition to the default
     * sign-in.
     */
    private val client: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestId().build())
    }

    fun signIn() {
        if (!NewGoogleFit.hasGoogleService(activity)) {
            GoogleLoginCallbacks.listener?.onError(activity.getString(R.string.tf_google_unavailable))
            return
        }
        // Signing out the last account means the chooser does not simply reuse it.
        if (GoogleSignIn.getLastSignedInAccount(activity) != null) client.signOut()
        activity.startActivityForResult(client.signInIntent, REQUEST_CODE)
    }

    fun handleSignInResult(data: Intent?) {
        // With no listener set, the result is dropped. A returned account without an id counts as
        // a cancel, and a missing e-mail is passed as an empty string.
        val listener = GoogleLoginCallbacks.listener ?: return
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            if (account?.id == null) listener.onCancel() else listener.onSuccess(account.id!!, account.email ?: "")
        } catch (e: ApiException) {
            listener.onError(e.localizedMessage)
        }
    }

    fun onActivityResult(data: Intent) = handleSignInResult(data)

    fun signOut() {
        if (NewGoogleFit.hasGoogleService(activity)) client.signOut()
    }

    companion object {
        const val REQUEST_CODE = 456
    }
}
