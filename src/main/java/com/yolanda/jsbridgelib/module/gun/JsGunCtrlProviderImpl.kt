/*
 * Controls a fascial gun over BLE by forwarding requests to FascialGunBleServiceManager. init must
 * run first to store the context. connectGun and disConnectGun log a message and skip the manager
 * while the context is null. The speed and mode setters pass the context to the manager as it is
 * and return the manager's boolean result, which GunModule turns into a success or error response.
 */
package com.yolanda.jsbridgelib.module.gun

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider

@Route(group = "gun", path = "/gun/provider/gunCtrl")
class JsGunCtrlProviderImpl: JsGunCtrlProvider {
    private var context: Context? = null
    private val TAG = "JsGunCtrlProviderImpl"

    override fun connectGun(scanResult: ScanResult): Boolean {
        if (context != null) {
            val fascialGunDevice = FascialGunCheckUtil.checkFascialGun(scanResult)
            FascialGunBleServiceManager.getInstance(context).startConnect(context, fascialGunDevice)
        } else {
            QNLogUtils.logAndWrite(TAG, "connectGun context is null")
        }
        // Returns true whether or not a connection attempt was started.
        return true
    }

    override fun disConnectGun(scanResult: ScanResult) {
        if (context != null) {
            // The scanResult is not consulted here, because stopConnect takes no device argument.
            FascialGunBleServiceManager.getInstance(context).stopConnect()
        } else {
            QNLogUtils.logAndWrite(TAG, "disConnectGun context is null")
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setGunWorkingSpeed(mac: String, gear: Int): Boolean {
        return FascialGunBleServiceManager.getInstance(context).setWorkGear(gear)
    }

    override fun switchGunRunMode(mac: String, mode: Int): Boolean {
        return FascialGunBleServiceManager.getInstance(context).setGunMode(mode)
    }
}
