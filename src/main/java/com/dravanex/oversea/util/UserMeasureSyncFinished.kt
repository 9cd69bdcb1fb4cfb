/*
 * Completion callback for one user's measure sync: it decrements SyncUtils.mSyncUserCount, then
 * either stores the current time as history update time when mSyncUserList is empty, or starts the
 * next limited sync; the Boolean result is ignored.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.StorageRepositoryImpl
import java.util.Calendar

internal object UserMeasureSyncFinished : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        SyncUtils.mSyncUserCount--
        if (SyncUtils.mSyncUserList.isEmpty()) {
            val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
            StorageRepositoryImpl.saveValue(SyncUtils.KEY_SYNC_USER_HISTORY_UPDATE_TIME, Calendar.getInstance().timeInMillis, userId, 1)
        } else {
            SyncUtils.syncUserMeasureDataWithLimit()
        }
    }
}
