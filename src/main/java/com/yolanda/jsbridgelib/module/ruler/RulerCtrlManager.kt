/*
 * Routes ruler measurements to JavaScript. init registers a local receiver for the measure-data
 * action, and onRulerDataListener stores one JBCallback. Each TapeMeasureResult received is turned
 * into a JSON object and passed to that callback. Only one listener is held at a time: a new one
 * replaces the old, and offRulerDataListener clears it so later results are dropped. release
 * unregisters the receiver.
 */
package com.yolanda.jsbridgelib.module.ruler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.dravanex.tape.model.TapeMeasureResult
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object RulerCtrlManager {
    const val TAG = "TapeCtrlManager"

    private var onGetRealtimeDataCallback: JBCallback? = null

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA" -> { //卷尺数据
                    val tapeMeasureResult =
                        intent.getParcelableExtra<TapeMeasureResult>("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA") ?: return
                    val results = JsonObject()
                    results.addProperty("value", tapeMeasureResult.value)
                    // Unit code 1 maps to "inch"; 0 or any other value maps to "cm".
                    results.addProperty("unit", if (tapeMeasureResult.unit == 1) "inch" else "cm")
                    // Epoch milliseconds of the measurement date.
                    results.addProperty("timestamp", tapeMeasureResult.measureDate.time)
                    // isSave true gives 1, false gives 0.
                    results.addProperty("is_result", if (tapeMeasureResult.isSave) 1 else 0)
                    onGetRealtimeDataCallback?.apply(results)
                }
            }
        }
    }

    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)
    }

    fun offRulerDataListener() {
        onGetRealtimeDataCallback = null
    }


    fun onRulerDataListener(onGetRealtimeDataCallback: JBCallback) {
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
    }

    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

}
