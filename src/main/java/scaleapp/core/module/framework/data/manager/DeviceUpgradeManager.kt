package scaleapp.core.module.framework.data.manager

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.UserManager

/**
 * Whether the signed-in account's data is on the new version (its user's migrate flag, as the
 * cloud keeps it, or the mark this device set after moving the guest's data over). A login on a
 * data set not moved yet is warned first (UpdateWarnActivity); SyncManager and DeviceSyncStore
 * name this too.
 */
object DeviceUpgradeManager {
    private const val KEY = "key_device_upgraded"

    fun isUpgraded(): Boolean {
        val id = UserManager.INSTANCE.getLoginId()
        // Either source is enough: the migrate flag in the user table, or the local mark stored
        // under this login id.
        return UserRepositoryImpl.fetchUserInfo(id)?.migrateFlag == 1 || SpHelper.getBoolean(KEY, false, id)
    }

    fun isSynced(): Boolean = isUpgraded()

    /** Marks the user's data as moved to the new version (flag: 1 clears the mark at logout). */
    fun saveUpgradeState(userId: Any?, upgraded: Boolean, flag: Int) {
        SpHelper.putBoolean(KEY, upgraded, userId?.toString() ?: "", flag)
        // The user row, if present, gets the same state as migrateFlag 1 or 0, so both sources
        // give the same answer.
        UserRepositoryImpl.fetchUserInfo(userId?.toString())?.let {
            it.migrateFlag = if (upgraded) 1 else 0
            UserRepositoryImpl.saveUserInfo(arrayOf(it), false)
        }
    }

    /**
     * Same as saveUpgradeState, as is saveSyncUser.
     */
    fun startSync(userId: Any?, upgraded: Boolean, flag: Int) = saveUpgradeState(userId, upgraded, flag)

    fun saveSyncUser(userId: Any?, upgraded: Boolean, flag: Int) = saveUpgradeState(userId, upgraded, flag)

    /** The signed-in account has a device bound (its data then comes with the device sync). */
    fun hasBoundDevice(): Boolean = BindDeviceRepositoryImpl.listBindDevice().isNotEmpty()
}
