/*
 * Fixes the OTA-upgrade identifiers: five UUIDs sharing the Bluetooth base UUID form, and the
 * action and extra strings for OTA progress and state.
 */
package com.dravanex.scale.constant;

import java.util.UUID;

/**
 * OTA升级相关信息
 */
public interface OTAConst {

    /**
     * Only the 16-bit part differs among these five; the rest is the standard Bluetooth base UUID.
     */
    UUID UUID_OTA_SERVICES = UUID.fromString("00008018-0000-1000-8000-00805f9b34fb");
    UUID UUID_OTA_RECV = UUID.fromString("00008020-0000-1000-8000-00805f9b34fb");
    UUID UUID_OTA_PROGRESS = UUID.fromString("00008021-0000-1000-8000-00805f9b34fb");
    UUID UUID_OTA_COMMAND = UUID.fromString("00008022-0000-1000-8000-00805f9b34fb");
    UUID UUID_OTA_CUSTOMER = UUID.fromString("00008023-0000-1000-8000-00805f9b34fb");


    String EXTRA_OTA_PROGRESS = "extra_ota_progress";
    String ACTION_OTA_PROGRESS = "action_ota_progress";

    String ACTION_OTA_START = "action_ota_start";

    String ACTION_OTA_UPGRADING = "action_ota_upgrading";

    String ACTION_OTA_FAILED = "action_ota_failed";

    String ACTION_OTA_COMPLETED = "action_ota_completed";

}
