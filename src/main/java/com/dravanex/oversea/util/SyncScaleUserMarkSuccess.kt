/*
 * On a successful result, it clears the upload-needed mark on each given scale user. Each user is
 * re-read from the repository by user id and mac, and that stored row is saved back. Users no
 * longer stored are skipped, and an unsuccessful result changes nothing.
 */
package com.dravanex.oversea.util

import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl

class SyncScaleUserMarkSuccess(
    private val users: List<ScaleUser>
) : (BaseStateResult) -> Unit {
    override fun invoke(it: BaseStateResult) {
        if (it.isSuccess) {
            for (user in users) {
                val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(user.userId, user.mac)
                if (scaleUser != null) {
                    scaleUser.setIsNeedUpload(false)
                    ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
                }
            }
        }
    }
}
