/*
 * Once a common-setting upload succeeds, logs it and marks each of the eleven setting keys below
 * as uploaded in storage.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl

internal object CommonSettingSuccessHandler : (BaseStateResult) -> Unit {
    override fun invoke(result: BaseStateResult) {
        LogInterceptor.logAndWriteBle("SyncUtils", "updateCommonSetting success")
        // The result body is never inspected, so reaching this handler alone flags every key in
        // this list. A key missing from the list is not marked.
        StorageRepositoryImpl.setKeyUpload("heightUnit")
        StorageRepositoryImpl.setKeyUpload("weightUnit")
        StorageRepositoryImpl.setKeyUpload("language")
        StorageRepositoryImpl.setKeyUpload("date_format")
        StorageRepositoryImpl.setKeyUpload("guide_parameter")
        StorageRepositoryImpl.setKeyUpload("capacityUnit")
        StorageRepositoryImpl.setKeyUpload("heatUnit")
        StorageRepositoryImpl.setKeyUpload("temperatureUnit")
        StorageRepositoryImpl.setKeyUpload("time_display_rule")
        StorageRepositoryImpl.setKeyUpload("globalSyncSetting")
        StorageRepositoryImpl.setKeyUpload("measurement_display_rule")
    }
}
