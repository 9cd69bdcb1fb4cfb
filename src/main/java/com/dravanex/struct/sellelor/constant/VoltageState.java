/*
 * Classifies the scale's battery condition from either a battery percentage or a measured voltage.
 * The voltage reading is judged by whether the device supports charging and by its battery cell
 * count.
 */
package com.dravanex.struct.sellelor.constant;

import com.dravanex.struct.sellelor.model.SelleLorInfo;

public enum VoltageState {
    NORMAL, LOW_VOLTAGE, REPLACE_BATTERY;

    /**
     * A level of 11 or below, negatives included, gives LOW_VOLTAGE, and 12 or above gives NORMAL.
     * REPLACE_BATTERY never comes from this method.
     */
    public static VoltageState createByBatteryLevel(int batteryLevel) {
        return batteryLevel <= 11 ? VoltageState.LOW_VOLTAGE : VoltageState.NORMAL;
    }

    /**
     * Returns null when the device is null or when either its charge support or its cell count is
     * null.
     */
    public static VoltageState createByVoltageCellNum(double voltage,
                                                      SelleLorInfo device) {
        VoltageState voltageState = null;

        Boolean supportCharge = null;
        Integer batteryCellNum = null;
        if (device != null) {
            supportCharge = device.isSupportCharge();
            batteryCellNum = device.getBatteryCellNum();
        }
        if (supportCharge != null && batteryCellNum != null) {
            // Starts from NORMAL; only the thresholds below can lower it.
            voltageState = VoltageState.NORMAL;
            // Rechargeable devices ignore the cell count. For example, 3.35 is below 3.4 but not
            // below 3.3, so it gives LOW_VOLTAGE.
            if (supportCharge) {
                // 可充公式
                if (voltage < 3.3) {
                    voltageState = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 3.4) {
                    voltageState = VoltageState.LOW_VOLTAGE;
                }
            } else {
                // 非可充公式：按电池节数
                if (batteryCellNum == 2) {
                    if (voltage < 2.4) {
                        voltageState = VoltageState.REPLACE_BATTERY;
                    } else if (voltage < 2.5) {
                        voltageState = VoltageState.LOW_VOLTAGE;
                    }
                } else if (batteryCellNum == 3) {
                    if (voltage < 3.2) {
                        voltageState = VoltageState.REPLACE_BATTERY;
                    } else if (voltage < 3.5) {
                        voltageState = VoltageState.LOW_VOLTAGE;
                    }
                } else if (batteryCellNum == 4) {
                    // For four cells, 4.4 lies between 4.2 and 4.6 and gives LOW_VOLTAGE. A
                    // non-rechargeable device whose cell count is not 2, 3 or 4 stays NORMAL at
                    // any voltage.
                    if (voltage < 4.2) {
                        voltageState = VoltageState.REPLACE_BATTERY;
                    } else if (voltage < 4.6) {
                        voltageState = VoltageState.LOW_VOLTAGE;
                    }
                }
            }
        }

        return voltageState;
    }
}
