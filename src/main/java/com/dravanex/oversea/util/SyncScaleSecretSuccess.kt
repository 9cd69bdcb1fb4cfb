/*
 * If the sync result reports success, it deletes every locally saved scale secret and logs that.
 * An unsuccessful result changes nothing and logs nothing.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.ScaleSecretRepository

object SyncScaleSecretSuccess : (BaseStateResult) -> Unit {
    override fun invoke(it: BaseStateResult) {
        if (it.isSuccess) {
            ScaleSecretRepository.deleteAll()
            LogInterceptor.logAndWriteBle("SyncUtils", "同步秤端配网秘钥 成功")
        }
    }
}
