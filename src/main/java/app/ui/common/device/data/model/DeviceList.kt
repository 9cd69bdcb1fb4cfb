package app.ui.common.device.data.model

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.torravel.foreign.user.model.UserManager

/** The signed-in account's bound devices, as the app's bound-device table holds them. */
class DeviceList {

    /** Reads the devices again (after a bind on another screen) and gives them. */
    fun load(): List<BindDeviceBean> = BindDeviceRepositoryImpl.listBindDevice(UserManager.INSTANCE.getLoginId())
}
