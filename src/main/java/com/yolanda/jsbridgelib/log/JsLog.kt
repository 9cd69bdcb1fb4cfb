/*
 * Sends "JsBridge"-tagged messages to QNLoggerUtils, either as debug logs or as recorded logs.
 */
package com.yolanda.jsbridgelib.log

import com.dravanex.base.qnlogutils.QNLoggerUtils

object JsLog {

	const val TAG = "JsBridge"

	fun log(vararg msg: String) {
		QNLoggerUtils.d(TAG, *msg)
	}

	fun logAndWrite(vararg msg: String) {
		QNLoggerUtils.recordLog(TAG, *msg)
	}
}
