/*
 * Looks up the bound-device record for a scale MAC and returns its display name, battery value and
 * battery status as a Triple, using the device library's model name when the user set no name.
 */
package com.dravanex.oversea.constant

import android.text.TextUtils
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl

/**
 * 电量常量
 */
object BatteryConst {
    // 更换电池
    const val BATTERY_TYPE_REPLACE = 1
    // 电量低
    const val BATTERY_TYPE_LOW = 2
    // 电量正常
    const val BATTERY_TYPE_NORMAL = 3

    /**
     * 获取电池信息
     * @param mac 秤mac地址
     * @return Triple<String,Int,Int> ，分别为 用户自定义名称/公有名称（如果没有取设备库名称） + 电池电量值（未绑定为-1）+电池电量状态（1替换电池，2电量低，3电量足，未绑定为0）
     */
    fun fetchBatteryInfo(mac: String): Triple<String, Int, Int> {
        val bindDeviceBean = BindDeviceRepositoryImpl.fetchBindDeviceBean(mac)
        var name = ""
        // -1 for the value and 0 for the status stand for no bound record. For example, a MAC with
        // no binding returns ("", -1, 0).
        var value = -1
        var level = 0
        bindDeviceBean?.run {
            // A null deviceName becomes an empty string, so the fallback below can test for
            // emptiness.
            name = deviceName.let {
                if (!it.isNullOrEmpty()) {
                    it
                } else {
                    ""
                }
            }
            value = batteryValue
            level = batteryType
            val info = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(scaleName, internalModel)
            if (null != info && TextUtils.isEmpty(name)) {
                name = info.model
            }
        }

        return Triple(name, value, level)
    }


}
