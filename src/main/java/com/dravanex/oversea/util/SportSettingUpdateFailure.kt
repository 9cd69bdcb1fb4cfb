package com.dravanex.oversea.util

/** 更新失败：忽略。 */
internal val SportSettingUpdateFailure: (Throwable) -> Unit = { }
