/*
 * Holds the BLE service and two characteristic UUIDs used for the massager.
 */
package com.dravanex.struct.waistmassager.constant;

import java.util.UUID;

/**
 * 腰托的BLE UUID
 */
public enum WaistMassagerUUID {
    /**
     * Each UUID is a 16-bit short id, F400, F401 or F402, placed into the standard Bluetooth base
     * UUID 0000xxxx-0000-1000-8000-00805F9B34FB.
     */
    WAIST_MASSAGER_SERVICE_F400(UUID.fromString("0000F400-0000-1000-8000-00805F9B34FB")),
    WAIST_MASSAGER_CHARACTERISTIC_F401(UUID.fromString("0000F401-0000-1000-8000-00805F9B34FB")),
    WAIST_MASSAGER_CHARACTERISTIC_F402(UUID.fromString("0000F402-0000-1000-8000-00805F9B34FB")),;

    private final UUID uuid;

    WaistMassagerUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
