/*
 * Tracks a device's status, type and MAC in an object that Gson maps to JSON. Each setter writes
 * one fixed status string, and setStatusByInt turns numeric state codes into calls to those
 * setters. Until a setter runs, the status stays empty and isValid reports false.
 */
package com.dravanex.oversea.jsbridge.bean

import com.google.gson.annotations.SerializedName

class H5DeviceStatusBean {

    @SerializedName("device_status")
    var deviceStatus = ""

    @SerializedName("device_type")
    var deviceType: String = ""

    @SerializedName("mac")
    var mac: String = ""

    /**
     * Any non-empty status counts as valid, so a fresh instance is invalid.
     */
    fun isValid() = deviceStatus.isNotEmpty()

    /**
     * Each setter overwrites deviceStatus, so only the most recent call is kept.
     */
    fun setDisconnect() {
        deviceStatus = "disconnect"
    }

    fun setMeasureFail() {
        deviceStatus = "measure_fail"
    }

    fun setActionable() {
        deviceStatus = "actionable"
    }

    fun setMeasureWeight() {
        deviceStatus = "measure_weight"
    }

    fun setMeasureBodyFat() {
        deviceStatus = "measure_bodyfat"
    }

    fun setMeasureHeight() {
        deviceStatus = "measure_height"
    }

    fun setConnected() {
        deviceStatus = "connected"
    }

    fun setConnecting() {
        deviceStatus = "connecting"
    }

    fun setScanTimeOut() {
        deviceStatus = "scan_time_out"
    }

    // Maps the numeric device state codes to status strings; unknown codes leave the status unchanged.
    fun setStatusByInt(state: Int) {
        // Example: code 7 calls setMeasureBodyFat, which gives "measure_bodyfat". Codes 3, 4, 5, 8
        // and 9 fall through to the else branch.
        when (state) {
            0 -> {
                setDisconnect()
            }
            1 -> {
                setConnected()
            }
            2 -> {
                setConnecting()
            }
            6 -> {
                setMeasureWeight()
            }
            7 -> {
                setMeasureBodyFat()
            }
            10 -> {
                setMeasureHeight()
            }
            11 -> {
                setMeasureFail()
            }
            else -> {
            }
        }
    }

    override fun toString(): String {
        return "H5DeviceStatusBean(deviceStatus='$deviceStatus', deviceType='$deviceType', mac='$mac', isValid=${isValid()})"
    }
}
