/*
 * Wraps a scanned waist massager as a BleDevice. Both companion factory paths parse the Android
 * scan result into a ScanRecord and build a WaistMassagerDevice from it, and a wrapper is made
 * only when that model is non-null. forConnect never reads deviceType, so any requested type is
 * accepted once the advertisement parses. Connecting goes through WaistMassagerManager and then
 * sends a local broadcast with the device MAC. The scan bean carries an OTA flag taken from the
 * model.
 */
package com.dravanex.oversea.device.massager

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.waistmassager.WaistMassagerManager
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice

class WaistMassager : BleDevice {

    companion object : Factory<WaistMassager>() {
        override fun createDevice(scanResult: ScanResult, structScanRecord: ScanRecord): WaistMassager? {
            // The record is parsed again from the Android scan result. The structScanRecord
            // argument is only passed through to the wrapper and is not used to build the model.
            val device: WaistMassagerDevice? = WaistMassagerDevice.buildDevice(
                ScanRecord.parseFromScanResult(scanResult.getAndroidScanResult())
            )
            if (device != null) {
                return WaistMassager(scanResult, device, structScanRecord);
            }
            return null;
        }

        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord,
        ): WaistMassager? {
            // This is the same parse as in createDevice, and deviceType is not checked against
            // "waist_massager".
            val device: WaistMassagerDevice? = WaistMassagerDevice.buildDevice(
                ScanRecord.parseFromScanResult(scanResult.getAndroidScanResult())
            )
            if (device != null) {
                return WaistMassager(scanResult, device, structScanRecord);
            }
            return null;
        }
    }

    val device: WaistMassagerDevice;

    constructor(
        scanResult: ScanResult,
        device: WaistMassagerDevice,
        structScanRecord: ScanRecord,
    ) : super(scanResult, structScanRecord) {
        this.device = device;
    }

    override fun getDeviceType(): String {
        return "waist_massager";
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.bleName.waistMassager ?: emptyList();
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName.waistMassager ?: emptyList();
    }

    override fun startConnect(context: Context) {
        // Connection goes through the manager singleton, using the operation object supplied by
        // BleDevice.
        WaistMassagerManager.getInstance()
            .connect(device, BleDevice.getOperation())
        // Broadcast the connection state of this device locally
        val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        // The broadcast is sent right after connect is called. It carries a fixed state value and
        // the model's MAC as extras.
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 2)
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        // The broadcast uses the application context from BaseApplication, not the context passed
        // to startConnect.
        LocalBroadcastManager
            .getInstance(BaseApplication.instance.applicationContext)
            .sendBroadcast(intent)
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val scanDevice = super.buildScanDeviceBean(deviceInfo)
        scanDevice.deviceType = "waist_massager"
        // otaFlag is 1 while the model reports OTA status and 0 otherwise. For example, a device
        // in the middle of an update is shown with 1.
        scanDevice.otaFlag = if (device.isInOTAStatus) 1 else 0
        return scanDevice
    }

    override fun fetchInternalModel(): String {
        return device.internalModel
    }

}
