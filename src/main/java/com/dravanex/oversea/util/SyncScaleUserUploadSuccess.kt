/*
 * Works the same way as SyncScaleUserMarkSuccess: on a successful result, each listed user's
 * stored row is re-fetched by user id and mac and has its upload-needed mark cleared. Missing rows
 * are skipped.
 */
package com.dravanex.oversea.util

import com.dravanex.greendao.table.ScaleUser
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl

class SyncScaleUserUploadSuccess(
    private val users: List<ScaleUser>
) : (BaseStateResult) -> Unit {
    override fun invoke(it: BaseStateResult) {
        if (it.isSuccess) {
            for (user in users) {
                // The fetched row, not the passed object, is the one saved, so its other stored
                // fields are written back as they were read.
                val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(user.userId, user.mac)
                if (scaleUser != null) {
                    scaleUser.setIsNeedUpload(false)
                    ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
                }
            }
        }
    }
}
