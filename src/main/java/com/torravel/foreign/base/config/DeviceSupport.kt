package com.torravel.foreign.base.config

/** Which height devices this build offers in the device choice. */
object DeviceSupport {
    @JvmStatic
    fun supportsHeightDevice(): Boolean = true

    @JvmStatic
    fun supportsHeightScale(): Boolean = true
}
