/*
 * Gender with its numeric code and Chinese label, decoded from a device value by createByByte.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 性别相关信息
 */
public enum Gender {
    /**
     * 0x00：女
     * 0x01：男
     */
    MALE(1, "男"),
    FEMALE(0, "女"),
    ;

    public final int code;
    public final String description;

    Gender(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return description;
    }

    /**
     * Only 1 means MALE; every other value, such as 0, 2 or -1, yields FEMALE.
     */
    public static Gender createByByte(int intValue) {
        if (intValue == 1) {
            return MALE;
        } else {
            return FEMALE;
        }
    }
}
