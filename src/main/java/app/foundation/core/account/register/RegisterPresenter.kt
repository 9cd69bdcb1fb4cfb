/*
 * The e-mail step sends users/check_email and, for a free address, opens the profile step with the
 * trimmed e-mail. The account step posts users/register. On the answer it saves the session under
 * the e-mail, flags the account as newly registered, sends the local finish broadcast and starts
 * the main screen as a fresh task. The first register() uses the Context it is given; the second
 * needs the attached view to be one.
 */
package app.foundation.core.account.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.welmenix.R
import com.google.gson.Gson
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.user.model.answer
import com.torravel.foreign.user.view.activity.RegisterActivity

/**
 * Sign-up: the e-mail step (the e-mail must not have an account yet; the profile step opens with
 * the e-mail, password and phone) and the account itself (the profile sent with the e-mail and
 * password, or a third-party login; the cloud answers the new account's session, which is kept,
 * and the main screen opens for the new user). A local user signed up this way is replaced by the
 * account's own user.
 */
class RegisterPresenter {
    private var view: Any? = null

    private val context get() = view as? Context

    fun attachView(view: Any) {
        this.view = view
    }

    fun register(email: String, password: String, phoneCode: String?, phoneNumber: String?, context: Context) {
        AccountStore().call("users", "check_email", mapOf("email" to email.trim())).answer(context) { answer ->
            if (answer.get("registered")?.asBoolean == true) {
                ToastUtils.show(context, R.string.tf_email_registered)
            } else {
                // The e-mail is trimmed here just as for the check, while the password passes
                // unchanged.
                context.startActivity(RegisterActivity.buildPhoneIntent(context, email.trim(), password, true, 1, phoneCode, phoneNumber))
            }
        }
    }

    fun register(user: UserModel, password: String?, isFacebook: Int, thirdParty: String?, openId: String?) {
        val params = HashMap<String, Any?>()
        params["email"] = user.email
        // A null password goes out as an empty string, so the key is always present.
        params["password"] = password ?: ""
        // The profile travels as a JSON tree, so it nests as an object in the request rather than
        // as a quoted string.
        params["user"] = Gson().toJsonTree(UserManager.toUserInfoBean(user))
        // Only isFacebook 1 adds the third-party fields; the two-argument register() passes 0.
        if (isFacebook == 1) {
            params["third_party"] = thirdParty
            params["third_party_openid"] = openId
        }
        // When the attached view is no Context, nothing is sent at all.
        val context = context ?: return
        AccountStore().call("users", "register", params).answer(context) { session ->
            if (user.serverId != 0L && !UserManager.INSTANCE.isLoggedIn()) UserManager.INSTANCE.deleteUser(user.serverId)
            UserManager.INSTANCE.saveLogin(user.email ?: "", session)
            UserManager.INSTANCE.setNewlyRegistered(true)
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("health_question_finish"))
            // NEW_TASK with CLEAR_TASK makes the main screen the only one in its task; finish()
            // also closes this screen when it is an Activity.
            context.startActivity(MainActivity.createRegisterIntent(context, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            (context as? Activity)?.finish()
        }
    }

    /**
     * Plain e-mail sign-up, with no third-party fields.
     */
    fun register(user: UserModel, password: String) = register(user, password, 0, null, null)
}
