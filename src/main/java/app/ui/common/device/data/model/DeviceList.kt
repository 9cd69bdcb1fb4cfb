package app.ui.common.device.data.model

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean

/** The signed-in account's bound devices, as the app's bound-device table holds them. */
class DeviceList {

    val devices = ArrayList<BindDeviceBean>()

    /** Reads the devices again (after a bind on another screen) and gives them. */
    fun load(): List<BindDeviceBean> {
        devices.clear()
        devices.addAll(BindDeviceRepositoryImpl.listBindDevice(StorageRepositoryImpl.getStringValue("login_userId", "", "")))
        return devices
    }
}
