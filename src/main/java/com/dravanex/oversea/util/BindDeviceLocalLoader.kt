package com.dravanex.oversea.util

import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean

/** syncBindDevice: 从本地DB加载待同步的绑定设备列表。 */
internal val BindDeviceLocalLoader: (String) -> ArrayList<BindDeviceBean>? = { _ ->
    BindDeviceRepositoryImpl.listLocalBindDevice()
}
