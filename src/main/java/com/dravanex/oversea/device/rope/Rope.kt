/*
 * Wraps a jump rope as a BleDevice without any separate device model. Its identity comes from the
 * JS rope provider, which decodes an internal model from the scan result. The scan path accepts a
 * result only when a provider exists, it decodes a non-empty model and
 * RopeProviderManager.hasFunction() is true. The connect path accepts any result once the type is
 * "jump_rope". startConnect does nothing, and fetchInternalModel asks the provider again on each
 * call.
 */
package com.dravanex.oversea.device.rope

import android.content.Context
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

class Rope : BleDevice {

    companion object : Factory<Rope>() {
        override fun forScan(scanResult: ScanResult, structScanRecord: ScanRecord): Rope? {

            // If no provider is returned, deviceTypeName stays null and the scan is rejected
            // below.
            val jsJumpRopeCtrl = RopeProviderManager.fetchJsRopeDeviceProvider();

            val deviceTypeName = jsJumpRopeCtrl?.decodeInternalModel(scanResult)

            // The result is rejected when the decoded model is null, when it is empty, or when
            // hasFunction() is false.
            if (deviceTypeName.isNullOrEmpty() || !RopeProviderManager.hasFunction()) {
                return null;
            }
            return Rope(
                scanResult = scanResult,
                structScanRecord = structScanRecord
            )
        }

        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord,
        ): Rope? {
            // No decoding happens on this path, and only the type string is checked.
            if ("jump_rope" == deviceType) {
                return Rope(
                    scanResult = scanResult,
                    structScanRecord = structScanRecord
                )
            }
            return null;
        }
    }


    constructor(
        scanResult: ScanResult,
        structScanRecord: ScanRecord,
    ) : super(scanResult, structScanRecord) {
    }

    override fun getDeviceType(): String {
        return "jump_rope"
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // bleName may be null here, and in that case the result falls back to an empty list.
        return scanFilterBean.bleName?.jumpRope ?: emptyList();
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName?.jumpRope ?: emptyList();
    }

    override fun startConnect(context: Context) {

    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val scanDevice = super.buildScanDeviceBean(deviceInfo)
        scanDevice.deviceType = "jump_rope"
        return scanDevice
    }

    override fun fetchInternalModel(): String {
        val jsJumpRopeCtrl = RopeProviderManager.fetchJsRopeDeviceProvider();
        // If there is no provider, or the provider decodes no model, the internal model is the
        // empty string.
        if (jsJumpRopeCtrl != null) {
            val internalModel = jsJumpRopeCtrl.decodeInternalModel(scanResult);
            if (internalModel != null) return internalModel;
        }
        return "";
    }

}
