package shared.app.common.ble.usecase

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.torravel.foreign.measure.model.TorraVelDeviceModel

/**
 * The double-mode scale tips' device use case: a device bound to the account, by MAC, from the app's
 * bound-device table (devices are bound to the account and shared by its users).
 */
class BleCase {

    /** The bound device of MAC [mac] as user [userId] sees it; null when the account has not bound it. */
    fun getDeviceByMac(mac: String, userId: Long): TorraVelDeviceModel? {
        val bean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac) ?: return null
        return TorraVelDeviceModel().apply {
            this.mac = bean.mac
            scaleName = bean.scaleName
            internalModel = bean.internalModel
            hasBind = 1
            bindUserId = userId
        }
    }
}
