/*
 * Starts one custom scenario request for each user in the list, each subscribed separately, so one
 * user's failure is only logged and the others proceed.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.store.PayStore
import com.dravanex.oversea.user.bean.UserInfoBean

internal object PullOriginScenariosUserList : (List<UserInfoBean>) -> Unit {

    override fun invoke(userList: List<UserInfoBean>) {
        userList.forEach { userInfo ->
            PayStore.listCustomScenarios(userInfo.userId)
                    .subscribe(PullOriginScenariosSuccess(userInfo), PullOriginScenariosItemError)
        }
    }
}
