/*
 * Controls the blood-pressure device for the JS bridge, registered with ARouter under the
 * bloodPressure group. Every operation goes through TurgoScopeBleServiceManager, using the Context
 * stored by init. init must run before any other method. Until it does, each call only logs that
 * the context is null.
 */
package com.yolanda.jsbridgelib.module.bloodpressure

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.turgoscope.ble.TurgoScopeBleServiceManager
import com.dravanex.turgoscope.model.TurgoScopeConfig
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil
import com.yolanda.jsbridgelib.provider.connect.JsBloodPressureCtrlProvider

@Route(group = "bloodPressure", path = "/bloodPressure/provider/bloodPressureCtrl")
class JsBloodPressureCtrlProviderImpl : JsBloodPressureCtrlProvider {
    private var context: Context? = null
    private val TAG: String = JsBloodPressureCtrlProviderImpl::class.java.simpleName

    /**
     * Returns true whether or not a connection was attempted, so a null context is not visible to
     * the caller.
     */
    override fun connectBloodPressure(scanResult: ScanResult): Boolean {
        context?.let {
            // The scan result is converted into a TurgoScopeDevice before the connection starts.
            val turgoScopeDevice = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
            TurgoScopeBleServiceManager.getInstance(it)
                .startConnect(it, turgoScopeDevice)
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "connectBloodPressure context is null")
        }
        return true
    }

    /**
     * stopConnect takes no device argument, so it ends the manager's current connection whatever
     * scanResult holds.
     */
    override fun disConnectBloodPressure(scanResult: ScanResult) {
        context?.let {
            TurgoScopeBleServiceManager.getInstance(it).stopConnect()
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "disConnectBloodPressure context is null")
        }
    }

    /**
     * Only config reaches the manager. It applies to whichever device the manager is connected to.
     */
    override fun doBloodPressureActionDeploy(mac: String, config: TurgoScopeConfig) {
        context?.let {
            TurgoScopeBleServiceManager.getInstance(it).setTurgoScopeConfig(config)
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "doBloodPressureActionDeploy context is null")
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * The read is asynchronous. BloodPressureCtrlManager forwards the readings it receives, tagged
     * STORAGE, to the stored-data callback.
     */
    override fun notifyReadBloodPressureStoredData() {
        context?.let {
            TurgoScopeBleServiceManager.getInstance(it).startReadStorageData()
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "notifyReadBloodPressureStoredData context is null")
        }
    }
}
