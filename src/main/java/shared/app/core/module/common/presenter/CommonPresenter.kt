package shared.app.core.module.common.presenter

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.foreign.user.model.UserManager

/**
 * What the account steps share: leaving the account (the logout broadcast TF's application
 * answers), and closing the screens of the profile steps once they are done.
 */
class CommonPresenter {
    fun finishAccountSteps(context: Context) {
        // A local broadcast reaches only receivers registered for this action inside this app's
        // process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("health_question_finish"))
    }

    fun logout(context: Context) {
        // The login state is cleared before the broadcast, so receivers already see no logged-in
        // user.
        UserManager.INSTANCE.clearLoginState(context)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("kit_new_action_user_logout"))
    }
}
