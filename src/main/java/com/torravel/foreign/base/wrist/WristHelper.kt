package com.torravel.foreign.base.wrist

import com.torravel.foreign.base.device.DeviceStore

/** Whether a wristband is bound (so its notification services are started with the app). */
object WristHelper {

    @JvmStatic
    fun hasBoundWrist(): Boolean = DeviceStore.instance.getCurWristDevice() != null
}
