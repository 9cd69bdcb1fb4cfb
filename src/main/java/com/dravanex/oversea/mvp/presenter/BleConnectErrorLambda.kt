/*
 * Turns a Bluetooth connect error into a disconnected status for the JS bridge. It resets the
 * massager manager first, then records the status on the presenter.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.mvp.manager.NeckMassagerManager

/**
 * 蓝牙连接出错，传递给jsbridge的Lambda
 * @param mac String
 */
internal class BleConnectErrorLambda(
    private val mac: String,
    private val presenter: MeasurePresenterImpl
) : (String) -> H5DeviceStatusBean {
    override fun invoke(it: String): H5DeviceStatusBean {
        NeckMassagerManager.onDisconnect()
        return H5DeviceStatusBean().apply {
            // This is qualified because the bean's own mac property would otherwise shadow the
            // constructor field.
            this.mac = this@BleConnectErrorLambda.mac
            setDisconnect()
        }.also { presenter.initDeviceStatusType(mac, it) }
    }
}
