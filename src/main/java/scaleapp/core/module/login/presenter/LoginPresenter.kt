package scaleapp.core.module.login.presenter

import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.StringUtils
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import io.reactivex.disposables.CompositeDisposable
import scaleapp.core.module.login.view.contract.LoginView

/**
 * The e-mail login: checks the fields as the screen shows them (e-mail given and well formed,
 * password given), sends them to the cloud and keeps the session it answers (UserManager).
 */
class LoginPresenter {
    private var view: LoginView? = null
    private val calls = CompositeDisposable()

    fun attachView(view: LoginView) {
        this.view = view
    }

    fun detachView() {
        calls.clear()
        view = null
    }

    fun login(email: String?, password: String?) {
        // Without an attached view the call does nothing: no field check, no toast, no request.
        val view = view ?: return
        val context = view.viewContext
        val error = when {
            StringUtils.isEmpty(email) -> R.string.RegisterViewController_emailIsEmpty
            // The e-mail is checked and sent trimmed, so surrounding spaces neither fail the
            // format check nor reach the cloud. The checks run in order and only the first failing
            // one is shown.
            !StringUtils.isEmail(email!!.trim()) -> R.string.register_email_error
            StringUtils.isEmpty(password) -> R.string.RegisterViewController_passwordIsEmpty
            else -> 0
        }
        // 0 means every field passed. Any other value is a string resource, shown as a toast and
        // handed to onLoginFailed.
        if (error != 0) {
            val msg = context.getString(error)
            ToastUtils.show(context, msg)
            view.onLoginFailed(msg)
            return
        }
        // The success block reads this.view again because the screen may have detached before the
        // answer came.
        send(email!!.trim(), password!!) { this.view?.onLoginSuccess() }
    }

    /** After an app upgrade: logs in again with the remembered account and password. */
    fun upgradeLogin(versionName: String) {
        val email = SpHelper.getString("login_account", "") ?: ""
        val password = SpHelper.getString("KEY_ACCOUNT_PSD", "") ?: ""
        // With either value missing, no request is sent and onLoginFailed gets an empty message,
        // with no toast.
        if (email.isEmpty() || password.isEmpty()) {
            view?.onLoginFailed("")
            return
        }
        send(email, password) {
            SpHelper.putString("key_version_code", versionName, 0L, 1)
            this.view?.navigateAfterLogin()
        }
    }

    private fun send(email: String, password: String, done: () -> Unit) {
        // Each request joins calls so detachView can dispose it. saveLogin runs before done, so
        // the session is stored before the screen hears of success.
        calls.add(AccountStore().call("users", "login", mapOf("email" to email, "password" to password)).subscribe({ session ->
            UserManager.INSTANCE.saveLogin(email, session)
            done()
        }, { e ->
            val msg = AccountStore.message(e)
            // A failure reaches the toast and onLoginFailed only while a view is still attached.
            view?.let { ToastUtils.show(it.viewContext, msg); it.onLoginFailed(msg) }
        }))
    }
}
