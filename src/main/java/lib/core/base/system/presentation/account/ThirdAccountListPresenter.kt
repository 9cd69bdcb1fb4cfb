package lib.core.base.system.presentation.account

import com.google.gson.Gson
import com.torravel.foreign.system.model.ThirdAccountListModel
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer

/** The signed-in account's third-party logins (Google, Facebook): listed, linked and unlinked on the cloud. */
class ThirdAccountListPresenter(private val view: ThirdAccountListView) {

    /**
     * Read at each call, so after a login change the next call uses the new id.
     */
    private fun account() = UserManager.INSTANCE.getLoginId()

    /**
     * Signed out: the view gets an empty model and no cloud call is made.
     */
    fun loadThirdAccounts() {
        if (!UserManager.INSTANCE.isLoggedIn()) {
            view.updateStatus(ThirdAccountListModel())
            return
        }
        // Gson maps the answer's JSON onto ThirdAccountListModel by field name.
        AccountStore().call("third_accounts", "list", mapOf("user_id" to account())).answer(view.ctx) {
            view.updateStatus(Gson().fromJson(it, ThirdAccountListModel::class.java))
        }
    }

    /**
     * The view hears onBound only from the answer callback.
     */
    fun bindThirdAccount(thirdParty: String, openId: String) {
        AccountStore().call("third_accounts", "bind", mapOf("user_id" to account(), "third_party" to thirdParty, "openid" to openId))
            .answer(view.ctx) { view.onBound(thirdParty) }
    }

    fun unbindThirdAccount(thirdParty: String) {
        AccountStore().call("third_accounts", "unbind", mapOf("user_id" to account(), "third_party" to thirdParty))
            .answer(view.ctx) { view.onUnbound(thirdParty) }
    }
}
