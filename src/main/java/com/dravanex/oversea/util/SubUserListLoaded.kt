/*
 * Handles a fetched sub-user list: each remote user is merged with its local record, all are saved
 * in one call, elapsed time since startTime is logged, and the callback gets true.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.OnSubUserBean
import com.dravanex.oversea.user.bean.UserInfoBean
import java.util.ArrayList

/**
 * Responsibility: 保存子用户 任务成功
 */
internal class SubUserListLoaded(private val startTime: Long, private val callback: ((Boolean) -> Unit)?) : (OnSubUserBean) -> Unit {
    override fun invoke(it: OnSubUserBean) {
        val updateList = it.subUsers?.run {
            val temp = ArrayList<UserInfoBean>(this.size)
            this.forEach { bean ->
                val userInfo = UserRepositoryImpl.fetchUserInfo(bean.userId)
                // A user with no local record is flagged isUploadUserSettings = 1.
                if (userInfo == null) {
                    bean.isUploadUserSettings = 1
                } else if (userInfo.isUploadUserSettings == 0) {
                    // When the local flag is 0, local userSettings and displayIndicatorMode
                    // override the remote ones; any other flag keeps the remote bean unchanged.
                    bean.userSettings = userInfo.userSettings
                    bean.displayIndicatorMode = userInfo.displayIndicatorMode
                    bean.isUploadUserSettings = 0
                }
                temp.add(bean)
            }
            temp
        }
        // A null or empty list skips saving, yet the callback still receives true.
        if (!updateList.isNullOrEmpty()) {
            UserRepositoryImpl.saveUserInfo(*updateList.toTypedArray())
        }
        LogInterceptor.logAndWrite("SyncUtils", "syncSubUserList  耗时:${System.currentTimeMillis() - startTime}")
        callback?.invoke(true)
    }
}
