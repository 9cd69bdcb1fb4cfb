/*
 * Sends a users/reset_password call carrying the email, user id and new password through
 * AccountStore. On success it shows the password-changed toast, calls onResetSuccess and finishes
 * the activity; on failure only onSendFailed is called.
 */
package shared.core.common.user.presenter

import android.app.Activity
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.answer
import shared.core.common.user.view.contract.ChangePwdView

/** Sets the new password of the account whose mailed code was checked; the screen then closes (to the login). */
class ChangePwdPresenter {
    private var view: ChangePwdView? = null

    fun attachView(view: ChangePwdView) {
        this.view = view
    }

    fun changePassword(email: String?, password: String, userId: String?) {
        // The view doubles as the activity. If attachView was never called, both are null and only
        // the call itself goes out.
        val activity = view as? Activity
        AccountStore().call("users", "reset_password", mapOf("email" to email, "user_id" to userId, "password" to password))
            .answer(activity, { view?.onSendFailed() }) {
                ToastUtils.show(activity, R.string.tf_password_changed)
                view?.onResetSuccess()
                activity?.finish()
            }
    }
}
