/*
 * Runs one Facebook login per call to login and reports the outcome through a single listener. The
 * constructor registers the result callback with LoginManager at once. The screen must forward its
 * activity results to callbackManager for any result to arrive, and the listener must be set
 * before results come, because results that arrive with no listener are dropped.
 */
package scaleapp.core.module.login.thirdparty

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook login for TF's account screens, on the Facebook SDK's LoginManager: the listener gets
 * the account's id and e-mail (from the Graph "me" call), a cancel or the SDK's error. The screen
 * hands its activity results to callbackManager.
 */
class FacebookLoginHelper(private val activity: Activity) {

    interface Listener {
        fun onSuccess(openId: String, email: String)
        fun onCancel()
        fun onError(message: String?)
    }

    /**
     * Neither adds anything to Listener, so any of the three types can be passed to setListener.
     */
    interface FacebookLoginListener : Listener

    interface LoginCallback : Listener

    var callbackManager: CallbackManager? = CallbackManager.Factory.create()
        private set

    private var listener: Listener? = null

    init {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // Success is reported only after the asynchronous "me" Graph request answers. A
                // missing id or e-mail comes through optString as an empty string, and a reply
                // with no object becomes an error carrying the response's message, which may be
                // null.
                GraphRequest.newMeRequest(result.accessToken) { me, response ->
                    if (me != null) listener?.onSuccess(me.optString("id"), me.optString("email"))
                    else listener?.onError(response?.error?.errorMessage)
                }.executeAsync()
            }

            override fun onCancel() {
                listener?.onCancel()
            }

            override fun onError(error: FacebookException) {
                // The SDK session is cleared before the error is reported, so the next login
                // starts fresh.
                LoginManager.getInstance().logOut()
                listener?.onError(error.localizedMessage)
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setLoginCallback(listener: Listener?) = setListener(listener)

    fun login() {
        // An active token is logged out first, so every call runs a new login instead of reusing
        // the session.
        if (AccessToken.isCurrentAccessTokenActive()) logOut()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    fun logOut() = LoginManager.getInstance().logOut()
}
