package appbase.core.common.util.service.device

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean

/** The devices bound to this app (the app's bound-device table), as TF's start-up reads them. */
class DeviceManager {

    /**
     * Reads the table at every call, with no user id, unlike DeviceList, which reads by the login
     * id.
     */
    fun getDevices(): List<BindDeviceBean> = BindDeviceRepositoryImpl.listBindDevice()
}
