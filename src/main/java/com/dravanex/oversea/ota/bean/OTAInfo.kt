package com.dravanex.oversea.ota.bean

import com.google.gson.annotations.SerializedName

/**
 * The firmware check's answer: one entry per bound device that has an upgrade (stored in the
 * DeviceOTAInfo table by DeviceOTARepository).
 */
class OTAInfo {
    /**
     * Empty when the key is missing, but an explicit JSON null is still set here by Gson despite
     * the non-null type.
     */
    @SerializedName("bluetooth_upgrade_list")
    var bluetoothUpgradeList: List<Upgrade> = emptyList()

    /**
     * Keys missing from the answer keep these defaults, e.g. latestFirmwareVersion stays 0.
     */
    class Upgrade {
        @SerializedName("mac")
        var mac: String = ""
        @SerializedName("internal_model")
        var internalModel: String? = null
        @SerializedName("hardware_model")
        var hardwareModel: Int? = null
        @SerializedName("upgrade_url")
        var upgradeUrl: String? = null
        @SerializedName("latest_firmware_version")
        var latestFirmwareVersion: Int = 0
        @SerializedName("file_check_code")
        var fileCheckCode: String? = null
        @SerializedName("force_upgrade_flag")
        var forceUpgradeFlag: Int? = null
        @SerializedName("popup_display_gap")
        var popupDisplayGap: Int? = null
    }
}
