/*
 * Turns kitchen-scale commands from the web layer into calls on the scale managers. init must run
 * first to store the context, because each operation checks it and then returns false or only
 * logs. connectKitchen picks a connection path from the scale category read from the scan result.
 * disConnectKitchen stops both paths. setKitchenScale maps string commands and values onto the
 * shared scale config and the foodiet manager.
 */
package com.dravanex.foodiet.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.foodiet.manager.KitchenCtrlManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.config.ScaleConfigManager
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider

@Route(group = "kitchen", path = "/kitchen/provider/kitchenCtrl")
class JsKitchenCtrlProviderImpl : JsKitchenCtrlProvider {


    /**
     * Set only by init and null until then.
     */
    private var context: Context? = null

    private val TAG = "JsKitchenCtrlProviderImpl";


    override fun connectKitchen(scanResult: ScanResult): Boolean {

        // The unit-change listener is registered before the context check, so it stays registered
        // even when the connect then returns false.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(KitchenCtrlManager.kitchenUnitChangeListener);
        val scaleCategory = ScaleBleUtils.checkScaleType(scanResult)
        val bleScale = BleScale()
        bleScale.mac = scanResult.mac
        bleScale.scaleCategory = scaleCategory
        // The local copy lets the null check smart-cast the context for the rest of the method.
        val context = context
        if (context == null) {
            QNLogUtils.logAndWrite(TAG, "getConnectionStatus context is null")
            return false
        }
        // Category 101 connects directly through ScaleFoodietManager. Categories 125 and 123 start
        // a broadcast scan instead. Any other category is logged and refused with false.
        if (101 == scaleCategory) {
            ScaleFoodietManager.getInstance(context).startConnect(bleScale, scanResult)
        } else if (125 == scaleCategory || 123 == scaleCategory
        ) {
            ScaleFoodBroadcastService.startFoodScan(context, false)
        } else {
            QNLogUtils.logAndWrite(TAG, "非厨房秤 $scaleCategory")
            return false
        }
        return true
    }


    override fun disConnectKitchen(scanResult: ScanResult) {
        val context = context
        if (context != null) {
            // Both the direct connection and the broadcast scan are stopped, whichever one connect
            // started.
            ScaleFoodietManager.getInstance(context).stopConnect()
            ScaleFoodBroadcastService.stopFoodScan(context);
        } else {
            QNLogUtils.logAndWrite(TAG, "disConnectKitchen context is null")
        }

    }


    /**
     * Returns false only when the context is missing or the type is unknown. A known type returns
     * true even when its data matches no case, because such values are skipped without error.
     */
    override fun setKitchenScale(type: String, data: String?): Boolean {

        val context = context
        if (context == null) {
            QNLogUtils.logAndWrite(TAG, "getConnectionStatus context is null")
            return false
        }

        val scaleFoodietManager = ScaleFoodietManager.getInstance(context)
        val scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();

        when (type) {
            "setUnit" -> {  //单位设置
                // Writes a unit code into the shared config; for example, "oz" gives 3 and "lb"
                // gives 4. An unknown or null value leaves the unit unchanged, but setUnit below
                // is still called.
                when (data) {
                    "g" -> {
                        scaleConfig.scaleUnit = 1;
                    }

                    "ml" -> {
                        scaleConfig.scaleUnit = 2;

                    }

                    "lb" -> {
                        scaleConfig.scaleUnit = 4;

                    }

                    "milkml" -> {
                        scaleConfig.scaleUnit = 5;

                    }

                    "oz" -> {
                        scaleConfig.scaleUnit = 3;

                    }
                }
                // setUnit takes no argument, so it relies on the config value written just above.
                scaleFoodietManager.setUnit()
            }

            "setDeviceOff" -> {  //关机
                scaleFoodietManager.turnOff()
            }

            "setStandbyTime" -> { //待机时间
                // Only these three timeouts are accepted, and other strings change nothing. Any
                // other value must go through setCustomStandbyTime.
                when (data) {
                    "120" -> {
                        scaleFoodietManager.setScaleOvertime(120.0)
                    }

                    "210" -> {
                        scaleFoodietManager.setScaleOvertime(210.0)

                    }

                    "300" -> {
                        scaleFoodietManager.setScaleOvertime(300.0)
                    }
                }
            }

            "setMicroMeasure" -> {  //微克数
                // Only "0" and "1" switch the mode; any other data leaves it as it is.
                if (data == "0") {
                    scaleFoodietManager.switchMicroMeasureMode(false)
                } else if (data == "1") {
                    scaleFoodietManager.switchMicroMeasureMode(true)
                }
            }

            "setPeeled" -> {   //皮重清零
                scaleFoodietManager.setPeel(true);

            }

            "setCustomStandbyTime" -> { //自定义待机时间
                if (data != null) {
                    scaleFoodietManager.setScaleOvertime(data.toDouble())
                }
            }

            else -> return false

        }

        return true;
    }


    /**
     * Must be called before the other methods, because they read this context.
     */
    override fun init(context: Context) {
        this.context = context

    }
}
