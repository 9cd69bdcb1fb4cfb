package com.torravel.foreign.base.util.log

import com.dravanex.base.qnlogutils.QNLoggerUtils

/**
 * TF's logger: every level goes to the app's QN logger (QNLoggerUtils), debug-like levels as d,
 * error levels as e.
 */
object LogUtils {
    /** Debug builds only: the release app logs no debug detail (DFU logs, WebView debugging). */
    @JvmField val DEBUG = false

    @JvmStatic fun d(tag: String, vararg msg: Any?) = QNLoggerUtils.d(tag, *texts(msg))
    @JvmStatic fun i(tag: String, vararg msg: Any?) = QNLoggerUtils.d(tag, *texts(msg))
    @JvmStatic fun w(tag: String, vararg msg: Any?) = QNLoggerUtils.d(tag, *texts(msg))
    @JvmStatic fun e(tag: String, vararg msg: Any?) = QNLoggerUtils.e(tag, *texts(msg))
    @JvmStatic fun debug(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun info(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun error(tag: String, vararg msg: Any?) = e(tag, *msg)
    @JvmStatic fun log(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun send(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun logDebug(tag: String, vararg msg: Any?) = d(tag, *msg)
    @JvmStatic fun logError(tag: String, vararg msg: Any?) = e(tag, *msg)

    /** The one-argument form logs under TF's own tag. */
    @JvmStatic fun logInfo(msg: Any?) = d("TF", msg)

    private fun texts(msg: Array<out Any?>): Array<Any> = Array(msg.size) { msg[it] ?: "null" }
}
