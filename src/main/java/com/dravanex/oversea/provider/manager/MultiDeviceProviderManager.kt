/*
 * Singleton manager whose hasFunction delegates to the inherited containsFunctionModule check for
 * "MultiDevices".
 */
package com.dravanex.oversea.provider.manager

import com.dravanex.oversea.provider.manager.base.OverseaProviderManager

/**
 * 多设备的IProvider管理类
 */
object MultiDeviceProviderManager : OverseaProviderManager() {

    override fun hasFunction(): Boolean {
        return containsFunctionModule("MultiDevices")
    }

}
