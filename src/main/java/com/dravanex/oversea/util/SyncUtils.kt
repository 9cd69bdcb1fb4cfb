package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.UserInfoBean

/**
 * Owner of the cloud sync calls. Only the members the repositories and beans call are here; its
 * sync pieces (the *Pull*, *Push*, *Sync* classes of this package) join it with P10, and until
 * the cloud client (base/net Api, the stores) is in the build these calls take their error path.
 */
object SyncUtils {

    private fun noCloud() = IllegalStateException("cloud client not in the build")

    /** Deletes the sport records on the server; the callback hears whether it succeeded. */
    fun deleteSportRecord(sportRecordIds: List<String>, callback: (Boolean) -> Unit) {
        DeleteSportRecordErrorHandler(callback).invoke(noCloud())
    }

    /** Uploads the user's settings; on failure the bean stays marked as not uploaded. */
    fun updateUserInfo(bean: UserInfoBean) {
        UpdateUserInfoError.invoke(noCloud())
    }
}
