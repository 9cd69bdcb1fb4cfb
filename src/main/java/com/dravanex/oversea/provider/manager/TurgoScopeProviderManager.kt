/*
 * Singleton manager whose hasFunction delegates to the inherited containsFunctionModule check for
 * "SphygmomanometerModule".
 */
package com.dravanex.oversea.provider.manager

import com.dravanex.oversea.provider.manager.base.OverseaProviderManager

/**
 * 蓝牙血压计相关的IProvider管理类
 */
object TurgoScopeProviderManager : OverseaProviderManager() {

    override fun hasFunction(): Boolean {
        return containsFunctionModule("SphygmomanometerModule")
    }


}
