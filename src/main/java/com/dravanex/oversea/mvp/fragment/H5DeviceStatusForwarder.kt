/*
 * Turns a device-status bean into JSON with the fragment's shared Gson, logs it, and pushes the
 * same string to every device-status callback the fragment holds.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.log.LogInterceptor

internal class H5DeviceStatusForwarder(
    private val fragment: HtmlFragment,
) : (H5DeviceStatusBean) -> Unit {
    override fun invoke(bean: H5DeviceStatusBean) {
        // An invalid bean is dropped here, so no callback receives it.
        if (!bean.isValid()) return
        val callbackStr = fragment.mGson.toJson(bean)
        LogInterceptor.logAndWriteBle("fragment 蓝牙连接状态回调给h5: $callbackStr")
        for (onDeviceStatusChangeCallback in fragment.mOnDeviceStatusChangeCallback) {
            onDeviceStatusChangeCallback.apply(callbackStr)
        }
    }
}
