/*
 * Enumerates the prompt tone sources a scale can play, each tied to its wire code, and turns a
 * received code back into a constant.
 */
package com.dravanex.struct.slimscale.constant;

/**
 * @Description PromptToneSource
 */
public enum  PromptToneSource {

    /**
     * 0xff sits outside the 0x01 to 0x08 source codes, and createByByte also maps it back to this
     * constant.
     */
    NO_CHANGE(0xff),
    /**声音源1 默认，上电测量中提示音*/
    SOURCE_1(0x01),
    /**声音源2 一般用于结束测量*/
    SOURCE_2(0x02),
    /**声音源3 测量完成语音提示,量体脂了*/
    SOURCE_3(0x03),
    /**声音源4 测量完成语音提示,走两步再称重*/
    SOURCE_4(0x04),
    /**声音源5*/
    SOURCE_5(0x05),
    /**声音源6*/
    SOURCE_6(0x06),
    /**声音源7*/
    SOURCE_7(0x07),
    /**声音源8*/
    SOURCE_8(0x08);

    public final int code;

    PromptToneSource(int code) {
        this.code = code;
    }

    /**
     * Codes 0x01 to 0x08 map to SOURCE_1 to SOURCE_8; 0xff and any other value, such as 0x00 or
     * 0x09, give NO_CHANGE, so parsing never throws or returns null.
     */
    public static PromptToneSource createByByte(int b) {
        switch (b) {
            case 0x01:
                return SOURCE_1;
            case 0x02:
                return SOURCE_2;
            case 0x03:
                return SOURCE_3;
            case 0x04:
                return SOURCE_4;
            case 0x05:
                return SOURCE_5;
            case 0x06:
                return SOURCE_6;
            case 0x07:
                return SOURCE_7;
            case 0x08:
                return SOURCE_8;
            case 0xff:
            default:
                return NO_CHANGE;
        }
    }

    public int getCode() {
        return code;
    }
}
