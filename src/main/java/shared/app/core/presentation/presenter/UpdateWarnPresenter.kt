package shared.app.core.presentation.presenter

import com.torravel.foreign.user.model.UserManager
import scaleapp.core.module.framework.data.manager.DeviceUpgradeManager

/** Moves the signed-in account's data to the new version (the mark DeviceUpgradeManager reads). */
class UpdateWarnPresenter {
    fun upgrade() {
        val userId = UserManager.INSTANCE.getLoginId()
        // Stored for the current login id; DeviceUpgradeManager reads this mark back.
        DeviceUpgradeManager.saveUpgradeState(userId, true, 0)
    }
}
