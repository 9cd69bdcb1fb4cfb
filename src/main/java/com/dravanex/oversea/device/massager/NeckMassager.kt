/*
 * Wraps a scanned neck massager as a BleDevice. The companion factory accepts a scan result only
 * when NeckMassagerCheckUtil returns a NeckMassagerDevice, and that model is kept in the device
 * field. The string "neck_massager" is returned by getDeviceType, matched by forConnect and
 * written onto the scan bean, so all three must stay equal. Connecting first hands this wrapper to
 * NeckMassagerManager and then passes the wrapped model to the BLE service manager.
 */
package com.dravanex.oversea.device.massager

import android.content.Context
import com.dravanex.neckmassager.ble.NeckMassagerBleServiceManager
import com.dravanex.neckmassager.model.NeckMassagerDevice
import com.dravanex.neckmassager.util.NeckMassagerCheckUtil
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.mvp.manager.NeckMassagerManager
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

class NeckMassager : BleDevice {

    companion object : Factory<NeckMassager>() {
        override fun createDevice(scanResult: ScanResult, structScanRecord: ScanRecord): NeckMassager? {

            // A null check result rejects the advertisement, so no device is created and
            // createDevice returns null.
            val device: NeckMassagerDevice =
                NeckMassagerCheckUtil.checkNeckMassager(scanResult) ?: return null

            return NeckMassager(scanResult, device, structScanRecord)
        }

        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): NeckMassager? {
            // Only the "neck_massager" type is accepted. The scan result must still pass the same
            // check as in createDevice, so an advertisement that fails it yields null even when
            // the type matches.
            if ("neck_massager" == deviceType) {
                val device = NeckMassagerCheckUtil.checkNeckMassager(scanResult) ?: return null
                return NeckMassager(scanResult, device, structScanRecord)
            }
            return null
        }
    }

    /**
     * Set once in the constructor and read by startConnect and fetchInternalModel.
     */
    val device: NeckMassagerDevice;

    constructor(
        scanResult: ScanResult,
        device: NeckMassagerDevice,
        structScanRecord: ScanRecord,
    ) : super(scanResult, structScanRecord) {
        this.device = device;
    }

    override fun getDeviceType(): String {
        return "neck_massager";
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // If the filter has no neck massager name list, an empty list is returned instead of null.
        return scanFilterBean.bleName.neckMassager ?: emptyList();
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName.neckMassager ?: emptyList();
    }

    override fun startConnect(context: Context) {
        // The manager receives this wrapper before the service manager starts connecting the
        // wrapped model, and this order is kept here.
        NeckMassagerManager.onConnect(this);
        NeckMassagerBleServiceManager.getInstance(context)
            .startConnect(context, this.device);
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val scanDevice = super.buildScanDeviceBean(deviceInfo)
        scanDevice.deviceType = "neck_massager";
        return scanDevice
    }

    override fun fetchInternalModel(): String {
        return device.internalModel
    }

}
