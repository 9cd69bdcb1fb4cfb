package com.torravel.foreign.base.device

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.scale.constant.BleConst
import com.dravanex.wrist.model.WristDevice

/**
 * TF's bound devices (every DeviceStore name TF imports points here), kept in the app's
 * bound-device table: the wristbands among them are the devices advertising the band's name
 * (BleConst.DEFAULT_BLE_WRIST_NAME, "QN-Band...").
 */
class DeviceStore {

    /** The wristbands bound for the user (its server id). */
    fun getWristDevices(userId: Long): List<WristDevice> =
        BindDeviceRepositoryImpl.listBindDevice(userId.toString()).filter(::isWrist).map(::toWristDevice)

    /** The wristband bound last, or null without one. */
    fun getCurWristDevice(): WristDevice? =
        BindDeviceRepositoryImpl.listBindDeviceByBindTimeDesc().firstOrNull(::isWrist)?.let(::toWristDevice)

    /** Forgets every bound device (the account was deleted). */
    fun clear() = BindDeviceRepositoryImpl.deleteAll()

    private fun isWrist(bean: BindDeviceBean) = bean.scaleName?.startsWith(BleConst.DEFAULT_BLE_WRIST_NAME) == true

    private fun toWristDevice(bean: BindDeviceBean) = WristDevice().apply {
        mac = bean.mac
        bleName = bean.scaleName
        internalModel = bean.internalModel
    }

    companion object {
        @JvmField
        val instance = DeviceStore()
    }
}
