/*
 * Applies a connection-state event to the presenter's flags and the massager manager. It then
 * returns a status bean built from the raw state code and records that bean on the presenter.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.oversea.eventbus.model.BusBleConnectionStateBean
import com.dravanex.oversea.jsbridge.bean.H5DeviceStatusBean
import com.dravanex.oversea.mvp.manager.NeckMassagerManager

/**
 * 蓝牙连接状态改变，传递给jsbridge的lambda
 * @param bean BusBleConnectionStateBean
 */
internal class BleConnectionStateLambda(
    private val bean: BusBleConnectionStateBean,
    private val presenter: MeasurePresenterImpl
) : (String) -> H5DeviceStatusBean {
    override fun invoke(it: String): H5DeviceStatusBean {
        val mac = bean.mac
        val connectionState = bean.connectionState
        // States -1, 0 and 3 clear all three presenter flags and mark the mac disconnected. State
        // 1 makes the mac the current device and marks it connected. Any other code changes
        // nothing here but still produces a status bean.
        when (connectionState) {
            -1,
            0,
            3 -> {
                presenter.startConnectForSearchWifi = false
                presenter.isConnected = false
                presenter.isInConnecting = false
                NeckMassagerManager.setDisconnect(mac)
            }

            // The connect branch leaves isInConnecting untouched; only the disconnect branch
            // clears it.
            1 -> {
                presenter.curDevice = mac
                presenter.startConnectForSearchWifi = false
                presenter.isConnected = true
                NeckMassagerManager.setConnected(mac)
            }
        }
        return H5DeviceStatusBean().apply {
            this.mac = mac
            setStatusByInt(connectionState)
        }.also {
            presenter.initDeviceStatusType(mac, it)
        }
    }
}
