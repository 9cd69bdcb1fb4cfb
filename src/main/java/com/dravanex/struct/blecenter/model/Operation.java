/*
 * Carries options for a connection. These are the unit to switch a scale, rope or kitchen scale
 * to, a user weight passed for rope measurement, and flags for OTA reconnection, single connection
 * and scan handling. The three unit fields start at their NO_CHANGE constants, autoHandleScan
 * starts true, the other two flags start false, and ropeUserWeight starts at 0.0. Callers change
 * only the fields they need through the setters or the public fields, since nothing here validates
 * or links the values.
 */
package com.dravanex.struct.blecenter.model;

import com.dravanex.struct.blecenter.abstraction.StringBuilderFactory;
import com.dravanex.struct.blecenter.constant.KitchenWeightUnit;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.WeightUnit;

public class Operation {
    /**
     * 设置设备单位
     */
    public WeightUnit weightUnit = WeightUnit.NO_CHANGE;

    /**
     * 设置跳绳单位
     */
    public LengthUnit lengthUnit = LengthUnit.NO_CHANGE;

    /**
     * 设置厨房秤单位
     */
    public KitchenWeightUnit kitchenWeightUnit = KitchenWeightUnit.NO_CHANGE;

    /**
     * 为跳绳测量而传的用户体重
     */
    public double ropeUserWeight;

    /**
     * 是否为 OTA 连接，默认不使用
     */
    public boolean reconnectForOta;

    /**
     * 是否单次连接
     */
    public boolean singleConnect;

    /**
     * 是否使用 SDK 的扫描拦截处理
     */
    public boolean autoHandleScan = true;

    public KitchenWeightUnit getKitchenWeightUnit() {
        return kitchenWeightUnit;
    }

    public LengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public double getRopeUserWeight() {
        return ropeUserWeight;
    }

    public WeightUnit getWeightUnit() {
        return weightUnit;
    }

    public boolean isAutoHandleScan() {
        return autoHandleScan;
    }

    public boolean isReconnectForOta() {
        return reconnectForOta;
    }

    public boolean isSingleConnect() {
        return singleConnect;
    }

    /**
     * The default is already true, so this setter only matters when passing false.
     */
    public void setAutoHandleScan(boolean autoHandleScan) {
        this.autoHandleScan = autoHandleScan;
    }

    /**
     * A null is stored as is, so getKitchenWeightUnit then returns null rather than NO_CHANGE.
     */
    public void setKitchenWeightUnit(KitchenWeightUnit kitchenWeightUnit) {
        this.kitchenWeightUnit = kitchenWeightUnit;
    }

    /**
     * As with the other unit setters, null replaces the NO_CHANGE default without any check.
     */
    public void setLengthUnit(LengthUnit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public void setReconnectForOta(boolean reconnectForOta) {
        this.reconnectForOta = reconnectForOta;
    }

    /**
     * No range check is made, and 0.0 is also the default value.
     */
    public void setRopeUserWeight(double ropeUserWeight) {
        this.ropeUserWeight = ropeUserWeight;
    }

    public void setSingleConnect(boolean singleConnect) {
        this.singleConnect = singleConnect;
    }

    /**
     * A null replaces the NO_CHANGE default, and getWeightUnit then returns null.
     */
    public void setWeightUnit(WeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Unit enums are quoted and rendered through their own toString. The last two booleans print
     * under the keys isSingleConnect and isAutoHandleScan rather than their field names, which
     * matters to anything that parses this text.
     */
    @Override
    public String toString() {
        return StringBuilderFactory.create("{\"Operation\": ")
                .append("{\"weightUnit\": \"")
                .append(weightUnit)
                .append('"')
                .append(", \"lengthUnit\": \"")
                .append(lengthUnit)
                .append('"')
                .append(", \"kitchenWeightUnit\": \"")
                .append(kitchenWeightUnit)
                .append('"')
                .append(", \"ropeUserWeight\":")
                .append(ropeUserWeight)
                .append(", \"reconnectForOta\":")
                .append(reconnectForOta)
                .append(", \"isSingleConnect\":")
                .append(singleConnect)
                .append(", \"isAutoHandleScan\":")
                .append(autoHandleScan)
                .append("}}")
                .toString();
    }
}
