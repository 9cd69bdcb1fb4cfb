package com.dravanex.oversea.log

import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLoggerUtils

/**
 * The app's log front: d/e only show a line, each logAndWrite* also writes it to the log files
 * under its own category.
 */
object LogInterceptor {

    const val TAG = "Oversea"

    /**
     * d and e only show the line under TAG; nothing is written to the files.
     */
    fun d(vararg msg: String) {
        QNLoggerUtils.d(TAG, *msg)
    }

    fun e(vararg msg: String) {
        QNLoggerUtils.e(TAG, *msg)
    }

    /**
     * These lines go to the files under TAG. Each method below uses its own category, which keeps
     * the written logs apart.
     */
    fun logAndWrite(vararg msg: String) {
        QNLoggerUtils.recordLog(TAG, *msg)
    }

    fun logAndWriteBle(vararg msg: String) {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, *msg)
    }

    fun logAndWriteH5(vararg msg: String) {
        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, *msg)
    }

    /**
     * From here on the categories are plain strings, not QNLogConstant tags, so renaming one
     * changes the category the files show.
     */
    fun logAndWriteOTA(vararg msg: String) {
        QNLoggerUtils.recordLog("OTA", *msg)
    }

    fun logAndWriteLocalServer(vararg msg: String) {
        QNLoggerUtils.recordLog("LocalServer", *msg)
    }

    fun logAndWriteJSAPI(vararg msg: String) {
        QNLoggerUtils.recordLog("JSAPI", *msg)
    }

    fun logAndWriteScan(vararg msg: String) {
        QNLoggerUtils.recordLog("Scan", *msg)
    }

    fun logAndWritePageLife(vararg msg: String) {
        QNLoggerUtils.recordLog("PageLife", *msg)
    }
}
