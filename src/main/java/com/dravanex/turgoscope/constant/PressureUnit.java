/*
 * Lists pressure units with the one-byte code for each; UNCHANGED uses 0xff and is marked internal
 * only.
 */
package com.dravanex.turgoscope.constant;

/**
 * <p>描述：血压压力单位
 * <p>
 *
 */

public enum PressureUnit {

    /*** mmHG*/
    MMHG(0x00),
    /*** kPA*/
    KPA(0x01),

    /*** 不更改 (内部使用不对外开放)*/
    UNCHANGED(0xff);

    private final int code;

    PressureUnit(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
