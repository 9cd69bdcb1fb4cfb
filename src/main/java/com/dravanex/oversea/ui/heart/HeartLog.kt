package com.dravanex.oversea.ui.heart

import com.dravanex.base.qnlogutils.QNLoggerUtils

/** Writes one line of the heart-rate measurement to the log files, under its own category. */
fun heartLog(msg: String) {
    // Every heart-rate line goes under the one category "HeartRate".
    QNLoggerUtils.recordLog("HeartRate", msg)
}
