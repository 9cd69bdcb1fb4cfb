/*
 * Describes one settings command for the gun: work mode, base and sub mode, speed, screen mode,
 * photo flag, total time in 10 ms units, progress-bar cell counts and power level. Instances come
 * only from the static factory, because the constructor is private. The factory copies the
 * arguments, then clamps total time to 0..65535 and speed to 1600..3000. The setters store values
 * as given, without that clamping, and toString prints every field as a JSON-shaped string.
 */
package com.dravanex.fascialgun.model.tsz;

import androidx.annotation.NonNull;

import com.dravanex.fascialgun.constant.tsz.LcdMode;
import com.dravanex.fascialgun.constant.tsz.PowerLevel;
import com.dravanex.fascialgun.constant.tsz.RmpMode;

public class FascialGunSetConfig {

    /**
     * Private so that creation goes through buildFascialGunSetConfig, which applies the range
     * clamping.
     */
    private FascialGunSetConfig() {
    }

    public static FascialGunSetConfig buildFascialGunSetConfig(@NonNull RmpMode rmpMode, int baseMode, int subMode, int rmp, @NonNull LcdMode lcdMode,
                                                               int photo, int totalTenMillisecond, int totalLed, int curLed, @NonNull PowerLevel powerLevel) {

        FascialGunSetConfig bean = new FascialGunSetConfig();

        bean.rmpMode = rmpMode;
        bean.baseMode = baseMode;
        bean.subMode = subMode;
        bean.rmp = rmp;
        bean.lcdMode = lcdMode;
        bean.photo = photo;
        bean.totalTenMillisecond = totalTenMillisecond;
        bean.totalLed = totalLed;
        bean.curLed = curLed;

        // Clamps to the range of an unsigned 16-bit value: -5 becomes 0, 70000 becomes 65535, and
        // 6000 (60 s in 10 ms units) passes through unchanged.
        if (totalTenMillisecond < 0) {

            bean.totalTenMillisecond = 0;
        }
        if (bean.totalTenMillisecond > 65535) {

            bean.totalTenMillisecond = 65535;
        }

        // Both checks act on the same stored value, so the speed always ends in 1600..3000: 1200
        // becomes 1600, 3500 becomes 3000, and 2400 stays 2400.
        if (rmp < 1600) {
            bean.rmp = 1600;
        }

        if (bean.rmp > 3000) {

            bean.rmp = 3000;
        }

        // Power level takes no part in the clamping, so assigning it after the checks changes
        // nothing about the result.
        bean.powerLevel = powerLevel;
        return bean;
    }

    /**
     * 工作模式
     */
    private RmpMode rmpMode;

    /**
     * 基础模式
     */
    private int baseMode;

    /**
     * 子模式
     */
    private int subMode;

    /**
     * 转速：1600～3000
     */
    private int rmp;

    /**
     * 屏幕设置
     */
    private LcdMode lcdMode;

    /**
     * 拍摄功能
     */
    private int photo;

    /**
     * 总时间（10ms为单位）
     */
    private int totalTenMillisecond;

    /**
     * 进度条格子数量
     */
    private int totalLed;

    /**
     * 当前进度条格子
     */
    private int curLed;

    /**
     * 功率等级
     */
    private PowerLevel powerLevel;

    public RmpMode getRmpMode() {
        return rmpMode;
    }

    public int getBaseMode() {
        return baseMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getRmp() {
        return rmp;
    }

    public LcdMode getLcdMode() {
        return lcdMode;
    }

    public int getPhoto() {
        return photo;
    }

    public int getTotalTenMillisecond() {
        return totalTenMillisecond;
    }

    public int getTotalLed() {
        return totalLed;
    }

    public int getCurLed() {
        return curLed;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public void setRmpMode(RmpMode rmpMode) {
        this.rmpMode = rmpMode;
    }

    public void setBaseMode(int baseMode) {
        this.baseMode = baseMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    /**
     * Stores the value as given; unlike the factory, it does not keep the speed inside 1600..3000.
     */
    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public void setLcdMode(LcdMode lcdMode) {
        this.lcdMode = lcdMode;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    /**
     * Stores the value as given, with no clamp to 0..65535, so a value set here may not fit 16
     * bits.
     */
    public void setTotalTenMillisecond(int totalTenMillisecond) {
        this.totalTenMillisecond = totalTenMillisecond;
    }

    public void setTotalLed(int totalLed) {
        this.totalLed = totalLed;
    }

    public void setCurLed(int curLed) {
        this.curLed = curLed;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    @NonNull
    @Override
    public String toString() {
        // Enum fields are quoted and printed through their toString, so a null enum appears as the
        // text "null" inside quotes, while int fields stay unquoted.
        return "{\"FascialGunSetConfig\": {\"rmpMode\": \"" + rmpMode +
                "\", \"baseMode\":" + baseMode +
                ", \"subMode\":" + subMode +
                ", \"rmp\":" + rmp +
                ", \"lcdMode\": \"" + lcdMode +
                "\", \"photo\":" + photo +
                ", \"totalTenMillisecond\":" + totalTenMillisecond +
                ", \"totalLed\":" + totalLed +
                ", \"curLed\":" + curLed +
                ", \"powerLevel\": \"" + powerLevel + "\"}}";
    }
}
