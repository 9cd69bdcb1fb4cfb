/*
 * Kitchen-scale units with two codes each. bleCode is a single bit flag, from G=1 up to LB_OZ=16,
 * while broadcastCode counts 1 to 5. NO_CHANGE is 0xFF in both.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 厨房称单位
 */
public enum KitchenWeightUnit {
    NO_CHANGE(0xFF, 0xFF),

    G(1, 1),
    ML(1 << 1, 2),
    ML_MILK(1 << 2, 3),

    FL_OZ(1 << 3, 4),
    LB_OZ(1 << 4, 5),
    ;

    public final int bleCode;
    public final int broadcastCode;

    KitchenWeightUnit(int bleCode, int broadcastCode) {
        this.bleCode = bleCode;
        this.broadcastCode = broadcastCode;
    }

    public int getBleCode() {
        return bleCode;
    }

    public int getBroadcastCode() {
        return broadcastCode;
    }
}
