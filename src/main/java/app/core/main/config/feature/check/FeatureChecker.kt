package app.core.main.config.feature.check

import com.torravel.foreign.user.model.UserManager

/** Which optional parts of a screen this build and account offer. */
class FeatureChecker {
    /** The messages' menu (read all, delete all) acts on a signed-in account's messages. */
    fun isMessageMenuEnabled(): Boolean = UserManager.INSTANCE.isLoggedIn()
}
