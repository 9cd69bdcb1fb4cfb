/*
 * Merges an incoming primary user with the repository's record for the same userId, then saves it.
 * The multi-device flags come from the incoming device modes, and the record's upload flag is
 * copied over.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.PrimaryUser
import com.dravanex.oversea.user.bean.UserInfoBean

/**
 * SyncUtils.getPrimaryUser() 成功回调：从仓库拉取用户信息，合并多设备标记和用户设置后保存
 */
internal object PrimaryUserSaver : (PrimaryUser) -> Unit {
    override fun invoke(
        primaryUser: PrimaryUser,
    ) {
        // If the repository has no record for this userId, nothing is merged or saved.
        val bean: UserInfoBean =
            UserRepositoryImpl.fetchUserInfo(
                primaryUser.userInfoBean
                    .userId,
            )
                ?: return
        primaryUser.userInfoBean.multiDeviceModeFlag =
            primaryUser.multiDeviceModes.multiDeviceModeFlag
        primaryUser.userInfoBean.multiDeviceRegisterFlag =
            primaryUser.multiDeviceModes
                .multiDeviceRegisterFlag

        // 服务端用户设置未上传时，沿用仓库中的设置
        if (bean.isUploadUserSettings == 0) {
            // Example: a flag of 0 keeps the record's settings and indicator mode; any other value
            // keeps the incoming ones.
            primaryUser.userInfoBean.userSettings = bean.userSettings
            primaryUser.userInfoBean.displayIndicatorMode =
                bean.displayIndicatorMode
        }

        primaryUser.userInfoBean.isUploadUserSettings =
            bean.isUploadUserSettings
        UserRepositoryImpl.saveUserInfo(
            arrayOf(
                primaryUser.userInfoBean,
            ),
        )
    }
}
