package com.dravanex.oversea.ota.flow

import android.content.Context
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.ota.flow.impl.SelleLorOTA
import com.dravanex.oversea.ota.flow.impl.WaistMassagerOTA
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.qnble.scanner.ScanResult

/**
 * Picks the OTA processor for the bound device being upgraded and forwards the OTA screen's calls
 * to it; also tells the BLE callbacks whether an upgrade screen is open.
 */
object OTAFactory {

    private var processor: OTAProcessor? = null

    /** 1 while the OTA screen is open, 0 otherwise. */
    private var processorState = 0

    /**
     * Returns the connect-view type ("scale" for the VA scale, "waist_massager"), or null when the
     * device is not bound or no flow supports it.
     */
    fun initOTAProcessor(mac: String, otaStepListener: OTAStepListener): String? {
        // Cleared first, so an unbound or unknown device leaves no processor from an earlier call
        // and every forward below does nothing.
        processor = null
        val bindDevice = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac) ?: return null
        val deviceInfo = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
            bindDevice.scaleName, bindDevice.internalModel
        ) ?: return null
        // Order matters: the first candidate whose isSupport is true wins; candidates after it are
        // never initialised.
        processor = listOf(SelleLorOTA(), WaistMassagerOTA()).firstOrNull {
            it.initDeviceInfo(bindDevice, deviceInfo, otaStepListener)
            it.isSupport()
        }
        LogInterceptor.logAndWriteOTA("OTAFactory", "processor:${processor?.TAG} mac:$mac")
        return when (processor) {
            is SelleLorOTA -> "scale"
            is WaistMassagerOTA -> "waist_massager"
            else -> null
        }
    }

    fun startConnect(context: Context, scanResult: ScanResult, latestOtaFirmwareVersion: Int) {
        processor?.startConnect(context, scanResult, latestOtaFirmwareVersion)
    }

    /**
     * 0 when there is no processor.
     */
    fun getConnectBg(): Int = processor?.connectBg ?: 0

    fun startOTA(context: Context) {
        processor?.startOTA(context)
    }

    /**
     * false when there is no processor, as in isNeedCountDown.
     */
    fun isSingle(): Boolean = processor?.isSingle() ?: false

    fun isNeedCountDown(): Boolean = processor?.isNeedCountDown() ?: false

    fun stopConnect(context: Context) {
        processor?.stopConnect(context)
    }

    fun stopConnectSpecial(context: Context) {
        processor?.stopConnectSpecial(context)
    }

    fun onBleStateChanged(isOpen: Boolean) {
        processor?.onBleStateChanged(isOpen)
    }

    fun updateOTAProcessorState(state: Int) {
        processorState = state
    }

    /**
     * Only exactly 1 counts as open; any other value passed to updateOTAProcessorState reads as
     * closed.
     */
    fun isInOTAProcessor(): Boolean = processorState == 1
}
