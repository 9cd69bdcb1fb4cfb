package com.dravanex.foodiet.log

import com.dravanex.base.qnlogutils.QNLoggerUtils

/** The kitchen/diet module's log, written to the persisted log under the caller's tag. */
object FoodietLog {
    fun record(tag: String, vararg msg: String) {
        QNLoggerUtils.recordLog(tag, *msg)
    }
}
