package com.dravanex.heightscale.constant;

import java.util.UUID;

/**
 * GATT UUIDs of the height scales. The first commit does not give their values: these are
 * 16-bit ids on the Bluetooth base UUID, one distinct id per service and characteristic.
 */
public interface HeightScaleConstant {
    /**
     * Each READ and WRITE characteristic must be looked up under the SERVICES UUID with the same
     * name prefix, as the scale exposes it.
     */
    UUID UUID_HEIGHT_SCALE_SERVICES = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    UUID UUID_HEIGHT_SCALE_READ = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    UUID UUID_HEIGHT_SCALE_WRITE = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    /**
     * The CP30A scales use their own service and pair; don't mix them with the pair above.
     */
    UUID UUID_CP30A_HEIGHT_SCALE_SERVICES = UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb");
    UUID UUID_CP30A_HEIGHT_SCALE_READ = UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb");
    UUID UUID_CP30A_HEIGHT_SCALE_WRITE = UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb");
    UUID UUID_HEIGHT_SCALE_COMPAT_SERVICES = UUID.fromString("0000ffd0-0000-1000-8000-00805f9b34fb");
}
