/*
 * One users/modify_password call carries the current login id together with the old and new
 * passwords. The block handed to the answer helper then confirms the change with a toast and
 * closes the screen.
 */
package app.foreign.main.user.presenter

import android.app.Activity
import app.foreign.main.user.view.contract.IModifyPwdView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.answer

/** Changes the signed-in account's password (the old one proves it); a remembered password follows. */
class ModifyPwdPresenter {
    private var view: IModifyPwdView? = null

    fun attachView(view: IModifyPwdView) {
        this.view = view
    }

    fun modifyPassword(oldPassword: String, newPassword: String) {
        // Null when the view is no Activity, and then no screen is closed at the end.
        val activity = view as? Activity
        // The id is read from the current login at call time, not taken from the view.
        AccountStore().call("users", "modify_password", mapOf("user_id" to UserManager.INSTANCE.getLoginId(),
            "old_password" to oldPassword, "new_password" to newPassword)).answer(activity) {
            if (SpHelper.getBoolean("KEY_REMIND_PSD", false)) SpHelper.putString("KEY_ACCOUNT_PSD", newPassword, 0L, 1)
            ToastUtils.show(activity, R.string.tf_password_changed)
            activity?.finish()
        }
    }
}
