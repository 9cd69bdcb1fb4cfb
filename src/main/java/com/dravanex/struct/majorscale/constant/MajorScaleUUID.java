/*
 * Holds the Bluetooth service and characteristic UUIDs for the scale. Each is a 16-bit ID (F210,
 * F200, F201, F202) expanded into the standard Bluetooth base UUID form.
 */
package com.dravanex.struct.majorscale.constant;

import java.util.UUID;

public enum MajorScaleUUID {
    /**
     * UUID.fromString parses these when the enum is first loaded, and would throw
     * IllegalArgumentException at that point if a literal were malformed.
     */
    MAJOR_SCALE_SERVICE_F210(UUID.fromString("0000F210-0000-1000-8000-00805F9B34FB")),
    MAJOR_SCALE_SERVICE_F200(UUID.fromString("0000F200-0000-1000-8000-00805F9B34FB")),
    MAJOR_SCALE_CHARACTERISTIC_F201(UUID.fromString("0000F201-0000-1000-8000-00805F9B34FB")),
    MAJOR_SCALE_CHARACTERISTIC_F202(UUID.fromString("0000F202-0000-1000-8000-00805F9B34FB"));

    public final UUID uuid;

    private MajorScaleUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return this.uuid;
    }
}
