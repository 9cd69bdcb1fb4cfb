package app.shared.core.data.local.task

import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.UserInfoBean

/**
 * The sign-up without an account: the user is kept on this device only (an id of its own, as the
 * account's own user) and becomes the current user. Runs once; reset() lets it run again.
 */
class RegisterTask {
    private var done = false

    fun reset() {
        done = false
    }

    fun execute(user: UserInfoBean) {
        if (done) return
        // The flag is set before the work, so a second call returns at once even if this one
        // fails.
        done = true
        // A missing, empty or "0" id is replaced by the current time in milliseconds.
        if (user.userId.isNullOrEmpty() || user.userId == "0") user.userId = System.currentTimeMillis().toString()
        // The user is its own primary user.
        user.primaryUserId = user.userId
        user.userType = 0
        UserRepositoryImpl.saveUserInfo(arrayOf(user), false)
        StorageRepositoryImpl.saveValue("current_userId", user.userId)
    }
}
