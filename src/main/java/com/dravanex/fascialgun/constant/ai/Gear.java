/*
 * These are gears 1 to 4 plus the AI gear, each paired with its numeric code.
 */
package com.dravanex.fascialgun.constant.ai;

/**
 * 1、2、3、4档及AI档
 */
public enum Gear {

    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    AI(5);

    private final int code;

    Gear(int code) {
        this.code = code;
    }

    /**
     * This is the inverse of getCode: bytes 1 to 5 map back to their gear, and any other byte,
     * including 0 or a negative, falls back to FIRST without failing.
     */
    public static Gear createGear(byte code) {
        switch (code) {
            case 1:
                return FIRST;
            case 2:
                return SECOND;
            case 3:
                return THIRD;
            case 4:
                return FOURTH;
            case 5:
                return AI;
            default:
                return FIRST;
        }
    }

    public int getCode() {
        return code;
    }
}
