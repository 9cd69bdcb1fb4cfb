/*
 * Sends messages under a single rope tag, either as debug output or through the recorded log.
 */
package com.dravanex.ropelib.log

import com.dravanex.base.qnlogutils.QNLoggerUtils

object RopeLog {
    const val TAG = "rope"

    fun log(vararg msg: String) {
        QNLoggerUtils.d(TAG, *msg)
    }

    fun logAndWrite(vararg msg: String) {
        QNLoggerUtils.recordLog(TAG, *msg)
    }
}
