/*
 * Chooses the update endpoint on SyncUtils.mUserSettingApi: the main-user call when the given
 * userId equals the bean's userId, otherwise the sub-user call.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.UserInfoBean
import io.reactivex.ObservableSource

internal class UpdateUserInfoRequest(private val bean: UserInfoBean) :
    (String) -> ObservableSource<out BaseStateResult> {

    override fun invoke(userId: String): ObservableSource<out BaseStateResult> {
        return if (userId == bean.userId) {
            SyncUtils.mUserSettingApi.updateUserInfo(bean)
        } else {
            SyncUtils.mUserSettingApi.updateSubUserInfo(bean)
        }
    }
}
