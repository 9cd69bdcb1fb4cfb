/*
 * Handles scale types 138, 139 and 144. The companion overrides forConnect and forScan directly,
 * so it never consults child factories or createDevice. The instance adds the height_weight_scale
 * filters and label and starts HeightScaleBleService on connect. It also sets the height unit from
 * stored settings.
 */
package com.dravanex.oversea.device.scale.impl

import android.content.Context
import com.dravanex.heightscale.ble.HeightScaleBleService
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleScaleConfig
import com.dravanex.scale.model.BleUser
import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * 功能描述：身高体重秤
 **/
class HeightScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    Scale(scanResult, structScanRecord) {

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // A missing heightWeightScale list yields an empty list.
        return scanFilterBean.bleName.heightWeightScale ?: emptyList()
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        return super.buildScanDeviceBean(deviceInfo).also {
            it.deviceType = "height_weight_scale"
            // Only type 138 is flagged; for example, 139 or 144 give 0.
            it.isDoublelag = if (scaleType == 138) 1 else 0
        }
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName.heightWeightScale ?: emptyList()
    }

    override fun connectScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        // deviceInfo is ignored; only bleScale and bleUser go to the service.
        HeightScaleBleService.start(context, bleScale, bleUser)
    }

    override fun connectWithConfig(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean,
        config: BleScaleConfig
    ) {
        // The unit is written after the base call returns, so this value overrides any heightUnit
        // the base set, and anything the base does with config runs before it.
        super.connectWithConfig(context, bleUser, bleScale, deviceInfo, config)
        val unitStr =
            StorageRepositoryImpl.getStringValue("heightUnit", "1")
        // A stored "1", which is also the default when nothing is stored, maps to config value 2;
        // any other string, for example "0", maps to 1.
        config.heightUnit = if ("1" == unitStr) 2 else 1
    }

    override fun getDeviceType(): String {
        return "height_weight_scale"
    }

    companion object : ScaleFactory<HeightScale>() {

        override fun forConnect(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): HeightScale? {
            // This is the same type set as forScan, so keep the two lists in step when adding a
            // model.
            return when (scaleType) {
                138, 139, 144 -> HeightScale(
                    scanResult,
                    structScanRecord
                )
                else -> null
            }
        }

        override fun forScan(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): HeightScale? {
            return when (scaleType) {
                138, 139, 144 -> HeightScale(
                    scanResult,
                    structScanRecord
                )
                else -> null
            }
        }

    }
}
