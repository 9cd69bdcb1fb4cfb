package app.base.core.wrist.manager

import android.os.Handler
import base.core.lib.wrist.ble.WristBleManager

/**
 * The wristband link as the main screen steers it: its handler gets the link's messages
 * (WristBleManager's), and the switches for reconnecting and scanning.
 */
object WristManager {

    /** Reconnect the band when its link drops (the main screen turns it off when it closes). */
    var isAutoConnect = true
        private set

    /**
     * Changes only through setScanning.
     */
    var isScanning = false
        private set

    /** A rebind asked for by the user counts as the same phone (no full settings sync). */
    var isForceRebind = false

    fun setHandler(handler: Handler?) {
        // The last handler set replaces any earlier one; null clears it.
        WristBleManager.uiHandler = handler
    }

    fun setAutoConnect(autoConnect: Boolean) {
        isAutoConnect = autoConnect
    }

    fun setScanning(scanning: Boolean) {
        isScanning = scanning
    }
}
