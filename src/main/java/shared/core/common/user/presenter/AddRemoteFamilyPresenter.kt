/*
 * Sends the add_remote_family call under users with the logged-in id and the e-mail trimmed of
 * outer spaces. The answer helper runs the block on success, which shows a toast and finishes the
 * screen.
 */
package shared.core.common.user.presenter

import android.app.Activity
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer
import shared.core.common.user.view.contract.AddRemoteFamilyView

/** Asks the account of an e-mail to share its data (the cloud leaves it a request message); the screen closes. */
class AddRemoteFamilyPresenter {
    private var view: AddRemoteFamilyView? = null

    fun attachView(view: AddRemoteFamilyView) {
        this.view = view
    }

    fun addRemoteFamily(email: String) {
        // If the view is not an Activity this is null, and the screen is then not finished.
        val activity = view as? Activity
        AccountStore().call("users", "add_remote_family", mapOf("user_id" to UserManager.INSTANCE.getLoginId(), "email" to email.trim()))
            .answer(activity) {
                ToastUtils.show(activity, R.string.tf_request_sent)
                activity?.finish()
            }
    }
}
