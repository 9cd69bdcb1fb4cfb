/*
 * Turns BLE device lifecycle callbacks into in-process broadcasts keyed by the device MAC. It also
 * runs the setup that follows once a device allows interaction. Each default callback writes a log
 * line, builds an Intent and sends it through LocalBroadcastManager on the application instance.
 * onDeviceAllowInteract announces readiness, then, outside OTA, pushes the stored units, reports
 * versions, applies configuration and handles the user, in that order. Implementers supply the
 * device-specific steps: writing units, fetching versions, configuration and user handling.
 */
package com.dravanex.oversea.device.struct

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.ota.flow.OTAFactory
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener
import com.dravanex.struct.blecenter.base.BaseDevice
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.constant.WeightUnit
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.sellelor.model.SelleLorDevice

/**
 * The defaults here cover connection events. The abstract members are the per-device hooks that
 * setUnit, sendScaleAndBleVer and onDeviceAllowInteract call into.
 */
interface OverseaDeviceStatusListener<T : BaseDevice> : DeviceStatusListener<T> {
    /**
     * A failed connection uses its own timeout action and carries no connection-state extra,
     * unlike onConnected and onDisconnected.
     */
    override fun onConnectFail(device: T) {
        LogInterceptor.logAndWriteBle("${device.libDeviceType} 连接失败")

        val intent =
            Intent("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
    }

    override fun onConnected(device: T) {
        LogInterceptor.logAndWriteBle("${device.libDeviceType} 连接成功")

        // Shares its action with onDisconnected and StructBroadcastUtils.changeMeasureState, so
        // receivers tell them apart by the state extra: 1 here, 0 on disconnect.
        val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        intent.putExtra(
            "com.dravanex.ble.EXTRA_CONNECTION_STATE",
            1
        )
        LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
    }

    override fun onDisconnected(device: T) {
        LogInterceptor.logAndWriteBle("${device.libDeviceType} 连接断开")

        val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        intent.putExtra(
            "com.dravanex.ble.EXTRA_CONNECTION_STATE",
            0
        )
        LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
    }

    override fun onDeviceAllowInteract(libResponse: LibResponse?, device: T) {
        LogInterceptor.logAndWriteBle("${device.libDeviceType} 可交互")
        // The ready broadcast is sent before the OTA check, so it goes out even while an OTA is
        // running.
        val intent = Intent("com.dravanex.ble.DEVICE_READY")
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
        LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)

        if (!OTAFactory.isInOTAProcessor()) {
            // setUnit runs before setDeviceConfig and visitOrRegisterUser, so the device gets the
            // stored units before any configuration or user step.
            setUnit(device)
            sendScaleAndBleVer(device)
            //只有在不是OTA的时候，才设置设备参数和查询注册用户
            setDeviceConfig(device)
            visitOrRegisterUser(device)
        }
    }

    fun sendScaleAndBleVer(device: T) {
        // The first pair element is the scale version and the second the BLE version; the
        // broadcast is sent only for SelleLorDevice.
        val pair = fetchScaleVersion(device)
        (device as? SelleLorDevice)?.run {
            val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO")
            intent.run {
                putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.mac)
                putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", pair.first)
                putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", pair.second)
            }
            LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
        }
    }

    fun visitOrRegisterUser(device: T)

    fun setDeviceConfig(device: T)

    /**
     * Maps the stored codes to library units. For example, weightUnit 3 gives ST_LB, a missing key
     * falls back to 2 and gives LB, and any code outside 1..4 gives KG.
     */
    fun setUnit(device: T) {
        val weightUnit = StorageRepositoryImpl.getIntValue("weightUnit", 2)
        val scaleUnit: WeightUnit
        scaleUnit = when (weightUnit) {
            1 -> WeightUnit.KG
            2 -> WeightUnit.LB
            3 -> WeightUnit.ST_LB
            4 -> WeightUnit.ST
            else -> WeightUnit.KG
        }

        // String?.equals is null-safe, so a null value fails both tests and ends as CM. With no
        // saved value, the default "1" gives FT_IN.
        val heightUnit: String? = StorageRepositoryImpl.getStringValue("heightUnit", "1")
        val lengthUnit = if (heightUnit.equals("0")) {
            LengthUnit.CM
        } else if (heightUnit.equals("1")) {
            LengthUnit.FT_IN
        } else {
            LengthUnit.CM
        }

        LogInterceptor.logAndWriteBle("scale 重量单位：" + scaleUnit.name + "  长度单位：" + lengthUnit.name)
        setDeviceUnit(scaleUnit, lengthUnit, device)
    }

    /**
     * Receives units that are already mapped. Within this interface it is called only from
     * setUnit.
     */
    fun setDeviceUnit(scaleUnit: WeightUnit, lengthUnit: LengthUnit, device: T)


    fun fetchScaleVersion(device: T): Pair<Int, Int>
}
