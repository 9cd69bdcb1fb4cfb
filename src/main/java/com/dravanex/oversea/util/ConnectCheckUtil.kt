/*
 * Offers two Bluetooth-related checks over app-wide state. One reads LocalBroadcastManager's
 * private receiver table by reflection to see whether the application's global receiver is still
 * registered, re-registering it and reporting to Firebase and the BLE log when it is not. The
 * other asks the system BluetoothManager which devices hold a connected GATT link and tests a MAC
 * address against them.
 */
package com.dravanex.oversea.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.eventbus.GlobalLocalBroadcastReceiver
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import java.util.HashMap

object ConnectCheckUtil {
    private const val TAG = "ConnectCheckUtil"
    /**
     * Created on first access; each string key maps to a scan result bundled with its parsed
     * record and the matching device.
     */
    val scanResultMap by lazy {
        hashMapOf<String, Triple<ScanResult, ScanRecord, BleDevice>>()
    }
    private val deviceMap = hashMapOf<String, Long>()

    //检查全局广播接收者是否仍在LocalBroadcastManager中注册，未注册则手动注册
    fun checkGlobalBroadcastReceiver() {
        LogInterceptor.logAndWriteBle(TAG, "检查全局广播接收者")
        val baseApplication = BaseApplication.instance
        // Any reflection failure, such as the private field being absent or not a HashMap, lands
        // in onFailure instead of propagating to the caller.
        runCatching {
            val globalLocalBroadcastReceiver = baseApplication.mGlobalLocalBroadcastReceiver


            val instance = LocalBroadcastManager.getInstance(baseApplication)
            val cls: Class<LocalBroadcastManager> =
                instance.javaClass
            val receiversField = cls.getDeclaredField("mReceivers")
            receiversField.isAccessible = true
            val receivers: HashMap<*, *> = receiversField.get(instance) as HashMap<*, *>
            // Holding the map's monitor keeps the lookup and any re-registration as one step
            // against other code that locks the same map.
            synchronized(receivers) {
                if (!receivers.containsKey(globalLocalBroadcastReceiver)) {
                    globalLocalBroadcastReceiver.register(baseApplication)
                    FirebaseManager.recordException("globalBroadcastReceiverNoRegister",Exception("${GlobalLocalBroadcastReceiver::class.java.simpleName} 手动注册, LocalBroadcastManager的Receivers字段的key为空"))
                    LogInterceptor.logAndWriteBle(
                        TAG,
                        "${GlobalLocalBroadcastReceiver::class.java.simpleName} 手动注册, LocalBroadcastManager的Receivers字段的key为空"
                    )
                } else {
                    // A key present with a null value is treated like a missing key: the receiver
                    // is registered again, but the case is reported under its own message.
                    if (receivers[globalLocalBroadcastReceiver] == null) {
                        globalLocalBroadcastReceiver.register(baseApplication)
                        FirebaseManager.recordException("globalBroadcastReceiverNoRegister",Exception("${GlobalLocalBroadcastReceiver::class.java.simpleName} 手动注册, LocalBroadcastManager的Receivers字段的value为空"))
                        LogInterceptor.logAndWriteBle(
                            TAG,
                            "${GlobalLocalBroadcastReceiver::class.java.simpleName} 手动注册, LocalBroadcastManager的Receivers字段的value为空"
                        )
                    } else {
                        LogInterceptor.logAndWriteBle(
                            TAG,
                            "${globalLocalBroadcastReceiver::class.java.simpleName} 已注册"
                        )
                    }
                }
            }
        }.onFailure {
            FirebaseManager.recordException("checkBroadcastReceiverError",Exception(it))
            LogInterceptor.logAndWriteBle(TAG, "GlobalLocalBroadcastReceiver check onError: ${it.localizedMessage}")
        }
    }

    /**
     * Lint's permission check is suppressed, so callers must make sure the needed Bluetooth
     * permission is granted. Only devices connected over the GATT profile are listed, and the MAC
     * must equal one of their reported addresses exactly, letter case included.
     */
    @SuppressLint("MissingPermission")
    fun isBleDeviceConnected(context: Context, mac: String): Boolean {
        //获取蓝牙管理器
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        //获取GATT服务端已连接设备列表
        val connectedDevicesList: List<BluetoothDevice> = bluetoothManager.getDevicesMatchingConnectionStates(
        BluetoothProfile.GATT,intArrayOf(BluetoothProfile.STATE_CONNECTED) )
        //获取GATT服务端已连接设备mac地址列表
        val connectedDevicesMacList = connectedDevicesList.map { it.address }
        //判断当前mac地址是否在已连接设备列表中
        return connectedDevicesMacList.contains(mac)
    }
}
