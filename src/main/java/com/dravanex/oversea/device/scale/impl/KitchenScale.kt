/*
 * Handles kitchen scales of types 101, 123 and 125, created only when FoodietProviderManager
 * reports the function available. On connect it hands the scan result to a kitchen control
 * provider when one exists. Without a provider it picks the path from the scale type: a direct BLE
 * connection for 101, and a food broadcast scan for 123 and 125.
 */
package com.dravanex.oversea.device.scale.impl

import android.content.Context
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * 功能描述：厨房秤
 **/
class KitchenScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    Scale(scanResult, structScanRecord){


    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.bleName.kitchen ?: emptyList()
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        return super.buildScanDeviceBean(deviceInfo).also {
            it.deviceType = "kitchen"
        }
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName.kitchen ?: emptyList()
    }

    override fun fetchInternalModel(): String {
        // Unlike fixed-model devices, the model is decoded from each scan result.
        return ScaleBleUtils.decodeInternalModel(scanResult)
    }

    override fun getDeviceType(): String {
        return "kitchen"
    }

    override fun startConnect(context: Context) {
        val provider = FoodietProviderManager.fetchKitchenCtrlProvider()
        if (null != provider) {
            // The listener is registered before connectKitchen is called; when the provider has no
            // listener, the existing RealScaleInfoManager listener is left as is.
            provider.getUnitChangeListener()?.let {
                RealScaleInfoManager.getInstance().setRealScaleInfoListener(it)
            }
            provider.connectKitchen(scanResult)
        } else {
            when (scaleType) {
                101 -> {

                    val scale = BleScale()
                    scale.mac = scanResult.mac
                    scale.scaleCategory = 101
                    // Only the mac and category are set on this BleScale; the scan result goes
                    // along separately.
                    ScaleFoodietManager.getInstance(context).startConnect(scale, scanResult)
                }
                123, 125 -> {

                    // Types 123 and 125 start the same food broadcast scan; neither the scan
                    // result nor the type is passed, and the flag is false.
                    ScaleFoodBroadcastService.startFoodScan(context, false)

                }
                else -> {
                }
            }
        }
    }

    companion object: ScaleFactory<KitchenScale>(){

        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): KitchenScale? {
            // This check comes first, so with the function unavailable even types 101, 123 and 125
            // yield null.
            if (!FoodietProviderManager.hasFunction()) {
                return null
            }
            return when(scaleType) {
                101, 123, 125 -> KitchenScale(
                    scanResult,
                    structScanRecord
                )
                else ->{
                    return null
                }
            }
        }

    }

}
