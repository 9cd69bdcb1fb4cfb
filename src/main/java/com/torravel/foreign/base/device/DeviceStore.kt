package com.torravel.foreign.base.device

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.scale.constant.BleConst
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.wrist.model.WristDevice
import com.torravel.foreign.measure.model.DeviceInfoModel
import com.torravel.foreign.measure.model.TorraVelDeviceModel
import io.reactivex.Observable
import java.util.Date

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

    /**
     * The bound devices as TF's device models (each with its maker's information); [local]: as
     * kept here, else after the bound-device sync with the cloud.
     */
    fun loadDevices(local: Boolean): Observable<List<TorraVelDeviceModel>> {
        // fromCallable defers the table read to subscription, so each subscriber reads the table
        // afresh.
        val read = Observable.fromCallable { BindDeviceRepositoryImpl.listBindDevice().map(::toDeviceModel) }
        // The cloud path waits for the sync's callback and then reads the table whatever the sync
        // reported. The emitted Boolean is ignored, and since exactly one value is emitted, the
        // read runs once.
        return if (local) read else Observable.create<Boolean> { emitter ->
            SyncUtils.syncBindDevice { emitter.onNext(it); emitter.onComplete() }
        }.flatMap { read }
    }

    /** Forgets every bound device (the account was deleted). */
    fun clear() = BindDeviceRepositoryImpl.deleteAll()

    /**
     * A null name is never a wristband, and matching is by name prefix only.
     */
    private fun isWrist(bean: BindDeviceBean) = bean.scaleName?.startsWith(BleConst.DEFAULT_BLE_WRIST_NAME) == true

    private fun toWristDevice(bean: BindDeviceBean) = WristDevice().apply {
        mac = bean.mac
        bleName = bean.scaleName
        internalModel = bean.internalModel
    }

    private fun toDeviceModel(bean: BindDeviceBean) = TorraVelDeviceModel().apply {
        mac = bean.mac
        scaleName = bean.scaleName
        internalModel = bean.internalModel
        // createAt is taken as seconds; times 1000 gives Date's milliseconds, e.g. 1500 becomes 1
        // 500 000.
        bindTime = Date(bean.createAt * 1000)
        // Every listed device comes from the bound table, so each one is marked bound.
        hasBind = 1
        deviceInfo = DeviceInfoModel().apply {
            internalModel = bean.internalModel
            scaleName = bean.scaleName
            logo = bean.device_logo
            company = bean.companyName
            // A null brandName leaves bandName at the model's default rather than clearing it.
            bean.brandName?.let { bandName = it }
        }
    }

    companion object {
        @JvmField
        val instance = DeviceStore()
    }
}
