/*
 * Handles a connect timeout the same way as a connect error: the manager is told about the
 * disconnect, and then a disconnected status bean is built and recorded on the presenter.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.mvp.manager.NeckMassagerManager

/**
 * 蓝牙连接超时，传递给jsbridge的Lambda
 * @param mac String
 */
internal class BleConnectOutTimeLambda (
    private val mac: String,
    private val presenter: MeasurePresenterImpl
) : (String) -> H5DeviceStatusBean {
    override fun invoke(it: String): H5DeviceStatusBean {
        NeckMassagerManager.onDisconnect()
        return H5DeviceStatusBean().apply {
            // This is qualified because inside apply the bean's mac would shadow the field.
            this.mac = this@BleConnectOutTimeLambda.mac
            setDisconnect()
        }.also { presenter.initDeviceStatusType(mac, it) }
    }
}
