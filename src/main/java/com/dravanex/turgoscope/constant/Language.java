package com.dravanex.turgoscope.constant;

/**
 * <p>描述：血压计语言
 * <p>
 *
 */

public enum Language {

    /*** 中文*/
    CH(0x00),
    /*** 英文*/
    EN(0x01),

    /*** 不更改（仅内部使用）*/
    UNCHANGED(0xff);

    /**
     * UNCHANGED's 0xff sits apart from the real language codes, so it can never match one.
     */
    private final int code;

    Language(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
