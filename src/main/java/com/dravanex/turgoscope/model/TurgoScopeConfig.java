/*
 * Bundles the settings sent to the device: unit, sound level, language, grading standard and
 * time-zone offset. The only way to create one is the static build factory, which sets all five
 * fields at once; there are no setters afterwards. Nothing is validated, so null enums pass
 * straight through.
 */
package com.dravanex.turgoscope.model;

import com.dravanex.turgoscope.constant.BloodPressureStandard;
import com.dravanex.turgoscope.constant.Language;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.SoundLevel;

/**
 * <p>描述：设置设备 时区，测量单位，语言， 分界，蜂鸣器音量之类的
 * <p>
 *
 */

public class TurgoScopeConfig {
    /*** 压力单位*/
    private PressureUnit unit;
    /*** 设备声音等级*/
    private SoundLevel soundLevel;
    /*** 设备语言*/
    private Language language;
    /*** 设置血压评级标准*/
    private BloodPressureStandard pressureStandard;
    /*** 设置时区偏移*/
    private int secondsFromGMT;

    /**
     * Private, so every instance comes from build with every field assigned.
     */
    private TurgoScopeConfig(){ }

    /**
     * @param unit            压力单位
     * @param soundLevel      设备声音等级
     * @param language        设备语言
     * @param pressureStandard 测量标准
     * @param secondsFromGMT  时区偏移秒数
     */
    public static TurgoScopeConfig build(
            PressureUnit unit,
            SoundLevel soundLevel,
            Language language,
            BloodPressureStandard pressureStandard, int secondsFromGMT) {
        TurgoScopeConfig turgoScopeConfig = new TurgoScopeConfig();
        turgoScopeConfig.unit = unit;
        turgoScopeConfig.soundLevel = soundLevel;
        turgoScopeConfig.language = language;
        turgoScopeConfig.pressureStandard = pressureStandard;
        turgoScopeConfig.secondsFromGMT = secondsFromGMT;
        return turgoScopeConfig;
    }

    public Language getLanguage() {
        return language;
    }

    public BloodPressureStandard getPressureStandard() {
        return pressureStandard;
    }

    /**
     * The stored value is an int; it is widened to long here.
     */
    public long getSecondsFromGMT() {
        return secondsFromGMT;
    }

    public SoundLevel getSoundLevel() {
        return soundLevel;
    }

    /**
     * Counts quarter hours, with bit 7 marking a negative offset, and integer division truncates
     * toward zero. For 28800 seconds it gives 28800/900 = 32. For -18000 it gives |-20| + 128 =
     * 148. For -19800 it gives |-22| + 128 = 150.
     */
    public int getTimeZoneCMD() {
        return Math.abs(secondsFromGMT / (15 * 60)) + (secondsFromGMT < 0 ? 128 : 0);
    }

    public PressureUnit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // The output includes the computed time-zone command as well as the raw seconds, which
        // makes the encoding easy to check in logs.
        return "TurgoScopeConfig{" +
                "unit=" + unit +
                ", soundLevel=" + soundLevel +
                ", language=" + language +
                ", pressureStandard=" + pressureStandard +
                ", secondsFromGMT=" + secondsFromGMT +
                ", timeZoneCMD=" + getTimeZoneCMD() +
                '}';
    }
}
