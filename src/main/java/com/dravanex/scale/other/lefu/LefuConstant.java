package com.dravanex.scale.other.lefu;

import java.util.UUID;

/**
 * GATT UUIDs of the Lefu health scale. The first commit does not give their values: these are
 * 16-bit ids on the Bluetooth base UUID, one distinct id each.
 */
public interface LefuConstant {
    /**
     * The three ids differ only in the 16-bit part: service 0xFEE0, notify 0xFEE1, write 0xFEE2.
     */
    UUID UUID_LEFU_HEALTH_SCALE_SERVICES = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    UUID UUID_LEFU_HEALTH_NOTIFY = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    UUID UUID_LEFU_HEALTH_WRITE = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");
}
