package com.dravanex.oversea.ota.flow

import android.content.Context
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult

/**
 * One device family's upgrade flow: connect to the scanned device, send the firmware file when the
 * device asks for it, report through the step listener.
 */
interface OTAProcessor {
    val TAG: String

    /** Picture shown while connecting. */
    val connectBg: Int

    /**
     * isSupport answers for the device given here, so this call comes first.
     */
    fun initDeviceInfo(
        bindDeviceBean: BindDeviceBean,
        deviceInfoBean: DeviceInfoBean,
        otaStepListener: OTAStepListener
    )

    /** Whether this flow upgrades the device given to initDeviceInfo. */
    fun isSupport(): Boolean

    fun isSingle(): Boolean

    /** Whether the device initialises (with a countdown on screen) after a successful upgrade. */
    fun isNeedCountDown(): Boolean = false

    fun startConnect(context: Context, scanResult: ScanResult, latestOtaFirmwareVersion: Int)

    fun startOTA(context: Context)

    fun stopConnect(context: Context)

    /**
     * Defaults to a plain stopConnect; a flow whose special stop differs overrides it.
     */
    fun stopConnectSpecial(context: Context) {
        stopConnect(context)
    }

    /**
     * Does nothing by default, for flows that need no reaction to Bluetooth being switched on or
     * off.
     */
    fun onBleStateChanged(isOpen: Boolean) {
    }
}
