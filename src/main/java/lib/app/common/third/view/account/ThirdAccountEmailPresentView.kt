package lib.app.common.third.view.account

import android.content.Context
import android.content.Intent

/** Giving a third-party login an e-mail, as ThirdAccountHelper answers it. */
interface ThirdAccountEmailPresentView {
    val ctx: Context

    fun onPresenterReady()

    /**
     * The third-party login did not succeed.
     */
    fun onLoginFailed()

    /** The e-mail has an account: linking it (with its password) follows. */
    fun onEmailPresent(email: String, thirdParty: String, facebookOpenid: String, allowLoginFlag: Boolean, emailPresentFlag: Boolean)

    /**
     * The third party and its openid go along with the e-mail and password for the password login.
     */
    fun onPasswordLogin(thirdParty: String, facebookOpenid: String, email: String, password: String)

    /** The e-mail has no account: the sign-up follows. */
    fun onRegisterRequired(thirdParty: String, facebookOpenid: String, email: String)

    fun onLoginSuccess(intent: Intent)
}
