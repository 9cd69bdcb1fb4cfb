package app.core.shared.user.helper

import app.core.shared.user.view.contract.ThirdAccountView
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer
import com.torravel.foreign.user.view.activity.ThirdAccountBindEmailActivity
import lib.app.common.third.view.account.ThirdAccountEmailPresentView

/**
 * A third-party login not linked yet (the merge screens): link it to the account of an e-mail
 * (its password proves it), log in through it, or find out whether an e-mail has an account
 * (linking follows) or not (the sign-up follows).
 */
class ThirdAccountHelper(private val view: Any) {

    /**
     * The view must be one of the two contracts; any other view fails with a cast error once a
     * context is needed.
     */
    private val context get() = (view as? ThirdAccountView)?.ctx ?: (view as ThirdAccountEmailPresentView).ctx

    fun bindEmail(thirdParty: String, openId: String, email: String, password: String) {
        // On success the session is saved under the e-mail before the view hears of the link; only
        // a ThirdAccountView is told.
        AccountStore().call("third_accounts", "bind_email", mapOf("third_party" to thirdParty, "openid" to openId,
            "email" to email, "password" to password)).answer(context, { (view as? ThirdAccountView)?.onBindFailed() }) { session ->
            UserManager.INSTANCE.saveLogin(email, session)
            (view as? ThirdAccountView)?.onAccountBind(thirdParty, openId, email, password)
        }
    }

    fun loginWithThirdParty(thirdParty: String, openId: String) {
        // The login is saved under the answer's user e-mail, or under an empty one if it has none.
        AccountStore().call("third_accounts", "login", mapOf("third_party" to thirdParty, "openid" to openId)).answer(context,
            { (view as? ThirdAccountEmailPresentView)?.onLoginFailed() }) { session ->
            UserManager.INSTANCE.saveLogin(session.getAsJsonObject("user")?.get("email")?.asString ?: "", session)
            (view as? ThirdAccountView)?.navigateAfterMerge()
        }
    }

    fun checkEmailPresent(thirdParty: String, openId: String, email: String) {
        AccountStore().call("third_accounts", "check_email_present", mapOf("third_party" to thirdParty, "openid" to openId, "email" to email))
            .answer(context) { answer ->
                val v = view as? ThirdAccountEmailPresentView ?: return@answer
                if (answer.get("present")?.asBoolean == true) {
                    v.onEmailPresent(email, thirdParty, openId, true, true)
                    // With an account, the view is told first, then the bind screen opens.
                    context.startActivity(ThirdAccountBindEmailActivity.createIntent(context, thirdParty, openId))
                } else {
                    // Without one, starting the sign-up is left to the view.
                    v.onRegisterRequired(thirdParty, openId, email)
                }
            }
    }
}
