/*
 * Lists the four volume levels of the prompt tone plus a keep-current value, each with its code.
 */
package com.dravanex.struct.slimscale.constant;

/**
 * @Description PromptToneVolume
 */
public enum  PromptToneVolume {

    /**不更改数据 保留原有的数据*/
    NO_CHANGE(0xff),
    /**机器提示音音量等级1*/
    LEVEL_1(0x01),
    /**机器提示音音量等级2*/
    LEVEL_2(0x02),
    /**机器提示音音量等级3*/
    LEVEL_3(0x03),
    /**机器提示音音量等级4*/
    LEVEL_4(0x04);

    public final int code;

    PromptToneVolume(int code) {
        this.code = code;
    }

    /**
     * Codes 0x01 to 0x04 return LEVEL_1 to LEVEL_4; 0xff and any unknown value, such as 0x05, fall
     * back to NO_CHANGE.
     */
    public static PromptToneVolume createByByte(int b) {
        switch (b) {
            case 0x01:
                return LEVEL_1;
            case 0x02:
                return LEVEL_2;
            case 0x03:
                return LEVEL_3;
            case 0x04:
                return LEVEL_4;
            case 0xff:
            default:
                return NO_CHANGE;
        }
    }

    public int getCode() {
        return code;
    }
}
