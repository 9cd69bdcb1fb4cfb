/*
 * Success callback for the storage upload: it clears MeasureStorageRepositoryImpl's data, then
 * logs success.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl

internal object StorageUploadSuccess : (BaseStateResult) -> Unit {
    override fun invoke(it: BaseStateResult) {
        // Clearing happens only on success, so StorageUploadError leaves local data in place.
        MeasureStorageRepositoryImpl.clearData()
        LogInterceptor.logAndWriteBle("SyncUtils", "上传存储数据 成功")
    }
}
