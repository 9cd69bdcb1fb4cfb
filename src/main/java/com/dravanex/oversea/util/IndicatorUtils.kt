/*
 * Decides which body-index standard applies, returning 1 for the asia standard and 2 otherwise.
 * The choice comes from a fixed standard string or, when that string is empty, from the stored
 * user's registration area code.
 */
package com.dravanex.oversea.util

import android.text.TextUtils
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl

object IndicatorUtils {

    const val TAG = "IndicatorUtils"

    /**
     * 获取身体指标的分类
     * 如果是东亚，则返回1
     * 如果是欧美，则返回2
     */
    fun getIndicatorCategory() : Int {
        // With this value set to "occident", the check below takes the second branch, logs the
        // value and returns 2.
        val bodyIndexStandardType = "occident"
        if (TextUtils.isEmpty(bodyIndexStandardType)) {
            val currUser = StorageRepositoryImpl.getStringValue("current_userId","")
            val userInfo = UserRepositoryImpl.fetchUserInfo(currUser)
            // If there is no stored user info, the result falls back to category 1.
            if (userInfo == null) {
                LogInterceptor.logAndWriteBle(TAG,"getIndicatorCategory userInfo null")
                return 1
            }
            LogInterceptor.logAndWriteBle(TAG,"getIndicatorCategory ${userInfo.registerAreaCode}")
            val registerAreaCode = userInfo.registerAreaCode
            // An area code found in UserConst.ASIA_AREA gives 1, and any other code gives 2.
            return if (UserConst.ASIA_AREA.contains(registerAreaCode)) {
                1
            } else {
                2
            }
        } else {
            LogInterceptor.logAndWriteBle(TAG,"getIndicatorCategory bodyIndexStandardType => $bodyIndexStandardType")
            return if ("asia" == bodyIndexStandardType) {
                1
            } else {
                2
            }
        }
    }
}
