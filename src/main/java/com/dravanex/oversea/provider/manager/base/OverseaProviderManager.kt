/*
 * Base for managers that answer whether a feature is enabled by checking names against the
 * function module list in ManifestConfig; subclasses implement hasFunction and can pass a
 * companion name constant to containsFunctionModule.
 */
package com.dravanex.oversea.provider.manager.base

import com.dravanex.oversea.manifest.ManifestConfig

abstract class OverseaProviderManager protected constructor(){

    // True when the manifest lists the given function module
    protected fun containsFunctionModule(function: String): Boolean {
        // Matching is exact, case-sensitive string equality, and an empty list yields false.
        return null != ManifestConfig.functionModules.find{
            function == it
        }
    }

    abstract fun hasFunction(): Boolean

    /**
     * Names must match manifest entries character for character.
     */
    companion object {
        const val FUNCTION_ROPEMODULE = "RopeModule"
        const val FUNCTION_MULTIDEVICES = "MultiDevices"
        const val FUNCTION_SPHYGMOMANOMETERMODULE = "SphygmomanometerModule"
        const val FUNCTION_FASCIALGUNMODULE = "FascialGunModule"
        const val FUNCTION_KITCHENSCALEMODULE = "KitchenScaleModule"
        const val FUNCTION_HEART_OXYGEN_MODULE = "HeartOxygenModule"
        const val TAG = "OverseaProviderManager"
    }
}
