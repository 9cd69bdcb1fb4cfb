/*
 * Names the GATT service AE00 and its two characteristics as 16-bit short UUIDs on the Bluetooth
 * base UUID; JieLiTaskUtil writes through AE01 and listens on AE02.
 */
package com.dravanex.struct.otaplugin.jieli;

import java.util.UUID;

public enum JieLiUUID {

    JIE_LI_SERVICE_AE00(UUID.fromString("0000AE00-0000-1000-8000-00805F9B34FB")),

    JIE_LI_CHARACTERISTIC_AE01(UUID.fromString("0000AE01-0000-1000-8000-00805F9B34FB")),

    JIE_LI_CHARACTERISTIC_AE02(UUID.fromString("0000AE02-0000-1000-8000-00805F9B34FB"));

    public final UUID uuid;

    JieLiUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
