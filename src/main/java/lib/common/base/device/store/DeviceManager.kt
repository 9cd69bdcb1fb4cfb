package lib.common.base.device.store

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.scale.constant.BleConst

/**
 * The account's bound devices (the app's bound-device table) as the baby screens ask about them:
 * any device bound, and a bound device that weighs (a scale: every bound device but a wristband,
 * the devices advertising the band's name, as TF's DeviceStore tells them apart).
 */
object DeviceManager {

    fun hasBoundDevice(): Boolean = BindDeviceRepositoryImpl.listBindDevice().isNotEmpty()

    /**
     * A device without a name counts as a scale. Only names starting with the band's name are left
     * out.
     */
    fun isBabyMeasureAvailable(): Boolean =
        BindDeviceRepositoryImpl.listBindDevice().any { it.scaleName?.startsWith(BleConst.DEFAULT_BLE_WRIST_NAME) != true }
}
