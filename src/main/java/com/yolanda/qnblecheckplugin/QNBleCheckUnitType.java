package com.yolanda.qnblecheckplugin;

/**
 * Five unit constants; their ordinals follow declaration order.
 */
public enum QNBleCheckUnitType {
    QNBleCheckUnitTypeKG,
    QNBleCheckUnitTypeLb,
    QNBleCheckUnitTypeJin,
    QNBleCheckUnitTypeStLb,
    QNBleCheckUnitTypeST
}
