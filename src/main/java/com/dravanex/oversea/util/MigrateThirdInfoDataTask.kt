/*
 * Runs the Fitbit migration, logs the milliseconds elapsed since startTime, then reports true to
 * an optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.helper.NewDataMigrationHelper
import com.dravanex.oversea.log.LogInterceptor

/**
 * SyncUtils.migrateThirdInfoData() 协程体：迁移 Fitbit 数据，记录耗时并回调成功
 */
internal fun migrateThirdInfoDataTask(
    startTime: Long,
    callback: ((Boolean) -> Unit)?,
) {
    NewDataMigrationHelper.migrateFitbit()
    // Example: a startTime of 1000 with the clock at 1450 logs 耗时:450.
    LogInterceptor.logAndWrite(
        "SyncUtils",
        "migrateThirdInfoData  耗时:${System.currentTimeMillis() - startTime}",
    )
    callback?.invoke(true)
}
