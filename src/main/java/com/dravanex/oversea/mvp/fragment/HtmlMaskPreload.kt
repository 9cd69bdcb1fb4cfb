/*
 * Builds the sub-user and migrate-user-guide masks ahead of time and stores them on the fragment.
 * It first loads the logged-in user and skips all preloading when that user's multi-device mode
 * flag is 1. It then switches to the main thread and creates each mask once, sized to the root
 * view's height.
 */
package com.dravanex.oversea.mvp.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.dravanex.oversea.R
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.mvp.mask.MigrateUserGuideMask
import com.dravanex.oversea.mvp.mask.SubUserMask
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun preloadHtmlMasks(fragment: HtmlFragment) {
    val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
    // With no stored user id, the user check is skipped and preloading goes ahead.
    if (!TextUtils.isEmpty(userId)) {
        val userInfoBean = UserRepositoryImpl.fetchUserInfo(userId)
        if (userInfoBean != null && userInfoBean.multiDeviceModeFlag == 1) {
            Log.d("liu", "不进行预加载")
            return
        }
    }
    // The masks are built on the main thread. If the activity or root view is gone, nothing is
    // built.
    withContext(Dispatchers.Main) {
        val mActivity = fragment.mActivity ?: return@withContext
        val view = mActivity.findViewById<View>(R.id.rootView) ?: return@withContext

        // Each mask is created only while its field is null, so repeated calls do not rebuild it.
        if (fragment.subUserMask == null) {
            fragment.subUserMask = SubUserMask(mActivity, view.height)
            fragment.subUserMask?.preload(H5Const.SUB_USERS_SWITCH)
        }

        if (fragment.migrateUserGuideMask == null) {
            fragment.migrateUserGuideMask = MigrateUserGuideMask(mActivity, view.height)
            fragment.migrateUserGuideMask?.preload(H5Const.MIGRATE_USER_GUIDE)
        }
    }
}
