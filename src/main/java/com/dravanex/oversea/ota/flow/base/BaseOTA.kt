/*
 * Stores the bound device, its device info and the step listener passed to initDeviceInfo, and
 * exposes them to subclasses through protected getters. It also finds the downloaded firmware file
 * for a subclass's startOTA. initDeviceInfo must run before checkOTAFile, because checkOTAFile
 * reads the stored bind bean with !! and throws while it is still null.
 */
package com.dravanex.oversea.ota.flow.base

import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.ota.flow.OTAProcessor
import com.dravanex.oversea.ota.flow.OTAStepListener
import com.dravanex.oversea.repository.DeviceOTARepository
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.DeviceInfoBean
import java.io.File

abstract class BaseOTA : OTAProcessor {

    private var bindDeviceBean: BindDeviceBean? = null
    private var deviceInfoBean: DeviceInfoBean? = null
    private var otaStepListener: OTAStepListener? = null

    protected fun getBindDeviceBean(): BindDeviceBean? = bindDeviceBean

    protected fun getDeviceInfoBean(): DeviceInfoBean? = deviceInfoBean

    protected fun getOtaStepListener(): OTAStepListener? = otaStepListener

    /**
     * Returns the local firmware file only when the repository has OTA info for this MAC and
     * version and a file exists at its localPath. Otherwise it logs the reason and returns null.
     */
    fun checkOTAFile(latestOtaFirmwareVersion: Int): File? {
        val otaInfo = DeviceOTARepository.fetchOTAInfo(
            bindDeviceBean!!.mac,
            latestOtaFirmwareVersion
        )
        if (otaInfo == null) {
            LogInterceptor.logAndWriteOTA("BaseOTA", "otaInfo is null")
            return null
        }
        val file = File(otaInfo.localPath)
        if (!file.exists()) {
            LogInterceptor.logAndWriteOTA("BaseOTA", "file is not exists")
            return null
        }
        return file
    }

    override fun initDeviceInfo(
        bindDeviceBean: BindDeviceBean,
        deviceInfoBean: DeviceInfoBean,
        otaStepListener: OTAStepListener
    ) {
        this.bindDeviceBean = bindDeviceBean
        this.deviceInfoBean = deviceInfoBean
        this.otaStepListener = otaStepListener
    }

}
