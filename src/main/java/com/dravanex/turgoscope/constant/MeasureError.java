package com.dravanex.turgoscope.constant;

/**
 * <p>
 * 描述：血压测量错误码
 * <p>
 *
 */

public enum MeasureError {
    /*** 正常*/
    ERROR0(0x00),
    /*** 测量中^*/
    ERROR1(0x01),
    /*** 充放电^*/
    ERROR2(0x02),
    /*** 低电压^*/
    ERROR3(0x03),
    /*** 太大的干扰^*/
    ERROR4(0x04),
    /*** 内存存储满^*/
    ERROR5(0x05),
    /*** 类型设置错误^*/
    ERROR6(0x06),
    /*** 患者设置错误^*/
    ERROR7(0x07),
    /*** 气泵测试错误^*/
    ERROR8(0x08),
    /*** 平时静止时发生的所有错误^*/
    ERROR9(0x09);


    /**
     * Numeric error code, 0x00 meaning no error; the constant's ordinal matches this code.
     */
    private final int code;

    MeasureError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
