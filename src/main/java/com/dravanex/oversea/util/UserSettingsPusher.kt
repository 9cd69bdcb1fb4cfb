/*
 * Forwards each UserInfoBean to SyncUtils.pushUserSettings without any checks.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.user.bean.UserInfoBean

internal object UserSettingsPusher : (UserInfoBean) -> Unit {
    override fun invoke(it: UserInfoBean) {
        SyncUtils.pushUserSettings(it)
    }

}
