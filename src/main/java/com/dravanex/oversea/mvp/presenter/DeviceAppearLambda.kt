/*
 * Stateless converter for a scanned device. An invalid device-info record yields an empty bean
 * instead of null; otherwise the BLE device builds the bean.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.user.bean.DeviceInfoBean

internal object DeviceAppearLambda: (Pair<DeviceInfoBean, BleDevice>) -> H5ScanDeviceTypeBean? {
    override fun invoke(pair: Pair<DeviceInfoBean, BleDevice>): H5ScanDeviceTypeBean? {
        return if (!pair.first.isValid()) H5ScanDeviceTypeBean() else pair.second.buildScanDeviceBean(pair.first)
    }
}
