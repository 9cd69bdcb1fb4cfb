/*
 * Models a WSP user scale found by a BLE scan. Its companion factory builds it for type 131, read
 * from the scan result, and lists NewWSPScale's factory as a child. buildBleScale copies the
 * wifi-search flag onto the BleScale, switches the user to visitor mode when wifi info is present,
 * and sets resistance adjustment from scan data. connectUserScale then reports success and starts
 * ScaleWspBleService with that scale and user.
 */
package com.dravanex.oversea.device.scale.impl.user.wsp

import android.content.Context
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.device.scale.impl.user.UserScale
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.WspOTAInfo
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.dravanex.struct.blecenter.model.ScanRecord

open class WSPScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    UserScale(scanResult, structScanRecord) {
    //为true执行搜索wifi动作
    var startForSearchWifi = false

    override fun buildBleScale(
        bleUser: BleUser,
        userInfo: UserInfoBean,
        deviceInfo: DeviceInfoBean
    ): BleScale {
        val buildBleScale = super.buildBleScale(bleUser, userInfo, deviceInfo)
        buildBleScale.setStartWifiScan(startForSearchWifi)
        //WSP秤 有WiFi信息时使用访客模式
        if (buildBleScale.getWspWiFIInfo() != null) {
            // This changes the caller's bleUser object, so the caller sees visitor mode after the
            // call.
            bleUser.isVisitorMode = true
        }
        //Wsp访客抗阻校准开关
        buildBleScale.isSupportVisitorResistanceAdjust =
            ScaleBleUtils.isWspSupportVisitorResistanceAdjust(scanResult)
        return buildBleScale
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val buildScanDeviceBean = super.buildScanDeviceBean(deviceInfo)
        // isDoublelag is 1 for every WSP scale. isScanWifi is 1 only when the scan data shows wifi
        // scan support, and 0 otherwise.
        buildScanDeviceBean.isDoublelag = 1
        buildScanDeviceBean.isScanWifi =
            if (ScaleBleUtils.isWspSupportWifiScan(scanResult)) 1 else 0
        return buildScanDeviceBean
    }

    companion object : ScaleFactory<WSPScale>() {
        private val childFactory = arrayOf<ScaleFactory<*>>(
            NewWSPScale.Companion
        )

        override fun getChildFactory(): Array<ScaleFactory<*>> {
            return childFactory
        }

        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): WSPScale? {
            // The scaleType argument is ignored here. Only a type of 131 read from the scan result
            // yields a WSPScale.
            return when (ScaleBleUtils.checkScaleType(scanResult)) {
                131 -> WSPScale(scanResult, structScanRecord)
                else -> null
            }
        }
    }

    override fun isWeightScale(): Boolean = false

    override fun connectUserScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        connectCallback?.invoke(true)
        ScaleWspBleService.start(context, bleScale, bleUser)
    }

    /**
     * 获取请求升级信息的参数
     */
    fun fetchWspOTAInfo(): WspOTAInfo? {
        return ScaleBleUtils.getWspOTAInfo(scanResult)
    }

    /**
     * Both user counts come from the scan data, not from a live connection.
     */
    override fun getRegisteredUserCount(): Int {
        return ScaleBleUtils.getWSPRegisterNumber(scanResult)
    }

    override fun getTotalUserCount(): Int {
        return ScaleBleUtils.getWSPToTalNumber(scanResult)
    }

}
