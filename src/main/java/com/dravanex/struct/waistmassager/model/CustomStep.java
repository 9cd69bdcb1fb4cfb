/*
 * One step of a custom mode, holding a motor direction, a motor gear and a step time of 0 to 31,
 * which toCmdByte packs into a single byte value. unitSeconds defaults to 30 and is not part of
 * that byte. CustomMode reads unitSeconds only from its first step.
 */
package com.dravanex.struct.waistmassager.model;

import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;

/**
 *
 * 单步定义
 */
public class CustomStep {
    /**
     * 单步时长 0-31
     */
    private int stepUnitSecondsTime;
    /*
     *电机方向
     */
    private MotoDir motoDir;
    /*
     * 电机档位
     */
    private MotoGear motoGear;
    /*
     *单步时间
     */
    private int unitSeconds = 30;


    protected boolean isValid() {
        // The 0 to 31 limit matches the five bits the step time takes once it is shifted left by 3
        // in toCmdByte.
        if (stepUnitSecondsTime < 0 || stepUnitSecondsTime > 31) {
            return false;
        }
        if (motoDir == null) {
            return false;
        }
        if (motoGear == null) {
            return false;
        }
        return true;

    }

    /**
     * Direction code goes in bit 0, gear code is shifted left by 1 and step time by 3. For
     * example, direction 1, gear 2 and time 10 give 1 + 4 + 80 = 85.
     */
    protected int toCmdByte() {
        if (!isValid()) {
            // An invalid step packs as 0, the same value CustomMode uses to pad missing steps.
            return 0;
        }
        int temp = 0;
        temp += motoDir.getCode();
        temp += motoGear.getCode() << 1;
        temp += stepUnitSecondsTime << 3;
        return temp;
    }

    public MotoDir getMotoDir() {
        return motoDir;
    }

    public MotoGear getMotoGear() {
        return motoGear;
    }

    public int getStepUnitSecondsTime() {
        return stepUnitSecondsTime;
    }

    public int getUnitSeconds() {
        return unitSeconds;
    }

    public void setMotoDir(MotoDir motoDir) {
        this.motoDir = motoDir;
    }

    public void setMotoGear(MotoGear motoGear) {
        this.motoGear = motoGear;
    }

    public void setStepUnitSecondsTime(int stepUnitSecondsTime) {
        this.stepUnitSecondsTime = stepUnitSecondsTime;
    }

    public void setUnitSeconds(int unitSeconds) {
        this.unitSeconds = unitSeconds;
    }

    @Override
    public String toString() {
        return "{" +
                "\"CustomStep\": " +
                "{" +
                "\"motoDir\": \"" + motoDir + "\"" +
                ", \"motoGear\": \"" + motoGear + "\"" +
                ", \"stepUnitSecondsTime\":" + stepUnitSecondsTime +
                ", \"unitSeconds\":" + unitSeconds +
                "}" +
                '}';
    }
}
