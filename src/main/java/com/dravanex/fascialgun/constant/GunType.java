/*
 * These are the gun families; decodeGunType maps 2 to BLE_AI and every other code, 1 included, to
 * TFT_360, and it never returns HI_LINK.
 */
package com.dravanex.fascialgun.constant;

public enum GunType {

    TFT_360,

    BLE_AI,

    HI_LINK;

    public static GunType decodeGunType(int gunType) {
        switch (gunType) {
            case 1:
                return TFT_360;
            case 2:
                return BLE_AI;
            default:
                return TFT_360;
        }
    }
}
