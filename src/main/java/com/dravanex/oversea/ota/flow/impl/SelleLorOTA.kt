/*
 * Runs a firmware update for category 21 devices through SelleLorManager and the JieLi OTA plugin.
 * startConnect records the target version and installs a JieLi listener that passes progress,
 * start, upgrade, success and failure on to the step listener from BaseOTA. It then builds the
 * device from the scan record and connects. When the plugin signals onNeedOTAFile, startOTA loads
 * the file found by checkOTAFile and hands its bytes to applyOta, so startConnect must run first
 * for the version and device to be set.
 */
package com.dravanex.oversea.ota.flow.impl

import android.content.Context
import com.dravanex.oversea.R
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.struct.OverseaDeviceStatusListener
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.ota.flow.OTAStep
import com.dravanex.oversea.ota.flow.base.BaseOTA
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.base.BaseDevice
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.otaplugin.jieli.JieLiOtaEventUtil
import com.dravanex.struct.otaplugin.jieli.JieLiOtaListener
import com.dravanex.struct.otaplugin.jieli.JieLiOtaStep
import com.dravanex.struct.sellelor.SelleLorManager
import com.dravanex.struct.sellelor.model.SelleLorDevice

class SelleLorOTA : BaseOTA() {
    override val TAG: String = "SelleLorOTA"

    /**
     * Set in startConnect and read by startOTA; it stays 0 if startOTA runs first.
     */
    private var latestOtaFirmwareVersion: Int = 0
    /**
     * Built from the scan record in startConnect; it is null until then and is passed to applyOta
     * as it is.
     */
    private var selleLorDevice: SelleLorDevice? = null

    override val connectBg: Int
        get() = R.drawable.device_connecting_tip

    override fun isNeedCountDown(): Boolean {
        return true
    }

    override fun isSingle(): Boolean {
        return false
    }

    override fun isSupport(): Boolean {
        // 21 is the VA scale device category
        return getDeviceInfoBean()?.category == 21
    }

    override fun startConnect(
        context: Context,
        scanResult: ScanResult,
        latestOtaFirmwareVersion: Int
    ) {
        this.latestOtaFirmwareVersion = latestOtaFirmwareVersion
        // This assignment replaces whatever listener JieLiOtaEventUtil held before, so the
        // plugin's events go to the listener from the latest startConnect.
        JieLiOtaEventUtil.jieLiOtaListener = object : JieLiOtaListener {
            override fun onOtaProgress(progress: Int, otaStep: JieLiOtaStep) {
                // Only JieLiOtaStep.FIRST maps to OTAStep.FIRST; every other JieLi step is
                // reported as SECOND.
                val step = if (otaStep == JieLiOtaStep.FIRST) {
                    OTAStep.FIRST
                } else {
                    OTAStep.SECOND
                }
                // The single-OTA flag is always false here, matching isSingle.
                getOtaStepListener()?.onOtaProgress(progress, step, false)
            }

            override fun onOtaEnd() {
                getOtaStepListener()?.onOtaSuccess(scanResult.mac)
            }

            // The plugin's request for the file is what triggers startOTA, which reads the
            // firmware and calls applyOta.
            override fun onNeedOTAFile(device: BaseDevice) {
                LogInterceptor.logAndWriteOTA("onNeedOTAFile $device")
                startOTA(context)
            }

            override fun onOtaFail(errorCode: Int) {
                getOtaStepListener()?.onOtaFail(errorCode)
            }

            override fun onOtaStart() {
                getOtaStepListener()?.onOtaStart()
            }

            override fun onOtaUpgrading() {
                getOtaStepListener()?.onOtaUpgrade()
            }
        }
        selleLorDevice = SelleLorDevice.buildDevice(ScanRecord.parseFromScanResult(scanResult.androidScanResult))
        SelleLorManager.getInstance().apply {
            // The config, unit and user callbacks have empty bodies, so they do nothing during
            // this flow.
            deviceStatusListener = object : OverseaDeviceStatusListener<SelleLorDevice> {
                override fun setDeviceConfig(device: SelleLorDevice) {
                }

                override fun setDeviceUnit(
                    scaleUnit: WeightUnit,
                    lengthUnit: LengthUnit,
                    device: SelleLorDevice
                ) {
                }

                override fun visitOrRegisterUser(device: SelleLorDevice) {
                }

                override fun fetchScaleVersion(device: SelleLorDevice): Pair<Int, Int> {
                    // A missing selleLorInfo reports version 0 for both the scale and the BLE part.
                    return Pair(device.selleLorInfo?.scaleVer ?: 0, device.selleLorInfo?.bleVer ?: 0)
                }

            }
            connect(selleLorDevice, BleDevice.getOperation())
        }
    }

    /**
     * When no file is found, this only logs and returns, so no onOtaFail reaches the step
     * listener. Otherwise readBytes loads the whole firmware into memory before applyOta.
     */
    override fun startOTA(context: Context) {
        val file = checkOTAFile(latestOtaFirmwareVersion)
        if (file == null) {
            LogInterceptor.logAndWriteOTA(TAG, "file null")
            return
        }
        SelleLorManager.getInstance().applyOta(file.readBytes(), selleLorDevice)
    }

    override fun stopConnect(context: Context) {
        // Uses the bound device's MAC, which is null if initDeviceInfo was never called.
        SelleLorManager.getInstance().disconnect(getBindDeviceBean()?.mac)
    }
}
