/*
 * Translates bound-scale records between the greenDAO BindDevice row and the BindDeviceBean used
 * by the UI. Reading a row turns nullable columns into defaults, decodes the scale settings JSON
 * and adds OTA data from DeviceOTARepository, so toUiObject is more than a plain copy. toDbObject
 * writes the stored fields back and encodes the settings as JSON. The OTA fields are not written,
 * and each read looks them up again.
 */
package com.dravanex.oversea.repository.mapper

import android.text.TextUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.greendao.table.BindDevice
import com.dravanex.oversea.repository.DeviceOTARepository
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.ScaleSetting

object BindDeviceMapper {
    fun toUiObject(source: BindDevice): BindDeviceBean {
        val bean = BindDeviceBean()
        bean.userId = source.userId
        bean.mac = source.mac
        bean.scaleName = source.scaleName
        bean.internalModel = source.internalModel
        bean.createAt = source.createAt.toLong()
        bean.wifiName = source.wifiName

        bean.functureType = source.functureType.toInt()
        bean.isUpload = source.isUpload.toInt()
        bean.deviceName = source.deviceName
        // Missing columns become 0, or -1 for bloodStandard and an empty string for sn, so the
        // bean never gets null for these fields.
        bean.switchStates = source.switchStates ?: 0
        bean.standbyTime = source.standbyTime ?: 0
        bean.standbyTimeType = source.standbyTimeType ?: 0
        bean.bloodStandard = source.bloodStandard ?: -1
        bean.sn = source.sn ?: ""
        // 解析失败时使用默认设置
        bean.scaleSetting = source.scaleSetting?.let {
            // A null column stays null. Only a present string that fails to parse, or does not
            // yield a ScaleSetting, falls back to a default ScaleSetting.
            val fromJson = runCatching { JsonUtils.jsonToBean(it, ScaleSetting::class.java) as ScaleSetting }
            fromJson.getOrDefault(ScaleSetting())
        }
        bean.unWriteModelFlag = source.unWriteModelFlag
        bean.batteryValue = source.batteryValue
        bean.batteryType = source.batteryType
        bean.batteryUpdateTime = source.batteryUpdateTime
        bean.hwBleVersion = source.hwBleVersion
        bean.firmwareVersion = source.firmwareVersion
        bean.deviceBindType = source.deviceBindType
        bean.useEightV2Flag = source.useEightV2Flag

        // With no recorded update time (0 or negative), the stored battery value is replaced by
        // -1; for example, batteryUpdateTime 0 with batteryValue 80 gives batteryValue -1.
        if (bean.batteryUpdateTime <= 0) {
            bean.batteryValue = -1
        }
        // 获取前面获取到的 OTA 信息
        val otaInfo = DeviceOTARepository.fetchOTAInfo(bean.mac)
        // OTA values are copied only when the OTA record has a non-empty local path and the scale
        // reports a hardware BLE version above 0. Otherwise the three OTA fields keep the bean's
        // defaults.
        if (otaInfo != null && !TextUtils.isEmpty(otaInfo.localPath)) {
            if (bean.hwBleVersion > 0) {
                bean.latestOtaFirmwareVersion = otaInfo.latestFirmwareVersion.toInt()
                bean.forceUpgradeFlag = otaInfo.forceUpgradeFlag ?: 0
                bean.popupDisplayGap = otaInfo.popupDisplayGap ?: 0
            }
        }
        return bean
    }

    fun toDbObject(source: BindDeviceBean): BindDevice {
        val bind = BindDevice()
        bind.userId = source.userId
        bind.mac = source.mac
        bind.scaleName = source.scaleName
        bind.internalModel = source.internalModel
        bind.createAt = source.createAt
        bind.wifiName = source.wifiName

        bind.functureType = source.functureType
        bind.isUpload = source.isUpload
        bind.deviceName = source.deviceName
        bind.switchStates = source.switchStates
        bind.standbyTime = source.standbyTime
        bind.standbyTimeType = source.standbyTimeType
        bind.bloodStandard = source.bloodStandard ?: -1
        bind.sn = source.sn ?: ""
        bind.scaleSetting = source.scaleSetting?.let { JsonUtils.toJson(it) }
        bind.unWriteModelFlag = source.unWriteModelFlag
        bind.batteryValue = source.batteryValue
        bind.batteryType = source.batteryType
        bind.batteryUpdateTime = source.batteryUpdateTime
        bind.hwBleVersion = source.hwBleVersion
        bind.firmwareVersion = source.firmwareVersion
        bind.deviceBindType = source.deviceBindType
        bind.useEightV2Flag = source.useEightV2Flag
        return bind
    }

    /**
     * Maps in input order, and an empty list gives an empty ArrayList. Each element runs its own
     * OTA lookup through toUiObject.
     */
    fun toBindDeviceBeanList(deviceList: List<BindDevice>): ArrayList<BindDeviceBean> {
        val list = arrayListOf<BindDeviceBean>()
        deviceList.forEach {
            list.add(toUiObject(it))
        }
        return list
    }
}
