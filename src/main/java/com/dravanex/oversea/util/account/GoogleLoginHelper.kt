/*
 * Runs Google Sign-In from a fragment and reports results through
 * ThirdAccountManager.loginListener. login() checks Google Play services first. When they are
 * present, it signs out any remembered account and starts the sign-in intent with
 * UserConst.GOOGLE_REQUEST_CODE. When they are not, it reports loginFail. The host passes the
 * returned Intent to getLoginInfo, which builds a JsonObject from the account for loginSuccess, or
 * reports loginFail or loginCancel.
 */
package com.dravanex.oversea.util.account

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.JsonObject
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.util.NewGoogleFit

class GoogleLoginHelper constructor(private val context: Context) {

    private val TAG = "GoogleLoginHelper"
    private var mGoogleSignInClient: GoogleSignInClient? = null

    init {
        //正常登录（未使用GoogleAuth鉴权登录，也无法获得token）
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
    }

    /**
     * Only reports loginFail to the shared listener. login calls it when Google Play services are
     * not available.
     */
    private fun loginOAuthGetCode() {
        val loginListener = ThirdAccountManager.loginListener
        loginListener?.loginFail()
    }

    private fun checkGooglePlay(): Boolean {
        return NewGoogleFit.hasGoogleService(context)
    }

    /**
     * True when GoogleSignIn still holds a last signed-in account for this context.
     */
    private fun checkLogin(): Boolean{
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return account != null
    }

    /**
     * Sign-out is tried only when Play services are present. The task that signOut returns is not
     * waited on.
     */
    private fun logout() {
        if (checkGooglePlay()) {
            mGoogleSignInClient?.signOut()
        }
    }

    fun login(fragment: Fragment) {
        if (checkGooglePlay()){
            // Signing out a remembered account first makes the sign-in intent show the account
            // chooser instead of quietly reusing that account.
            if (checkLogin()) logout()
            val signInIntent = mGoogleSignInClient?.signInIntent
            signInIntent?.let {
                fragment.startActivityForResult(it, UserConst.GOOGLE_REQUEST_CODE)
            }
        } else {
            loginOAuthGetCode()
        }
    }

    fun getLoginInfo(data: Intent) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        // getResult can still throw ApiException, which is caught below and reported as a failure.
        // Account fields that are null are left out of the JSON: an account without a family name
        // gives no familyName key.
        if (task.isSuccessful) {
            try {
                val account = task.getResult(ApiException::class.java)
                val jsonObject = JsonObject()
                account?.id?.let { jsonObject.addProperty("userID", it) }
                account?.email?.let { jsonObject.addProperty("email", it) }
                account?.displayName?.let { jsonObject.addProperty("displayName", it) }
                account?.familyName?.let { jsonObject.addProperty("familyName", it) }
                account?.givenName?.let { jsonObject.addProperty("givenName", it) }
                // idToken and serverAuthCode are added only when present, and the options built in
                // init do not request either.
                account?.idToken?.let { jsonObject.addProperty("idToken", it) }
                account?.serverAuthCode?.let { jsonObject.addProperty("serverAuthCode", it) }

                val loginListener = ThirdAccountManager.loginListener
                loginListener?.loginSuccess(jsonObject)
            } catch (e: ApiException) {
                val loginListener = ThirdAccountManager.loginListener
                loginListener?.loginFail()
            }

        } else if (task.isCanceled) {
            val loginListener = ThirdAccountManager.loginListener
            loginListener?.loginCancel()
        } else {
            // A task that neither succeeded nor was cancelled is also reported as loginCancel, the
            // same as an explicit cancellation.
            val loginListener = ThirdAccountManager.loginListener
            loginListener?.loginCancel()
        }
    }
}
