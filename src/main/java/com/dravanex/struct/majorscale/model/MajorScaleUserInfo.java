/*
 * Extends the simple profile with the slot data a scale exchange carries: an operation code, the
 * user index and key, a base weight and the target-weight rule.
 */
package com.dravanex.struct.majorscale.model;

import com.dravanex.struct.majorscale.constant.TargetStand;

public class MajorScaleUserInfo extends MajorScaleSimpleUserInfo {
    /**
     * Raw code that this class stores but never interprets.
     */
    public int operate;
    public int index;
    public int key;
    public double baseWeight;
    public TargetStand targetStand;

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public double getBaseWeight() {
        return baseWeight;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    public TargetStand getTargetStand() {
        return targetStand;
    }

    public void setTargetStand(TargetStand targetStand) {
        this.targetStand = targetStand;
    }

    @Override
    public String toString() {
        // Also prints the inherited protected profile fields, which this subclass can reach
        // directly.
        return "MajorScaleUserInfo{" +
                "operate=" + operate +
                ", index=" + index +
                ", key=" + key +
                ", baseWeight=" + baseWeight +
                ", gender=" + gender +
                ", age=" + age +
                ", height=" + height +
                ", algorithm=" + algorithm +
                ", targetStand=" + targetStand +
                '}';
    }
}
