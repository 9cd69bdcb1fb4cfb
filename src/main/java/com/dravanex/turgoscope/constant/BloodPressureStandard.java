/*
 * Enumerates the blood-pressure grading standards, each carrying its one-byte protocol code;
 * UNCHANGED uses 0xff and is marked internal only.
 */
package com.dravanex.turgoscope.constant;

/**
 * <p>描述：血压评级标准
 * <p>
 *
 */

public enum BloodPressureStandard {

    /*** 中国*/
    CHINA(0x00),
    /*** 美国*/
    AMERICA(0x01),
    /*** 欧洲*/
    EUROPE(0x02),
    /*** 日本*/
    JAPAN(0x03),

    /*** 不更改（仅内部使用）*/
    UNCHANGED(0xff);
    private final int code;

    BloodPressureStandard(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
