package com.torravel.foreign.wrist.service

import android.content.Context
import base.core.lib.wrist.ble.WristBleManager

/**
 * Keeps the wristband's link: on a change of the bound band (mode 0) or a link that came up
 * (mode 1), the band last connected is connected again when its link is down.
 */
object WristServiceHelper {

    @JvmStatic
    fun startService(context: Context, mode: Int) {
        // Nothing happens without a last connected band. Both modes take the same path.
        val device = WristBleManager.connectedDevice ?: return
        // A band that is already connected is left alone.
        if (!WristBleManager.isConnected()) WristBleManager.connect(context, device)
    }
}
