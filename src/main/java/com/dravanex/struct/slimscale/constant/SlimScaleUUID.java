/*
 * Bluetooth GATT UUIDs for the scale: service F500 and characteristics F501 and F502, each a
 * 16-bit short value placed on the standard Bluetooth base UUID.
 */
package com.dravanex.struct.slimscale.constant;

import java.util.UUID;

public enum SlimScaleUUID {

    SLIM_SCALE_SERVICE_F500(UUID.fromString("0000F500-0000-1000-8000-00805F9B34FB")),
    SLIM_SCALE_CHARACTERISTIC_F501(UUID.fromString("0000F501-0000-1000-8000-00805F9B34FB")),
    SLIM_SCALE_CHARACTERISTIC_F502(UUID.fromString("0000F502-0000-1000-8000-00805F9B34FB")),

    ;

    public final UUID uuid;

    SlimScaleUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
