/*
 * Recognises a fixed set of scale MAC addresses and, for them, supplies a preset production
 * config, a device name and an internal model. Every lookup is an exact, case-sensitive string
 * match against the same array.
 */
package com.dravanex.oversea.util.fixfac

import com.dravanex.scale.config.ProductionConfig

object FixQNFacUtil {

    const val QN_FAC_INTERNALMODEL = "0181"

    private val deviceMac = arrayOf(
        "FF:03:00:04:E1:4B",
        "FF:03:00:04:B9:72",
        "FF:03:00:05:14:70",
        "FF:03:00:04:B5:76",
        "FF:03:00:04:C5:66",
        "FF:03:00:05:15:EF",
        "FF:03:00:04:B5:77",
        "FF:03:00:04:C5:67",
        "FF:03:00:05:15:EE",
        "FF:03:00:04:C6:64",
        "FF:03:00:04:C5:BD",
        "FF:03:00:04:E1:23",
        "FF:03:00:04:B8:73",
        "FF:03:00:04:B7:CB",
        "FF:03:00:04:B7:4C",
        "FF:03:00:04:B2:79",
        "FF:03:00:04:DE:4C",
        "FF:03:00:04:BE:E9",
        "FF:03:00:04:B9:4D",
        "FF:03:00:04:B9:72",
        "FF:03:00:04:E2:25",
        "FF:F2:00:08:21:9E"
    )


    const val QN_FAC = "QN-FAC"

    /**
     * Matches only when the advertised name equals QN_FAC exactly and the MAC is listed.
     */
    fun isDeviceExist(deviceName: String?, mac: String): Boolean {
        return QN_FAC == deviceName && deviceMac.contains(mac)
    }

    /**
     * A null mac never matches, since the array holds no nulls.
     */
    fun isDeviceExist(mac: String?): Boolean {
        return deviceMac.contains(mac)
    }

    fun toProductionConfig(mac: String?): ProductionConfig {
        val productionConfig = ProductionConfig()
        // An unlisted or null MAC gets a default ProductionConfig with none of these fields set.
        if (deviceMac.contains(mac)) {
            productionConfig.internalModel = QN_FAC_INTERNALMODEL
            productionConfig.minWeight = "0082"
            productionConfig.maxWeight = "00BE"
            productionConfig.overWeight = "4718"
            productionConfig.batteryType = 3
            productionConfig.heartRateFlag = 0
        }
        return productionConfig
    }

    fun getDeviceName(mac: String): String {
        // An unlisted MAC yields an empty string, never null.
        return if (deviceMac.contains(mac)) "QN-Scale" else ""
    }

    fun getInternalModel(mac: String): String {
        return if (deviceMac.contains(mac)) QN_FAC_INTERNALMODEL else ""
    }

}
