/*
 * Singleton manager whose hasFunction delegates to the inherited containsFunctionModule check for
 * "FascialGunModule".
 */
package com.dravanex.oversea.provider.manager

import com.dravanex.oversea.provider.manager.base.OverseaProviderManager

/**
 * 筋膜枪的IProvider管理类
 */
object FascialGunProviderManager : OverseaProviderManager() {

    override fun hasFunction(): Boolean {
        return containsFunctionModule("FascialGunModule")
    }

}
