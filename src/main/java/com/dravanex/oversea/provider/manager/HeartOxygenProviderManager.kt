/*
 * Singleton manager whose hasFunction delegates to the inherited containsFunctionModule check for
 * "HeartOxygenModule".
 */
package com.dravanex.oversea.provider.manager

import com.dravanex.oversea.provider.manager.base.OverseaProviderManager

/**
 * 心率、血氧的IProvider管理类
 */
object HeartOxygenProviderManager : OverseaProviderManager() {

    override fun hasFunction(): Boolean {
        return containsFunctionModule("HeartOxygenModule")
    }

}
