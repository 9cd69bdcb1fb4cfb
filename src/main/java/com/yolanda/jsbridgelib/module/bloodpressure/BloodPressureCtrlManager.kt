/*
 * Listens for local broadcasts from the blood-pressure BLE library and turns them into JSON for
 * JavaScript callbacks. Measurement broadcasts are split three ways: finished readings, stored
 * readings and measurement errors. Config-result broadcasts go to a fourth callback. init must
 * register the shared receiver before any events can arrive, and release removes it. The four
 * callbacks are set by onBloodPressureDataListener and cleared by offBloodPressureDataListener, so
 * events that arrive when no listener is set are dropped.
 */
package com.yolanda.jsbridgelib.module.bloodpressure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.turgoscope.constant.PressureUnit
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

object BloodPressureCtrlManager {
    const val TAG: String = "BloodPressureCtrlManager"

    /**
     * Each callback is null until onBloodPressureDataListener runs. Every call site uses ?., so an
     * event with no listener set does nothing and raises no error.
     */
    private var onGetMeasureDataCallback: JBCallback? = null
    private var onGetStoredDataCallback: JBCallback? = null
    private var onGetMeasureFailResultCallback: JBCallback? = null
    private var onGetDeviceResponseCallback: JBCallback? = null

    /**
     * init and release must both use this same receiver instance, which is why it is held as a
     * single field.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                //血压测量数据回调
                "com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA" -> {
                    //血压仪设备
                    val turgoScopeDevice = intent.getParcelableExtra<TurgoScopeDevice>("com.dravanex.turgoscope.EXTRA_TURGO_SCOPE_DEVICE") ?: return
                    //血压数据
                    val data = intent.getParcelableExtra<TurgoScopeMeasureData>("com.dravanex.turgoscope.EXTRA_GET_TURGO_SCOPE_DATA") ?: return
                    // If the device extra, the data extra or dataType is missing, the broadcast is
                    // dropped and no callback runs.
                    val dataType = data.dataType ?: return

                    when (dataType) {
                        // END and STORAGE readings build the same map. Only STORAGE readings add
                        // timestamp and go to the stored-data callback; END readings go to the
                        // live-measurement callback. Other data types fall through to the empty
                        // else branch.
                        TurgoScopeMeasureDataType.END, TurgoScopeMeasureDataType.STORAGE -> {
                            val result = mutableMapOf<String, Any>()
                            result["mac"] = turgoScopeDevice.getMac()
                            result["systolic"] = data.systolicPressure
                            result["diastolic"] = data.diastolicPressure
                            // Any unit other than KPA is reported as "mmHg", including a null
                            // unit.
                            result["blood_unit"] = if (data.unit == PressureUnit.KPA) {
                                "kPa"
                            } else {
                                "mmHg"
                            }
                            result["user_index"] = data.deviceUserIndex
                            result["pulse"] = data.heartRate
                            if(data.dataType ==TurgoScopeMeasureDataType.STORAGE){
                                //存储数据
                                result["timestamp"] = data.measureTime
                                // mutableMapOf keeps insertion order, so the JSON string lists
                                // mac, systolic, diastolic, blood_unit, user_index, pulse and then
                                // timestamp.
                                onGetStoredDataCallback?.apply(Gson().toJson(result))
                            }else{
                                //实时测量
                                onGetMeasureDataCallback?.apply(Gson().toJson(result))
                            }

                        }

                        // An ERROR reading is reported only when measureError is non-null. The
                        // payload holds just the device mac and the error code.
                        TurgoScopeMeasureDataType.ERROR -> {
                            //测量错误
                            data.measureError?.let {
                                onGetMeasureFailResultCallback?.apply(JsonObject().apply {
                                    addProperty("mac", turgoScopeDevice.getMac())
                                    addProperty("code", it.code)
                                })
                            }
                        }
                        else -> {

                        }
                    }
                }

                //设备配置结果回调
                "com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT" -> {
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: return
                    // If the result extra is missing, it reads as false and is reported as a
                    // failure.
                    val result = intent.getBooleanExtra(
                        "com.dravanex.turgoscope.EXTRA_SET_DEVICE_CONFIG_RESULT",
                        false
                    )
                    // true maps to status 1 and false to 0. The action value "deploy" tags the
                    // reply to doBloodPressureActionDeploy.
                    val code = if (result) 1 else 0
                    onGetDeviceResponseCallback?.apply(JsonObject().apply {
                        addProperty("mac", mac)
                        addProperty("action", "deploy")
                        addProperty("status", code)
                    })
                }
            }
        }
    }

    /**
     * Only these two actions reach mReceiver. Each action string must match a when branch in
     * onReceive exactly.
     */
    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.turgoscope.ACTION_SET_DEVICE_CONFIG_RESULT")
            addAction("com.dravanex.turgoscope.ACTION_GET_TURGO_SCOPE_DATA")
        }
        LocalBroadcastManager
            .getInstance(context)
            .registerReceiver(mReceiver, intentFilter)
    }

    /**
     * Unregistering leaves the callbacks set. Call offBloodPressureDataListener as well to drop
     * the references.
     */
    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

    /**
     * All four callbacks are replaced together, so a second registration overrides the first
     * entirely.
     */
    public fun onBloodPressureDataListener(
        onGetMeasureDataCallback: JBCallback,
        onGetStoredDataCallback: JBCallback,
        onGetMeasureFailResultCallback: JBCallback,
        onGetDeviceResponseCallback: JBCallback
    ) {
        this.onGetMeasureDataCallback = onGetMeasureDataCallback
        this.onGetStoredDataCallback = onGetStoredDataCallback
        this.onGetMeasureFailResultCallback = onGetMeasureFailResultCallback
        this.onGetDeviceResponseCallback = onGetDeviceResponseCallback
    }

    public fun offBloodPressureDataListener() {
        onGetMeasureDataCallback = null
        onGetStoredDataCallback = null
        onGetMeasureFailResultCallback = null
        onGetDeviceResponseCallback = null
    }
}
