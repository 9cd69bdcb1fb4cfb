package scaleapp.core.module.login.thirdparty

import app.foundation.core.account.login.view.ThirdPartyLoginView
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import io.reactivex.disposables.CompositeDisposable
import scaleapp.core.module.login.bind.view.ThirdPartyBindView

/**
 * Third-party login (Google, Facebook) for the login and sign-up screens: asks the cloud whether
 * the third-party account is linked to one of ours (and whether its e-mail has an account), and
 * logs in through a linked one, keeping the session it answers (UserManager).
 */
class ThirdPartyLoginPresenter(private val view: Any) {
    private val calls = CompositeDisposable()

    /**
     * The view must be a ThirdPartyBindView or a ThirdPartyLoginView. Any other type throws a
     * ClassCastException as soon as the context is read.
     */
    private val context get() = (view as? ThirdPartyBindView)?.viewContext ?: (view as ThirdPartyLoginView).viewContext

    fun checkThirdPartyAccount(thirdParty: String, openId: String, email: String) {
        calls.add(AccountStore().call("third_accounts", "check", mapOf("third_party" to thirdParty, "openid" to openId, "email" to email))
            .subscribe({ answer ->
                val bound = answer.get("bound")?.asBoolean == true
                val present = answer.get("account_present")?.asBoolean == true
                // The bind screen gets "" as its first argument where the login screen gets the
                // e-mail. A view of any other type gets no answer.
                when (view) {
                    is ThirdPartyBindView -> view.onThirdPartyLogin("", thirdParty, openId, bound, present)
                    is ThirdPartyLoginView -> view.onAccountCheckResult(email, thirdParty, openId, bound, present)
                }
            }, ::fail))
    }

    fun thirdPartyLogin(thirdParty: String, openId: String) {
        calls.add(AccountStore().call("third_accounts", "login", mapOf("third_party" to thirdParty, "openid" to openId))
            .subscribe({ session ->
                UserManager.INSTANCE.saveLogin(session.getAsJsonObject("user")?.get("email")?.asString ?: "", session)
                when (view) {
                    is ThirdPartyBindView -> view.navigateAfterLogin()
                    is ThirdPartyLoginView -> view.navigateAfterLogin()
                }
            }, ::fail))
    }

    fun loginWithThirdParty(thirdParty: String, openId: String) = thirdPartyLogin(thirdParty, openId)

    /**
     * Failures only show a toast; the view itself is never told.
     */
    private fun fail(e: Throwable) = ToastUtils.show(context, AccountStore.message(e))
}
