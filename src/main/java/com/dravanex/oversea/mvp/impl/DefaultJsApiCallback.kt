/*
 * Turns JS bridge events into log records. Console messages from the page go to the "h5Console"
 * log. Completed and failed bridge calls are formatted by recordJsApiStatus into one block for the
 * JS API log, and failures are also sent to FirebaseManager. Calls whose method has no name are
 * dropped.
 */
package com.dravanex.oversea.mvp.impl

import android.text.TextUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.yolanda.jsbridgelib.jsbridge.JsMethod
import com.yolanda.jsbridgelib.jsbridge.QNJsbridge
import com.yolanda.jsbridgelib.module.listener.JsApiCallback

class DefaultJsApiCallback : JsApiCallback {

    override fun onConsoleMessage(message: String?, sourceID: String?, lineNumber: Int, debug: QNJsbridge.MsgLevel?) {
        // Source and line number are joined into a header line, and the message level is put
        // before the text.
        val newSourceID = "$sourceID  $lineNumber"
        val newMessage = "$debug => $message"
        LogInterceptor.logAndWrite("h5Console", "$newSourceID\n$newMessage\n===========================\n")
    }

    override fun onInvokeComplete(method: JsMethod?, args: String, result: Any?) {
        val methodName = method?.methodName
        // TextUtils.isEmpty is true for null as well as "", so the !! below only runs on a
        // non-empty name.
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        recordJsApiStatus(methodName!!, args, result)
    }

    override fun onInvokeError(method: JsMethod?, args: String, exception: Exception?) {
        val methodName = method?.methodName
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        // For a null exception, toString() gives the text "null", so a failed call always gets a
        // result line.
        recordJsApiStatus(methodName!!, args, exception.toString())
        FirebaseManager.recordException(methodName, exception)
    }

    private fun recordJsApiStatus(methodName: String, parameters: String, result: Any?) {
        val recordBuilder = StringBuilder()
        recordBuilder.append("methodName => $methodName")
        recordBuilder.append("\n")
        recordBuilder.append("args => $parameters")
        recordBuilder.append("\n")
        // A null result leaves out the result line, so only the name and args are logged.
        result?.let {
            recordBuilder.append("result => $result")
            recordBuilder.append("\n")
        }
        recordBuilder.append("===========================\n")
        LogInterceptor.logAndWriteJSAPI(recordBuilder.toString())
    }

    /**
     * Re-injection is ignored.
     */
    override fun onReInjectJS(url: String?) {
    }
}
