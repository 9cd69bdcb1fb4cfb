/*
 * Handles a successful profile sync by writing a debug log line; the response content is not read.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils

/**
 * 用户信息同步成功
 */
internal object FitBitUserInfoSyncSuccess : Function1<JsonObject, Unit> {
    override fun invoke(result: JsonObject) {
        QNLoggerUtils.d("FITBIT_DEBUG", "同步用户信息成功")
    }
}
