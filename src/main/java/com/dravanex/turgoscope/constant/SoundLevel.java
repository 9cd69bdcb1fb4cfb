package com.dravanex.turgoscope.constant;

/**
 * <p>描述：血压计蜂鸣器音量等级
 * <p>
 *
 */

public enum SoundLevel {

    /*** 静音*/
    LEVEL0(0x00),
    /**
     * LEVEL1 to LEVEL5 are audible volumes, each code equal to its level number.
     */
    LEVEL1(0x01),
    LEVEL2(0x02),
    LEVEL3(0x03),
    LEVEL4(0x04),
    LEVEL5(0x05),

    /*** 不更改（仅内部使用）*/
    UNCHANGED(0xff);

    private final int code;

    SoundLevel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
