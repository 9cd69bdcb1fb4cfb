/*
 * Relays jump-rope device results from local broadcasts to callbacks supplied by the web page. A
 * single receiver is registered by init and removed by release, so init must run before any data
 * can arrive, and release must be called with a context for the same broadcast manager. The three
 * page callbacks live in shared singleton fields. Registering replaces them together,
 * unregistering clears them together, and the receiver reads them on each broadcast. Each
 * broadcast becomes a JSON string carrying the device MAC, which is passed to the matching
 * callback if one is set and otherwise dropped.
 */
package com.dravanex.ropelib.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.dravanex.base.utils.JsonUtils
import com.dravanex.rope.constant.RopeConst
import com.dravanex.rope.model.RopeDevice
import com.dravanex.rope.model.RopeMeasureData
import com.dravanex.ropelib.bean.toH5RealTimeData
import com.dravanex.ropelib.bean.toH5StoredData
import com.dravanex.ropelib.log.RopeLog
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object RopeCtrlManager {

    const val TAG = "RopeCtrlManager"

    /**
     * These are null while no page is registered; matching broadcasts are then still handled but
     * not delivered.
     */
    private var onGetRealtimeDataCallback: JBCallback? = null
    private var onGetStoredDataCallback: JBCallback? = null
    private var onGetDeviceResponseCallback: JBCallback? = null

    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(RopeConst.ACTION_GET_ROPE_MEASURE_DATA) //跳绳测量数据
            addAction(RopeConst.ACTION_GET_ROPE_STORAGE_DATA) //跳绳运动数据
            addAction(RopeConst.ACTION_SET_ROPE_MODE_RESULT) //跳绳模式设置结果
            addAction(RopeConst.ACTION_FINISH_NOW_ROPE_MODE_RESULT) //结束跳绳模式设置结果
        }
        // The receiver only hears broadcasts sent through LocalBroadcastManager within this
        // process, not system-wide broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)
    }

    fun offJumpRopeDataListener() {
        onGetRealtimeDataCallback = null
        onGetStoredDataCallback = null
        onGetDeviceResponseCallback = null
    }

    fun onJumpRopeDataListener(
        onGetRealtimeDataCallback: JBCallback,
        onGetStoredDataCallback: JBCallback,
        onGetDeviceResponseCallback: JBCallback
    ) {
        // This overwrites any earlier set, so only the most recently registered page receives
        // data.
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
        this.onGetStoredDataCallback = onGetStoredDataCallback
        this.onGetDeviceResponseCallback = onGetDeviceResponseCallback
    }

    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<RopeDevice>(RopeConst.EXTRA_ROPE_DEVICE)
            // Every action needs the device extra for its MAC. Without it the broadcast is logged
            // and ignored before the action is examined.
            if (device == null) {
                RopeLog.logAndWrite(TAG, "ropeDevice 数据为 null")
                return
            }
            val mac = device.mac
            when (intent.action) {
                RopeConst.ACTION_GET_ROPE_MEASURE_DATA -> {
                    //跳绳运动测量中实时数据
                    val ropeMeasureData =
                        intent.getParcelableExtra<RopeMeasureData>(RopeConst.EXTRA_ROPE_MEASURE_DATA)
                    if (ropeMeasureData == null) {
                        RopeLog.logAndWrite(TAG, "ropeMeasureData 数据为 null")
                        return
                    }
                    // The conversion runs before the callback check, so it happens even when no
                    // page is listening.
                    val h5RealTimeData = ropeMeasureData.toH5RealTimeData(mac)
                    onGetRealtimeDataCallback?.apply {
                        val json = JsonUtils.toJson(h5RealTimeData)
                        RopeLog.logAndWrite(
                            TAG,
                            "onGetRealtimeDataCallback 数据为 $json"
                        )
                        // Inside the scope block, this call resolves to the callback's own apply
                        // member taking the JSON string, not to Kotlin's scope function.
                        apply(json)
                    }
                }
                RopeConst.ACTION_GET_ROPE_STORAGE_DATA -> {
                    //设备返回历史存储数据
                    val storageList =
                        intent.getParcelableArrayListExtra<RopeMeasureData>(RopeConst.EXTRA_ROPE_STORAGE_DATA)
                    // An empty history list is treated like a missing one, and nothing is sent.
                    if (storageList == null || storageList.isEmpty()) {
                        RopeLog.logAndWrite(TAG, "storageList 数据为 null")
                        return
                    }
                    val h5StoredData = storageList.toH5StoredData(mac)
                    onGetStoredDataCallback?.apply {
                        val json = JsonUtils.toJson(h5StoredData)
                        RopeLog.logAndWrite(
                            TAG,
                            "onGetStoredDataCallback 数据为 $json"
                        )
                        apply(json)
                    }
                }
                RopeConst.ACTION_SET_ROPE_MODE_RESULT -> {
                    //设置计数运动模式结果
                    val isSetSuccess = intent.getBooleanExtra(
                        RopeConst.EXTRA_SET_ROPE_MODE_RESULT,
                        false
                    )
                    // A missing result extra defaults to false. A successful mode set therefore
                    // reports the device MAC with status 1, and anything else reports status 2.
                    val jsonObject = JsonObject().apply {
                        addProperty("mac", mac)
                        addProperty("status", if (isSetSuccess) 1 else 2)
                    }
                    onGetDeviceResponseCallback?.apply {
                        RopeLog.logAndWrite(TAG, "onGetDeviceResponseCallback 数据为 $jsonObject")
                        apply(jsonObject.toString())
                    }
                }
                RopeConst.ACTION_FINISH_NOW_ROPE_MODE_RESULT -> {
                    //强制结束设备当前运动模式结果
                    val isFinishSuccess = intent.getBooleanExtra(
                        RopeConst.EXTRA_FINISH_NOW_ROPE_MODE_RESULT,
                        false
                    )
                    // Finishing reports status 3 on success and 4 otherwise. Both kinds of result
                    // arrive on the one device-response callback, and the status values tell them
                    // apart.
                    val jsonObject = JsonObject().apply {
                        addProperty("mac", mac)
                        addProperty("status", if (isFinishSuccess) 3 else 4)
                    }
                    onGetDeviceResponseCallback?.apply {
                        RopeLog.logAndWrite(TAG, "onGetDeviceResponseCallback 数据为 $jsonObject")
                        apply(jsonObject.toString())
                    }
                }
            }
        }
    }
}
