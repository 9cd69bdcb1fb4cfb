/*
 * Forwards the BLE scanning-state query for a context to BleScanService.
 */
package com.dravanex.oversea.util

import android.content.Context
import com.dravanex.qnble.scanner.BleScanService

object SystemUtil {

    fun isBleScanning(context: Context) =
        BleScanService.isScanning(context)
}
