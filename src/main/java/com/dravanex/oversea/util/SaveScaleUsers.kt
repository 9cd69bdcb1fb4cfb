/*
 * Saves every scale user carried by an OnScaleUserBean through ScaleUserInfoRepositoryImpl, one
 * save call per user.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.user.bean.OnScaleUserBean

/**
 * Responsibility: 保存秤端用户
 */
internal object SaveScaleUsers : (OnScaleUserBean) -> Unit {
    override fun invoke(it: OnScaleUserBean) {
        // A null or empty scaleUsers list skips saving entirely.
        if (it.scaleUsers?.isNotEmpty() == true) {
            it.scaleUsers?.forEach { user ->
                ScaleUserInfoRepositoryImpl.saveScaleUser(user)
            }
        }
    }
}
