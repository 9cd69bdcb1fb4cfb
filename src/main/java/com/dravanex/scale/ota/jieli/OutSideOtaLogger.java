package com.dravanex.scale.ota.jieli;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * OTA events that the host app sees in its log (QNBleLogger's outside log).
 */
public class OutSideOtaLogger {

    public static void log(String msg) {
        // Every message goes out at level E with tag OTA, whatever its weight.
        QNBleLogger.logToOutside("Level-E", "OTA", msg);
    }
}
