/*
 * Runs a firmware update for category 34 devices through WaistMassagerManager and the JieLi OTA
 * plugin. startConnect stores the version, installs a listener that passes plugin events on to the
 * step listener, builds the device from the scan record and connects. The plugin's onNeedOTAFile
 * then triggers startOTA, which sends the checked firmware file to applyOta. Whether the update
 * counts as single-stage depends on the connected device's isSupportJieLiSingleOTA flag.
 */
package com.dravanex.oversea.ota.flow.impl

import android.content.Context
import com.dravanex.oversea.R
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.ota.flow.OTAStep
import com.dravanex.oversea.ota.flow.base.BaseOTA
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.base.BaseDevice
import com.dravanex.struct.blecenter.model.Operation
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.otaplugin.jieli.JieLiOtaEventUtil
import com.dravanex.struct.otaplugin.jieli.JieLiOtaListener
import com.dravanex.struct.otaplugin.jieli.JieLiOtaStep
import com.dravanex.struct.waistmassager.WaistMassagerManager
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice

class WaistMassagerOTA : BaseOTA() {

    override val TAG: String = "WaistMassagerOTA"
    /**
     * Set in startConnect and read by startOTA; it stays 0 until startConnect runs.
     */
    private var latestOtaFirmwareVersion: Int = 0
    private var waistMassagerDevice: WaistMassagerDevice? = null

    override val connectBg: Int
        get() = R.drawable.device_connecting_waist

    /**
     * Returns false until startConnect has built the device; after that it follows the device's
     * isSupportJieLiSingleOTA flag.
     */
    override fun isSingle(): Boolean {
        return waistMassagerDevice != null && waistMassagerDevice!!.isSupportJieLiSingleOTA
    }

    override fun isSupport(): Boolean {
        // 34 is the waist massager device category
        return getDeviceInfoBean()?.category == 34
    }

    /**
     * Only a switch-off is passed on to the manager; turning Bluetooth on triggers nothing here.
     */
    override fun onBleStateChanged(isOpen: Boolean) {
        if (!isOpen) {
            WaistMassagerManager.getInstance().onBleSwitchOff()
        }
    }

    override fun startConnect(
        context: Context,
        scanResult: ScanResult,
        latestOtaFirmwareVersion: Int
    ) {
        this.latestOtaFirmwareVersion = latestOtaFirmwareVersion
        // This replaces the listener held by JieLiOtaEventUtil. Each callback looks up the step
        // listener from BaseOTA at the moment it fires.
        JieLiOtaEventUtil.jieLiOtaListener = object : JieLiOtaListener {
            override fun onOtaProgress(progress: Int, otaStep: JieLiOtaStep) {
                val step = if (otaStep == JieLiOtaStep.FIRST) {
                    OTAStep.FIRST
                } else {
                    OTAStep.SECOND
                }
                // The single-OTA flag sent with each progress update uses the same check as
                // isSingle, so it is false while the device is null.
                getOtaStepListener()?.onOtaProgress(
                    progress, step,
                    waistMassagerDevice != null && waistMassagerDevice!!.isSupportJieLiSingleOTA
                )
            }

            override fun onOtaEnd() {
                getOtaStepListener()?.onOtaSuccess(scanResult.mac)
            }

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
        waistMassagerDevice = WaistMassagerDevice.buildDevice(
            ScanRecord.parseFromScanResult(scanResult.androidScanResult)
        )
        // Unlike the SelleLor flow, a new Operation is passed here and no device status listener
        // is registered.
        WaistMassagerManager.getInstance().connect(waistMassagerDevice, Operation())
    }

    /**
     * When checkOTAFile finds no file, this logs and returns without notifying the step listener.
     * Otherwise the whole file is read into memory for applyOta.
     */
    override fun startOTA(context: Context) {
        val file = checkOTAFile(latestOtaFirmwareVersion)
        if (file == null) {
            LogInterceptor.logAndWriteOTA(TAG, "file null")
            return
        }
        WaistMassagerManager.getInstance().applyOta(file.readBytes(), waistMassagerDevice)
    }

    override fun stopConnect(context: Context) {
        // Disconnects by the MAC from initDeviceInfo, which is null if that was never called.
        WaistMassagerManager.getInstance().disconnect(getBindDeviceBean()?.mac)
    }

    override fun stopConnectSpecial(context: Context) {
        // The waist massager needs no special disconnect handling
    }
}
