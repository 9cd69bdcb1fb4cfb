package com.dravanex.scale.other.medisans.constant;

import java.util.UUID;

/**
 * GATT service of the Medisans scale, whose characteristics are 0x8A20-0x8A82 (MedisansGattCallback).
 * The first commit does not give the service id: this one is on the same base, beside them.
 */
public interface MedisansConst {
    /**
     * 16-bit id 0x8A00 on the Bluetooth base UUID.
     */
    UUID UUID_MEDISANS_SERVICE = UUID.fromString("00008a00-0000-1000-8000-00805f9b34fb");
}
