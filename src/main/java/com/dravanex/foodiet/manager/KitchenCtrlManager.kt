/*
 * Turns kitchen-scale data broadcasts into JSON objects for the web page and tracks which weight
 * unit the scale shows. init registers mReceiver with LocalBroadcastManager and release removes
 * it. The receiver reads each intent's extras, adds currentUnit, and hands the result to the
 * single JBCallback set by onKitchenScaleDataListener. kitchenUnitChangeListener updates
 * currentUnit from scale info, so each packet carries the last unit seen there, or "g" before any.
 */
package com.dravanex.foodiet.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.RealScaleInfoListener
import com.dravanex.scale.model.ScaleInfo
import com.dravanex.utils.NumberUtils
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.log.JsLog

object KitchenCtrlManager {
    const val TAG = "KitchenCtrlManager"
    private const val UNIT_G = "g"
    private const val UNIT_LB_OZ = "lb:oz"
    private const val UNIT_OZ = "oz"
    private const val UNIT_ML = "ml"
    private const val UNIT_MILK_ML = "milkml"

    /**
     * Shared state: kitchenUnitChangeListener writes it, and mReceiver copies it into weight_unit.
     */
    private var currentUnit = UNIT_G

    private fun setCurrentUnit(unit: String) {
        JsLog.logAndWrite(TAG, "设置currentUnit $currentUnit")
        currentUnit = unit
    }

    val kitchenUnitChangeListener: RealScaleInfoListener = RealScaleInfoListener { scaleInfo: ScaleInfo ->
        if ((scaleInfo.scaleCategory == 123) || (scaleInfo.scaleCategory == 125) || (scaleInfo.scaleCategory == 101)) {
            // Scale unit codes 1 to 5 map to g, ml, oz, lb:oz and milkml. Any other code, or a
            // scale category other than 123, 125 or 101, leaves currentUnit as it was.
            when (scaleInfo.scaleUnit) {
                1 -> setCurrentUnit(UNIT_G)
                2 -> setCurrentUnit(UNIT_ML)
                3 -> setCurrentUnit(UNIT_OZ)
                4 -> setCurrentUnit(UNIT_LB_OZ)
                5 -> setCurrentUnit(UNIT_MILK_ML)
            }
        }
    }

    /**
     * Encodes the boolean flags as 1 or 0 in the JSON packet.
     */
    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

    private var onGetScaleDataCallback: JBCallback? = null

    /**
     * Only one callback is held. A later call replaces the earlier one, and
     * offKitchenScaleDataListener clears it so packets are dropped.
     */
    fun onKitchenScaleDataListener(onGetScaleDataCallback: JBCallback) {
        this.onGetScaleDataCallback = onGetScaleDataCallback
    }

    fun offKitchenScaleDataListener() {
        onGetScaleDataCallback = null
    }

    /**
     * Pairs with release on the same receiver; until init runs, no data reaches the callback.
     */
    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)
    }

    /**
     * Handles only the food-scale data action; other actions fall through the when and do nothing.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA" -> {
                    val scaleInfo = JsonObject()
                    scaleInfo.addProperty("weight", intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0))
                    scaleInfo.addProperty("weight_unit", currentUnit)
                    // type is 1 when the weight is negative, otherwise 0.
                    scaleInfo.addProperty("type", intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", false).toInt())
                    scaleInfo.addProperty("is_steady", intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false).toInt())
                    scaleInfo.addProperty("over_weight", intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", false).toInt())

                    // 返回精度，0:整型，1:浮点型
                    val weightRatio = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1.0)
                    // precision is 1 only when the formatted ratio reads back as exactly 0.1; a
                    // missing ratio extra starts from 1.0.
                    val formatTo1 = NumberUtils.format(weightRatio.toFloat())
                    scaleInfo.addProperty("precision", (formatTo1.toDouble() == 0.1).toInt())

                    // 设备是否存在待机时间设置（功能）
                    scaleInfo.addProperty(
                        "standby_time",
                        (intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STANDBY", false) || intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME", false)).toInt()
                    )

                    // fixed passes the current unit ratio as an int, 0 if the extra is absent.
                    scaleInfo.addProperty("fixed", intent.getIntExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", 0))
                    val isSupportAppSwitchUnit = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", false)
                    val mSupportUnits = intent.getIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST")

                    // 设备支持的单位，空字符串:不支持切换单位，否则值为【bit0】(0/1) +【bit1】(0/1) + 【bit3】(0/1) + 【bit4】(0/1) + 【bit2】(0/1)
                    var content = ""
                    // Needs a non-empty list and app unit switching. For example, units [1, 4]
                    // give "10001", since the digits follow codes 1, 2, 8, 16, 4 in that order;
                    // otherwise the value stays empty.
                    if (mSupportUnits?.isNotEmpty() == true && isSupportAppSwitchUnit) {
                        content += (mSupportUnits.contains(1) ).toInt()
                        content += (mSupportUnits.contains(2) ).toInt()
                        content += (mSupportUnits.contains(8) ).toInt()
                        content += (mSupportUnits.contains(16) ).toInt()
                        content += (mSupportUnits.contains(4) ).toInt()

                    }
                    scaleInfo.addProperty("support_units", content)
                    // 设备是否支持高精度称重模式
                    scaleInfo.addProperty("support_micro_measure", intent.getBooleanExtra("com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE", false).toInt())
                    // 设备设置的自动待机时间
                    val standbyTime = try {
                        // The double is truncated, so 2.9 becomes 2; any exception yields 0.
                        intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", 0.0).toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    scaleInfo.addProperty("standby_time_value",standbyTime)
                    // 设备蓝牙mac
                    scaleInfo.addProperty("mac", intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"))
                    // 设备量程
                    scaleInfo.addProperty("rangeType", intent.getIntExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT", 5))
                    // 设备是否支持app切换单位
                    scaleInfo.addProperty("change_unit", isSupportAppSwitchUnit.toInt())
                    // 设备是否使能app去皮
                    scaleInfo.addProperty("support_tare", intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", false).toInt())

                    // 设备是否支持手动设置待机时间
                    scaleInfo.addProperty("support_custom_time", intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME", false).toInt())
                    // Scale and Bluetooth versions default to 0 when the extras are absent.
                    scaleInfo.addProperty("scale_ver", intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0))
                    scaleInfo.addProperty("ble_ver", intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BLE_VERSION", 0))

                    // 是否为广播称
                    val result = intent.getParcelableExtra<ScanResult>("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA")
                    // 1 only when a scan result exists and its local name is exactly
                    // "KitchenScale".
                    scaleInfo.addProperty("broadcast_scale", if (result?.localName == "KitchenScale") 1 else 0)

                    // The packet is built for every broadcast but is logged and sent only while a
                    // callback is set.
                    onGetScaleDataCallback?.let {
                        JsLog.logAndWrite(TAG, "收到$scaleInfo")
                        it.apply(scaleInfo)
                    }
                }
            }
        }
    }

    /**
     * Undoes init; after this no broadcast reaches mReceiver, even if a callback is still set.
     */
    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }
}
