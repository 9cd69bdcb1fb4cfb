package lib.common.support.tools.device.store

import base.core.lib.wrist.ble.WristBleManager
import com.dravanex.wrist.model.WristDevice

/** The wristband the app is linked to now (WristBleManager's), or null. */
class BleDeviceStore {
    /**
     * A device still held after the link dropped gives null: isConnected must hold as well.
     */
    fun getConnectedDevice(): WristDevice? = WristBleManager.connectedDevice?.takeIf { WristBleManager.isConnected() }
}
