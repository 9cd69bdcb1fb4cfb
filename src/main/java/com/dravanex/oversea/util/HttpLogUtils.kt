package com.dravanex.oversea.util

import com.dravanex.base.qnlogutils.QNLoggerUtils

/** The network layer's log: records under the "http" tag, like LogInterceptor does for its tags. */
object HttpLogUtils {
    /**
     * Every message goes into one record under the same "http" tag, in the given order.
     */
    fun logAndWrite(vararg msg: String) {
        QNLoggerUtils.recordLog("http", *msg)
    }

    /** The messages joined into one line. */
    fun getString(vararg msg: Any): String = msg.joinToString(" ")
}
