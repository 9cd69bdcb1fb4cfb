/*
 * Uploads offline reminds; an empty list sends no request, and the success or error handler then
 * runs on the io scheduler.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.RemindRepositoryImpl
import io.reactivex.schedulers.Schedulers

internal fun uploadAlarmSetting() {
    val list = RemindRepositoryImpl.fetchOfflineReminds()
    if (list.isNotEmpty()) {
        SyncUtils.mRemindApi.saveRemind(list)
            .observeOn(Schedulers.io())
            .subscribe(UploadRemindsSuccess(list), UploadRemindsError)
    }
}
