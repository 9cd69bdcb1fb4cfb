/*
 * Each request builds its own AccountStore call to the users service. sendCode() goes through the
 * shared answer helper with the attached screen as context. verifyCode() subscribes directly and
 * separates success from error itself. Neither call keeps its subscription.
 */
package app.core.common.user.presenter

import android.app.Activity
import app.core.common.user.view.contract.ForgetPwdView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.answer

/** A forgotten password: the cloud mails a code to the account's address, then checks the code typed. */
class ForgetPwdPresenter {
    private var view: ForgetPwdView? = null

    /**
     * Read on every use, so it follows whichever view is attached at that moment; null when that
     * view is no Activity.
     */
    private val context get() = view as? Activity

    fun attachView(view: ForgetPwdView) {
        this.view = view
    }

    fun sendCode(email: String) {
        AccountStore().call("users", "send_code", mapOf("email" to email)).answer(context, { view?.onCountdownFinished() }) {
            ToastUtils.show(context, R.string.tf_code_sent)
            view?.hideLoading()
        }
    }

    fun verifyCode(email: String, code: String) {
        // The screen gets the answer's user_id as a string, or null when the answer has none; any
        // error becomes showCodeError().
        AccountStore().call("users", "verify_code", mapOf("email" to email, "code" to code)).subscribe({ answer ->
            view?.showCodeSuccess(answer.get("user_id")?.asString)
        }, { view?.showCodeError() })
    }
}
