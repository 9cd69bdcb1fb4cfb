package com.torravel.foreign.base.utils

import com.torravel.foreign.base.config.AppConfig

/** The kinds of device this build of the app sets up ("scale", "bathroom", "wrist"). */
object DeviceTypeUtils {

    /**
     * Read from AppConfig on each call; nothing is kept here.
     */
    @JvmStatic
    fun getDeviceTypes(): List<String> = AppConfig.getSupportDeviceTypes()
}
