/*
 * Represents a device handled by TapeBleService. The companion factory creates a Ruler either from
 * a scanned local name or from a known device type string. The instance then gives the base class
 * its filter names, type label and internal model. On connect it starts the tape service for the
 * main user.
 */
package com.dravanex.oversea.device.ruler

import android.content.Context
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.tape.ble.TapeBleService
import com.dravanex.tape.model.TapeUser

class Ruler(scanResult: ScanResult, structScanRecord: ScanRecord) :
    BleDevice(scanResult, structScanRecord) {

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        // A missing bleName section or a missing ruler list both yield an empty list, never null.
        return scanFilterBean.bleName?.ruler ?: emptyList()
    }

    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        return super.buildScanDeviceBean(deviceInfo).also {
            it.deviceType = "ruler"
        }
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName?.ruler ?: emptyList()
    }

    /**
     * This is a fixed value, and startConnect passes the same literal to TapeUser, so change both
     * together.
     */
    override fun fetchInternalModel(): String {
        return "0001"
    }

    override fun getDeviceType(): String {
        return "ruler"
    }

    override fun startConnect(context: Context) {
        // Does nothing when there is no main user.
        UserRepositoryImpl.getMainUser()?.let {
            val tapeUser = TapeUser()
            tapeUser.userId = it.userId
            tapeUser.mac = scanResult.mac
            tapeUser.setInternalModel("0001")
            tapeUser.setBluetoothName(scanResult.localName)
            TapeBleService.start(context, tapeUser)
        }
    }

    companion object : Factory<Ruler>() {

        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): Ruler? {
            // Only the exact string "ruler", the same value getDeviceType returns, yields a
            // device; any other type gives null.
            return if (deviceType == "ruler") {
                Ruler(scanResult, structScanRecord)
            } else {
                null
            }
        }

        override fun forScan(scanResult: ScanResult, structScanRecord: ScanRecord): Ruler? {
            // A null local name becomes empty, which fails the blank check and yields null.
            val localName = scanResult.localName ?: ""
            // Accepts any non-blank name that contains "QN-Tape", including names with a
            // suffix after it.
            return if (!localName.isBlank() && localName.contains("QN-Tape")) {
                Ruler(scanResult, structScanRecord)
            } else {
                null
            }
        }

    }
}
