package com.dravanex.oversea.device.scale.impl.user.va

import android.content.Context
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.device.scale.impl.user.UserScale
import com.dravanex.oversea.device.struct.va.SelleLorStruct
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.sellelor.model.SelleLorDevice

/**
 * The VA scale (users kept on the scale), connected through SelleLorManager by SelleLorStruct.
 */
open class SelleLor(scanResult: ScanResult, structScanRecord: ScanRecord) :
    UserScale(scanResult, structScanRecord) {

    companion object : ScaleFactory<SelleLor>() {
        /** The scale types ScaleBleUtils decodes for VA adverts (147: an unproduced "QN-FAC" one). */
        private val VA_SCALE_TYPES = listOf(128, 129, 134, 143, 147, 152)

        private val childFactory = arrayOf<ScaleFactory<*>>(VA18888Scale)

        override fun getChildFactory(): Array<ScaleFactory<*>> = childFactory

        /**
         * Types outside VA_SCALE_TYPES are refused here, so the base factory never handles another
         * scale's type.
         */
        override fun forConnect(scaleType: Int, scanResult: ScanResult, structScanRecord: ScanRecord): SelleLor? =
            if (scaleType in VA_SCALE_TYPES) super.forConnect(scaleType, scanResult, structScanRecord) else null

        /**
         * Scanning applies the same type filter as connecting.
         */
        override fun forScan(scaleType: Int, scanResult: ScanResult, structScanRecord: ScanRecord): SelleLor? =
            if (scaleType in VA_SCALE_TYPES) super.forScan(scaleType, scanResult, structScanRecord) else null

        /**
         * Every VA type that gets this far builds a plain SelleLor.
         */
        override fun createDevice(scaleType: Int, scanResult: ScanResult, structScanRecord: ScanRecord): SelleLor =
            SelleLor(scanResult, structScanRecord)
    }

    override fun isWeightScale(): Boolean = ScaleBleUtils.isVaWeightScale(scanResult)

    override fun getRegisteredUserCount(): Int = ScaleBleUtils.getVARegisterNumber(scanResult)

    override fun getTotalUserCount(): Int = ScaleBleUtils.getVAToTalNumber(scanResult)

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        return super.buildScanDeviceBean(deviceInfo).apply {
            // The page takes these flags as 1 or 0, not as booleans.
            isSupportBuzzer = if (ScaleBleUtils.isVaSupportBuzzer(scanResult)) 1 else 0
            isVaSupportSwitchStripLight = if (ScaleBleUtils.isVaSupportSwitchStripLight(scanResult)) 1 else 0
            isSupportChasingZero = if (ScaleBleUtils.isSupportChasingZero(scanResult)) 1 else 0
        }
    }

    override fun connectUserScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        // The struct layer parses the Android scan result again by itself. A record it cannot read
        // as a VA device ends the connect with only a log line, and no callback is made.
        val device = SelleLorDevice.buildDevice(ScanRecord.parseFromScanResult(scanResult.androidScanResult))
        if (device == null) {
            LogInterceptor.logAndWriteBle("VA秤广播解析失败 mac:${scanResult.mac}")
            return
        }
        // The listener is set before connect, so it is in place when the connection's first
        // callbacks arrive.
        SelleLorStruct.initListener(bleUser, bleScale, deviceInfo)
        SelleLorStruct.connect(device)
    }
}
