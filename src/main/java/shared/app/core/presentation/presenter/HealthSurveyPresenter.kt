package shared.app.core.presentation.presenter

import android.app.Activity
import app.foundation.core.account.register.RegisterPresenter
import com.torravel.foreign.user.model.UserModel
import lib.foundation.core.user.presenter.UserEditPresenter

/**
 * Ends the health questions: the user answered is signed up (the password given) or saved (the
 * profile screen's height unit given), as the step that opened the questions would have done.
 */
class HealthSurveyPresenter {
    fun submit(activity: Activity, user: UserModel, password: String?, heightUnit: String?, thirdParty: String?, openId: String?) {
        // A non-null height unit always means saving the profile, even when a password is also
        // given. Only a null unit signs the user up.
        if (heightUnit != null) {
            UserEditPresenter().apply { attachView(activity) }.saveUser(user, heightUnit)
        } else {
            // Sign-up type 1 when an openId is given, otherwise 0. A null openId and an empty one
            // both count as none.
            RegisterPresenter().apply { attachView(activity) }
                .register(user, password, if (openId.isNullOrEmpty()) 0 else 1, thirdParty, openId)
        }
    }
}
