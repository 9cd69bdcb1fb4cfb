package app.scale.core.common.store

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean

/** The devices bound on this device (the app's bound-device table); null clears them (the account is gone). */
object DeviceCache {
    @JvmStatic
    fun setDeviceList(devices: List<BindDeviceBean>?) {
        // The table is always cleared first, so it ends holding exactly the given list. A null or
        // empty list leaves it empty.
        BindDeviceRepositoryImpl.deleteAll()
        devices?.forEach { BindDeviceRepositoryImpl.saveBindDevice(it) }
    }
}
