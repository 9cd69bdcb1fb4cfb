/*
 * Connects the profile screen and the user store. loadUser hands the view a user to edit, and
 * saveUser stores it, syncs it when logged in, then broadcasts and closes the screen. The view is
 * held as Any and cast on use, so it serves both as UserEditView for callbacks and as the Activity
 * for toasts, the broadcast and finish.
 */
package lib.foundation.core.user.presenter

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.store.UserSettingStore
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.ToastUtils
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import lib.foundation.core.user.view.contract.UserEditView

/**
 * The profile screen's user: the current one to edit (action 0) or a new member (action 1), and
 * its saving: kept in the app's user table, and for a signed-in account sent to the cloud (the
 * account's own user or a member); the other screens are told the users changed.
 */
class UserEditPresenter {
    private var view: Any? = null

    fun attachView(view: Any) {
        this.view = view
    }

    fun loadUser(actionType: Int) {
        // Any action other than 0, or a current user whose clone() is null or not a UserModel,
        // yields a new UserModel with userType -1, which saveUser reads as new.
        val user = if (actionType == 0) UserManager.INSTANCE.getCurrentUser()?.clone() as? UserModel else null
        (view as? UserEditView)?.onUserLoaded(user ?: UserModel().apply { userType = -1 })
    }

    fun saveUser(user: UserModel, heightUnit: String?) {
        val activity = view as? Activity
        heightUnit?.let { SpHelper.putString("unit_height", it, 0L, 1) }
        // A new user becomes type 1 and takes the current time in milliseconds as its serverId.
        if (user.userType == -1) {
            user.userType = 1
            user.serverId = System.currentTimeMillis()
        }
        UserManager.INSTANCE.saveUser(user)
        if (UserManager.INSTANCE.isLoggedIn()) {
            val bean = UserManager.toUserInfoBean(user)
            val store = UserSettingStore()
            (if (user.userType == 0) store.updateUserInfo(bean) else store.updateSubUserInfo(bean))
                .subscribe({}, { ToastUtils.show(activity, AccountStore.message(it)) })
        }
        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("action_change_user")) }
        ToastUtils.show(activity, R.string.tf_saved)
        (view as? UserEditView)?.onDataRefreshed()
        activity?.finish()
    }
}
