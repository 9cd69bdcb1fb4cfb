/*
 * Bundles a battery level, an optional voltage and a VoltageState into one mutable value object
 * with plain accessors.
 */
package com.dravanex.struct.sellelor.model;

import com.dravanex.struct.sellelor.constant.VoltageState;

/**
 * 电量信息汇总
 */
public class VaBatteryInfo {
    public int batteryLevel;// 电量等级
    /**
     * Boxed Double, so it may be null; toString then prints null unquoted.
     */
    public Double voltage;// 电池电压
    public VoltageState voltageState;

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public Double getVoltage() {
        return voltage;
    }

    public VoltageState getVoltageState() {
        return voltageState;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setVoltage(Double voltage) {
        this.voltage = voltage;
    }

    public void setVoltageState(VoltageState voltageState) {
        this.voltageState = voltageState;
    }

    @Override
    public String toString() {
        // voltageState is quoted, so a null state prints as "null" inside quotes.
        return "{\"VaBatteryInfo\": {" +
                "\"batteryLevel\":" + batteryLevel +
                ", \"voltage\":" + voltage +
                ", \"voltageState\": \"" + voltageState + '\"' +
                "}}";
    }
}
