package com.dravanex.oversea.ota.flow

/**
 * What an OTA processor reports to the OTA screen's presenter.
 */
interface OTAStepListener {
    fun onOtaStart()

    /**
     * isSingle marks both steps as halves of one write on a single-step device.
     */
    fun onOtaProgress(progress: Int, otaStep: OTAStep, isSingle: Boolean)

    fun onOtaUpgrade()

    fun onOtaSuccess(mac: String)

    fun onOtaFail(errorCode: Int)
}
