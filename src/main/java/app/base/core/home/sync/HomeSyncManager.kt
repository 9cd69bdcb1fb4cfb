package app.base.core.home.sync

import com.dravanex.oversea.util.CommonSettingUtils
import com.dravanex.oversea.util.SyncUtils

/** The main screen's sync with the cloud: the account's settings, then its data (the app's SyncUtils). */
object HomeSyncManager {

    fun refreshConfig() = CommonSettingUtils.showCommonSetting()

    /**
     * NetworkReceiver also calls this when a network comes back.
     */
    fun syncData() = SyncUtils.syncData()
}
