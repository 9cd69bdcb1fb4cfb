package com.dravanex.oversea.util

import com.dravanex.oversea.log.LogInterceptor

/** 获取失败：仅记录日志。 */
internal val SportSettingFetchFailure: (Throwable) -> Unit = { e ->
    LogInterceptor.logAndWriteBle("SyncUtils", "获取运动设置失败：$e")
}
