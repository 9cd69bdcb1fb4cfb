package app.core.shared.user.view.contract

import android.content.Context

/** Linking a third-party login to an existing e-mail account, as ThirdAccountHelper answers it. */
interface ThirdAccountView {
    /**
     * Read first when ThirdAccountHelper needs a context, before the other contract's ctx is
     * tried.
     */
    val ctx: Context

    fun onEmailBindResult(email: String, thirdParty: String, facebookOpenid: String, allowLoginFlag: Boolean, emailPresentFlag: Boolean)

    fun onBindFailed()

    fun onThirdPartyEmailCheck(thirdParty: String, facebookOpenid: String, email: String)

    /** The link is made (the e-mail's password proved the account). */
    fun onAccountBind(thirdParty: String, facebookOpenid: String, email: String, password: String)

    /** Logged in through the linked third-party login. */
    fun navigateAfterMerge()
}
