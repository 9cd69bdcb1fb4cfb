/*
 * Runs Facebook login for a fragment and reports the result through
 * ThirdAccountManager.loginListener. The constructor creates a CallbackManager and registers one
 * callback on the shared LoginManager. The host forwards its activity results to callbackManager
 * so that this callback fires. login() logs out any active token, then asks for email and
 * public_profile. On success, a Graph me-request fetches the id and email and passes them on as a
 * Gson JsonObject.
 */
package com.dravanex.oversea.util.account

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils

class FaceBookLoginHelper(private val fragment: Fragment) {

    private val TAG = "FaceBookLoginHelper"
    private var loginManager: LoginManager? = null
    /**
     * Public read but private set, so the host can hand activity results to it. It is assigned
     * once, in init.
     */
    var callbackManager: CallbackManager? = null
        private set
    private val permissions: List<String>

    init {
        callbackManager = CallbackManager.Factory.create()
        getLoginManager()?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                getLoginInfo(accessToken)
            }

            override fun onCancel() {
                val loginListener = ThirdAccountManager.loginListener
                loginListener?.loginCancel()
                QNLoggerUtils.d(TAG, "取消facebook登录")
            }

            // Besides reporting loginFail, an error logs out of LoginManager so that no partial
            // session stays behind.
            override fun onError(error: FacebookException) {
                val loginListener = ThirdAccountManager.loginListener
                loginListener?.loginFail()
                getLoginManager()?.logOut()
                QNLoggerUtils.d(TAG, "facebook登录失败---" + error.localizedMessage)
            }
        })
        // The rerequest auth type lets the login dialog ask again for permissions the user
        // declined before.
        getLoginManager()?.setAuthType("rerequest")
        //访问用户的个人资料和电子邮件地址
        permissions = listOf("email", "public_profile")
    }

    fun login() {
        // An active token is logged out first, so each call runs a new login through the dialog
        // and the callback registered in init.
        if (AccessToken.isCurrentAccessTokenActive()) {
            logout()
        }
        getLoginManager()?.logInWithReadPermissions(fragment, permissions)
    }

    /**
     * Caches LoginManager.getInstance() on first use. init calls this before permissions is
     * assigned, which is fine because it only touches loginManager.
     */
    private fun getLoginManager(): LoginManager? {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance()
        }
        return loginManager
    }

    private fun logout() {
        getLoginManager()?.logOut()
    }

    /**
     * A null Graph response object (the request failed) ends as a failed login. A missing email
     * comes through as an empty string from optString.
     */
    private fun getLoginInfo(accessToken: AccessToken?) {
        val request = GraphRequest.newMeRequest(accessToken) { `object`, _ ->
            if (`object` != null) {
                val id = `object`.optString("id")
                val email = `object`.optString("email")
                val jsonObject = JsonObject()
                jsonObject.addProperty("userID", id)
                jsonObject.addProperty("email", email)
                val loginListener = ThirdAccountManager.loginListener
                loginListener?.loginSuccess(jsonObject)
                QNLoggerUtils.d(TAG, "facebook登录成功==>id: $id, email: $email")
            } else {
                ThirdAccountManager.loginListener?.loginFail()
            }
        }
        val bundle = Bundle()
        // The callback reads only id and email; permissions is requested along with them but not
        // used.
        bundle.putString("fields", "id,email,permissions")
        request.parameters = bundle
        // The request runs asynchronously, so the listener is called later from the request
        // callback, after getLoginInfo has returned.
        request.executeAsync()
    }
}
