package app.scale.core.system.mvp.account

import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer

/** Deletes the signed-in account on the cloud (its users and messages go with it). */
class DeleteAccountPresenter(private val view: DeleteAccountView) {
    fun deleteAccount() {
        // The screen hears only of success, once the cloud answers.
        AccountStore().call("users", "delete_account", mapOf("user_id" to UserManager.INSTANCE.getLoginId()))
            .answer(view.ctx) { view.onDeleteAccountSuccess() }
    }
}
